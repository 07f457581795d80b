/*
 * Exposes an engine mesh vertex container to scripts, converting between its internal lists and
 * plain Java lists for vertices, triangles, normals and UVs, with apply() and toJson() forwarding
 * to the wrapped object.
 */
package JAVARuntime;

import com.company.app.Core.Core;

import java.util.ArrayList;

public class Vertex {
    public com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex vertex;

    public Vertex(com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex vertex) {
        this.vertex = vertex;
    }

    public Vertex() {
        this.vertex = new com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex();
    }

    /**
     * Builds a fresh list of wrapped Vector3 values and skips null engine entries. The result can
     * therefore be shorter than the engine list, and its positions can differ from the indices
     * triangles refer to.
     */
    public ArrayList getVertices() {
        ArrayList<Vector3> list = new ArrayList<>();
        ArrayList<com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3> origVertices =
                vertex.getVERTICES_LIST();
        for (com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3 origVertex: origVertices) {
            if(origVertex != null) {
                list.add(origVertex.toJAVARuntime());
            }
        }
        return list;
    }

    public void setVertices(ArrayList listOfVectors3) {
        vertex.setVerticesFromJavaList(listOfVectors3);
    }

    public ArrayList getTriangles() {
        return vertex.getTriangleJavaList();
    }

    public void setTriangles(ArrayList list) {
        vertex.setTrianglesFromJavaList(list);
    }

    public ArrayList getNormals() {
        return vertex.getNormalsJavaList();
    }

    public void setNormals(ArrayList list) {
        vertex.setNormalsFromJavaList(list);
    }

    public ArrayList getUVs() {
        return vertex.getUvsJavaList();
    }

    public void setUVs(ArrayList list) {
        vertex.setUVsFromJavaList(list);
    }

    public void apply() {
        vertex.invalidateAll();
    }

    /**
     * Serializes the wrapped engine vertex, not this wrapper, with the builder taken from
     * Core.classExporter.
     */
    public String toJson() {
        return Core.classExporter.getBuilder().toJson(vertex);
    }
}
