/*
 * Pairs a path string with the Mesh loaded from it, as ObjController's cache entry.
 */
package com.company.app.Engines.Engine.Controllers;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Mesh;

public class ObjEntry {
    public String file;
    public Mesh mesh;

    public ObjEntry(String f, Mesh m) {
        this.file = f;
        this.mesh = m;
    }
}
