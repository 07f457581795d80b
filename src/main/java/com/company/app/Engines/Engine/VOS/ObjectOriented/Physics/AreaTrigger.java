/*
 * Detects overlaps, without reacting to them, using a massless Bullet rigid body built from a
 * compound of child collider shapes. Each update adds the body to the dynamics world once the
 * compound has children. It removes the body when the compound is empty or a collider was deleted,
 * and re-adds it when children remain. For non-static transforms, prePhysic copies the game
 * object's pose into the body before the step and posPhysic copies it back afterwards. prePhysic
 * empties the collisions list, and addCollision refills it. Scripts query it through the static
 * triggerWithName(), isTriggering() and getTrigger() callers, and create instances with
 * AreaTrigger().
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
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

public class AreaTrigger extends PhysicsController implements Serializable {

    /**
     * Holds the child collider shapes; getBulletShape recreates it when null, and the rigid body
     * is built directly on this instance.
     */
    public CompoundShape compoundShape = new CompoundShape();

    //region physics
    private int shapesCount;
    /**
     * Created as a zero vector in addToPhysics, then reused by prePhysic as the output of
     * calculateLocalInertia; with mass 0 it stays zero.
     */
    public Vector3f localInertia;
    public MotionState motionState;
    /**
     * True exactly while bulletRigidbody has been added to the dynamics world; every
     * removeRigidBody call is guarded by it so a body is not removed twice.
     */
    private boolean onPhysics = false;
    public RigidBody bulletRigidbody;
    /**
     * Set by onDeletedCollider and acted on only in update while the body is in the world, where
     * it forces a rebuild.
     */
    private boolean scheduleRefreshCompoound = false;
    //endregion physics


    public List<Collision> collisions = new LinkedList<>();
    private boolean scheduleRefresh;



    @Override
    public void update(GameObject gameObject, Engine engine, Context c) {
        // The local count is only used inside this method; it is re-read after prePhysic because
        // the compound may have changed.
        super.update(gameObject, engine, c);
        shapesCount = getBulletShape().getNumChildShapes();
        if (onPhysics) {
            // Engine statistics: one body per trigger plus its child shape count, recorded before
            // any removal this frame.
            engine.tempPhysicsObjs++;
            engine.tempPhysicsColliders += getBulletShape().getNumChildShapes();
            prePhysic(engine, c);
            shapesCount = getBulletShape().getNumChildShapes();
            // Worked case: a collider is deleted leaving 1 child, so the body is removed here and
            // the check below re-adds a new body in the same call; with 0 children it stays out
            // until a shape appears.
            if (shapesCount == 0 || scheduleRefreshCompoound) {
                engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
                onPhysics = false;
                scheduleRefreshCompoound = false;
            }
        }
        if (!onPhysics && getBulletShape().getNumChildShapes() > 0) {
            addToPhysics(engine, c);
            onPhysics = true;
        }
    }
    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context c) {
        super.disabledUpdate(gameObject, engine, c);
        // Taking the body out while disabled means the next enabled update builds a fresh body
        // through addToPhysics.
        if (onPhysics) {
            engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
            onPhysics = false;
        }
    }
    public void prePhysic(Engine engine, Context c) {
        // Emptied first, so the list only holds collisions added after this call.
        clearColisions();
        if (!gameObject.transform.staticTransform) {
            // Bounds are recomputed from the current children so a moving trigger's broadphase box
            // matches its shapes.
            compoundShape.recalculateLocalAabb();
            compoundShape.calculateLocalInertia(0f, localInertia);
            // Mass 0 keeps the body immovable by forces in Bullet; only the copied transform moves
            // it.
            bulletRigidbody.setMassProps(0f, localInertia);
            bulletRigidbody.updateInertiaTensor();

            // Starts from the body's current transform so that, if the rotation conversion below
            // fails, the old rotation is kept and only the origin changes.
            Transform m = new Transform();
            bulletRigidbody.getWorldTransform(m);
            Vector3 v = gameObject.transform.position;
            m.origin.x = v.x;
            m.origin.y = v.y;
            m.origin.z = v.z;
            // Any exception or AssertionError from converting the rotation is swallowed, leaving
            // the previous rotation in place.
            try {
                Quaternion q = gameObject.transform.rotation;
                m.setRotation(q.toQuat4f());
            } catch (Exception ignored) { } catch (AssertionError ignored) {}
            bulletRigidbody.setWorldTransform(m);
        }
    }
    @Override
    public void posPhysic(Engine engine, Context c) {
        super.posPhysic(engine, c);
        // Static transforms are never synced in either direction; their body keeps the pose set in
        // addToPhysics.
        if (!gameObject.transform.staticTransform) {
            Transform m = new Transform();
            bulletRigidbody.getWorldTransform(m);
            gameObject.transform.position.set(m.origin);
            Quat4f temp = new Quat4f();
            m.getRotation(temp);
            gameObject.transform.rotation.set(temp);
        }
    }







    private void addToPhysics(Engine engine, Context c) {
        // Builds the start pose from the game object's current position and rotation, so the first
        // frame needs no prePhysic sync.
        Transform startTransform = new Transform();
        startTransform.setIdentity();
        startTransform.origin.set(gameObject.transform.position.toVector3f());
        startTransform.setRotation(gameObject.transform.rotation.clone().toQuat4f());

        // Each call creates a new motion state and body; the previous body is not reused.
        motionState = new DefaultMotionState(startTransform);
        float mass = 0f;
        localInertia = new Vector3f(0, 0, 0);
        bulletRigidbody = new RigidBody(mass, motionState, getBulletShape(), localInertia);
        // Lets code that reads the body's user pointer reach this trigger.
        bulletRigidbody.setUserPointer(this);
        engine.physicsEngine.dynamicsWorld.addRigidBody(bulletRigidbody);
        engine.physicsEngine.runningObjs.add(this);
        // no contact response: the body only detects overlaps
        bulletRigidbody.setCollisionFlags(4);


        // A moving trigger is kept awake, so its bounds follow it; a static one may sleep.
        if (gameObject.transform.staticTransform) bulletRigidbody.setActivationState(3);
        else bulletRigidbody.setActivationState(CollisionObject.DISABLE_DEACTIVATION);
    }
    @Override
    public void onDeletedCollider() {
        super.onDeletedCollider();
        // Only marks the compound for a rebuild; the body is removed and re-added during the next
        // update while it is in the world.
        scheduleRefreshCompoound = true;
    }



















    @Override
    public PhysicsController clone(Engine engine, Context c) {
        // Returns a fresh trigger; shapes, collisions and physics state of this one are not
        // carried over.
        return new AreaTrigger();
    }

    @Override
    public String getTittle() {
        return "AreaTrigger";
    }

    @Override
    public Type getType() {
        return Type.AreaTrigger;
    }

    @Override
    public CompoundShape getBulletShape() {
        if (compoundShape == null) compoundShape = new CompoundShape();
        return compoundShape;
    }

    @Override
    public void reset() {
        super.reset();
        // Only clears the flag without touching the world, so the next update with children adds a
        // new body.
        onPhysics = false;
    }

    @Override
    public void turnGarbage(Engine engine, Context c) {
        // Removal is attempted only when the engine still has a dynamics world; a failure is
        // printed, and the flag is cleared in every case before the base cleanup runs.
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
        super.turnGarbage(engine, c);
    }


    public List<Collision> getCollisions() {
        // Lazily recreates the list so callers never receive null.
        if (collisions == null) collisions = new LinkedList<>();
        return collisions;
    }
    @Override
    public void addCollision(Collision col) {
        getCollisions();
        collisions.add(col);
    }
    @Override
    public void clearColisions() {
        if (collisions != null && collisions.size() > 0)
            collisions.clear();
    }




    /**
     * Compares by exact name and returns true on the first match; an empty list gives false.
     */
    public boolean colliderWith(String str) {
        for (Collision col : collisions) {
            if (col.other.transform.name.equals(str)) return true;
        }
        return false;
    }
    public boolean isColliding() {
        return collisions.size() > 0;
    }




    /**
     * Script wrapper created on the first toJAVARuntime call and returned unchanged on every later
     * call.
     */
    JAVARuntime.AreaTrigger run;
    @Override
    public JAVARuntime.AreaTrigger toJAVARuntime() {
        if (run == null) return this.run = new JAVARuntime.AreaTrigger(this);
        else return run;
    }











    /**
     * Both stay null until initInterpreteList runs; it rebuilds them on each call.
     */
    public static List<CD> constructors;
    public static CD[] dictionary;
    public static void initInterpreteList() {
        List<CD> list = new ArrayList<>();


        //# Trigger With Name
        Caller call = new Caller("triggerWithName()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                // Example: with collisions against objects named Floor and Box,
                // triggerWithName("Box") returns true and "Wall" returns false. A null argument, a
                // non-string argument or a parent that is not an AreaTrigger yields null rather
                // than false; only the argument cases log an error.
                if (pl.getVariables().get(0) == null) { //# Check For null variables
                    Core.console.LogError("NS Error: triggerWithName() was called with the 1 variable null");
                    return null;
                } else {
                    if (pl.getParent() != null && pl.getParent().type == Variable.Type.AreaTrigger) {
                        AreaTrigger p = pl.getParent().areaTrigger;
                        if (p != null && p.getCollisions() != null) {
                            //# Trigger With Name
                            if (pl.getVariables().get(0).type == Variable.Type.String) {
                                for (Collision col : pl.getParent().areaTrigger.getCollisions()) {
                                    if (col.other.transform.name.equals(pl.getVariables().get(0).str_value)) {
                                        return new Variable("", true);
                                    }
                                }
                                return new Variable("", false);
                            } else Core.console.LogError("NS Error: triggerWithName() needs a string variable");
                        }
                    }
                }
                return null;
            }
        }, 1, Variable.Type.Boolean);
        list.add(new CD(call));

        //# is Triggering
        call = new Caller("isTriggering()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                // Returns null instead of a Boolean when the parent is missing or not an
                // AreaTrigger.
                if (pl.getParent() != null && pl.getParent().type == Variable.Type.AreaTrigger) {
                    AreaTrigger p = pl.getParent().areaTrigger;
                    if (p != null && p.getCollisions() != null) {
                        if (p.getCollisions().size() > 0) return new Variable("", true);
                        return new Variable("", false);
                    }
                }
                return null;
            }
        }, 0, Variable.Type.Boolean);
        list.add(new CD(call));

        //# Trigger Getter
        call = new Caller("getTrigger()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                //# Check For null variables
                if (pl.getVariables().get(0) == null) {
                    Core.console.LogError("NS Error: getTrigger() was called with the 1 variable null");
                    return null;
                } else {
                    if (pl.getParent() != null && pl.getParent().type == Variable.Type.AreaTrigger) {
                        AreaTrigger p = pl.getParent().areaTrigger;
                        if (p != null && p.getCollisions() != null) {

                            // Mode 0 selects by index and mode 1 by name; any other argument type
                            // leaves mode at -1, so the call returns null.
                            int mode = -1;
                            int index = 0;
                            String str = "";
                            if (pl.getVariables().get(0).type == Variable.Type.Int) {
                                index = pl.getVariables().get(0).int_value;
                                mode = 0;
                            } else if (pl.getVariables().get(0).type == Variable.Type.Float) {
                                // Floats are truncated, so 1.9 selects index 1; with 3 collisions,
                                // indices 0 to 2 return a collision and 3 or -1 return null.
                                index = (int) pl.getVariables().get(0).float_value;
                                mode = 0;
                            } else if (pl.getVariables().get(0).type == Variable.Type.String) {
                                str = pl.getVariables().get(0).str_value;
                                mode = 1;
                            }

                            if (mode == 0) {
                                if (index >= 0 && p.getCollisions().size() > index) {
                                    return new Variable("", p.getCollisions().get(index));
                                }
                            } else if (mode == 1 ){
                                // Returns the first collision whose other object's name matches;
                                // entries with a null object or transform are skipped instead of
                                // failing.
                                if (p.getCollisions().size() > 0) for (Collision col : p.getCollisions()) {
                                    if (col != null && col.other != null && col.other.transform != null && col.other.transform.name.equals(str)) {
                                        return new Variable("", col);
                                    }
                                }
                            }

                        }
                    }
                }
                return null;
            }
        }, 1, Variable.Type.Collision);
        list.add(new CD(call));


        // Converts the list into the fixed array used as the method dictionary.
        dictionary = new CD[list.size()];
        dictionary = list.toArray(dictionary);

        // Constructors are rebuilt together with the dictionary so both are ready after one init
        // call.
        getConstructors();
    }
    public static void getConstructors() {
        constructors = new ArrayList<>();
        Caller call = new Caller("AreaTrigger()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                // A new trigger is only produced when the call's parent is of type New; otherwise
                // null is returned.
                if (pl.getParent() != null && pl.getParent().type == Variable.Type.New) {
                    return new Variable("", new AreaTrigger());
                }
                return null;
            }
        }, 0, Variable.Type.AreaTrigger);
        constructors.add(new CD(call));
    }
}
