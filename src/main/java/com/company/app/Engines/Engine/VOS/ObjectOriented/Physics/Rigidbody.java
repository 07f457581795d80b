/*
 * Each update first rebuilds the body if its compound's child count changed or a collider was
 * deleted, then adds it once the shape has a child. While the body is in the world, update calls
 * prePhysic, which pushes friction, damping, mass and gravity and, unless the mode is PhysicOnly,
 * velocity and transform. After the step, posPhysic pulls the transform and velocities back unless
 * the mode is TransformOnly, putting frozen axes back to where they were. Contacts gather through
 * addCollision between those two calls. The static part registers script properties, methods and a
 * constructor, and initInterpreteList must run before scripts use them.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Physics;

import android.content.Context;

import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.linearmath.DefaultMotionState;
import com.bulletphysics.linearmath.MotionState;
import com.bulletphysics.linearmath.Transform;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Freeze;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

/**
 * Dynamic body built from the colliders of its object (they feed getBulletShape). It joins the
 * world once the shape has a child, and syncs with the object's transform around each step as
 * its Directional mode says. It also drives the object's VehiclePhysics, if any.
 */
public class Rigidbody extends PhysicsController implements Serializable {

    /**
     * TransformOnly pushes transform and velocity into Bullet, PhysicOnly pulls Bullet's results
     * back, ByDirectional does both.
     */
    public enum Directional {PhysicOnly, TransformOnly, ByDirectional}

    /**
     * A value of 0 or less becomes 1 in Bullet and in addForce. A static transform overrides it
     * with 0.
     */
    @Expose
    public float mass = 1.0f;
    /**
     * When off, prePhysic sends zero gravity every step.
     */
    @Expose
    public boolean useGravity = true;
    /**
     * PX/PY/PZ lock position axes and RX/RY/RZ lock rotation axes. They affect gravity, the pushed
     * velocities and the transform after the step.
     */
    @Expose
    public Freeze freeze = new Freeze();
    /**
     * Clamped into 0..1 before it is sent, so 1.5 reaches Bullet as 1.
     */
    @Expose
    public float friction = 0.5f;
    /**
     * Clamped into 0..1 like friction; sent together with angular damping.
     */
    @Expose
    public float linearDamping = 0.1f;
    @Expose
    public float angularDamping = 0.1f;
    /**
     * Read through getPhysicsDirectional, which turns a null into ByDirectional.
     */
    @Expose
    private Directional physicsDirectional = Directional.ByDirectional;
    /**
     * Per-axis factor on the scene gravity. For example, (1,0.5,1) with gravity (0,-9.8,0) gives
     * (0,-4.9,0).
     */
    @Expose
    private Vector3 gravityMultiplier = new Vector3(1.0f);

    /**
     * Created by the first addToPhysics and kept across removals. Only reset drops it.
     */
    public transient RigidBody bulletRigidbody;
    /**
     * Made lazily by getBulletShape. Its child count decides when the body enters or re-enters the
     * world.
     */
    public transient CompoundShape compoundShape;
    public transient MotionState motionState;
    /**
     * Scratch output of calculateLocalInertia, reused on every add and step.
     */
    public transient Vector3f localInertia = new Vector3f();
    private transient Vector3f bulletGravity = new Vector3f();

    /**
     * Filled by addCollision and cleared at the start of each prePhysic.
     */
    public transient List<Collision> collisions = new LinkedList<>();
    /**
     * The velocity the game sees. It is pushed into Bullet before the step and replaced by
     * Bullet's result after it.
     */
    public transient Vector3 velocity = new Vector3();
    public transient Vector3 angularVelocity = new Vector3();
    /**
     * Holds exactly what was sent to Bullet, so posPhysic can tell how much was added to velocity
     * in the meantime.
     */
    private transient Vector3f physicsVelocity = new Vector3f();
    private transient Vector3f physicsAngularVelocity = new Vector3f();

    /**
     * Last values given to Bullet, so they are sent only on change; -1 is never a clamped value.
     */
    private transient float lastSentFriction = -1, lastSentLDamping = -1, lastSentADamping = -1;
    /**
     * Child count when the body was last added; update compares it with the current count.
     */
    private transient int shapesCount;
    /**
     * scheduleRefreshCompoound forces a re-add on the next update even when the child count did
     * not change.
     */
    private transient boolean onPhysics, scheduleRefreshCompoound;
    /**
     * The vehicle last attached. A different instance from the object means it must be built
     * again.
     */
    private transient VehiclePhysics vehiclePhysics;

