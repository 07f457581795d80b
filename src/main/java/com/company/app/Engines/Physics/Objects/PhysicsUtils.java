/*
 * Casts a ray from a Ray's origin along its direction through a JBullet dynamics world and turns
 * the closest hit into a LaserHit. Both methods compute the same end point and read the hit the
 * same way. traceRay first sets the engine world's gravity to zero and steps it once before
 * testing, while traceRayRuntime tests the given world as it stands. A hit is reported only on a
 * rigid body with contact response whose user pointer is a PhysicsController; every other outcome
 * yields null.
 */
package com.company.app.Engines.Physics.Objects;

import com.bulletphysics.collision.dispatch.CollisionWorld;
import com.bulletphysics.dynamics.DynamicsWorld;
import com.bulletphysics.dynamics.RigidBody;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.Laser.VOS.LaserHit;
import com.company.app.Engines.Engine.VOS.Laser.VOS.Ray;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.PhysicsController;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Physics.PhysicsEngine;

import javax.vecmath.Vector3f;

public class PhysicsUtils {

    /**
     * Returns null after logging when the ray, the engine or its world is null. Otherwise it
     * changes the world before the ray test: gravity becomes the zero vector and the simulation
     * advances by one 0.01-second step.
     */
    public static LaserHit traceRay(Ray ray, PhysicsEngine pe){
        if (ray == null){
            Core.console.LogError("Trying to ray a null ray");
            return null;
        }

        if(pe == null || pe.dynamicsWorld == null){
            Core.console.LogError("Trying to ray a null world");
            return null;
        }

        Vector3 rayDir;

        // Example: direction (0,0,1) with distance 5 ends the ray at origin + (0,0,5). A distance
        // of 0 or less uses a fixed length of 100000 instead.
        if(ray.distance > 0)
            rayDir = ray.rayDirection.dir.multiply(ray.distance);
        else rayDir = ray.rayDirection.dir.multiply(100000);

        Vector3f from = ray.rayDirection.orig.toVector3f();
        Vector3f to = ray.rayDirection.orig.add(rayDir).toVector3f();

        // The closest-hit callback keeps only the nearest intersection between from and to. Its
        // hit fraction runs from 0 at from to 1 at to.
        CollisionWorld.ClosestRayResultCallback allRayCallback = new CollisionWorld.ClosestRayResultCallback(from,to);


        // Zero gravity and step the world once before tracing
        pe.dynamicsWorld.setGravity(new Vector3().toVector3f());
        try {
            // An AssertionError thrown inside the step is only printed, so the ray test still
            // runs.
            pe.dynamicsWorld.stepSimulation((float)0.01,1,(float)0.01);
        } catch (AssertionError e){
            System.out.println("PHYSICS ASSERTION ERROR ON LASER");
        }

        pe.dynamicsWorld.rayTest(from,to,allRayCallback);

        try {

            if (allRayCallback.hasHit()) {

                // upcast gives null for collision objects that are not rigid bodies, and those
                // produce no hit.
                RigidBody rb = RigidBody.upcast(allRayCallback.collisionObject);
                if(rb != null && rb.hasContactResponse()){
                    Vector3f normal = allRayCallback.hitNormalWorld;
                    normal.normalize();

                    // A user pointer of any other type throws ClassCastException, which the catch
                    // below turns into null.
                    PhysicsController hited = (PhysicsController) allRayCallback.collisionObject.getUserPointer();
                    PhysicsController pc = null;
                    if(hited != null){
                        pc = hited;
                        GameObject go = pc.gameObject;

                        // A hit on an attached object is reported on the object it is attached to,
                        // one level up only.
                        if(go.attachedTo != null){
                            go = go.attachedTo;
                        }
                        return new LaserHit(
                                new Vector3(allRayCallback.hitPointWorld),
                                new Vector3(normal),
                                go,
                                allRayCallback.closestHitFraction,
                                0
                        );
                    } else return null;
                }
                else return null;

            } else return null;

        } catch (Exception e) {
            // Any exception while the hit is read, such as a null gameObject, is reported as a
            // miss.
            return null;
        }

    }

    /**
     * Does the same tracing as traceRay against the given world, but leaves gravity alone and does
     * not step the world.
     */
    public static LaserHit traceRayRuntime(Ray ray, DynamicsWorld dw){
        if (ray == null){
            Core.console.LogError("Trying to ray a null ray");
            return null;
        }

        if(dw == null){
            Core.console.LogError("Trying to ray a null world");
            return null;
        }

        Vector3 rayDir;

        if(ray.distance > 0)
            rayDir = ray.rayDirection.dir.multiply(ray.distance);
        else rayDir = ray.rayDirection.dir.multiply(100000);

        Vector3f from = ray.rayDirection.orig.toVector3f();
        Vector3f to = ray.rayDirection.orig.add(rayDir).toVector3f();

        CollisionWorld.ClosestRayResultCallback allRayCallback = new CollisionWorld.ClosestRayResultCallback(from,to);

        dw.rayTest(from,to,allRayCallback);

        try {

            if (allRayCallback.hasHit()) {

                RigidBody rb = RigidBody.upcast(allRayCallback.collisionObject);
                if(rb != null && rb.hasContactResponse()){
                    Vector3f normal = allRayCallback.hitNormalWorld;
                    normal.normalize();

                    PhysicsController hited = (PhysicsController) allRayCallback.collisionObject.getUserPointer();
                    PhysicsController pc;
                    if(hited != null){
                        pc = hited;
                        GameObject go = pc.gameObject;

                        if(go.attachedTo != null){
                            go = go.attachedTo;
                        }
                        return new LaserHit(
                                new Vector3(allRayCallback.hitPointWorld),
                                new Vector3(normal),
                                go,
                                allRayCallback.closestHitFraction,
                                0
                        );
                    } else return null;
                }
                else return null;

            } else return null;

        } catch (Exception e) {
            return null;
        }

    }

}
