/*
 * Pairs a vertex with the shader, its program handle and a model matrix for one draw. Fields are
 * set once in the constructor, read through getters, and have no setters.
 */
package com.company.app.Engines.Engine.Pipelines.Render;

import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderV2;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;

public class VRPL {
    private int shaderProgram;
    private float[] modelMatrix;
    private Vertex vertex;
    private ShaderV2 shader;

    /**
     * The model matrix array is kept by reference, so later changes the caller makes to it show
     * through getModelMatrix.
     */
    public VRPL(int shaderProgram, float[] modelMatrix, Vertex vertex, ShaderV2 shader) {
        this.shaderProgram = shaderProgram;
        this.modelMatrix = modelMatrix;
        this.vertex = vertex;
        this.shader = shader;
    }

    public Vertex getVertex() {
        return vertex;
    }
    public ShaderV2 getShader() {
        return shader;
    }
    public float[] getModelMatrix() {
        return modelMatrix;
    }

    public int getShaderProgram() {
        return shaderProgram;
    }
}