    public Rigidbody() {
    }

    public Rigidbody(float mass) {
        this.mass = mass;
    }

    public Rigidbody(float mass, boolean useGravity, Freeze freeze, float friction, float linearDamping, float angularDamping, Directional directional) {
        this.mass = mass;
        this.useGravity = useGravity;
        this.freeze = freeze;
        this.friction = friction;
        this.linearDamping = linearDamping;
        this.angularDamping = angularDamping;
        this.physicsDirectional = directional;
    }

    @Override
    public void update(GameObject owner, Engine engine, Context context) {
        super.update(owner, engine, context);

        // A changed compound (collider added, removed or switched off) takes the body out and back
        // in, so Bullet rebuilds its collision pairs for the new children.
        int shapes = getBulletShape().getNumChildShapes();
        // Removal comes before the add check, so a changed compound leaves and re-enters within
        // one call. For example, shapesCount 2 with a third collider added gives 3, which removes
        // and then adds. A drop to 0 children removes the body and keeps it out.
        if (onPhysics && (shapes != shapesCount || scheduleRefreshCompoound)) removeFromPhysics(engine);
        if (!onPhysics && shapes > 0) addToPhysics(engine);

        if (onPhysics) {
            // Engine statistics count only bodies that are in the world.
            engine.tempPhysicsObjs++;
            engine.tempPhysicsColliders += shapes;
            attachVehicle(engine, context);
            // Runs only while in the world, because it writes to bulletRigidbody.
            prePhysic();
        }
    }

    @Override
    public void disabledUpdate(GameObject owner, Engine engine, Context context) {
        super.disabledUpdate(owner, engine, context);
        // Only leaves the world; the Bullet object is kept, so a later update can add it back.
        if (onPhysics) removeFromPhysics(engine);
    }

    /**
     * Mass used in Bullet: a static transform makes the body immovable (0); a mass of 0 or less
     * would also make it static, so 1 is used instead.
     */
    private float bodyMass() {
        if (gameObject.transform.staticTransform) return 0;
        return mass <= 0 ? 1 : mass;
    }

    /**
     * The body keeps its Bullet object across removals, so its vehicle stays bound to it. Mass is
     * set before adding, as Bullet picks the static or dynamic collision group when adding.
     */
    private void addToPhysics(Engine engine) {
        Transform t = new Transform();
        t.setIdentity();
        // Placed from the object's current transform, as the object may have moved while the body
        // was out of the world.
        t.origin.set(gameObject.transform.position.toVector3f());
        t.setRotation(gameObject.transform.rotation.clone().toQuat4f());

        float m = bodyMass();
        // Bounds are recomputed first so newly added children count toward the inertia.
        getBulletShape().recalculateLocalAabb();
        compoundShape.calculateLocalInertia(m, localInertia);
        if (bulletRigidbody == null) {
            motionState = new DefaultMotionState(t);
            bulletRigidbody = new RigidBody(m, motionState, compoundShape, localInertia);
            bulletRigidbody.setUserPointer(this);
        } else {
            bulletRigidbody.setWorldTransform(t);
            // A reused body gets the new mass and inertia, since the static flag or the mass may
            // have changed while it was out.
            bulletRigidbody.setMassProps(m, localInertia);
            bulletRigidbody.updateInertiaTensor();
        }
        engine.physicsEngine.dynamicsWorld.addRigidBody(bulletRigidbody);
        // The contains check stops repeated add/remove cycles from listing the body twice;
        // removeFromPhysics never takes it out of this list.
        if (!engine.physicsEngine.runningObjs.contains(this)) engine.physicsEngine.runningObjs.add(this);
        // Never sleeps, so the per-frame transform and velocity pushes always take effect.
        bulletRigidbody.setActivationState(CollisionObject.DISABLE_DEACTIVATION);

        // Recorded so update can spot a later change in the compound.
        shapesCount = compoundShape.getNumChildShapes();
        onPhysics = true;
    }

    /**
     * The caches are cleared so every property is sent again once the body is back.
     */
    private void removeFromPhysics(Engine engine) {
        // bulletRigidbody and its runningObjs entry are kept, so addToPhysics reuses them.
        engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
        onPhysics = false;
        scheduleRefreshCompoound = false;
        lastSentFriction = lastSentLDamping = lastSentADamping = -1;
    }

