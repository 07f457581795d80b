/*
 * Switches triangle colliders of a Bullet CompoundShape off and on according to how near enabled
 * targets are. Each of the four methods makes two passes over lists the caller owns. First, any
 * active triangle in shapeList with no enabled target in range of any of its vertices is removed
 * from the compound and moved to outPhysicsShapeList. Then any inactive triangle in
 * outPhysicsShapeList with a target in range is re-added and moved back. sdRemovedShapeList and
 * sdToAddShapeList are scratch lists that each method leaves empty. The variants differ in whether
 * the range is fixed or derived per triangle, and whether vertices are offset and scaled first.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Collider;

import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.linearmath.Transform;
import com.bulletphysics.util.ObjectArrayList;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.ObjectUtils;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

public abstract class SphericalDeactivation {

    /**
     * Fixed-range variant: a vertex is in range when sqrtDistance from its offset-and-scaled
     * position to an enabled target's global position is at most compareDistance. madeChange is
     * passed through and only ever set to true. The result is therefore true if it came in true or
     * if any triangle was removed or re-added, so callers can chain the flag across calls. A
     * triangle removed in the first pass sits in outPhysicsShapeList and is tested again in the
     * second pass.
     */
    public static boolean fixed(float compareDistance, CompoundShape compoundShape, boolean madeChange, ObjectArrayList<Target> targets, ObjectArrayList<ColliderPair> shapeList, Vector3 sdPositionOffset, Vector3 sdScalleOffset, ObjectArrayList<ColliderPair> sdRemovedShapeList, ObjectArrayList<ColliderPair> outPhysicsShapeList, Transform bulletTransform, ObjectArrayList<ColliderPair> sdToAddShapeList) {
        //remove shape
        for (int i = 0; i < shapeList.size(); i++) {
            ColliderPair colliderPair = shapeList.getQuick(i);
            Vector3 v0 = colliderPair.v0;
            Vector3 v1 = colliderPair.v1;
            Vector3 v2 = colliderPair.v2;
            // The offset is added before scaling, so it is in the vertices' unscaled units: offset
            // (1,0,0), scale (2,2,2) and v0 (3,1,0) give ((1+3)*2, (0+1)*2, (0+0)*2) = (8,2,0).
            Vector3 gp0 = new Vector3((sdPositionOffset.x + v0.x) * sdScalleOffset.x, (sdPositionOffset.y + v0.y) * sdScalleOffset.y, (sdPositionOffset.z + v0.z) * sdScalleOffset.z);
            Vector3 gp1 = new Vector3((sdPositionOffset.x + v1.x) * sdScalleOffset.x, (sdPositionOffset.y + v1.y) * sdScalleOffset.y, (sdPositionOffset.z + v1.z) * sdScalleOffset.z);
            Vector3 gp2 = new Vector3((sdPositionOffset.x + v2.x) * sdScalleOffset.x, (sdPositionOffset.y + v2.y) * sdScalleOffset.y, (sdPositionOffset.z + v2.z) * sdScalleOffset.z);
            // Starts as remove and is cleared by the first vertex found in range of any target;
            // with no targets, or only disabled ones, it stays true and every active triangle is
            // removed.
            boolean remove = true;
            for (int x = 0; x < targets.size(); x++) {
                Target target = targets.getQuick(x);
                // Disabled targets are skipped, so they neither keep a triangle active nor bring
                // one back.
                if (ObjectUtils.isEnabled(target.gameObject)) {
                    Vector3 targetPos = target.gameObject.transform.getGlobalPosition();
                    //is in range to keep enabled?
                    //g1
                    float distance = gp0.sqrtDistance(targetPos);
                    // The comparison is inclusive, so a distance exactly equal to compareDistance
                    // keeps the triangle. The break ends the target loop at the first hit, since
                    // one vertex in range of one target is enough.
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                    //g2
                    distance = gp1.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                    //g3
                    distance = gp2.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                }
            }


            if (remove) {
                compoundShape.removeChildShape(colliderPair.getShape());
                // The triangle is only collected here, because removing it from shapeList inside
                // this indexed loop would shift the next entry into slot i and skip it.
                sdRemovedShapeList.add(colliderPair);
                outPhysicsShapeList.add(colliderPair);
                madeChange = true;
            }
        }

        //remove
        shapeList.removeAll(sdRemovedShapeList);
        // shapeList.removeAll uses this list, so any entry already in it on entry would also be
        // taken out of shapeList; clearing it leaves it empty for the next call.
        sdRemovedShapeList.clear();

        //add shape
        for (int i = 0; i < outPhysicsShapeList.size(); i++) {
            // Add pass: scans every inactive triangle, including those just removed above, and
            // re-adds it if any vertex is within compareDistance of an enabled target.
            ColliderPair colliderPair = outPhysicsShapeList.getQuick(i);
            Vector3 v0 = colliderPair.v0;
            Vector3 v1 = colliderPair.v1;
            Vector3 v2 = colliderPair.v2;
            Vector3 gp0 = new Vector3((sdPositionOffset.x + v0.x) * sdScalleOffset.x, (sdPositionOffset.y + v0.y) * sdScalleOffset.y, (sdPositionOffset.z + v0.z) * sdScalleOffset.z);
            Vector3 gp1 = new Vector3((sdPositionOffset.x + v1.x) * sdScalleOffset.x, (sdPositionOffset.y + v1.y) * sdScalleOffset.y, (sdPositionOffset.z + v1.z) * sdScalleOffset.z);
            Vector3 gp2 = new Vector3((sdPositionOffset.x + v2.x) * sdScalleOffset.x, (sdPositionOffset.y + v2.y) * sdScalleOffset.y, (sdPositionOffset.z + v2.z) * sdScalleOffset.z);
            for (int x = 0; x < targets.size(); x++) {
                Target target = targets.getQuick(x);
                if (ObjectUtils.isEnabled(target.gameObject)) {
                    Vector3 targetPos = target.gameObject.transform.getGlobalPosition();
                    //is in range to keep enabled?
                    //g1
                    float distance = gp0.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        // Each re-added child is attached with the single bulletTransform passed
                        // in, the same one for every triangle.
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);
                        // shapeList is not iterated in this pass, so it can grow here;
                        // outPhysicsShapeList is being iterated, so the triangle is only recorded
                        // in sdToAddShapeList and dropped from the inactive list after the loop.
                        shapeList.add(colliderPair);
                        madeChange = true;
                        // The break stops at the first matching vertex and target, so each entry
                        // of outPhysicsShapeList is added at most once per call.
                        break;
                    }
                    //g2
                    distance = gp1.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);
                        shapeList.add(colliderPair);
                        madeChange = true;
                        break;
                    }
                    //g3
                    distance = gp2.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);
                        shapeList.add(colliderPair);
                        madeChange = true;
                        break;
                    }
                }
            }
        }

        //remove
        outPhysicsShapeList.removeAll(sdToAddShapeList);
        // Emptying the scratch list matters because the removeAll above relies on it holding only
        // triangles added in this call.
        sdToAddShapeList.clear();

        // True if madeChange came in true or any triangle moved between the two lists in this
        // call.
        return madeChange;
    }


    /**
     * Same two passes as fixed, but vertices are compared exactly as stored in the ColliderPair.
     * sdPositionOffset and sdScalleOffset are not read, so a vertex (3,1,0) is compared with the
     * target's global position as (3,1,0) whatever the offset and scale.
     */
    public static boolean fixedNonPositionScale(float compareDistance, CompoundShape compoundShape, boolean madeChange, ObjectArrayList<Target> targets, ObjectArrayList<ColliderPair> shapeList, Vector3 sdPositionOffset, Vector3 sdScalleOffset, ObjectArrayList<ColliderPair> sdRemovedShapeList, ObjectArrayList<ColliderPair> outPhysicsShapeList, Transform bulletTransform, ObjectArrayList<ColliderPair> sdToAddShapeList) {
        //remove shape
        for (int i = 0; i < shapeList.size(); i++) {
            ColliderPair colliderPair = shapeList.getQuick(i);
            Vector3 v0 = colliderPair.v0;
            Vector3 v1 = colliderPair.v1;
            Vector3 v2 = colliderPair.v2;
            boolean remove = true;
            for (int x = 0; x < targets.size(); x++) {
                Target target = targets.getQuick(x);
                if (ObjectUtils.isEnabled(target.gameObject)) {
                    Vector3 targetPos = target.gameObject.transform.getGlobalPosition();
                    //is in range to keep enabled?
                    //g1
                    float distance = v0.sqrtDistance(targetPos);
                    // Raw v0 is checked against the target's global position, with the same
                    // inclusive check and first-hit break as in fixed.
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                    //g2
                    distance = v1.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                    //g3
                    distance = v2.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                }
            }

            // The triangle leaves the compound and joins outPhysicsShapeList now; its removal from
            // shapeList waits until after the loop so the indices stay valid.
            if (remove) {
                compoundShape.removeChildShape(colliderPair.getShape());
                sdRemovedShapeList.add(colliderPair);
                outPhysicsShapeList.add(colliderPair);
                madeChange = true;
            }
        }

        //remove
        shapeList.removeAll(sdRemovedShapeList);
        sdRemovedShapeList.clear();

        //add shape
        for (int i = 0; i < outPhysicsShapeList.size(); i++) {
            // Reactivation runs after removal, so triangles dropped in the first pass are tested
            // again against the same targets.
            ColliderPair colliderPair = outPhysicsShapeList.getQuick(i);
            Vector3 v0 = colliderPair.v0;
            Vector3 v1 = colliderPair.v1;
            Vector3 v2 = colliderPair.v2;
            for (int x = 0; x < targets.size(); x++) {
                Target target = targets.getQuick(x);
                if (ObjectUtils.isEnabled(target.gameObject)) {
                    Vector3 targetPos = target.gameObject.transform.getGlobalPosition();
                    //is in range to keep enabled?
                    //g1
                    float distance = v0.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);
                        shapeList.add(colliderPair);
                        madeChange = true;
                        break;
                    }
                    //g2
                    distance = v1.sqrtDistance(targetPos);
                    // Only reached when v0 missed this target; the vertices are tried in the order
                    // v0, v1, v2 before the next target is checked.
                    if (distance <= compareDistance) {
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);
                        shapeList.add(colliderPair);
                        madeChange = true;
                        break;
                    }
                    //g3
                    distance = v2.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);
                        shapeList.add(colliderPair);
                        madeChange = true;
                        break;
                    }
                }
            }
        }

        //remove
        outPhysicsShapeList.removeAll(sdToAddShapeList);
        sdToAddShapeList.clear();

        return madeChange;
    }

    /**
     * Like fixed, but the range is computed per triangle from its triangleMagnitude, so triangles
     * with a larger magnitude stay active from farther away; sphericalMagnitudeMulti scales every
     * triangle's range by the same factor.
     */
    public static boolean magnitude(float sphericalMagnitudeMulti, CompoundShape compoundShape, boolean madeChange, ObjectArrayList<Target> targets, ObjectArrayList<ColliderPair> shapeList, Vector3 sdPositionOffset, Vector3 sdScalleOffset, ObjectArrayList<ColliderPair> sdRemovedShapeList, ObjectArrayList<ColliderPair> outPhysicsShapeList, Transform bulletTransform, ObjectArrayList<ColliderPair> sdToAddShapeList) {

        Vector3 g1 = new Vector3();
        //remove shape
        for (int i = 0; i < shapeList.size(); i++) {
            ColliderPair colliderPair = shapeList.getQuick(i);
            // Half the magnitude times the multiplier: triangleMagnitude 4 and multiplier 1.5 give
            // 4/2*1.5 = 3. A multiplier of 0 gives a range of 0, so only a vertex at distance 0
            // counts.
            float compareDistance = colliderPair.triangleMagnitude/2f * sphericalMagnitudeMulti;
            Vector3 v0 = colliderPair.v0;
            Vector3 v1 = colliderPair.v1;
            Vector3 v2 = colliderPair.v2;
            // Vertices are offset and then scaled, as in fixed, before the per-triangle range is
            // applied.
            Vector3 gp0 = new Vector3((sdPositionOffset.x + v0.x) * sdScalleOffset.x, (sdPositionOffset.y + v0.y) * sdScalleOffset.y, (sdPositionOffset.z + v0.z) * sdScalleOffset.z);
            Vector3 gp1 = new Vector3((sdPositionOffset.x + v1.x) * sdScalleOffset.x, (sdPositionOffset.y + v1.y) * sdScalleOffset.y, (sdPositionOffset.z + v1.z) * sdScalleOffset.z);
            Vector3 gp2 = new Vector3((sdPositionOffset.x + v2.x) * sdScalleOffset.x, (sdPositionOffset.y + v2.y) * sdScalleOffset.y, (sdPositionOffset.z + v2.z) * sdScalleOffset.z);
            boolean remove = true;
            for (int x = 0; x < targets.size(); x++) {
                Target target = targets.getQuick(x);
                if (ObjectUtils.isEnabled(target.gameObject)) {
                    Vector3 targetPos = target.gameObject.transform.getGlobalPosition();
                    //is in range to keep enabled?
                    //g1
                    float distance = gp0.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                    //g2
                    distance = gp1.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                    //g3
                    distance = gp2.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                }
            }

            // Removal works as in fixed; the triangle keeps its triangleMagnitude, so its range is
            // the same when it is tested for reactivation.
            if (remove) {
                compoundShape.removeChildShape(colliderPair.getShape());
                sdRemovedShapeList.add(colliderPair);
                outPhysicsShapeList.add(colliderPair);
                madeChange = true;
            }
        }

        //remove
        shapeList.removeAll(sdRemovedShapeList);
        sdRemovedShapeList.clear();

        //add shape
        for (int i = 0; i < outPhysicsShapeList.size(); i++) {
            ColliderPair colliderPair = outPhysicsShapeList.getQuick(i);
            // The range is recomputed here because this pass iterates a different list. The two
            // formulas must match, or a triangle could flip between the passes within one call.
            float compareDistance = colliderPair.triangleMagnitude/2f * sphericalMagnitudeMulti;
            Vector3 v0 = colliderPair.v0;
            Vector3 v1 = colliderPair.v1;
            Vector3 v2 = colliderPair.v2;
            Vector3 gp0 = new Vector3((sdPositionOffset.x + v0.x) * sdScalleOffset.x, (sdPositionOffset.y + v0.y) * sdScalleOffset.y, (sdPositionOffset.z + v0.z) * sdScalleOffset.z);
            Vector3 gp1 = new Vector3((sdPositionOffset.x + v1.x) * sdScalleOffset.x, (sdPositionOffset.y + v1.y) * sdScalleOffset.y, (sdPositionOffset.z + v1.z) * sdScalleOffset.z);
            Vector3 gp2 = new Vector3((sdPositionOffset.x + v2.x) * sdScalleOffset.x, (sdPositionOffset.y + v2.y) * sdScalleOffset.y, (sdPositionOffset.z + v2.z) * sdScalleOffset.z);
            for (int x = 0; x < targets.size(); x++) {
                Target target = targets.getQuick(x);
                if (ObjectUtils.isEnabled(target.gameObject)) {
                    Vector3 targetPos = target.gameObject.transform.getGlobalPosition();
                    //is in range to keep enabled?
                    //g1
                    float distance = gp0.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);
                        shapeList.add(colliderPair);
                        madeChange = true;
                        break;
                    }
                    //g2
                    distance = gp1.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);
                        shapeList.add(colliderPair);
                        madeChange = true;
                        break;
                    }
                    //g3
                    distance = gp2.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);
                        shapeList.add(colliderPair);
                        madeChange = true;
                        break;
                    }
                }
            }
        }

        //remove
        outPhysicsShapeList.removeAll(sdToAddShapeList);
        sdToAddShapeList.clear();

        return madeChange;
    }

    /**
     * Uses the per-triangle range of magnitude with the raw vertices of fixedNonPositionScale; the
     * offset and scale arguments are not read.
     */
    public static boolean magnitudeNonPositionScale(float sphericalMagnitudeMultiplier, CompoundShape compoundShape, boolean madeChange, ObjectArrayList<Target> targets, ObjectArrayList<ColliderPair> shapeList, Vector3 sdPositionOffset, Vector3 sdScalleOffset, ObjectArrayList<ColliderPair> sdRemovedShapeList, ObjectArrayList<ColliderPair> outPhysicsShapeList, Transform bulletTransform, ObjectArrayList<ColliderPair> sdToAddShapeList) {
        //remove shape
        // loops through each collider
        for (int i = 0; i < shapeList.size(); i++) {
            //provides the current collider from a loop
            ColliderPair colliderPair = shapeList.getQuick(i);

            //finds the compare distance: uses triangle magnitude and a multiplier
            float compareDistance = colliderPair.triangleMagnitude/2f * sphericalMagnitudeMultiplier;

            //fetches coord
            Vector3 v0 = colliderPair.v0;
            Vector3 v1 = colliderPair.v1;
            Vector3 v2 = colliderPair.v2;

            // Cleared by the first vertex in range; stays true when no enabled target is close,
            // including when targets is empty.
            boolean remove = true;
            // loops through every target
            for (int x = 0; x < targets.size(); x++) {
                //fetches current target
                Target target = targets.getQuick(x);

                //checks if target is enabled
                if (ObjectUtils.isEnabled(target.gameObject)) {
                    //fetches target global position
                    Vector3 targetPos = target.gameObject.transform.getGlobalPosition();

                    //is in range to keep enabled?
                    //g1
                    float distance = v0.sqrtDistance(targetPos);
                    // The first vertex found within range of any enabled target keeps the
                    // triangle; equality counts as in range.
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                    //g2
                    distance = v1.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                    //g3
                    distance = v2.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        remove = false;
                        break;
                    }
                }
            }

            if (remove) {
                //finally removes collider
                compoundShape.removeChildShape(colliderPair.getShape());
                // The triangle is only recorded here; taking it out of shapeList inside this
                // indexed loop would shift the next entry into slot i and skip it.
                sdRemovedShapeList.add(colliderPair);
                outPhysicsShapeList.add(colliderPair);

                //notifies the SD that changes have been made
                madeChange = true;
            }
        }

        //remove all triangles that have no target nearby
        shapeList.removeAll(sdRemovedShapeList);
        // Leftover entries would strip matching triangles from shapeList on the next call, so the
        // scratch list is emptied after the removeAll.
        sdRemovedShapeList.clear();

        //add shape
        //loop through the inactive trianlges (looks for them to be reactivate)
        for (int i = 0; i < outPhysicsShapeList.size(); i++) {
            //get inactive triangle
            ColliderPair colliderPair = outPhysicsShapeList.getQuick(i);

            //finds the compare distance: uses triangle magnitude and a multiplier
            float compareDistance = colliderPair.triangleMagnitude/2f * sphericalMagnitudeMultiplier;

            //fetches coord
            Vector3 v0 = colliderPair.v0;
            Vector3 v1 = colliderPair.v1;
            Vector3 v2 = colliderPair.v2;

            //loop through targets
            for (int x = 0; x < targets.size(); x++) {
                //fetches target
                Target target = targets.getQuick(x);

                //checks if target is active
                if (ObjectUtils.isEnabled(target.gameObject)) {

                    //fetches global position
                    Vector3 targetPos = target.gameObject.transform.getGlobalPosition();

                    //compare the distance of the target too the coords
                    //g1
                    float distance = v0.sqrtDistance(targetPos);
                    // A vertex within half the magnitude times the multiplier of an enabled target
                    // brings the triangle back, using the same bulletTransform for every re-added
                    // child.
                    if (distance <= compareDistance) {
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);

                        // shapeList is not iterated in this pass, so appending here does not
                        // disturb the loop; the triangle's removal from outPhysicsShapeList is
                        // deferred to the removeAll below.
                        shapeList.add(colliderPair);
                        madeChange = true;
                        break;
                    }
                    //g2
                    distance = v1.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);

                        shapeList.add(colliderPair);
                        madeChange = true;
                        break;
                    }
                    //g3
                    distance = v2.sqrtDistance(targetPos);
                    if (distance <= compareDistance) {
                        compoundShape.addChildShape(bulletTransform, colliderPair.getShape());
                        sdToAddShapeList.add(colliderPair);

                        shapeList.add(colliderPair);
                        madeChange = true;
                        break;
                    }
                }
            }
        }

        //remove
        outPhysicsShapeList.removeAll(sdToAddShapeList);
        // Emptied so the next call starts with no leftover entries for its removeAll.
        sdToAddShapeList.clear();

        // True when the incoming flag was true or any triangle was removed or re-added.
        return madeChange;
    }

}
