/*
 * Owns the Bullet world and advances it once per frame. update() splits the frame's deltaTime into
 * equal fixed sub-steps, then records contacts as Collision entries on both controllers of each
 * touching pair and lets each controller copy results back to its object. createWorld() builds a
 * fresh broadphase, dispatcher, solver and FastDynamicsWorld and installs a tick callback that
 * zeroes frozen velocity axes on bodies in penetration. runningObjs is the controller list walked
 * by setTransformations and reset; reset rebuilds the world and empties it, so controllers must be
 * registered again afterwards.
 */
package com.company.app.Engines.Physics;

import android.content.Context;

import com.bulletphysics.collision.broadphase.BroadphaseInterface;
import com.bulletphysics.collision.broadphase.DbvtBroadphase;
import com.bulletphysics.collision.broadphase.Dispatcher;
import com.bulletphysics.collision.dispatch.CollisionConfiguration;
import com.bulletphysics.collision.dispatch.DefaultCollisionConfiguration;
import com.bulletphysics.collision.narrowphase.ManifoldPoint;
import com.bulletphysics.collision.narrowphase.PersistentManifold;
import com.bulletphysics.dynamics.DynamicsWorld;
import com.bulletphysics.dynamics.InternalTickCallback;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.dynamics.constraintsolver.ConstraintSolver;
import com.bulletphysics.dynamics.constraintsolver.SequentialImpulseConstraintSolver;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.PhysicsController;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Freeze;
import com.company.app.Engines.Engine.VOS.Profiller.Profiller;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Engine.VOS.World.Scene;
import com.company.app.Engines.Physics.Objects.BulletObject;
import com.company.app.Engines.Physics.Objects.FastCollisionDispatcher;
import com.company.app.Engines.Physics.Objects.FastDynamicsWorld;
import com.company.app.Engines.Utils.Interator;
import com.company.app.Engines.Utils.ListInterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.vecmath.Vector3f;

public class PhysicsEngine {

    /**
     * Collision filter group bits: static is bit 6 (value 64), rigid body is bit 7 (value 128);
     * both masks as set here contain only the static bit.
     */
    private static final short STATIC_GROUP = 1 << 6;
    short STATIC_COLLIDES_WITH = STATIC_GROUP;
    private static final short RIGIDBODY_GROUP = 1 << 7;
    short RIGIDBODY_COLLIDES_WITH = STATIC_GROUP;


    public CollisionConfiguration collisionConfiguration;
    /**
     * createWorld, called from the constructor through start(), replaces this instance before any
     * world is built, so the world always uses the broadphase created there.
     */
    public BroadphaseInterface broadphase = new DbvtBroadphase();
    public Dispatcher dispatcher;
    public ConstraintSolver solver;

    public List<PhysicsController> runningObjs;
    private List<BulletObject> runningObjects;
    private List<Integer> ToDeletObjects;

    public FastDynamicsWorld dynamicsWorld;

    /**
     * The configuration, dispatcher and solver made here are replaced by fresh ones when start()
     * calls createWorld, so the world is built from that second set.
     */
    public PhysicsEngine() {
        this.collisionConfiguration = new DefaultCollisionConfiguration();
        dispatcher = new FastCollisionDispatcher(collisionConfiguration);
        solver = new SequentialImpulseConstraintSolver();
        runningObjects = Collections.synchronizedList(new ArrayList<BulletObject>());
        ToDeletObjects = Collections.synchronizedList(new ArrayList<Integer>());
        dynamicsWorld = null;
        runningObjs = Collections.synchronizedList(new ArrayList<PhysicsController>());
        start();
    }