    /**
     * Builds the object's vehicle on this body the first time it is seen (or when it is replaced).
     * Its wheel list is cleared first, because create appends the wheels it finds.
     */
    private void attachVehicle(Engine engine, Context context) {
        VehiclePhysics vp = gameObject.getObjectPhysics().getVehiclePhysics();
        if (vp != null && vp != vehiclePhysics) {
            vp.turnGarbage(engine, context);
            vp.create(bulletRigidbody, gameObject, engine.physicsEngine.dynamicsWorld);
            vp.addToWorld(engine.physicsEngine.dynamicsWorld);
        }
        // Becomes null when the object loses its vehicle, so a vehicle added later is built on
        // this body again.
        vehiclePhysics = vp;
    }

    public void prePhysic() {
        float f = Mathf.clamp(0, friction, 1);
        if (lastSentFriction != f) {
            bulletRigidbody.setFriction(f);
            lastSentFriction = f;
        }
        float ld = Mathf.clamp(0, linearDamping, 1);
        float ad = Mathf.clamp(0, angularDamping, 1);
        // Both dampings go out together because setDamping takes both at once.
        if (lastSentLDamping != ld || lastSentADamping != ad) {
            bulletRigidbody.setDamping(ld, ad);
            lastSentLDamping = ld;
            lastSentADamping = ad;
        }

        // Mass and inertia are sent on every step, so a script's change to mass or to the static
        // flag takes effect on the next frame without a re-add.
        float m = bodyMass();
        compoundShape.calculateLocalInertia(m, localInertia);
        bulletRigidbody.setMassProps(m, localInertia);
        bulletRigidbody.updateInertiaTensor();

        // Frozen position axes get no gravity.
        Freeze fr = getFreeze();
        if (useGravity) {
            Vector3 g = Core.worldController.loadedScene.getPhysicsSettings().getEnabledGravity();
            Vector3 gm = getGravityMultiplier();
            // For example, gravity (0,-9.8,0) with multiplier (1,2,1) gives (0,-19.6,0), and
            // (0,0,0) when PY is frozen.
            bulletGravity.set(fr.PX ? 0 : g.x * gm.x, fr.PY ? 0 : g.y * gm.y, fr.PZ ? 0 : g.z * gm.z);
        } else {
            bulletGravity.set(0, 0, 0);
        }
        bulletRigidbody.setGravity(bulletGravity);

        // Collisions are cleared before the step, so the list holds the contacts of the coming one.
        clearColisions();

        // In PhysicOnly this block is skipped, so Bullet keeps its own velocity and pose.
        if (getPhysicsDirectional() != Directional.PhysicOnly) {
            // A static object always sends zero velocities, whatever its velocity fields hold.
            if (!gameObject.transform.staticTransform) {
                Vector3 v = getVelocity();
                physicsVelocity.set(fr.PX ? 0 : v.x, fr.PY ? 0 : v.y, fr.PZ ? 0 : v.z);
                v = getAngularVelocity();
                physicsAngularVelocity.set(fr.RX ? 0 : v.x, fr.RY ? 0 : v.y, fr.RZ ? 0 : v.z);
            } else {
                physicsVelocity.set(0, 0, 0);
                physicsAngularVelocity.set(0, 0, 0);
            }
            bulletRigidbody.setLinearVelocity(physicsVelocity);
            bulletRigidbody.setAngularVelocity(physicsAngularVelocity);

            Transform t = new Transform();
            // Starting from Bullet's own transform is what lets a failed rotation conversion leave
            // the old rotation in place.
            bulletRigidbody.getWorldTransform(t);
            t.origin.set(gameObject.transform.position.toVector3f());
            // A rotation that cannot be turned into a quaternion keeps Bullet's previous rotation.
            try {
                t.setRotation(gameObject.transform.rotation.toQuat4f());
            } catch (Exception | AssertionError ignored) {
            }
            bulletRigidbody.setWorldTransform(t);
        }

        if (vehiclePhysics != null) vehiclePhysics.prePhysic();
    }

