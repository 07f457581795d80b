/*
 * Holds one Vertex and keeps loaded equal to whether that vertex is non-null; the constructor,
 * setVertex and appendVertex all apply that same rule.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives;

public class Model {

    public boolean missingController;

    private Vertex vertex;
    private boolean loaded = false;

    public Model() {
    }

    public Model(Vertex vertex) {
        this.vertex = vertex;
        this.loaded = (vertex != null);
    }

    public Vertex getVertex() {
        return vertex;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setVertex(Vertex vertex) {
        this.vertex = vertex;
        loaded = (vertex != null);
    }

    /**
     * Acts like setVertex but also sets missingController to the same non-null test.
     */
    public void appendVertex(Vertex vertex) {
        this.vertex = vertex;
        loaded = (vertex != null);
        missingController = (vertex != null);
    }
}
