/*
 * Runs a Bullet discrete dynamics world in which each stepSimulation call does exactly one step of
 * fixedTimeStep, in a plain or a profiled variant chosen by enableProfiller. A step predicts
 * motion for bodies whose controller allows it, updates bounds of active objects, finds
 * overlapping pairs, dispatches them, builds islands, solves, integrates, updates vehicles and
 * activation, then runs the tick callback. Motion states are synchronized and forces cleared after
 * that step. Every rigid body's user pointer must be a non-null PhysicsController, because motion
 * prediction casts it and calls it.
 */
package com.company.app.Engines.Physics.Objects;

import android.util.Log;

import com.bulletphysics.collision.broadphase.BroadphaseInterface;
import com.bulletphysics.collision.broadphase.Dispatcher;
import com.bulletphysics.collision.broadphase.DispatcherInfo;
import com.bulletphysics.collision.dispatch.CollisionConfiguration;
import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.dynamics.DiscreteDynamicsWorld;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.dynamics.constraintsolver.ConstraintSolver;
import com.bulletphysics.dynamics.constraintsolver.TypedConstraint;
import com.bulletphysics.linearmath.Transform;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.PhysicsController;
import com.company.app.Engines.Engine.VOS.Profiller.Profiller;

public class FastDynamicsWorld extends DiscreteDynamicsWorld {
    public static String TAG = "Physics";
    public boolean enableProfiller = false;

    public FastDynamicsWorld(Dispatcher dispatcher, BroadphaseInterface pairCache, ConstraintSolver constraintSolver, CollisionConfiguration collisionConfiguration) {
        super(dispatcher, pairCache, constraintSolver, collisionConfiguration);
    }

    @Override
    public int stepSimulation(float timeStep, int maxSubSteps, float fixedTimeStep) {
        // A contact pushes its penetration out at erp * depth / step, a speed the body keeps.
        // Bullet's erp of 0.2 is meant for its 1/60 s step, so a shorter step takes a share in
        // proportion, or the depth sunk in a longer step before it comes back out as a throw.
        getSolverInfo().erp = 0.2f * Math.min(1f, fixedTimeStep * 60f);
        // Both paths run the same stage order; the profiled one only wraps each stage in push/pop
        // calls and logs a dump.
        if (!enableProfiller)
            return release_StepSimulation(timeStep,maxSubSteps,fixedTimeStep);
        return debug_StepSimulation(timeStep,maxSubSteps,fixedTimeStep);
    }

    /**
     * timeStep is ignored: one step of fixedTimeStep runs no matter how much time has passed, and
     * maxSubSteps is returned as the count even though only one step ran.
     */
    private int debug_StepSimulation(float timeStep, int maxSubSteps, float fixedTimeStep){
        debug_InternalSingleStepSimulation(fixedTimeStep);
        Profiller.pushProfile(TAG,"synchronizeMotionStates");
        synchronizeMotionStates();
        Profiller.popProfile();
        Profiller.pushProfile(TAG,"clearForces");
        clearForces();
        Profiller.popProfile();
        // Logs and dumps the profile stack on every step, so each sub-step of a frame produces its
        // own dump.
        Log.d(TAG, "stepSimulation: START------------------");
        Profiller.dumpProfiles(TAG);
        Log.d(TAG, "stepSimulation: FINISH-----------------");
        return maxSubSteps;
    }

    private int release_StepSimulation(float timeStep, int maxSubSteps, float fixedTimeStep){
        release_InternalSingleStepSimulation(fixedTimeStep);
        synchronizeMotionStates();
        clearForces();
        return maxSubSteps;
    }

    /**
     * Mirrors release_InternalSingleStepSimulation stage for stage; a change to one must be copied
     * to the other or the two modes will simulate differently.
     */
    public void debug_InternalSingleStepSimulation(float timeStep) {
        Profiller.pushProfile(TAG,"predictUnconstraintMotion");
        predictUnconstraintMotion(timeStep);
        Profiller.popProfile();
        DispatcherInfo dispatchInfo = getDispatchInfo();
        dispatchInfo.timeStep = timeStep;
        // The step length goes into the dispatch info before collision detection so the
        // narrowphase algorithms see the current step, and stepCount stays 0 on every step.
        dispatchInfo.stepCount = 0;
        Profiller.pushProfile(TAG,"performDiscreteCollisionDetection");
        debug_PerformDiscreteCollisionDetection();
        Profiller.popProfile("performDiscreteCollisionDetection");
        Profiller.pushProfile(TAG,"calculateSimulationIslands");
        calculateSimulationIslands();
        Profiller.popProfile();
        // The solver reads its step length from the solver info, so this must be set before
        // solveConstraints.
        getSolverInfo().timeStep = timeStep;
        Profiller.pushProfile(TAG,"solveConstraints");
        solveConstraints(getSolverInfo());
        Profiller.popProfile();
        Profiller.pushProfile(TAG,"integrateTransforms");
        integrateTransforms(timeStep);
        Profiller.popProfile();
        Profiller.pushProfile(TAG,"updateVehicles");
        updateVehicles(timeStep);
        Profiller.popProfile();
        Profiller.pushProfile(TAG,"updateActivationState");
        updateActivationState(timeStep);
        Profiller.popProfile();

        Profiller.pushProfile(TAG,"internalTickCallback");
        // Runs last, after integration and activation updates; PhysicsEngine installs a callback
        // here that zeroes frozen velocity axes of bodies in penetration.
        if (internalTickCallback != null) {
            internalTickCallback.internalTick(this, timeStep);
        }
        Profiller.popProfile();
    }

