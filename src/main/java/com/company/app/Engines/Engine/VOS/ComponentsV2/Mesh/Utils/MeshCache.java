/*
 * Groups public fields for one mesh: lastScalledVertices, triangles held both as an ArrayList and
 * as a List, and a global position, scale and rotation. It has no methods, so callers fill and
 * read the fields directly.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Utils;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Triangle;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

import java.util.ArrayList;
import java.util.List;

public class MeshCache
{
    public List<Vector3> lastScalledVertices;
    public ArrayList<Triangle> SCALLED_TRIANGLE_ARRAYLIST;
    public List<Triangle> SCALLED_TRIANGLE_LIST;
    public Vector3 GLOBAL_POSITION;
    public Vector3 GLOBAL_SCALE;
    public Quaternion GLOBAL_ROTATION;
}
