/*
 * Keeps a zero-mass Bullet rigid body for a game object in step with that object's compound
 * collision shape and transform, and exposes the body's collision list to node scripts. The engine
 * drives it through update each frame. The body is created once the shape has children and
 * re-added after a collider is deleted. It is removed when the controller is disabled or
 * garbage-collected, or, with automaticallyRemove, once it has no shapes left. For a moving
 * transform, prePhysic pushes the object's pose into the body before a step and posPhysic copies
 * the simulated pose back afterwards.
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
import com.company.app.Engines.Physics.Objects.StaticCompoundShape;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

public class Staticbody extends PhysicsController implements  Serializable{
    //BULLET
    public MotionState motionState;
    public RigidBody bulletRigidbody;
    public StaticCompoundShape compoundShape;
    public Vector3f localInertia;
    private boolean scheduleRefresh;
    @Expose public boolean automaticallyRemove = true;
    /**
     * Set by onDeletedCollider and cleared only once update finds the body in the world and
     * re-adds it, so a request made while the body is out of the world waits for a later frame.
     */
    private boolean scheduleRefreshCompoound;
    /**
     * Child count of the compound shape, read at the start of each update; it feeds the engine's
     * collider counter and the auto-removal check.
     */
    private int shapesCount;
    /**
     * True while bulletRigidbody is registered with the dynamics world; every add and remove path
     * checks or updates it.
     */
    private boolean onPhysics;

    //NODE SCRIPTS
    public List<Collision> collisions = new LinkedList<>();

    //JAVA RUNTIME
    JAVARuntime.Staticbody run;

    public Staticbody() {
        onPhysics = false;
        scheduleRefreshCompoound = false;
        compoundShape = new StaticCompoundShape();
        // Overrides the field initializer, so a newly constructed body is not removed for having
        // no shapes until automaticallyRemove is set again.
        automaticallyRemove = false;
    }

    @Override
    public void update(GameObject owner, Engine engine, Context context) {
        super.update(owner, engine, context);

        // Read before any branch so the counters and the removal check below see the same child
        // count.
        shapesCount = getBulletShape().getNumChildShapes();

        if (onPhysics) {
            // A refresh discards the current body and builds a new one through addToPhysics at the
            // object's present pose and shape.
            if (scheduleRefresh) {
                engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
                addToPhysics(engine, context);
                scheduleRefresh = false;
            }

            // Per-frame engine statistics: one object plus its child shapes, e.g. a body with 3
            // children adds 1 and 3.
            engine.tempPhysicsObjs ++;
            engine.tempPhysicsColliders += shapesCount;

            prePhysic(engine, context);
        }

        // With automatic removal on and no child shapes left, the body leaves the world, the
        // master parent's physics is set to null and the controller is handed to turnGarbage.
        // onPhysics is cleared first, so turnGarbage does not remove the body a second time.
        if (automaticallyRemove && shapesCount == 0) {
            if (onPhysics) {
                engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
                onPhysics = false;
            }

            owner.masterParent.getObjectPhysics().changePhysicsTo(null);
            turnGarbage(engine, context);
        }

        // Removing and re-adding the same body object re-registers it with the world after a
        // collider was deleted, without building a new RigidBody.
        if (scheduleRefreshCompoound) {
            if (onPhysics) {
                engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
                engine.physicsEngine.dynamicsWorld.addRigidBody(bulletRigidbody);
                scheduleRefreshCompoound = false;
            }
        }

        // Checked last, so a shape that gains its first child gets a body this same frame, and a
        // body removed by disabledUpdate comes back once update runs again with shapes present.
        if (!onPhysics && getBulletShape().getNumChildShapes() > 0) {
            addToPhysics(engine, context);
            onPhysics = true;


        }
    }

    @Override
    public void disabledUpdate(GameObject owner, Engine engine, Context context) {
        super.disabledUpdate(owner, engine, context);

        // Disabled objects leave the world but keep their body and shape, so a later update can
        // add a new body.
        if (onPhysics) {
            engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
            onPhysics = false;
        }
    }

    public void prePhysic(Engine engine, Context context) {
        // Collisions are cleared before each step so the list only reflects contacts reported
        // afterwards.
        clearColisions();

        // Objects with a static transform skip syncing, so their body keeps the pose it had when
        // it was added.
        if (!gameObject.transform.staticTransform) {
            // Child shapes may have changed since the last step, so bounds and inertia are
            // recomputed; mass is passed as 0 again, keeping the body static.
            compoundShape.recalculateLocalAabb();
            compoundShape.calculateLocalInertia(0, localInertia);
            bulletRigidbody.setMassProps(0, localInertia);
            bulletRigidbody.updateInertiaTensor();
            // Starts from the body's current transform, so only origin and rotation are
            // overwritten.
            Transform t = new Transform();
            bulletRigidbody.getWorldTransform(t);
            t.origin.x = gameObject.transform.position.x;
            t.origin.y = gameObject.transform.position.y;
            t.origin.z = gameObject.transform.position.z;
            // If the rotation conversion throws or fails an assertion, the error is swallowed and
            // the body keeps its previous rotation while still taking the new position.
            try {
                t.setRotation(gameObject.transform.rotation.toQuat4f());
            } catch (Exception | AssertionError e) {}
            bulletRigidbody.setWorldTransform(t);
        }
    }
    @Override
    public void posPhysic(Engine engine, Context context) {
        super.posPhysic(engine, context);


        // Copies the body's pose back into the object only for moving transforms, mirroring the
        // check in prePhysic.
        if (!gameObject.transform.staticTransform) {
            Transform t = new Transform();
            bulletRigidbody.getWorldTransform(t);
            gameObject.transform.position.set(t.origin);
            Quat4f q = new Quat4f();
            t.getRotation(q);
            gameObject.transform.rotation.set(q);
        }
    }

    /**
     * Builds a new zero-mass rigid body at the object's current pose. The user pointer lets
     * collision handling map the Bullet body back to this controller. A static transform may let
     * the body sleep; a moving one keeps it awake, so its bounds follow it.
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
            bulletRigidbody.setActivationState(CollisionObject.DISABLE_DEACTIVATION);
        }

    }

    @Override
    public void onDeletedCollider() {
        super.onDeletedCollider();
        // Only flags the change; update performs the re-add on a later frame when the body is in
        // the world.
        scheduleRefreshCompoound = true;
    }

    @Override
    public PhysicsController clone(Engine engine, Context context) {
        // Returns a fresh controller with an empty shape; no shapes, pose or collisions carry
        // over.
        return new Staticbody();
    }

    @Override
    public String getTittle() {
        return "Staticbody";
    }

    @Override
    public Type getType() {
        return Type.Staticbody;
    }

    @Override
    public CompoundShape getBulletShape() {
        // Recreates the shape if it is null, so callers always receive a non-null shape.
        if (compoundShape == null) {
            compoundShape = new StaticCompoundShape();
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



    //NODE SCRIPT
    public List<Collision> getCollisions() {
        // Lazily recreates the list if it is null, so addCollision can always append.
        if (collisions == null) collisions = new LinkedList<>();
        return collisions;
    }
    @Override
    public void addCollision(Collision collision) {
        getCollisions();
        collisions.add(collision);
    }
    @Override
    public void clearColisions(){
        if (collisions != null && collisions.size() > 0) collisions.clear();
    }

    //JAVA RUNTIME
    @Override
    public JAVARuntime.Staticbody toJAVARuntime() {
        // One wrapper is created per instance and reused on later calls.
        if (run == null) return run = new JAVARuntime.Staticbody(this);
        else return run;
    }




    //-------------------------------------------
    //(((((((((((((((((NODE SCRIPT))))))))))))))))
    //-------------------------------------------

    public boolean colliderWith(String tag) {
        // Compares the other object's transform name with String.equals, e.g. a collision with an
        // object named Wall matches "Wall" but not "wall".
        for (Collision col : collisions) {
            if (col.other.transform.name.equals(tag)) return true;
        }

        return false;
    }
    public boolean isColliding() {
        return collisions.size() > 0;
    }

    //-------------------------------------------
    //(((((((((((((((Interpreter List)))))))))))))
    //-------------------------------------------
    public static CD[] dictionary;
    /**
     * Built by getConstructors; null until it runs.
     */
    public static List<com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD> constructors;

    /**
     * Registers the node-script methods callable on a Staticbody variable. Each Caller takes a
     * name, a handler, an argument count and a return type. dictionary and constructors both stay
     * null until this runs.
     */
    public static void initInterpreteList() {
        List<CD> cds = new ArrayList<>();

        cds.add(new CD(new Caller("colliderWithName()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                // A null argument logs an error and returns null before any parent checks.
                if (pl.getVariables().get(0) == null) {
                    Core.console.LogError("NS Error: ColliderWithName() was called with the 1 variable null");
                    return null;
                }

                // The call works only on a StaticBody variable whose body and collision list
                // exist. A non-string argument logs an error, and every failed check returns null.
                if (pl.getParent() != null && pl.getParent().type == Variable.Type.StaticBody) {
                    if (pl.getParent().staticbody != null && pl.getParent().staticbody.collisions != null) {
                        if (pl.getVariables().get(0).type == Variable.Type.String) {
                            return new Variable("", pl.getParent().staticbody.colliderWith(pl.getVariables().get(0).str_value));
                        } else Core.console.LogError("NS Error: ColliderWithName() needs a string variable");
                    }
                }
                return null;
            }
        }, 1, Variable.Type.Boolean)));
        cds.add(new CD(new Caller("isColliding()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                // Returns null unless the parent is a StaticBody variable with a body and a
                // collision list.
                if (pl.getParent() != null && pl.getParent().type == Variable.Type.StaticBody) {
                    if (pl.getParent().staticbody != null && pl.getParent().staticbody.collisions != null) {
                        return new Variable("", pl.getParent().staticbody.isColliding());
                    }
                }
                return null;
            }
        }, 0, Variable.Type.Boolean)));

        cds.add(new CD(new Caller("getCollision()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                if (pl.getVariables().get(0) == null) {
                    Core.console.LogError("NS Error: getCollision() was called with the 1 variable null");
                    return null;
                }

                if (pl.getParent() != null && pl.getParent().type == Variable.Type.StaticBody) {
                    if (pl.getParent().staticbody != null && pl.getParent().staticbody.collisions != null) {
                        int index = 0;
                        String tag = "";
                        int mode = -1;

                        // The argument picks the lookup: an Int index, a Float truncated to an
                        // index (2.9 becomes 2), or a String name. Any other type leaves mode at
                        // -1 and returns null.
                        if (pl.getVariables().get(0).type == Variable.Type.Int) {
                            index = pl.getVariables().get(0).int_value;
                            mode = 0;
                        } else if (pl.getVariables().get(0).type == Variable.Type.Float) {
                            index = (int) pl.getVariables().get(0).float_value;
                            mode = 0;
                        } else if (pl.getVariables().get(0).type == Variable.Type.String) {
                            tag = pl.getVariables().get(0).str_value;
                            mode = 1;
                        }

                        if (mode == 0) {
                            // An index at or past the list size returns null; e.g. index 3 with 3
                            // collisions finds nothing.
                            if (pl.getParent().staticbody.collisions.size() > index) {
                                return new Variable("", pl.getParent().staticbody.collisions.get(index));
                            }
                        } else if (mode == 1) {
                            if (pl.getParent().staticbody.collisions.size() > 0) {
                                // Returns the first collision whose other object's transform name
                                // equals the string. Entries with a missing collision, other
                                // object or transform are skipped.
                                for (Collision col : pl.getParent().staticbody.collisions) {
                                    if (col != null && col.other != null && col.other.transform != null) {
                                        if (col.other.transform.name.equals(tag)) return new Variable("", col);
                                    }
                                }
                            }
                        }
                    }
                }
                return null;
            }
        }, 1, Variable.Type.Collision)));

        // The sized array is filled by toArray, giving one entry per registered caller.
        dictionary = new CD[cds.size()];
        dictionary = cds.toArray(dictionary);

        // Rebuilds the constructor list each time the dictionary is rebuilt.
        getConstructors();
    }
    public static void getConstructors() {

        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("Staticbody()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                // Creates a body only when called in a new expression; any other context returns
                // null.
                if (pl.getParent() != null && pl.getParent().type == Variable.Type.New) {
                    return new Variable("", new Staticbody());
                } else return null;
            }
        }, 0, Variable.Type.StaticBody)));
    }
}