    private void release_InternalSingleStepSimulation(float timeStep) {
        predictUnconstraintMotion(timeStep);
        DispatcherInfo dispatchInfo = getDispatchInfo();
        dispatchInfo.timeStep = timeStep;
        dispatchInfo.stepCount = 0;
        release_PerformDiscreteCollisionDetection();
        calculateSimulationIslands();
        getSolverInfo().timeStep = timeStep;
        solveConstraints(getSolverInfo());
        integrateTransforms(timeStep);
        updateVehicles(timeStep);
        updateActivationState(timeStep);
        if (internalTickCallback != null) {
            internalTickCallback.internalTick(this, timeStep);
        }
    }

    @Override
    protected void predictUnconstraintMotion(float timeStep) {
        // One scratch transform is shared by every body in the loop, since
        // predictIntegratedTransform only reads it after getInterpolationWorldTransform fills it.
        Transform tmpTrans = new Transform();
        for (int i = 0; i < collisionObjects.size(); i++) {
            CollisionObject colObj = collisionObjects.getQuick(i);
            RigidBody body = RigidBody.upcast(colObj);
            if (body != null) {

                // A rigid body with no PhysicsController as user pointer fails here with an
                // exception that stops the whole step.
                PhysicsController pc = (PhysicsController)body.getUserPointer();

                if (pc.enablePredictUnconstraintMotion()) {
                    if (!body.isStaticOrKinematicObject()) {
                        if (body.isActive()) {
                            body.applyGravity();
                            body.integrateVelocities(timeStep);
                            body.applyDamping(timeStep);
                            // The prediction starts from the interpolation world transform, giving
                            // the solver a target transform for this step.
                            body.predictIntegratedTransform(timeStep, body.getInterpolationWorldTransform(tmpTrans));
                        }
                    }
                }
            }
        }
    }

    /**
     * Same three stages as the release version: bounds first, because the broadphase pairs depend
     * on fresh AABBs, then pairs, then narrowphase dispatch.
     */
    private void debug_PerformDiscreteCollisionDetection(){
        Profiller.pushProfile(TAG,"performDiscreteCollisionDetection: updateAabbs");
        updateAabbs();
        Profiller.popProfile();

        Profiller.pushProfile(TAG,"performDiscreteCollisionDetection: calculateOverlappingPairs");
        broadphasePairCache.calculateOverlappingPairs(dispatcher1);
        Profiller.popProfile();

        Profiller.pushProfile(TAG,"performDiscreteCollisionDetection: dispatchAllCollisionPairs");
        if (dispatcher1 != null) {
            dispatcher1.dispatchAllCollisionPairs(broadphasePairCache.getOverlappingPairCache(), dispatchInfo, dispatcher1);
        }
        Profiller.popProfile("performDiscreteCollisionDetection: dispatchAllCollisionPairs");
    }

    private void release_PerformDiscreteCollisionDetection(){

        updateAabbs();

        broadphasePairCache.calculateOverlappingPairs(dispatcher1);

        if (dispatcher1 != null) {
            dispatcher1.dispatchAllCollisionPairs(broadphasePairCache.getOverlappingPairCache(), dispatchInfo, dispatcher1);
        }
    }

    @Override
    protected void calculateSimulationIslands() {
        getSimulationIslandManager().updateActivationState(getCollisionWorld(), getCollisionWorld().getDispatcher());
        {
            int i;
            int numConstraints = constraints.size();
            for (i = 0; i < numConstraints; i++) {
                TypedConstraint constraint = constraints.getQuick(i);
                RigidBody colObj0 = constraint.getRigidBodyA();
                RigidBody colObj1 = constraint.getRigidBodyB();
                if (((colObj0 != null) && !colObj0.isStaticOrKinematicObject()) &&
                        ((colObj1 != null) && !colObj1.isStaticOrKinematicObject())) {
                    if (colObj0.isActive() || colObj1.isActive()) {
                        getSimulationIslandManager().getUnionFind().unite((colObj0).getIslandTag(),
                                (colObj1).getIslandTag());
                    }
                }
            }
        }
        getSimulationIslandManager().storeIslandActivationState(getCollisionWorld());
    }

    @Override
    public void updateAabbs() {
        for (int i = 0; i < collisionObjects.size(); i++) {
            CollisionObject colObj = collisionObjects.getQuick(i);
            if (colObj.isActive()) {
                updateSingleAabb(colObj);
            }
        }
    }

    /**
     * Pass-through to the base implementation; the step path of this class uses its own collision
     * detection methods instead.
     */
    @Override
    @Deprecated
    public void performDiscreteCollisionDetection() {
        super.performDiscreteCollisionDetection();
    }

    @Override
    @Deprecated
    protected void internalSingleStepSimulation(float timeStep) {
        super.internalSingleStepSimulation(timeStep);
    }
}
