/*
 * Binds a game object to a JBullet rigid body built on a GImpact triangle-mesh shape and keeps the
 * two in step around each simulation step. update attaches the body the first time
 * gImpactMeshShape is set, then calls prePhysic on every later update. prePhysic pushes clamped
 * friction and damping (only when changed), mass and inertia, gravity and, depending on the
 * Directional mode, the object's velocity and transform into Bullet. posPhysic copies the
 * simulated transform and velocities back. The onPhysics flag and the lastSent fields are shared
 * state: they are set on attach and reset when disabledUpdate, reset, disable or turnGarbage
 * detach the body.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Physics;

import android.content.Context;

import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.extras.gimpact.GImpactMeshShape;
import com.bulletphysics.linearmath.DefaultMotionState;
import com.bulletphysics.linearmath.MotionState;
import com.bulletphysics.linearmath.Transform;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Freeze;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

public class RigidbodyGimpacTest extends PhysicsController implements Serializable {

    /**
     * Sets which way data flows: TransformOnly pushes the game transform and velocity into Bullet
     * in prePhysic, PhysicOnly copies Bullet's results back in posPhysic, and ByDirectional does
     * both.
     */
    public enum Directional {
        PhysicOnly,
        TransformOnly,
        ByDirectional
    }

    @Expose
    public float mass = 1.0f;
    @Expose
    public boolean useGravity = false;
    @Expose
    public Freeze freeze = new Freeze();
    @Expose
    public float friction = 0.5f;
    @Expose
    public float linearDamping = 0.1f;
    @Expose
    public float angularDamping = 0.1f;
    @Expose
    private Directional physicsDirectional = Directional.ByDirectional;
    private int shapesCount;
    /**
     * Scales each axis of the scene's enabled gravity in prePhysic; getGravityMultiplier recreates
     * it with the same default when it is null.
     */
    @Expose
    private Vector3 gravityMultiplier = new Vector3(1.0f);

    public RigidBody bulletRigidbody;
    private Vector3f bulletGravity;

    public List<Collision> collisions = new LinkedList<>();
    public Vector3 velocity = new Vector3();
    public Vector3f physicsVelocity = new Vector3f();
    public Vector3 angularVelocity = new Vector3();
    public Vector3f physicsAngularVelocity = new Vector3f();

    public MotionState motionState;
    public Vector3f localInertia;

    public GImpactMeshShape gImpactMeshShape;

    public float lastSentMass = 0;
    /**
     * The -9999 sentinel lies outside the 0..1 clamp range, so the first prePhysic after attach or
     * removal always sends friction and damping to Bullet.
     */
    public float lastSentFriction = -9999.0f;
    public float lastSentLDamping = -9999.0f;
    public float lastSentDamping = -9999.0f;
    private boolean scheduleRefreshCompoound = false;

    /**
     * True while the body is in the dynamics world; isEnabled reports this flag.
     */
    private boolean onPhysics = false;

    private VehiclePhysics vehiclePhysics;

    // Constructor
    public RigidbodyGimpacTest() {
    }

    public RigidbodyGimpacTest(float mass) {
        this.mass = mass;
    }

    public RigidbodyGimpacTest(float mass, boolean useGravity, Freeze freeze, float friction, float linearDamping, float angularDamping, Directional directional) {
        this.mass = mass;
        this.useGravity = useGravity;
        this.freeze = freeze;
        this.friction = friction;
        this.linearDamping = linearDamping;
        this.angularDamping = angularDamping;
        this.physicsDirectional = directional;
    }

    // Methods

    @Override
    public void update(GameObject gameObject, Engine engine, Context context) {
        super.update(gameObject, engine, context);

        // prePhysic dereferences bulletRigidbody, so it runs only after addToPhysics has created
        // it.
        if (onPhysics) {
            engine.tempPhysicsObjs++;
            prePhysic();
        }

        // Attach once the mesh shape is available
        if (!onPhysics && gImpactMeshShape != null) {
            System.out.println("RB GIMPAC ATTACH");
            addToPhysics(engine, context);
            // addToPhysics must run first because it creates bulletRigidbody and localInertia,
            // which prePhysic uses; calling prePhysic here applies friction, damping and gravity
            // on the same update.
            prePhysic();
            onPhysics = true;
        }
    }

    /**
     * Resetting the lastSent values makes a later reattach resend friction and damping; because
     * gImpactMeshShape stays set, the next enabled update builds and adds a new body.
     */
    private void RemoveRigidbodyFromPhysics(Engine engine) {
        engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
        onPhysics = false;
        scheduleRefreshCompoound = false;

        lastSentMass = 0;
        lastSentFriction = -9999.0f;
        lastSentLDamping = -9999.0f;
        lastSentDamping = -9999.0f;
    }

    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context) {
        super.disabledUpdate(gameObject, engine, context);

        if (onPhysics) {
            RemoveRigidbodyFromPhysics(engine);
        }
    }

    public void prePhysic() {
        // A mass of zero or below is treated as 1, for example mass -3 gives buffMass 1.
        float buffMass = mass;
        if (buffMass <= 0) {
            buffMass = 1.0f;
        }

        // Check Friction
        float buffFriction = Mathf.clamp(0, friction, 1);
        if (lastSentFriction != buffFriction) {
            bulletRigidbody.setFriction(buffFriction);
            lastSentFriction = buffFriction;
        }

        // Check Damping
        float buffLD = Mathf.clamp(0, linearDamping, 1);
        float buffAD = Mathf.clamp(0, angularDamping, 1);
        // A change in either damping value sends both, since setDamping takes them together.
        if (lastSentDamping != buffAD || lastSentLDamping != buffLD) {
            bulletRigidbody.setDamping(buffLD, buffAD);
            lastSentDamping = buffAD;
            lastSentLDamping = buffLD;
        }


        // Check Mass
        bulletRigidbody.setCollisionShape(gImpactMeshShape);
        // Inertia is recomputed from buffMass on every call, so editing mass applies on the next
        // update.
        if (!gameObject.transform.staticTransform) {
            gImpactMeshShape.calculateLocalInertia(buffMass, localInertia);
            bulletRigidbody.setMassProps(buffMass, localInertia);
            bulletRigidbody.updateInertiaTensor();
        } else {
            // A static transform keeps mass 0 and zero inertia, as addToPhysics creates it.
            localInertia.set(0, 0, 0);
            bulletRigidbody.setMassProps(0f, localInertia);
            bulletRigidbody.updateInertiaTensor();
        }

        // Check Use Gravity
        if (useGravity) {

            if (bulletGravity == null) {
                bulletGravity = new Vector3f();
            }

            // Called only so that gravityMultiplier is not null before its fields are read.
            getGravityMultiplier();
            bulletGravity.x = Core.worldController.loadedScene.getPhysicsSettings().getEnabledGravity().x * gravityMultiplier.x;
            bulletGravity.y = Core.worldController.loadedScene.getPhysicsSettings().getEnabledGravity().y * gravityMultiplier.y;
            bulletGravity.z = Core.worldController.loadedScene.getPhysicsSettings().getEnabledGravity().z * gravityMultiplier.z;
            // A frozen position axis gets no gravity, for example scene gravity (0,-9.8,0) with
            // multiplier (1,0.5,1) and PY not frozen gives (0,-4.9,0).
            bulletRigidbody.setGravity(new Vector3f(freeze.PX ? 0 : bulletGravity.x, freeze.PY ? 0 : bulletGravity.y, freeze.PZ ? 0 : bulletGravity.z));
        } else {
            bulletRigidbody.setGravity(new Vector3f(0, 0, 0));
        }

        // Cleared before the step, so the list only holds collisions added through addCollision
        // after this point.
        clearColisions();

        if (getPhysicsDirectional() == Directional.ByDirectional || getPhysicsDirectional() == Directional.TransformOnly) {

            if (!gameObject.transform.staticTransform) {
                // The game-side velocity, including addForce and addVelocity increments,
                // overwrites Bullet's velocity here; in ByDirectional mode posPhysic copied
                // Bullet's result into it after the previous step.
                getVelocity();
                physicsVelocity.set(velocity.x, velocity.y, velocity.z);
                bulletRigidbody.setLinearVelocity(physicsVelocity);

                getAngularVelocity();
                physicsAngularVelocity.set(angularVelocity.x, angularVelocity.y, angularVelocity.z);
                bulletRigidbody.setAngularVelocity(physicsAngularVelocity);
            } else {
                physicsVelocity.set(0, 0, 0);
                bulletRigidbody.setLinearVelocity(physicsVelocity);

                physicsAngularVelocity.set(0, 0, 0);
                bulletRigidbody.setAngularVelocity(physicsAngularVelocity);
            }

            Transform transform = new Transform();
            // Reading the current transform first keeps its fields, and only origin and rotation
            // are replaced below.
            bulletRigidbody.getWorldTransform(transform);
            transform.origin.x = gameObject.transform.position.x;
            transform.origin.y = gameObject.transform.position.y;
            transform.origin.z = gameObject.transform.position.z;
            // If the rotation conversion throws, the previous rotation stays while the new
            // position is still applied.
            try {
                transform.setRotation(gameObject.transform.rotation.toQuat4f());
            } catch (Exception ignored) {
            } catch (AssertionError ignored) {
            }
            bulletRigidbody.setWorldTransform(transform);
        }

        if (vehiclePhysics != null) {
            vehiclePhysics.prePhysic();
        }
    }

    @Override
    public void posPhysic(Engine engine, Context context) {
        super.posPhysic(engine, context);

        // Copies the simulated pose and velocities back so game code and the next prePhysic see
        // Bullet's result.
        if (getPhysicsDirectional() == Directional.ByDirectional || getPhysicsDirectional() == Directional.PhysicOnly) {

            Transform transform = new Transform();
            bulletRigidbody.getWorldTransform(transform);
            gameObject.transform.position.set(transform.origin);

            Quat4f bulletRotation = new Quat4f();
            transform.getRotation(bulletRotation);
            gameObject.transform.rotation.set(bulletRotation);

            bulletRigidbody.getLinearVelocity(physicsVelocity);
            velocity.set(physicsVelocity);
            bulletRigidbody.getAngularVelocity(physicsAngularVelocity);
            angularVelocity.set(physicsAngularVelocity);
        }

        if (vehiclePhysics != null) {
            vehiclePhysics.posPhysic(engine, context);
        }
    }

    private void addToPhysics(Engine engine, Context context) {
        float buffMass = mass;
        if (buffMass <= 0) {
            buffMass = 1;
        }

        // Mass 0 makes Bullet treat the body as static, and its inertia stays zero because
        // calculateLocalInertia is skipped below.
        if (gameObject.transform.staticTransform) {
            buffMass = 0f;
        }

        // BulletRigiidbody
        Transform transform = new Transform();
        transform.setIdentity();
        transform.origin.set(gameObject.transform.position.toVector3f());
        transform.setRotation(gameObject.transform.rotation.clone().toQuat4f());

        motionState = new DefaultMotionState(transform);
        localInertia = new Vector3f(0, 0, 0);

        if (!gameObject.transform.staticTransform) {
            gImpactMeshShape.calculateLocalInertia(buffMass, localInertia);
            gImpactMeshShape.setLocalScaling(new Vector3f(1, 1, 1));
        }

        bulletRigidbody = new RigidBody(
                buffMass,
                motionState,
                gImpactMeshShape,
                localInertia
        );

        // Lets code that holds only the Bullet body reach this controller.
        bulletRigidbody.setUserPointer(this);

        engine.physicsEngine.dynamicsWorld.addRigidBody(bulletRigidbody);
        engine.physicsEngine.runningObjs.add(this);

        // Both branches disable deactivation, so Bullet never puts the body to sleep and
        // velocities pushed each update are always simulated.
        if (gameObject.transform.staticTransform) {
            bulletRigidbody.setActivationState(CollisionObject.DISABLE_DEACTIVATION);
        } else {
            bulletRigidbody.setActivationState(CollisionObject.DISABLE_DEACTIVATION);
        }

        clearColisions();
    }

    /**
     * Same clamping as prePhysic, so force division never divides by zero or by a negative mass.
     */
    private float forceMass() {
        return mass <= 0 ? 1.0f : mass;
    }

    /**
     * Force is divided by the same clamped mass that prePhysic uses, for example mass 2 with
     * force (4,0,0) adds (2,0,0).
     */
    public void addForce(float x, float y, float z) {
        float buffMasw = 1f / forceMass();
        velocity.x += x * buffMasw;
        velocity.y += y * buffMasw;
        velocity.z += z * buffMasw;
    }

    public void addForce(com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3 force) {
        // A null force is ignored.
        if (force != null) {
            float buffMasw = 1f / forceMass();
            velocity.x += force.x * buffMasw;
            velocity.y += force.y * buffMasw;
            velocity.z += force.z * buffMasw;
        }
    }

    /**
     * Adds straight to velocity with no mass division, for example (4,0,0) adds (4,0,0) at any
     * mass.
     */
    public void addVelocity(float x, float y, float z) {
        velocity.x += x;
        velocity.y += y;
        velocity.z += z;
    }

    public void addVelocity(Vector3 velocity) {
        this.velocity.selfAdd(velocity);
    }

    /**
     * Creates the list when it is null, so callers always get a usable list.
     */
    public List<Collision> getCollisions() {
        if (collisions == null) {
            collisions = new LinkedList<>();
        }
        return collisions;
    }

    @Override
    public void addCollision(Collision collision) {
        // Called only so that collisions is not null before the add.
        getCollisions();
        collisions.add(collision);
    }

    @Override
    public void clearColisions() {
        if (collisions != null && collisions.size() > 0) {
            collisions.clear();
        }
    }

    @Override
    public void onDeletedCollider() {
        super.onDeletedCollider();
        // Marks the body for a shape refresh; RemoveRigidbodyFromPhysics clears the mark.
        scheduleRefreshCompoound = true;
    }

    public Vector3 getAngularVelocity() {
        if (angularVelocity == null) {
            angularVelocity = new Vector3();
        }
        return angularVelocity;
    }

    /**
     * May store null; getAngularVelocity recreates a vector on its next call.
     */
    public void setAngularVelocity(Vector3 angularVelocity) {
        this.angularVelocity = angularVelocity;
    }

    public Vector3 getVelocity() {
        if (velocity == null) {
            velocity = new Vector3();
        }
        return velocity;
    }

    public void setVelocity(Vector3 velocity) {
        this.velocity = velocity;
    }

    /**
     * Returns the constant's name; a null directional yields "PhysicOnly".
     */
    public String getDirectionalName() {
        String buff = "PhysicOnly";
        if (physicsDirectional == Directional.PhysicOnly) {
            buff = "PhysicOnly";
        } else if (physicsDirectional == Directional.TransformOnly) {
            buff = "TransformOnly";
        } else if (physicsDirectional == Directional.ByDirectional) {
            buff = "ByDirectional";
        }
        return buff;
    }

    public Directional getPhysicsDirectional() {
        if (physicsDirectional == null) {
            physicsDirectional = Directional.ByDirectional;
        }
        return physicsDirectional;
    }

    public Vector3 getGravityMultiplier() {
        if (gravityMultiplier == null) {
            gravityMultiplier = new Vector3(1.0f);
        }
        return gravityMultiplier;
    }

    @Override
    public PhysicsController clone() {
        // Copies settings only, so the clone has no mesh shape, body or velocity and attaches only
        // after it is given a mesh shape.
        return new RigidbodyGimpacTest(mass, useGravity, freeze.clone(), friction, linearDamping, angularDamping, physicsDirectional);
    }

    @Override
    public String getTittle() {
        return "Gimpac";
    }

    @Override
    public Type getType() {
        return PhysicsController.Type.Rigidbody;
    }

    @Override
    public void reset() {
        super.reset();
        // Clears the flag only; the next update with a mesh shape runs addToPhysics again and
        // builds a new body.
        onPhysics = false;
    }

    @Override
    public void disable() {
        super.disable();
        onPhysics = false;
    }

    @Override
    public boolean isEnabled() {
        // Reports whether the body is attached to the dynamics world.
        return onPhysics;
    }

    @Override
    public RigidBody getBulletRigibody() {
        return bulletRigidbody;
    }

    @Override
    public void turnGarbage(Engine engine, Context context) {
        // Removal is skipped when the physics engine or its world is missing, and exceptions are
        // printed, so super.turnGarbage still runs.
        if (onPhysics) {
            if (engine.physicsEngine != null && engine.physicsEngine.dynamicsWorld != null) {
                try {
                    engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onPhysics = false;
        }
        super.turnGarbage(engine, context);
    }
}
