/*
 * Built from a shape alone, from a shape and one corner, or from a shape and a triangle's three
 * corners. Only the three-corner form sets triangleMagnitude, which otherwise stays 0.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Collider;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

import java.io.Serializable;

/**
 * A collider's Bullet shape with the mesh corners it was built from. triangleMagnitude is the
 * squared length of the face's longest edge, in the units of Vector3.sqrtDistance.
 */
public class ColliderPair implements Serializable {
    /**
     * Transient, so Java serialization drops the shape, and a deserialized pair returns null from
     * getShape.
     */
    private transient CollisionShape shape;
    public Vector3 v0, v1, v2;
    public float triangleMagnitude;

    public ColliderPair(CollisionShape shape) {
        this.shape = shape;
    }

    public ColliderPair(CollisionShape shape, Vector3 v0) {
        this.shape = shape;
        this.v0 = v0;
    }

    public ColliderPair(CollisionShape shape, Vector3 v0, Vector3 v1, Vector3 v2) {
        this.shape = shape;
        this.v0 = v0;
        this.v1 = v1;
        this.v2 = v2;
        // Takes the largest of the three pairwise sqrtDistance values, covering the edges v0-v1,
        // v1-v2 and v2-v0; a null corner throws here.
        triangleMagnitude = Math.max(v0.sqrtDistance(v1), Math.max(v1.sqrtDistance(v2), v2.sqrtDistance(v0)));
    }

    public CollisionShape getShape() {
        return shape;
    }
}
