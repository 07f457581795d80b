/*
 * Null-aware equality checks for Vector3 and Vector2, which hand the actual comparison to the
 * vectors' equally method, and a linear interpolation between two keyframe vectors that writes
 * into a vector the caller supplies.
 */
package com.company.app.Engines.Engine.VOS.Vector.Vector3;

import com.company.app.Engines.Engine.VOS.Vector.Vector2;

/**
 * Exact component comparisons (a null only equals a null) and keyframe interpolation.
 */
public class VectorUtils
{
    public static boolean equals(Vector3 a, Vector3 b)
    {
        // When either side is null, the reference test a == b decides, so two nulls are equal and
        // a single null is not; otherwise b's components go to a.equally.
        return a == null || b == null ? a == b : a.equally(b.x, b.y, b.z);
    }

    public static boolean equals(Vector3 a, float x, float y, float z)
    {
        // A null vector never equals any numbers.
        return a != null && a.equally(x, y, z);
    }

    public static boolean equals(Vector3 a, float v)
    {
        return equals(a, v, v, v);
    }

    public static boolean equals(Vector2 a, Vector2 b)
    {
        return a == null || b == null ? a == b : a.equally(b.x, b.y);
    }

    public static boolean equals(Vector2 a, float x, float y)
    {
        return a != null && a.equally(x, y);
    }

    public static boolean equals(Vector2 a, float v)
    {
        return equals(a, v, v);
    }

    /**
     * Writes a + (b - a) * t into out, or a itself when b is null; current stands in for a missing
     * a. Any of the vectors may be the same object.
     */
    public static void interpolate(Vector3 a, Vector3 b, float t, Vector3 current, Vector3 out)
    {
        // A missing start keyframe falls back to current, so the blend starts from the present
        // value.
        if(a == null)
            a = current;
        // With no start vector at all, or no target to write to, nothing is written and out keeps
        // its old value.
        if(a == null || out == null)
            return;
        // Worked case with b present: a.x 2, b.x 6, t 0.25 gives 2 + 4 * 0.25 = 3; t is not
        // limited, so values outside 0..1 extrapolate.
        if(b == null)
            out.set(a);
        else
            out.set(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t);
    }
}
