/*
 * Flags which of position, rotation and scale the animation drives for one object, keyed by
 * objectUID.
 */
package com.company.app.Engines.Engine.VOS.Animation;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AnimationProperty implements Serializable {
    @Expose
    public boolean position, rotation, scale;
    @Expose
    public String objectUID;

    public AnimationProperty( String objectUID ) {
        this.objectUID = objectUID;
    }
}