    /**
     * Every Bullet part is created new; the previous world, if any, is dropped along with the
     * bodies it held.
     */
    private void createWorld() {
        broadphase = new DbvtBroadphase();
        this.collisionConfiguration = new DefaultCollisionConfiguration();
        dispatcher = new FastCollisionDispatcher(collisionConfiguration);
        solver = new SequentialImpulseConstraintSolver();
        dynamicsWorld = new FastDynamicsWorld(dispatcher, broadphase, solver, collisionConfiguration);
        dynamicsWorld.setDebugDrawer(null);

        // After each tick, zero the frozen velocity axes of bodies that are in contact
        dynamicsWorld.setInternalTickCallback(new InternalTickCallback() {
            @Override
            public void internalTick(DynamicsWorld dynamicsWorld, float timeStep) {
                // Each manifold body is cast to RigidBody and its user pointer to
                // PhysicsController, so every object in the world must have both.
                Dispatcher dispatcher = dynamicsWorld.getDispatcher();
                int manifoldCount = dispatcher.getNumManifolds();
                for (int i = 0; i < manifoldCount; i++) {
                    PersistentManifold manifold = dispatcher.getManifoldByIndexInternal(i);
                    RigidBody rigidBody1 = (RigidBody) manifold.getBody0();
                    PhysicsController physicsObject1 = (PhysicsController) rigidBody1.getUserPointer();
                    RigidBody rigidBody2 = (RigidBody) manifold.getBody1();
                    PhysicsController physicsObject2 = (PhysicsController) rigidBody2.getUserPointer();

                    boolean hit = false;

                    // A negative contact distance means the shapes overlap; the first such point
                    // is enough to count the pair as hitting.
                    for (int j = 0; j < manifold.getNumContacts(); j++) {
                        ManifoldPoint manifoldPoint = manifold.getContactPoint(j);
                        if (manifoldPoint.getDistance() < 0.f) {
                            hit = true;
                            break;
                        }
                    }

                    if (hit) {
                        // Each Freeze flag zeroes one axis; for example PY set with linear
                        // velocity (1, -3, 0) gives (1, 0, 0), while the other axes keep their
                        // values.
                        Freeze freezeObject = physicsObject1.getFreeze();
                        if (freezeObject != null) {

                            Vector3f linear = new Vector3f();
                            rigidBody1.getLinearVelocity(linear);
                            linear.x = freezeObject.PX ? 0f : linear.x;
                            linear.y = freezeObject.PY ? 0f : linear.y;
                            linear.z = freezeObject.PZ ? 0f : linear.z;
                            rigidBody1.setLinearVelocity(linear);

                            Vector3f angular = new Vector3f();

                            rigidBody1.getAngularVelocity(angular);
                            angular.x = freezeObject.RX ? 0f : angular.x;
                            angular.y = freezeObject.RY ? 0f : angular.y;
                            angular.z = freezeObject.RZ ? 0f : angular.z;
                            // Both bodies of the pair are handled the same way, each by its own
                            // Freeze; a null Freeze leaves that body's velocities untouched.
                            rigidBody1.setAngularVelocity(new Vector3f(angular));
                        }

                        Freeze freezeObject2 = physicsObject2.getFreeze();
                        if (freezeObject2 != null) {

                            Vector3f linear = new Vector3f();
                            rigidBody2.getLinearVelocity(linear);
                            linear.x = freezeObject2.PX ? 0f : linear.x;
                            linear.y = freezeObject2.PY ? 0f : linear.y;
                            linear.z = freezeObject2.PZ ? 0f : linear.z;
                            rigidBody2.setLinearVelocity(linear);

                            Vector3f angular = new Vector3f();

                            rigidBody2.getAngularVelocity(angular);
                            angular.x = freezeObject2.RX ? 0f : angular.x;
                            angular.y = freezeObject2.RY ? 0f : angular.y;
                            angular.z = freezeObject2.RZ ? 0f : angular.z;
                            rigidBody2.setAngularVelocity(new Vector3f(angular));
                        }

                    }
                }
            }
        }, null);
    }

    /**
     * Builds a new world; calling it again discards the current world and any bodies added to it.
     */
    public void start() {

        createWorld();
    }

