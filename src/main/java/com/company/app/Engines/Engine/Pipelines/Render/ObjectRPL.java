/*
 * Carries what a render pipeline step needs for one scene object: the object, its mesh renderer or
 * light, its matrices, an optional framebuffer and the engine. Each constructor fills a different
 * subset and leaves the rest null. No constructor sets material, sqrtDistanceFromCamera or lights,
 * so they keep their defaults until assigned directly.
 */
package com.company.app.Engines.Engine.Pipelines.Render;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Light.Light;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Graphics.FBOS.FrameBuffer;

import java.util.ArrayList;

public class ObjectRPL {
    public GameObject o;
    public Light light;
    public ModelRenderer meshRenderer;
    public Material material;
    public FrameBuffer frameBuffer;
    public float[] modelMatrix, frustumMatrix, cameraMatrix;
    public Engine engine;
    public float sqrtDistanceFromCamera;
    public ArrayList<ObjectRPL> lights;

    /**
     * Mesh form with a target framebuffer; light, frustumMatrix and cameraMatrix stay null.
     */
    public ObjectRPL(GameObject o, ModelRenderer meshRenderer, FrameBuffer frameBuffer, float[] modelMatrix, Engine engine) {
        this.o = o;
        this.meshRenderer = meshRenderer;
        this.frameBuffer = frameBuffer;
        this.modelMatrix = modelMatrix;
        this.engine = engine;
    }


    /**
     * Mesh form without a framebuffer; after it, frameBuffer, light, frustumMatrix and
     * cameraMatrix are all null.
     */
    public ObjectRPL(GameObject o, ModelRenderer meshRenderer, float[] modelMatrix, Engine engine) {
        this.o = o;
        this.meshRenderer = meshRenderer;
        this.frustumMatrix = frustumMatrix;
        this.cameraMatrix = cameraMatrix;
        this.modelMatrix = modelMatrix;
        this.engine = engine;
    }

    /**
     * Light form: takes both matrices but no mesh renderer, so meshRenderer and frameBuffer stay
     * null.
     */
    public ObjectRPL(GameObject o, Light light, float[] frustumMatrix, float[] cameraMatrix, float[] modelMatrix, Engine engine) {
            this.o = o;
            this.light = light;
            this.frustumMatrix = frustumMatrix;
            this.cameraMatrix = cameraMatrix;
            this.modelMatrix = modelMatrix;
            this.engine = engine;
    }
}
