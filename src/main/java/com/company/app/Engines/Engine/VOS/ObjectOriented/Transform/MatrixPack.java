/*
 * Holds three 16-float matrices (local, global and local hierarchy), each starting zero-filled.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Transform;

public class MatrixPack {

    private float[] LocalMatrix = new float[16];
    private float[] GlobalMatrix = new float[16];
    private float[] LocalHierarchyMatrix = new float[16];

    /**
     * Getters return the stored array itself, and setters store the given reference with no length
     * check, so writing into a returned array changes the pack.
     */
    public float[] getLocalMatrix() {
        return LocalMatrix;
    }

    public void setLocalMatrix(float[] localMatrix) {
        LocalMatrix = localMatrix;
    }

    public float[] getGlobalMatrix() {
        return GlobalMatrix;
    }

    public void setGlobalMatrix(float[] globalMatrix) {
        GlobalMatrix = globalMatrix;
    }

    public float[] getLocalHierarchyMatrix() {
        return LocalHierarchyMatrix;
    }

    public void setLocalHierarchyMatrix(float[] localHierarchyMatrix) {
        LocalHierarchyMatrix = localHierarchyMatrix;
    }
}
