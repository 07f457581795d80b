/*
 * Supplies RaycastVehicle with wheel hits by running a closest-hit ray test on the dynamics world
 * given to the constructor, then copying the hit into the vehicle's result.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Vehicle;

import com.bulletphysics.collision.broadphase.BroadphaseProxy;
import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.dispatch.CollisionWorld;
import com.bulletphysics.dynamics.DynamicsWorld;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.dynamics.vehicle.VehicleRaycaster;
import com.bulletphysics.dynamics.vehicle.VehicleRaycasterResult;

import javax.vecmath.Vector3f;

/**
 * Wheel ray of a vehicle. Bodies without contact response (area triggers, force fields) are
 * passed through, so a wheel inside a trigger still finds the ground beneath it.
 */
public class CustomVehicleRaycaster extends VehicleRaycaster {
    private final DynamicsWorld dynamicsWorld;

    public CustomVehicleRaycaster(DynamicsWorld dynamicsWorld) {
        this.dynamicsWorld = dynamicsWorld;
    }

    /**
     * Returns the body hit, or null when the ray reaches nothing solid.
     */
    @Override
    public Object castRay(Vector3f from, Vector3f to, VehicleRaycasterResult result) {
        CollisionWorld.ClosestRayResultCallback callback = new CollisionWorld.ClosestRayResultCallback(from, to) {
            @Override
            public boolean needsCollision(BroadphaseProxy proxy) {
                // The default filter-group check is kept, and hasContactResponse then drops
                // trigger-like bodies from the test.
                return super.needsCollision(proxy) && ((CollisionObject) proxy.clientObject).hasContactResponse();
            }
        };
        dynamicsWorld.rayTest(from, to, callback);

        // upcast gives null for a collision object that is not a RigidBody, so such a hit counts
        // as a miss.
        RigidBody body = callback.hasHit() ? RigidBody.upcast(callback.collisionObject) : null;
        if (body != null) {
            result.hitPointInWorld.set(callback.hitPointWorld);
            result.hitNormalInWorld.set(callback.hitNormalWorld);
            result.hitNormalInWorld.normalize();
            // distFraction is the hit's position along the ray, 0 at from and 1 at to; on a miss
            // the result is left unchanged.
            result.distFraction = callback.closestHitFraction;
        }
        return body;
    }
}
