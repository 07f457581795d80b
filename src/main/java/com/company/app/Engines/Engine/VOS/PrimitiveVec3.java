/*
 * Mutable float triple with subtraction, cross and dot products and nothing else; sub and cross
 * always build a new object, so neither operand is changed.
 */
package com.company.app.Engines.Engine.VOS;

/**
 * Bare float triple for tight math loops; sub and cross return new triples.
 */
public class PrimitiveVec3
{
    public float x, y, z;

    public PrimitiveVec3(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public PrimitiveVec3 sub(PrimitiveVec3 v)
    {
        return new PrimitiveVec3(x - v.x, y - v.y, z - v.z);
    }

    public PrimitiveVec3 cross(PrimitiveVec3 v)
    {
        // Component formula of the cross product, e.g. (1,0,0) crossed with (0,1,0) gives (0,0,1).
        return new PrimitiveVec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    public float dot(PrimitiveVec3 v)
    {
        return x * v.x + y * v.y + z * v.z;
    }
}
