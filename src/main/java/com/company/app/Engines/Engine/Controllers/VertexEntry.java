/*
 * Pairs a path string with the Vertex parsed from it, as VertexController's cache entry.
 */
package com.company.app.Engines.Engine.Controllers;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;

public class VertexEntry {
    public String file;
    public Vertex vertex;

    public VertexEntry(String f, Vertex v) {
        this.file = f;
        this.vertex = v;
    }
}
