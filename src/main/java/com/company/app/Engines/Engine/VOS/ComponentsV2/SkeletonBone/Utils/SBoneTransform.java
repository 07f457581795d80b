/*
 * Holds one saved bone pose as three parts, each of which may be null. clone copies the pose by
 * calling clone on every part that is set.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.Utils;

import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A bone's saved local pose.
 */
public class SBoneTransform implements Serializable {
    @Expose
    public Vector3 position;
    @Expose
    public Quaternion rotation;
    @Expose
    public Vector3 scale;

    public SBoneTransform() {
    }

    public SBoneTransform(Vector3 position, Quaternion rotation, Vector3 scale) {
        this.position = position;
        this.rotation = rotation;
        this.scale = scale;
    }

    @Override
    public SBoneTransform clone() {
        // A missing part stays null in the copy instead of causing a failed call.
        return new SBoneTransform(position != null ? position.clone() : null, rotation != null ? rotation.clone() : null, scale != null ? scale.clone() : null);
    }
}
