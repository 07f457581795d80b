/*
 * Holds a position, rotation and scale, marked with @Expose for Gson, and turns them into a
 * 16-float OpenGL model matrix built from identity by translation, then rotation, then scale. When
 * the static flag is set, the matrix is built on the first getMatrix call and reused afterwards,
 * so later setter calls or edits to the returned vectors do not change it. Non-static objects
 * rebuild it on every call. The transient last-frame visibility and distance values are only
 * stored for callers to set and read.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils;

import android.opengl.Matrix;
import android.os.Build;

import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Utils.Mathematicals.MatrixUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HPO implements Serializable {

    @Expose
    private Vector3 position;
    @Expose
    private Quaternion rotation;
    @Expose
    private Vector3 scale;
    @Expose
    private boolean Static;

    private transient boolean lastFrameVisible;

    private transient float lastFrameDistance;

    /**
     * Java deserialization leaves this transient array null, which getMatrix checks before writing
     * into it.
     */
    private transient float[] ModelMatrix = new float[16];

    private transient boolean matrixCalulated = false;

    JAVARuntime.HPO run;

    public HPO() {
        this.position = new Vector3();
        this.rotation = new Quaternion();
        this.scale = new Vector3(1f);
        Static = true;
    }

    public HPO(Vector3 position, Quaternion rotation, Vector3 scale, boolean Static) {
        this.position = position;
        this.rotation = rotation;
        this.scale = scale;
        this.Static = Static;
    }

    public HPO(Vector3 position, Quaternion rotation, boolean Static) {
        this.position = position;
        this.rotation = rotation;
        this.scale = new Vector3(1f);
        this.Static = Static;
    }

    private boolean willCalculateMatrix()
    {
        // Same as !Static || !matrixCalulated: true on every call when not static, and only until
        // the first build when static.
        return !Static || (Static && !matrixCalulated);
    }

    public float[] getMatrix() {
        if (willCalculateMatrix()) {
            float[] RotationMatrix = new float[16];
            if (ModelMatrix == null)
                ModelMatrix = new float[16];
            // The scratch rotation array starts as all zeros, and it is set to identity before
            // MatrixUtils.rotate receives it only below API level 23.
            if (Build.VERSION.SDK_INT < 23)
                Matrix.setIdentityM(RotationMatrix,0);
            Matrix.setIdentityM(ModelMatrix, 0);
            Matrix.translateM(ModelMatrix, 0, position.x, position.y, position.z);
            MatrixUtils.rotate(ModelMatrix, RotationMatrix, rotation);
            MatrixUtils.scale(ModelMatrix,scale);
            matrixCalulated = true;
        }
        // Returns the cached array itself, so a caller writing into it changes the stored matrix.
        return ModelMatrix;
    }

    public Vector3 getPosition() {
        return position;
    }

    public void setPosition(Vector3 position) {
        this.position = position;
    }

    public Quaternion getRotation() {
        return rotation;
    }

    public void setRotation(Quaternion rotation) {
        this.rotation = rotation;
    }

    public Vector3 getScale() {
        return scale;
    }

    public void setScale(Vector3 scale) {
        this.scale = scale;
    }

    public boolean isStatic() {
        return Static;
    }

    public void setStatic(boolean aStatic) {
        Static = aStatic;
    }

    public boolean isLastFrameVisible() {
        return lastFrameVisible;
    }

    public void setLastFrameVisible(boolean lastFrameVisible) {
        this.lastFrameVisible = lastFrameVisible;
    }

    public float getLastFrameDistance() {
        return lastFrameDistance;
    }

    public void setLastFrameDistance(float lastFrameDistance) {
        this.lastFrameDistance = lastFrameDistance;
    }

    public JAVARuntime.HPO toJAVARuntime() {
            // Creates the runtime wrapper on the first call and returns that same instance
            // afterwards.
            return run == null ? run = new JAVARuntime.HPO(this) : run;
    }
}
