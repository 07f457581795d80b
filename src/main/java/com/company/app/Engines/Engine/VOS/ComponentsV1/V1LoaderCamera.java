/*
 * Reads the six camera values an old world stored and passes them straight to the current Camera
 * constructor.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Version 1 camera data; the later camera settings take their defaults.
 */
@Deprecated
public class V1LoaderCamera implements Serializable {
    /**
     * Gson builds this class through its public no-argument constructor, so a key missing from old
     * JSON leaves these initial values in place.
     */
    @Expose
    public float renderDistance = 500f;
    @Expose
    public float fov = 70f;
    @Expose
    public float minimalDistance = 0.5f;
    @Expose
    public boolean showGizmo = true;
    @Expose
    public int layer = 1;
    @Expose
    public boolean allowZRotation = true;

    public V1LoaderCamera() {}

    public Camera upgrade() {
        return new Camera(renderDistance, fov, minimalDistance, showGizmo, layer, allowZRotation);
    }
}
