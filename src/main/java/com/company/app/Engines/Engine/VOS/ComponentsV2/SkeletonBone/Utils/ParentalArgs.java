/*
 * Carries a parent rotation as a float array, stored by reference.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.Utils;

public class ParentalArgs
{
    public float[] parentRot;

    public ParentalArgs(float[] parentRot)
    {
        this.parentRot = parentRot;
    }
}
