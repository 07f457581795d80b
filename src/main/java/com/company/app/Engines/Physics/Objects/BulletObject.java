/*
 * Holds the physics state of one game object: the object itself, the loader component that created
 * it, and the Bullet pieces built for it (shape, motion state, inertia, rigid body, transform,
 * velocity). Each component constructor stores its component and sets the matching Type, so type
 * tells which component field is filled. reset() drops every reference so the holder can be
 * refilled. Every field is transient, so serializing an instance writes none of this state.
 */
package com.company.app.Engines.Physics.Objects;

import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.linearmath.MotionState;
import com.bulletphysics.linearmath.Transform;
import com.company.app.Engines.Engine.VOS.ComponentsV1.V1LoaderAreaTrigger;
import com.company.app.Engines.Engine.VOS.ComponentsV1.V1LoaderForceField;
import com.company.app.Engines.Engine.VOS.ComponentsV1.V1LoaderRigidbody;
import com.company.app.Engines.Engine.VOS.ComponentsV1.V1LoaderStaticbody;
import com.company.app.Engines.Engine.VOS.ComponentsV1.V1LoaderVehiclePhysics;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;

import java.io.Serializable;

import javax.vecmath.Vector3f;

public class BulletObject implements Serializable {
    public transient GameObject o;

    public transient V1LoaderRigidbody componentRigibody;
    public transient V1LoaderStaticbody componentV1LoaderStaticbody;
    public transient V1LoaderForceField componentV1LoaderForceField;
    public transient V1LoaderAreaTrigger componentV1LoaderAreaTrigger;
    public transient V1LoaderVehiclePhysics vehiclePhysics;

    public transient CollisionObject collisionObject;
    public transient CompoundShape compoundShape;
    public transient MotionState motionState;
    public transient Vector3f localInertia;
    public transient RigidBody rigidBody;
    public transient Transform transform;
    /**
     * Starts as a zero vector rather than null, and reset() replaces it with a new zero vector, so
     * readers always find a usable (0,0,0) after construction or reset.
     */
    public transient Vector3f velocity = new Vector3f();

    /**
     * Null after the no-argument constructor; each component constructor sets it to the value
     * matching the component it receives.
     */
    public transient Type type;

    /**
     * Leaves type and every reference null, with only velocity set.
     */
    public BulletObject() {
    }

    public BulletObject(Type type) {
        this.type = type;
    }

    public BulletObject(V1LoaderRigidbody componentRigibody) {
        this.componentRigibody = componentRigibody;
        this.type = Type.Rigidbody;
    }

    public BulletObject(V1LoaderStaticbody componentV1LoaderStaticbody) {
        this.componentV1LoaderStaticbody = componentV1LoaderStaticbody;
        this.type = Type.Staticbody;
    }

    public BulletObject(V1LoaderForceField componentV1LoaderForceField) {
        this.componentV1LoaderForceField = componentV1LoaderForceField;
        this.type = Type.ForceField;
    }

    public BulletObject(V1LoaderAreaTrigger componentV1LoaderAreaTrigger) {
        this.componentV1LoaderAreaTrigger = componentV1LoaderAreaTrigger;
        this.type = Type.AreaTrigger;
    }

    /**
     * Clears references only; it does not remove the rigid body or collision object from any
     * world, and type is left as it was, so a reset holder still reports its old Type.
     */
    public void reset(){
        o = null;
        motionState = null;
        compoundShape = null;
        localInertia = null;
        rigidBody = null;
        collisionObject = null;
        transform = null;

        componentRigibody = null;
        componentV1LoaderStaticbody = null;
        componentV1LoaderForceField = null;
        componentV1LoaderAreaTrigger = null;

        velocity = new Vector3f();

        vehiclePhysics = null;
    }

    /**
     * Has one value for each component constructor; vehiclePhysics is set only by direct
     * assignment and has no value here.
     */
    public enum Type {
        Rigidbody,
        Staticbody,
        ForceField,
        AreaTrigger
    }


}
