package com.company.app.Engines.Engine.VOS.Laser.VOS;

import com.company.app.Engines.Engine.VOS.PrimitiveVec3;

public class PerfTest {

    // Ray/triangle test; returns the ray parameter of the hit, or negative infinity on a miss
    public static float rayTriangleIntersect(
            Ray r,
            PrimitiveVec3 v0, PrimitiveVec3 v1, PrimitiveVec3 v2)
    {

        // triangle edges
        PrimitiveVec3 v0v1 = v1.sub(v0);
        PrimitiveVec3 v0v2 = v2.sub(v0);

        PrimitiveVec3 pvec = r.rayDirection.dir.toVec3().cross(v0v2);
        float det = v0v1.dot(pvec);

        // ray parallel to the triangle or hitting its back side
        if (det < 0.000001)
            return Float.NEGATIVE_INFINITY;

        // Multiplying by the reciprocal is used three times below in place of dividing each time.
        float invDet = (float)(1.0 / det);

        PrimitiveVec3 tvec = r.rayDirection.orig.toVec3().sub(v0);
        // u and v are barycentric coordinates; a hit needs u >= 0, v >= 0 and u + v <= 1. For
        // example u = 0.3 and v = 0.5 is inside, but u = 0.6 and v = 0.5 gives a sum of 1.1, a
        // miss.
        float u = tvec.dot(pvec) * invDet;
        if (u < 0 || u > 1)
            return Float.NEGATIVE_INFINITY;

        PrimitiveVec3 qvec = tvec.cross(v0v1);
        float v = r.rayDirection.dir.toVec3().dot(qvec) * invDet;
        if (v < 0 || u + v > 1)
            return Float.NEGATIVE_INFINITY;

        // No check that t is positive, so a triangle behind the origin still returns a finite
        // negative t that callers must tell apart from the NEGATIVE_INFINITY miss value.
        return v0v2.dot(qvec) * invDet;
    }
}
