/*
 * Static helpers that compare quaternions with exact float equality on every component, and that
 * write a blend between two keyframe rotations into an output the caller supplies.
 */
package com.company.app.Engines.Engine.VOS.Quaternion;

/**
 * Exact component comparisons (a null only equals a null) and keyframe interpolation.
 */
public class QuaternionUtils
{
    public static boolean equals(Quaternion a, Quaternion b)
    {
        return a == null || b == null ? a == b : equals(a, b.w, b.x, b.y, b.z);
    }

    public static boolean equals(Quaternion a, float w, float x, float y, float z)
    {
        return a != null && a.w == w && a.x == x && a.y == y && a.z == z;
    }

    public static boolean equals(Quaternion a, float v)
    {
        // Matches only when all four components, w included, equal v.
        return equals(a, v, v, v, v);
    }

    /**
     * Writes the spherical blend from a to b at t into out, or a itself when b is null; current
     * stands in for a missing a. Any of them may be the same object, and b is never changed.
     */
    public static void interpolate(Quaternion a, Quaternion b, float t, Quaternion current, Quaternion out)
    {
        if(a == null)
            a = current;
        // With neither a nor current there is nothing to copy, and with no out there is nowhere to
        // write, so the call does nothing.
        if(a == null || out == null)
            return;
        // A null b means there is no next keyframe, so out just takes a copy of a; otherwise merge
        // receives a and a clone of b, with t as the blend position.
        out.set(b == null ? a.clone() : Quaternion.merge(a, b.clone(), t));
    }
}
