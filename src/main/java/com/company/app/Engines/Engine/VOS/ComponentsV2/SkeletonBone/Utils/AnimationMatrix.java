/*
 * Wraps a float array matrix that may be null. The array is stored by reference, and toString
 * lists its elements through Arrays.toString.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.Utils;

import java.util.Arrays;

public class AnimationMatrix
{
    public float[] matrix;

    public AnimationMatrix()
    {
        matrix = null;
    }
    public AnimationMatrix(float[] matrix)
    {
        this.matrix = matrix;
    }

    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    @Override
    public String toString() {
        return Arrays.toString(matrix);
    }
}