    @Override
    public void posPhysic(Engine engine, Context context) {
        super.posPhysic(engine, context);

        // In TransformOnly the object stays in charge and nothing is read back.
        if (getPhysicsDirectional() != Directional.TransformOnly) {
            Transform t = new Transform();
            bulletRigidbody.getWorldTransform(t);
            Quat4f q = new Quat4f();
            t.getRotation(q);
            // Contacts move a body within the step, before its frozen velocities are zeroed, so
            // frozen axes are taken back to where the step began.
            Freeze fr = getFreeze();
            Vector3 p = gameObject.transform.position;
            if (fr.PX) t.origin.x = p.x;
            if (fr.PY) t.origin.y = p.y;
            if (fr.PZ) t.origin.z = p.z;
            if (fr.RX || fr.RY || fr.RZ) {
                // d = q·old⁻¹ is the rotation the step applied. Its frozen components are zeroed,
                // it is renormalized and applied to old again. For example, a pure turn about Y
                // with RY frozen gives d=(0,s,0,c), then (0,0,0,c), which normalizes to identity,
                // so q equals old.
                Quat4f old = new Quat4f(gameObject.transform.rotation.toQuat4f());
                Quat4f d = new Quat4f();
                d.inverse(old);
                d.mul(q, d);
                d.set(fr.RX ? 0 : d.x, fr.RY ? 0 : d.y, fr.RZ ? 0 : d.z, d.w);
                d.normalize();
                q.mul(d, old);
                t.setRotation(q);
            }
            // Written back to Bullet as well, so the body and the object agree before the next
            // step.
            bulletRigidbody.setWorldTransform(t);
            p.set(t.origin);
            gameObject.transform.rotation.set(q);

            // What was added to the velocity after prePhysic sent it (a force field or a script
            // running later in the frame) is kept on top of Bullet's result for the next step.
            Vector3 v = getVelocity();
            boolean keep = getPhysicsDirectional() == Directional.ByDirectional;
            // For example, 2 was sent and a script then added 3, so v.x is 5 and dx is 3. If
            // Bullet returns 1.8, v.x becomes 4.8. Outside ByDirectional, dx is 0 and Bullet's
            // value replaces the old one.
            float dx = keep ? v.x - physicsVelocity.x : 0, dy = keep ? v.y - physicsVelocity.y : 0, dz = keep ? v.z - physicsVelocity.z : 0;
            bulletRigidbody.getLinearVelocity(physicsVelocity);
            v.set(physicsVelocity.x + dx, physicsVelocity.y + dy, physicsVelocity.z + dz);
            bulletRigidbody.getAngularVelocity(physicsAngularVelocity);
            // Angular velocity keeps no additions made after prePhysic; Bullet's value replaces
            // it.
            getAngularVelocity().set(physicsAngularVelocity);
        }

        if (vehiclePhysics != null) vehiclePhysics.posPhysic(engine, context);
    }

    /**
     * Divides by the mass Bullet uses, e.g. mass 2 with force (4,0,0) adds (2,0,0) to velocity.
     */
    public void addForce(Vector3 force) {
        if (force != null) getVelocity().selfAdd(force.divide(mass <= 0 ? 1 : mass));
    }

    public void addVelocity(Vector3 velocity) {
        // Added without dividing by mass.
        if (velocity != null) getVelocity().selfAdd(velocity);
    }

    public Vector3 getVelocity() {
        // The field is transient and so null after Java deserialization; it is made again on
        // demand.
        if (velocity == null) velocity = new Vector3();
        return velocity;
    }

    public Vector3 getAngularVelocity() {
        if (angularVelocity == null) angularVelocity = new Vector3();
        return angularVelocity;
    }

    public Vector3 getGravityMultiplier() {
        // Falls back to the neutral factor of 1 on every axis.
        if (gravityMultiplier == null) gravityMultiplier = new Vector3(1.0f);
        return gravityMultiplier;
    }

    public Directional getPhysicsDirectional() {
        if (physicsDirectional == null) physicsDirectional = Directional.ByDirectional;
        return physicsDirectional;
    }

    public void setPhysicsDirectional(Directional physicsDirectional) {
        this.physicsDirectional = physicsDirectional;
    }

    @Override
    public Freeze getFreeze() {
        if (freeze == null) freeze = new Freeze();
        return freeze;
    }

    /**
     * A TransformOnly body is placed by its object each frame, so Bullet does not integrate it.
     */
    @Override
    public boolean enablePredictUnconstraintMotion() {
        return getPhysicsDirectional() != Directional.TransformOnly;
    }

    /**
     * Enabled here means in the physics world.
     */
    @Override
    public boolean isEnabled() {
        return onPhysics;
    }

    @Override
    public RigidBody getBulletRigibody() {
        return bulletRigidbody;
    }

    @Override
    public CompoundShape getBulletShape() {
        // Lazily made so update and addToPhysics can always read a child count.
        if (compoundShape == null) compoundShape = new CompoundShape();
        return compoundShape;
    }

    @Override
    public void onDeletedCollider() {
        super.onDeletedCollider();
        // Forces a rebuild on the next update even when a new collider leaves the child count
        // unchanged.
        scheduleRefreshCompoound = true;
    }

