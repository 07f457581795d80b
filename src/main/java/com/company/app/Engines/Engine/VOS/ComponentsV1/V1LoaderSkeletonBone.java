/*
 * Reads an old bone entry and upgrades it to a current SkeletonBone.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.SkeletonBone;
import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.Utils.SBoneTransform;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Version 1 bone data: index, gizmo scale, saved pose and bind matrices.
 */
@Deprecated
public class V1LoaderSkeletonBone implements Serializable {
    @Expose
    public int index;
    @Expose
    public float scale = 0.5f;
    /**
     * Left null when the key is absent. upgrade passes it and both matrix arrays on as they are,
     * without copying.
     */
    @Expose
    public SBoneTransform editingTransform;
    @Expose
    public float[] originalMatrix;
    @Expose
    public float[] inverseMatrix;

    public V1LoaderSkeletonBone() {}

    public SkeletonBone upgrade() {
        return new SkeletonBone(index, scale, editingTransform, originalMatrix, inverseMatrix);
    }
}
