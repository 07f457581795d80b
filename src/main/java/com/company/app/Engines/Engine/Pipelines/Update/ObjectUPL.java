/*
 * Groups the inputs of one update pipeline step for a game object: the object, its parent's
 * matrix, the scene, the camera and the two flags ignoreObjCount and isEditor.
 */
package com.company.app.Engines.Engine.Pipelines.Update;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.World.Scene;

public class ObjectUPL {
    public GameObject o;
    public float[] parentMatrix, cameraMatrix, frustumMatrix;
    public boolean ignoreObjCount, isEditor;
    public Scene world;
    public Camera camera;

    /**
     * cameraMatrix and frustumMatrix are not constructor parameters and stay null until assigned
     * directly.
     */
    public ObjectUPL(GameObject o, float[] parentMatrix, boolean ignoreObjCount, boolean isEditor, Scene world, Camera camera) {
        this.o = o;
        this.parentMatrix = parentMatrix;
        this.ignoreObjCount = ignoreObjCount;
        this.isEditor = isEditor;
        this.world = world;
        this.camera = camera;
    }
}
