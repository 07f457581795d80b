/*
 * Holds the state every physics kind shares: the owning object, a garbage flag, a disabled flag
 * and a script-side entity made on first request. update and disabledUpdate only rebind the owner,
 * and the other hooks do nothing, return null or, for enablePredictUnconstraintMotion, return
 * true. A subclass overrides only the hooks its kind needs. All of this state is transient, so
 * none of it is serialized.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Physics;

import android.content.Context;

import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.dynamics.RigidBody;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Freeze;

import java.io.Serializable;

/**
 * Base of the physics kinds an object can have. Every Bullet body in the world carries its
 * controller as user pointer, so contacts and rays map back to it.
 */
public abstract class PhysicsController implements Serializable {

    public enum Type {Staticbody, Rigidbody, AreaTrigger, ForceField, TerrainStaticbody}

    public transient GameObject gameObject;
    private transient boolean garbage;
    private transient boolean disabled;
    private transient JAVARuntime.PhysicsEntity entity;

    public void update(GameObject owner, Engine engine, Context context) {
        // The owner field is transient and so is empty after deserialization; rebinding it on
        // every call keeps it valid before any subclass code reads it.
        this.gameObject = owner;
    }

    public void disabledUpdate(GameObject owner, Engine engine, Context context) {
        this.gameObject = owner;
    }

    public void posPhysic(Engine engine, Context context) {
    }

    public void onDeletedCollider() {
    }

    /**
     * Ignores engine and context and returns whatever the plain clone() gives.
     */
    public PhysicsController clone(Engine engine, Context context) {
        return clone();
    }

    @Override
    public PhysicsController clone() {
        return null;
    }

    public abstract String getTittle();

    public abstract Type getType();

    public CompoundShape getBulletShape() {
        return null;
    }

    public void reset() {
    }

    public void turnGarbage(Engine engine, Context context) {
        // Only sets the flag; a subclass that holds world resources takes them out before calling
        // this.
        garbage = true;
    }

    public boolean isGarbage() {
        return garbage;
    }

    public boolean isEnabled() {
        return !disabled;
    }

    public void disable() {
        disabled = true;
    }

    public RigidBody getBulletRigibody() {
        return null;
    }

    public Freeze getFreeze() {
        return null;
    }

    public boolean enablePredictUnconstraintMotion() {
        return true;
    }

    public void addCollision(Collision collision) {
    }

    public void clearColisions() {
    }

    public JAVARuntime.PhysicsEntity toJAVARuntime() {
        // The wrapper is made once and reused, so scripts get the same entity for this controller
        // on every call.
        if (entity == null) entity = new JAVARuntime.PhysicsEntity(this);
        return entity;
    }
}
