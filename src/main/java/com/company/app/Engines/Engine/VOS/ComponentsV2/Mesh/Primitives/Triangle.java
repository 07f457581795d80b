/*
 * Plain value holder for three corner vectors and a normal, all exposed for serialization.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives;

import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Triangle implements Serializable {

    @Expose
    public Vector3 v0, v1, v2, normal;

    public Triangle(Vector3 v0, Vector3 v1, Vector3 v2, Vector3 normal) {
        this.v0 = v0;
        this.v1 = v1;
        this.v2 = v2;
        this.normal = normal;
    }

    /**
     * Deep copy: each vector is cloned, so the copy shares no Vector3 with the original. All four
     * vectors must be non-null.
     */
    @Override
    public Triangle clone() {
        return new Triangle(v0.clone(), v1.clone(), v2.clone(), normal.clone());
    }

    /**
     * Joins the four vectors, each formatted with Vector3.toString(2), separated by " | ".
     */
    @Override
    public String toString() {
        return "tri " + v0.toString(2) + " | " + v1.toString(2) + " | " + v2.toString(2) + " | " + normal.toString(2);
    }
}
