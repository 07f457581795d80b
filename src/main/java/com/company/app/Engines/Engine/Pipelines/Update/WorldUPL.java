/*
 * Pairs a scene with the camera used to update it, so the update pipeline can pass both as one
 * argument.
 */
package com.company.app.Engines.Engine.Pipelines.Update;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.company.app.Engines.Engine.VOS.World.Scene;

public class WorldUPL {
    public Scene world;
    public Camera camera;

    public WorldUPL(Scene world, Camera camera) {
        this.world = world;
        this.camera = camera;
    }
}
