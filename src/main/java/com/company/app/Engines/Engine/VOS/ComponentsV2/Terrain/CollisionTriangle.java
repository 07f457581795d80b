/*
 * Holds one terrain collision face: its triangle, the grid cell (column, row) each corner came
 * from, and a physics shape that Java serialization skips because it is transient.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain;

import com.bulletphysics.collision.shapes.TriangleShape;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Triangle;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CollisionTriangle implements Serializable
{
    /*
     * POSITION OF VERTEX ON BUFFERS.
     */

    @Expose
    public Triangle triangle;

    /**
     * Terrain passes these in the same corner order as the triangle's vertices.
     */
    @Expose
    public Vector2 V0Index, V1Index, V2Index;

    public transient TriangleShape triangleShape;

    public CollisionTriangle(Triangle triangle, Vector2 V0Index, Vector2 V1Index, Vector2 V2Index)
    {
        this.triangle = triangle;

        this.V0Index = V0Index;
        this.V1Index = V1Index;
        this.V2Index = V2Index;
    }
}