    /**
     * The world is rebuilt after a reset, so a new body (and vehicle) is made on the next update.
     */
    @Override
    public void reset() {
        super.reset();
        onPhysics = false;
        // Dropping the Bullet object makes the next addToPhysics build a new one instead of adding
        // an object from the old world.
        bulletRigidbody = null;
        vehiclePhysics = null;
        lastSentFriction = lastSentLDamping = lastSentADamping = -1;
    }

    @Override
    public void turnGarbage(Engine engine, Context context) {
        if (onPhysics) {
            // The world may already be gone. A failed removal is printed and the flags are still
            // cleared, so the body ends up marked garbage.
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

    /**
     * Settings only; the copy builds its own body.
     */
    @Override
    public PhysicsController clone() {
        // Freeze and the gravity multiplier are cloned, so the copy does not share them with this
        // body.
        Rigidbody r = new Rigidbody(mass, useGravity, getFreeze().clone(), friction, linearDamping, angularDamping, getPhysicsDirectional());
        r.gravityMultiplier = getGravityMultiplier().clone();
        return r;
    }

    @Override
    public String getTittle() {
        return "Rigidbody";
    }

    @Override
    public Type getType() {
        return Type.Rigidbody;
    }

    public List<Collision> getCollisions() {
        if (collisions == null) collisions = new LinkedList<>();
        return collisions;
    }

    @Override
    public void addCollision(Collision collision) {
        getCollisions().add(collision);
    }

    @Override
    public void clearColisions() {
        if (collisions != null && collisions.size() > 0) collisions.clear();
    }

    /**
     * Matches on the other object's name.
     */
    public boolean colliderWith(String name) {
        for (Collision col : getCollisions()) {
            // Entries lacking an object or a transform are skipped, and the first name match
            // returns.
            if (col != null && col.other != null && col.other.transform != null && col.other.transform.name.equals(name)) return true;
        }
        return false;
    }

    public boolean isColliding() {
        return getCollisions().size() > 0;
    }

    //-------------------------------------------
    //(((((((((((((((Interpreter List)))))))))))))
    //-------------------------------------------
    public static CD[] dictionary;
    public static List<CD> constructors;

    private static Rigidbody target(CallerPL pl) {
        // Anything but a Rigidbody-typed parent gives null, which each caller checks.
        if (pl.getParent() != null && pl.getParent().type == Variable.Type.Rigidbody) return pl.getParent().rigidbody;
        return null;
    }

    /**
     * Script properties: mass, friction and the dampings (Float, an Int is taken too), useGravity
     * (Boolean), velocity and angularVelocity (Vector3). Methods: addForce(), addVelocity(),
     * colliderWithName(), isColliding(), getCollision() by index or by the other object's name.
     */
    public static void initInterpreteList() {
        List<CD> list = new ArrayList<>();
        list.add(property("mass", Variable.Type.Float));
        list.add(property("friction", Variable.Type.Float));
        list.add(property("linearDamping", Variable.Type.Float));
        list.add(property("angularDamping", Variable.Type.Float));
        list.add(property("useGravity", Variable.Type.Boolean));
        list.add(property("velocity", Variable.Type.Vector3));
        list.add(property("angularVelocity", Variable.Type.Vector3));

        // Reads one Vector3 argument. It returns false after logging on bad input and true once
        // the force is applied.
        list.add(new CD(new Caller("addForce()", pl -> {
            Rigidbody r = target(pl);
            Variable v = pl.getVariables().get(0);
            if (r == null || v == null || v.type != Variable.Type.Vector3) {
                Core.console.LogError("NS Error: addForce() needs a Rigidbody and a Vector3 variable");
                return new Variable("", false);
            }
            r.addForce(v.vector3_value);
            return new Variable("", true);
        }, 1, Variable.Type.Boolean)));
        // Same checks as addForce, but the vector is added without dividing by mass.
        list.add(new CD(new Caller("addVelocity()", pl -> {
            Rigidbody r = target(pl);
            Variable v = pl.getVariables().get(0);
            if (r == null || v == null || v.type != Variable.Type.Vector3) {
                Core.console.LogError("NS Error: addVelocity() needs a Rigidbody and a Vector3 variable");
                return new Variable("", false);
            }
            r.addVelocity(v.vector3_value);
            return new Variable("", true);
        }, 1, Variable.Type.Boolean)));
        list.add(new CD(new Caller("colliderWithName()", pl -> {
            Rigidbody r = target(pl);
            Variable v = pl.getVariables().get(0);
            if (r == null || v == null || v.type != Variable.Type.String) {
                Core.console.LogError("NS Error: ColliderWithName() needs a Rigidbody and a string variable");
                // Bad input returns null here instead of false.
                return null;
            }
            return new Variable("", r.colliderWith(v.str_value));
        }, 1, Variable.Type.Boolean)));
        list.add(new CD(new Caller("isColliding()", pl -> {
            Rigidbody r = target(pl);
            // Returns null without logging when there is no Rigidbody.
            return r == null ? null : new Variable("", r.isColliding());
        }, 0, Variable.Type.Boolean)));
        list.add(new CD(new Caller("getCollision()", pl -> {
            Rigidbody r = target(pl);
            Variable v = pl.getVariables().get(0);
            if (r == null || v == null) {
                Core.console.LogError("NS Error: getCollision() was called with the 1 variable null");
                return null;
            }
            List<Collision> cols = r.getCollisions();
            if (v.type == Variable.Type.Int || v.type == Variable.Type.Float) {
                // A Float index is truncated, so 1.9 reads entry 1.
                int index = v.type == Variable.Type.Int ? v.int_value : (int) v.float_value;
                if (index >= 0 && index < cols.size()) return new Variable("", cols.get(index));
            } else if (v.type == Variable.Type.String) {
                for (Collision col : cols) {
                    if (col != null && col.other != null && col.other.transform != null && col.other.transform.name.equals(v.str_value)) return new Variable("", col);
                }
            }
            // An out-of-range index, an unknown name or another argument type returns null without
            // logging.
            return null;
        }, 1, Variable.Type.Collision)));

        // Filled only after every entry is built, so readers never see a partial list.
        dictionary = list.toArray(new CD[list.size()]);

        // The constructor list is rebuilt along with the dictionary.
        getConstructors();
    }

    private static CD property(final String name, final Variable.Type type) {
        return new CD(name, type, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter == null || enter.type != Variable.Type.Rigidbody || enter.rigidbody == null) {
                    Core.console.LogError("NS Error: trying to get " + name + " on a null Rigidbody");
                    return null;
                }
                Rigidbody r = enter.rigidbody;
                switch (name) {
                    case "mass": return new Variable("_nv", r.mass);
                    case "friction": return new Variable("_nv", r.friction);
                    case "linearDamping": return new Variable("_nv", r.linearDamping);
                    case "angularDamping": return new Variable("_nv", r.angularDamping);
                    case "useGravity": return new Variable("_nv", r.useGravity);
                    case "velocity": return new Variable("_nv", r.getVelocity());
                    // Every name not matched above, which here is only angularVelocity, lands in
                    // the default.
                    default: return new Variable("_nv", r.getAngularVelocity());
                }
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter == null || enter.type != Variable.Type.Rigidbody || enter.rigidbody == null) {
                    Core.console.LogError("NS Error: trying to set " + name + " on a null Rigidbody");
                    return;
                }
                // An Int is accepted for Float properties, so setting mass with the Int 3 stores
                // 3.0.
                boolean number = type == Variable.Type.Float && value != null && value.type == Variable.Type.Int;
                if (value == null || (value.type != type && !number)
                        || (type == Variable.Type.Vector3 && value.vector3_value == null)) {
                    Core.console.LogError("NS Error: " + name + " needs a " + type + " variable");
                    return;
                }
                Rigidbody r = enter.rigidbody;
                // Computed for every property but used only by the float ones.
                float f = number ? value.int_value : value.float_value;
                switch (name) {
                    case "mass": r.mass = f; break;
                    case "friction": r.friction = f; break;
                    case "linearDamping": r.linearDamping = f; break;
                    case "angularDamping": r.angularDamping = f; break;
                    // A null booolean_value counts as false.
                    case "useGravity": r.useGravity = Boolean.TRUE.equals(value.booolean_value); break;
                    case "velocity": r.getVelocity().set(value.vector3_value); break;
                    default: r.getAngularVelocity().set(value.vector3_value);
                }
            }
        });
    }

    public static void getConstructors() {
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("Rigidbody()", pl -> {
            // Builds a Rigidbody only when reached through new; otherwise it returns null.
            if (pl.getParent() != null && pl.getParent().type == Variable.Type.New) {
                return new Variable("", new Rigidbody());
            }
            return null;
        }, 0, Variable.Type.Rigidbody)));
    }
}