    public void update(final Engine engine, final Context context, final Scene world) {
        // Frames of 0.5 s or longer are skipped entirely: no step, no collision records and no
        // transform copy for that frame.
        if (Time.deltaTime < .5f) {
            // Rebuilds the world lazily when destroy() has set it to null.
            if (dynamicsWorld == null){
                createWorld();
            }

            // Solver iterations are read from the scene settings on every frame, so a change in
            // settings applies on the next step.
            dynamicsWorld.getSolverInfo().numIterations = world.getPhysicsSettings().getInterations();

            float time = Time.deltaTime;

            // Holds a step length in seconds, not a rate; for example minFPS 30 gives about 0.0333
            // s as the longest allowed step.
            float MIN_FPS = 1f / world.getPhysicsSettings().getMinFPS();



            // Split long frames into equal sub-steps no longer than the minimum-FPS step
            if (time > MIN_FPS) {

                // Rounding up keeps every sub-step at or below the limit; for example deltaTime
                // 0.05 with minFPS 30 gives 0.05 / 0.0333 = 1.5, so 2 steps of 0.025 s each.
                int steps = (int) Math.ceil(time / MIN_FPS);

                Profiller.frameTimes.PHYSICS_SIMULATION.start();

                float dt = time / steps;
                for (int i = 0; i < steps; i++) {
                    // Each sub-step has its own try, so an assertion or null pointer in one step
                    // is reported and the remaining sub-steps still run.
                    try {
                        // FastDynamicsWorld runs one step of the given fixed length per call, so
                        // the loop count is what sets how many steps are taken.
                        dynamicsWorld.stepSimulation(dt, 1, dt);
                    } catch (java.lang.AssertionError e) {
                        System.out.println("PHYSICS ASSERTION ERROR");
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                Profiller.frameTimes.PHYSICS_SIMULATION.finish();


            } else {
                try {
                    Profiller.frameTimes.PHYSICS_SIMULATION.start();
                    // A short frame runs as a single step of the exact deltaTime, so step length
                    // varies from frame to frame; stepSimulation rescales erp to match.
                    dynamicsWorld.stepSimulation(Time.deltaTime, 1, Time.deltaTime);
                    Profiller.frameTimes.PHYSICS_SIMULATION.finish();

                } catch (java.lang.AssertionError e) {
                    System.out.println("PHYSICS ASSERTION ERROR");
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }



            // Contacts are read only after every sub-step of the frame, so only those present
            // after the last step are recorded.
            getCollisions();

            setTransformations(engine, context);

        }
    }

    /**
     * Controllers marked as garbage are skipped; an enabled controller copies physics results back
     * through posPhysic, while a disabled one with a rigid body has removeRigidBody called on it
     * on every frame it stays disabled.
     */
    public void setTransformations(final Engine engine, final Context context) {

        new ListInterator().interate(runningObjs, new Interator() {
            @Override
            public void onObject(Object object, int pos) {
                PhysicsController physicsComponent = (PhysicsController) object;
                if (!physicsComponent.isGarbage()) {
                        if (physicsComponent.isEnabled()) {
                            physicsComponent.posPhysic(engine, context);
                        }else
                            if (physicsComponent.getBulletRigibody() != null){
                                dynamicsWorld.removeRigidBody(physicsComponent.getBulletRigibody());
                            }
                }
            }

            @Override
            public void onNull(int pos) {

            }
        });

    }

    /**
     * Each manifold with at least one penetrating point adds one Collision to each of its two
     * controllers, naming the other side. The first penetrating point's normalWorldOnB goes to
     * body0 and its negation to body1; for example (0, 1, 0) gives body1 (0, -1, 0).
     */
    private void getCollisions() {
        Dispatcher dispatcher = this.dynamicsWorld.getDispatcher();
        int manifoldCount = dispatcher.getNumManifolds();
        for (int i = 0; i < manifoldCount; i++) {
            PersistentManifold manifold = dispatcher.getManifoldByIndexInternal(i);
            RigidBody rigidBody1 = (RigidBody) manifold.getBody0();
            PhysicsController physicsObject1 = (PhysicsController) rigidBody1.getUserPointer();
            RigidBody rigidBody2 = (RigidBody) manifold.getBody1();
            PhysicsController physicsObject2 = (PhysicsController) rigidBody2.getUserPointer();

            boolean hit = false;

            Vector3f hitNormal = null;

            for (int j = 0; j < manifold.getNumContacts(); j++) {
                ManifoldPoint manifoldPoint = manifold.getContactPoint(j);
                if (manifoldPoint.getDistance() < 0.f) {
                    hit = true;
                    hitNormal = manifoldPoint.normalWorldOnB;
                    break;
                }
            }

            if (hit) {
                physicsObject1.addCollision(new Collision(physicsObject2.gameObject, physicsObject2, new Vector3(hitNormal)));
                physicsObject2.addCollision(new Collision(physicsObject1.gameObject, physicsObject1, new Vector3(-hitNormal.x, -hitNormal.y, -hitNormal.z)));
            }

        }

    }

    /**
     * Lets each live controller reset itself, replaces the world with a fresh one, then empties
     * runningObjs, so controllers must be added again before they are simulated.
     */
    public void reset() {
        new ListInterator().interate(runningObjs, new Interator() {
            @Override
            public void onObject(Object object, int pos) {
                PhysicsController physicsController = (PhysicsController) object;
                if (!physicsController.isGarbage()) {
                    physicsController.reset();
                }
            }

            @Override
            public void onNull(int pos) {

            }
        });

        // Setting the world to null before createWorld means nothing keeps the old world, which is
        // dropped along with its bodies.
        dynamicsWorld = null;
        createWorld();

        runningObjs.clear();
    }

    /**
     * Nulls the world and the two internal lists but leaves runningObjs as it is; a later update()
     * builds a new world.
     */
    public void destroy() {
        dynamicsWorld = null;
        runningObjects.clear();
        ToDeletObjects.clear();
        runningObjects = null;
        ToDeletObjects = null;
    }

    enum CollisionTypes {
        COL_NOTHING,
        COL_STATIC,
        COL_RIGIDBODY
    }


}
