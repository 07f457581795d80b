/*
 * Pairs a name marked @Expose for Gson with an unmarked GameObject whose global position the
 * deactivation checks measure against.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Collider;

import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Target implements Serializable {

    @Expose
    public String name;
    public GameObject gameObject;

    public Target(String name) {
        this.name = name;
    }
}
