/*
 * Reads an old collider entry and upgrades it to a current Collider, carrying over the shape,
 * model file and gizmo flag.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Collider.Collider;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Version 1 collider data with its own shape enum, mapped to Collider.Type by name.
 */
@Deprecated
public class V1LoaderCollider implements Serializable {
    @Expose
    public Type shape = Type.BoxCollider;
    @Expose
    public String modelFile;
    @Expose
    public boolean showGizmo = true;

    public V1LoaderCollider() {}

    public enum Type {
        BoxCollider,
        SphereCollider,
        ConvexModel,
        PlanarFillingModel,
        Model,
        SDModel
    }

    public Collider upgrade() {
        // valueOf throws IllegalArgumentException if Collider.Type has no constant with the same
        // name, so both enums must keep matching names.
        return new Collider(Collider.Type.valueOf(shape.name()), modelFile, showGizmo);
    }
}
