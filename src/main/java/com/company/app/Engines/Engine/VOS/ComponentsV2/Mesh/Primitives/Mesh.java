/*
 * Loads geometry from a javagl Obj into float buffers, parallel float arrays and a chunked
 * Indices, then hands it all to one cached Vertex through toVertex. loadOBJ must succeed before
 * toVertex returns anything, because the loaded flag gates it. Only the two counts are exposed for
 * serialization; the buffers and arrays are transient and must be reloaded.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives;

import com.google.gson.annotations.Expose;

import de.javagl.obj.Obj;
import de.javagl.obj.ObjData;

import java.nio.FloatBuffer;

public class Mesh {

    @Expose
    public int VERTICES_COUNT, TRIANGLE_COUNT;
    public boolean loaded;

    private transient FloatBuffer VERTICES, NORMALS, TEX_COORD;
    private transient float[] VERTICES_ARRAY, NORMALS_ARRAY, TEX_COORD_ARRAY;
    private transient int[] TRIANGLES_INDICE_ARRAY;

    private Indices indices;
    private Vertex vertex;

    /**
     * Texture coordinates are read with two components per vertex. A null obj prints a message and
     * returns false, leaving earlier data and the loaded flag unchanged.
     */
    public boolean loadOBJ(Obj obj) {
        if (obj != null) {
            VERTICES = ObjData.getVertices(obj);
            TEX_COORD = ObjData.getTexCoords(obj, 2);
            NORMALS = ObjData.getNormals(obj);

            VERTICES_ARRAY = ObjData.getVerticesArray(obj);
            TEX_COORD_ARRAY = ObjData.getTexCoordsArray(obj, 2);
            NORMALS_ARRAY = ObjData.getNormalsArray(obj);
            TRIANGLES_INDICE_ARRAY = ObjData.getFaceVertexIndicesArray(obj);

            // Face indices are split into chunks of at most 2048 triangles each, while the full
            // array is also kept for toVertex.
            indices = new Indices(); // Add triangles limited to some chunck size for armatures
            indices.splitArray(TRIANGLES_INDICE_ARRAY);

            VERTICES_COUNT = obj.getNumVertices();
            TRIANGLE_COUNT = obj.getNumFaces();
            loaded = true;
            return true;
        }
        System.out.println("FAILED TO LOAD OBJ NULL");
        return false;
    }

    /**
     * Returns null until a load succeeds. After that it refreshes and returns the same Vertex
     * instance on every call, so all callers share one object.
     */
    public Vertex toVertex() {
        if (!loaded) return null;

        if (vertex == null)
            vertex = new Vertex();

        // Passes both the chunked parts and the unsplit index array, so the vertex has both forms.
        vertex.setIndices(indices, TRIANGLES_INDICE_ARRAY);

        vertex.setVERTICES_ARRAY(VERTICES_ARRAY);
        vertex.setTEX_COORD_ARRAY(TEX_COORD_ARRAY);
        vertex.setNORMALS_ARRAY(NORMALS_ARRAY);

        vertex.setVerticesBuffer(VERTICES);
        vertex.setTexCoordBuffer(TEX_COORD);
        vertex.setNormalsBuffer(NORMALS);

        vertex.TRIANGLE_COUNT = TRIANGLE_COUNT;
        vertex.VERTICES_COUNT = VERTICES_COUNT;

        return vertex;
    }
}
