/*
 * Pairs a game object with its new parent, null meaning the scene root, for
 * Scene.makeInstantiates.
 */
package com.company.app.Engines.Engine.VOS.World;

import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;

public class Moves {
    public GameObject o;
    public GameObject newParent=null;
    public Moves(GameObject o,GameObject parent){
        this.o=o; newParent=parent;
    }
}
