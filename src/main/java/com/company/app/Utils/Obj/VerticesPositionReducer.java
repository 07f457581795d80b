/*
 * Produces scaled copies of vertex position arrays for imported models.
 */
package com.company.app.Utils.Obj;

/**
 * Scales imported vertex positions.
 */
public class VerticesPositionReducer
{
    /**
     * Returns a copy of the xyz positions multiplied by factor, e.g. 0.5 halves the model.
     */
    public static float[] reduceScaller(float[] vertices, float factor)
    {
        // Every element is multiplied, so the array must hold positions only; the input array is
        // not written.
        float[] out = new float[vertices.length];
        for(int i = 0; i < vertices.length; i++)
            out[i] = vertices[i] * factor;
        return out;
    }
}
