/*
 * Reads an old rigidbody entry and upgrades it to a current Rigidbody carrying its mass, gravity,
 * freeze flags, friction, damping and directional mode.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Rigidbody;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Freeze;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Version 1 rigidbody data with its own direction enum, mapped to Rigidbody.Directional by name.
 */
@Deprecated
public class V1LoaderRigidbody implements Serializable {
    @Expose
    public float mass = 1f;
    @Expose
    public boolean useGravity = true;
    /**
     * Each instance gets its own Freeze, and upgrade passes that same object on to the Rigidbody.
     */
    @Expose
    public Freeze freeze = new Freeze();
    @Expose
    public float friction = 0.5f;
    @Expose
    public float linearDamping = 0.1f;
    @Expose
    public float angularDamping = 0.1f;
    @Expose
    public Directional physicsDirectional = Directional.ByDirectional;

    public V1LoaderRigidbody() {}

    public enum Directional {
        PhysicOnly,
        TransformOnly,
        ByDirectional
    }

    public Rigidbody upgrade() {
        // Directional is converted by constant name, so PhysicOnly, TransformOnly and
        // ByDirectional must also exist in Rigidbody.Directional, or valueOf throws.
        return new Rigidbody(mass, useGravity, freeze, friction, linearDamping, angularDamping, Rigidbody.Directional.valueOf(physicsDirectional.name()));
    }
}
