/*
 * Keeps a zero-mass Bullet rigid body for a terrain chunk in the physics world, built from the
 * object's compound shape and pose once the shape has children. Any pending refresh, including one
 * set by deleting a collider, discards the body and builds a new one through addToPhysics. Each
 * frame the body counts toward the engine's terrain-chunk total and, for a moving transform, takes
 * the object's pose before the step. Disabling or garbage-collecting the controller removes the
 * body from the world.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Physics;

import android.content.Context;

import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.linearmath.DefaultMotionState;
import com.bulletphysics.linearmath.MotionState;
import com.bulletphysics.linearmath.Transform;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;

import java.io.Serializable;

import javax.vecmath.Vector3f;

public class TerrainStaticbody extends PhysicsController implements  Serializable{
    //BULLET
    public MotionState motionState;
    public RigidBody bulletRigidbody;
    public CompoundShape compoundShape;
    public Vector3f localInertia;
    private boolean scheduleRefresh;
    /**
     * Set by onDeletedCollider; it triggers the same full rebuild as scheduleRefresh.
     */
    private boolean scheduleRefreshCompoound;
    /**
     * True while bulletRigidbody is registered with the dynamics world; add and remove paths check
     * or update it.
     */
    private boolean onPhysics;

    public TerrainStaticbody() {
        onPhysics = false;
        scheduleRefreshCompoound = false;
        compoundShape = new CompoundShape();
    }

    @Override
    public void update(GameObject owner, Engine engine, Context context) {
        super.update(owner, engine, context);

        if (onPhysics) {
            // Either flag removes the old body and builds a new RigidBody with the current shape
            // and pose; both flags are then cleared together.
            if (this.scheduleRefresh || scheduleRefreshCompoound) {
                engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
                addToPhysics(engine, context);
                scheduleRefresh = false;
                scheduleRefreshCompoound = false;
            }

            engine.tempPhysicsTerrainChunks++;

            // Static transforms skip the pose sync, keeping the pose the body had when it was
            // built.
            if (!owner.transform.staticTransform) prePhysic(engine, context);
        }

        // The first body is built only once the shape has at least one child, and again after
        // disabledUpdate removed it.
        if (!onPhysics && getBulletShape().getNumChildShapes() > 0) {
            addToPhysics(engine, context);
            onPhysics = true;


        }
    }

    @Override
    public void disabledUpdate(GameObject owner, Engine engine, Context context) {
        super.disabledUpdate(owner, engine, context);

        if (onPhysics) {
            engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
            onPhysics = false;
        }
    }

    /**
     * Copies position and rotation into the body without recomputing bounds or inertia. A rotation
     * that fails to convert is ignored and the previous rotation kept.
     */
    public void prePhysic(Engine engine, Context context) {
        Transform t = new Transform();
        bulletRigidbody.getWorldTransform(t);
        t.origin.x = gameObject.transform.position.x;
        t.origin.y = gameObject.transform.position.y;
        t.origin.z = gameObject.transform.position.z;
        try {
            t.setRotation(gameObject.transform.rotation.toQuat4f());
        } catch (Exception | AssertionError e) {}
        bulletRigidbody.setWorldTransform(t);
    }

    /**
     * Creates a fresh zero-mass body at the object's pose and sets this controller as its user
     * pointer. It then registers the body with the world and the engine's running list. Both
     * transform kinds get the same activation state.
     */
    private void addToPhysics(Engine engine, Context context) {
        Transform t = new Transform();
        t.setIdentity();
        t.origin.set(gameObject.transform.position.toVector3f());
        t.setRotation(gameObject.transform.rotation.clone().toQuat4f());

        motionState = new DefaultMotionState(t);
        localInertia = new Vector3f(0, 0, 0);
        bulletRigidbody = new RigidBody(0, motionState, getBulletShape(), localInertia);
        bulletRigidbody.setUserPointer(this);
        engine.physicsEngine.dynamicsWorld.addRigidBody(bulletRigidbody);
        engine.physicsEngine.runningObjs.add(this);
        if (gameObject.transform.staticTransform) {
            bulletRigidbody.setActivationState(3);
        } else {
            bulletRigidbody.setActivationState(3);
        }

    }

    @Override
    public void onDeletedCollider() {
        super.onDeletedCollider();
        // The next update, while the body is in the world, rebuilds the body.
        scheduleRefreshCompoound = true;
    }

    @Override
    public PhysicsController clone(Engine engine, Context context) {
        return new TerrainStaticbody();
    }

    @Override
    public String getTittle() {
        return "TerrainStaticbody";
    }

    @Override
    public Type getType() {
        return Type.TerrainStaticbody;
    }

    @Override
    public CompoundShape getBulletShape() {
        if (compoundShape == null) {
            compoundShape = new CompoundShape();
        }
        return compoundShape;
    }

    @Override
    public void reset() {
        super.reset();
        // Clears only the flag, so the next update with shapes present builds a new body.
        onPhysics = false;
    }

    @Override
    public void turnGarbage(Engine engine, Context context) {
        if (onPhysics) {
            if (engine.physicsEngine != null && engine.physicsEngine.dynamicsWorld != null) {
                // Errors are printed rather than rethrown, so super.turnGarbage still runs.
                try {engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);} catch (Exception e) {e.printStackTrace();}
            }
            onPhysics = false;
        }
        super.turnGarbage(engine, context);
    }



}
