/*
 * Holds a mesh in two forms: the saved float and index arrays, and transient FloatBuffers, vertex
 * buffers and index buffers derived from them on demand. Each getter builds its layer from the one
 * below only when it is missing, so the chain array, FloatBuffer, VBO fills lazily. Each setter
 * clears just the layers built from what it replaced. Scripts reach the mesh through the JavaList
 * methods, which convert between flat arrays and per-vertex vector lists, and through the static
 * dictionary and constructors tables that initInterpreteList builds.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Graphics.VAOS.VBO;
import com.company.app.Engines.Graphics.VAOS.VIO;
import com.company.app.Engines.Graphics.VOS.VBIDController;
import com.company.app.Engines.Graphics.VOS.VBOController;
import com.company.app.Engines.Graphics.VOS.VIOController;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Mesh data as saved in a .vertex file: positions (3 floats each), texture coordinates (2),
 * normals (3) and triangle indices. The GL buffers are built from the arrays when first drawn.
 */
public class Vertex implements Serializable
{
    /**
     * Counts kept beside the arrays and not derived from them. The script-list setters update
     * VERTICES_COUNT and NORMALS_COUNT, but setVERTICES_ARRAY, setNORMALS_ARRAY and
     * setUVsFromJavaList leave the counts unchanged.
     */
    @Expose
    public int VERTICES_COUNT, TRIANGLE_COUNT, NORMALS_COUNT;
    /**
     * With the counts and indices, these are the only data written out; every transient field
     * below is rebuilt from them.
     */
    @Expose
    private float[] VERTICES_ARRAY, TEX_COORD_ARRAY, NORMALS_ARRAY;
    @Expose
    private Indices indices;

    /**
     * Null means not built yet. A getter fills each one from its array the first time it is asked.
     */
    private transient FloatBuffer VERTICES, TEX_COORD, NORMALS;
    /**
     * Each VBO is created from the FloatBuffer in the line above, so clearing a buffer must also
     * clear its VBO.
     */
    private transient VBO verticesVBO, texCoordVBO, normalsVBO;
    private transient VIO[] vioArray;
    /**
     * Created on first use by getObjectsToRender.
     */
    private transient List<ModelRenderer> objectsToRender;

    public Vertex()
    {
    }

    /**
     * The arrays are stored by reference, not copied, so the caller's later edits change this mesh
     * without clearing any cache. The flat index array is split into parts by setIndices.
     */
    public Vertex(float[] vertices, int verticesCount, float[] texCoords, float[] normals, int normalsCount, int[] indices, int triangleCount)
    {
        VERTICES_ARRAY = vertices;
        VERTICES_COUNT = verticesCount;
        TEX_COORD_ARRAY = texCoords;
        NORMALS_ARRAY = normals;
        NORMALS_COUNT = normalsCount;
        setIndices(indices);
        TRIANGLE_COUNT = triangleCount;
    }

    // The setters keep the GL data when handed the same array or buffer again (Mesh.toVertex
    // does so every frame).
    public void setVERTICES_ARRAY(float[] array)
    {
        // Compared by reference, so editing the same array in place clears nothing; call
        // invalidateAll after such an edit.
        if (array != VERTICES_ARRAY)
        {
            VERTICES_ARRAY = array;
            // Both the FloatBuffer and the VBO were built from the old array, so both are dropped.
            VERTICES = null;
            verticesVBO = null;
        }
    }

    public void setTEX_COORD_ARRAY(float[] array)
    {
        if (array != TEX_COORD_ARRAY)
        {
            TEX_COORD_ARRAY = array;
            TEX_COORD = null;
            texCoordVBO = null;
        }
    }

    public void setNORMALS_ARRAY(float[] array)
    {
        if (array != NORMALS_ARRAY)
        {
            NORMALS_ARRAY = array;
            NORMALS = null;
            normalsVBO = null;
        }
    }

    public void setVerticesBuffer(FloatBuffer buffer)
    {
        // Only the VBO depends on the buffer. The array is kept, so after invalidateAll,
        // getVERTICES rebuilds from the array and not from a buffer set here.
        if (buffer != VERTICES)
        {
            VERTICES = buffer;
            verticesVBO = null;
        }
    }

    public void setTexCoordBuffer(FloatBuffer buffer)
    {
        if (buffer != TEX_COORD)
        {
            TEX_COORD = buffer;
            texCoordVBO = null;
        }
    }

    public void setNormalsBuffer(FloatBuffer buffer)
    {
        if (buffer != NORMALS)
        {
            NORMALS = buffer;
            normalsVBO = null;
        }
    }

    public void setIndices(int[] array)
    {
        // A new Indices is made on every call. The reference check in the two-argument overload
        // therefore always sees a change and drops vioArray. A null array still gives an Indices,
        // just with nothing split into it.
        Indices split = new Indices();
        if (array != null)
            split.splitArray(array);
        setIndices(split, array);
    }

    /**
     * Takes already split indices; the flat array is only used when there are none.
     */
    public void setIndices(Indices indices, int[] array)
    {
        // Null indices fall back to splitting the flat array. If both are null, the result is a
        // stored Indices with nothing split into it, not a null field.
        if (indices == null)
            setIndices(array);
        else if (indices != this.indices)
        {
            this.indices = indices;
            vioArray = null;
        }
    }

    public Indices getIndices()
    {
        return indices;
    }

    public FloatBuffer getVERTICES()
    {
        // Built at most once per array. Returns null while there is no array.
        if (VERTICES == null && VERTICES_ARRAY != null)
            VERTICES = Mathf.convertFloatArrayToBuffer(VERTICES_ARRAY);
        return VERTICES;
    }

    public FloatBuffer getTEX_COORD()
    {
        if (TEX_COORD == null && TEX_COORD_ARRAY != null)
            TEX_COORD = Mathf.convertFloatArrayToBuffer(TEX_COORD_ARRAY);
        return TEX_COORD;
    }

    public FloatBuffer getNORMALS()
    {
        if (NORMALS == null && NORMALS_ARRAY != null)
            NORMALS = Mathf.convertFloatArrayToBuffer(NORMALS_ARRAY);
        return NORMALS;
    }

    /**
     * Meshes are drawn from GL buffers, uploaded once and kept until invalidateAll.
     */
    public boolean useVBOs()
    {
        return true;
    }

    public VBO getVertextVBO(VBIDController vbidController, VBOController vboController)
    {
        // Cached until setVERTICES_ARRAY, setVerticesBuffer or invalidateAll clears it. The first
        // call also builds the FloatBuffer through getVERTICES.
        if (verticesVBO == null)
            verticesVBO = vboController.createVBO(vbidController, getVERTICES());
        return verticesVBO;
    }

    public VBO getTextcoordVBO(VBIDController vbidController, VBOController vboController)
    {
        // Same caching as the vertex VBO, cleared by the texture-coordinate setters or
        // invalidateAll.
        if (texCoordVBO == null)
            texCoordVBO = vboController.createVBO(vbidController, getTEX_COORD());
        return texCoordVBO;
    }

    public VBO getVertexNormal_vbo(VBIDController vbidController, VBOController vboController)
    {
        // Same caching as the vertex VBO, cleared by the normal setters or invalidateAll.
        if (normalsVBO == null)
            normalsVBO = vboController.createVBO(vbidController, getNORMALS());
        return normalsVBO;
    }

    /**
     * One index buffer per part of the indices.
     */
    public VIO[] getVioArray(VBIDController vbidController, VIOController vioController)
    {
        if (vioArray == null && indices != null)
        {
            // Sized by the part count and filled in step with the parts. A part without a buffer
            // leaves a null slot at its own position instead of shifting the later parts.
            VIO[] vios = new VIO[indices.getParts().size()];
            int i = 0;
            for (Part part : indices.getParts())
            {
                if (part.getBuffer() != null)
                    vios[i] = vioController.createVIO(vbidController, part.getBuffer(), part.triangleCount);
                i++;
            }
            // Cached as a whole; a new Indices or invalidateAll clears it.
            vioArray = vios;
        }
        return vioArray;
    }

    /**
     * The renderers to draw with this mesh in the current pass, refilled by the graphics engine.
     */
    public List<ModelRenderer> getObjectsToRender()
    {
        // Created on first use, then the same list is returned every time.
        if (objectsToRender == null)
            objectsToRender = new ArrayList<>();
        return objectsToRender;
    }

    /**
     * The same list without the null check, for the draw loop after getObjectsToRender.
     */
    public List getObjectsToRenderQuick()
    {
        // Returns null until getObjectsToRender has been called once.
        return objectsToRender;
    }

    /**
     * Drops every buffer, so they are rebuilt from the arrays on the next draw.
     */
    public void invalidateAll()
    {
        // The arrays are kept, so every getter can rebuild. This is the way to refresh after
        // changing an array's contents in place, which the setters' reference checks cannot
        // detect.
        VERTICES = TEX_COORD = NORMALS = null;
        verticesVBO = texCoordVBO = normalsVBO = null;
        vioArray = null;
        // The index parts keep their own buffers, so those are cleared separately.
        if (indices != null)
            indices.invalidateBuffers();
    }

    public ArrayList<Vector3> getVERTICES_LIST()
    {
        ArrayList<Vector3> list = new ArrayList<>();
        // Trailing floats that do not fill a triple are dropped; for example, a length of 7 gives
        // two vectors.
        if (VERTICES_ARRAY != null)
            for (int i = 0; i + 2 < VERTICES_ARRAY.length; i += 3)
                list.add(new Vector3(VERTICES_ARRAY[i], VERTICES_ARRAY[i + 1], VERTICES_ARRAY[i + 2]));
        return list;
    }

    public int[] getIndicesArray()
    {
        // Concatenates every part's indices in part order; parts with no array add nothing.
        ArrayList<Integer> list = getTriangleJavaList();
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = list.get(i);
        return array;
    }

    /**
     * One triangle per index triple, with its face normal.
     */
    public List<Triangle> getTriangleList()
    {
        List<Triangle> list = new ArrayList<>();
        ArrayList<Vector3> v = getVERTICES_LIST();
        int[] ind = getIndicesArray();
        // Each index is looked up in the position list, so an index at or beyond the vertex count
        // throws IndexOutOfBoundsException. One or two leftover indices are ignored; for example,
        // 8 indices give 2 triangles.
        for (int i = 0; i + 2 < ind.length; i += 3)
            list.add(new Triangle(v.get(ind[i]), v.get(ind[i + 1]), v.get(ind[i + 2]), Vector3.triangleNormal(v.get(ind[i]), v.get(ind[i + 1]), v.get(ind[i + 2]))));
        return list;
    }

    /**
     * The triangle indices as Integers, three per triangle.
     */
    public ArrayList<Integer> getTriangleJavaList()
    {
        ArrayList<Integer> list = new ArrayList<>();
        if (indices != null)
            for (Part part : indices.getParts())
                if (part.array != null)
                    for (int index : part.array)
                        list.add(index);
        return list;
    }

    public void setTrianglesFromJavaList(ArrayList list)
    {
        int[] array = new int[list.size()];
        // Any Number is accepted and cut with intValue; for example, 2.7 becomes 2.
        for (int i = 0; i < array.length; i++)
            array[i] = ((Number) list.get(i)).intValue();
        // TRIANGLE_COUNT comes from the flat length after splitting; for example, 7 indices give 2
        // triangles.
        setIndices(array);
        TRIANGLE_COUNT = array.length / 3;
    }

    /**
     * The script vector lists hold JAVARuntime vectors; engine vectors are accepted too.
     */
    public void setVerticesFromJavaList(ArrayList list)
    {
        // Each entry fills three floats, and entries of any other type leave zeros. VERTICES_COUNT
        // is the entry count, not the float count.
        setVERTICES_ARRAY(toArray(list, 3));
        VERTICES_COUNT = list.size();
    }

    public ArrayList getNormalsJavaList()
    {
        ArrayList list = new ArrayList();
        if (NORMALS_ARRAY != null)
            for (int i = 0; i + 2 < NORMALS_ARRAY.length; i += 3)
                list.add(new JAVARuntime.Vector3(NORMALS_ARRAY[i], NORMALS_ARRAY[i + 1], NORMALS_ARRAY[i + 2]));
        return list;
    }

    public void setNormalsFromJavaList(ArrayList list)
    {
        setNORMALS_ARRAY(toArray(list, 3));
        // Like the vertices, the count is the number of entries.
        NORMALS_COUNT = list.size();
    }

    public ArrayList getUvsJavaList()
    {
        ArrayList list = new ArrayList();
        if (TEX_COORD_ARRAY != null)
            for (int i = 0; i + 1 < TEX_COORD_ARRAY.length; i += 2)
                list.add(new JAVARuntime.Vector2(TEX_COORD_ARRAY[i], TEX_COORD_ARRAY[i + 1]));
        return list;
    }

    public void setUVsFromJavaList(ArrayList list)
    {
        // No count is updated here, unlike the vertex and normal setters.
        setTEX_COORD_ARRAY(toArray(list, 2));
    }

    private static float[] toArray(ArrayList list, int size)
    {
        // The array starts zero-filled, so unrecognized entries, and the missing z of a Vector2 in
        // a size-3 array, stay 0.
        float[] array = new float[list.size() * size];
        for (int i = 0; i < list.size(); i++)
        {
            Object o = list.get(i);
            // Runtime wrappers are unwrapped first, so both branches below only deal with engine
            // vectors.
            if (o instanceof JAVARuntime.Vector3)
                o = ((JAVARuntime.Vector3) o).vector3;
            else if (o instanceof JAVARuntime.Vector2)
                o = ((JAVARuntime.Vector2) o).vector2;
            if (o instanceof Vector3)
            {
                array[i * size] = ((Vector3) o).x;
                array[i * size + 1] = ((Vector3) o).y;
                // Stops z from being written into the next entry's slot when Vector3s are
                // converted into a two-float UV array; z is dropped.
                if (size == 3)
                    array[i * size + 2] = ((Vector3) o).z;
            }
            else if (o instanceof Vector2)
            {
                array[i * size] = ((Vector2) o).x;
                array[i * size + 1] = ((Vector2) o).y;
            }
        }
        return array;
    }

    /**
     * Both tables are null until initInterpreteList runs.
     */
    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * Scripts can read verticesCount and trianglesCount; an empty Vertex is made with Vertex().
     */
    public static void initInterpreteList()
    {
        List<CD> list = new ArrayList<>();
        // Both entries share countCD; the flag chooses TRIANGLE_COUNT over VERTICES_COUNT.
        list.add(countCD("verticesCount", false));
        list.add(countCD("trianglesCount", true));
        dictionary = list.toArray(new CD[list.size()]);
        // Also rebuilds constructors, replacing any earlier list.
        getConstructors();
    }

    private static CD countCD(final String name, final boolean triangles)
    {
        return new CD(name, Variable.Type.Int, new CDInterface(){
            @Override public Variable get(ObjectScripts owner, Variable enter) {
                // Logs an error and returns null when the target is not a Vertex variable holding
                // a non-null vertex.
                if(enter != null && enter.type == Variable.Type.Vertex && enter.vertex != null)
                    return new Variable("_nv", triangles ? enter.vertex.TRIANGLE_COUNT : enter.vertex.VERTICES_COUNT);
                Core.console.LogError("Trying to get "+name+" on a variable that is not a Vertex");
                return null;
            }

            // The setter is empty, so scripts can read the counts but assignments are ignored.
            @Override public void set(ObjectScripts owner, Variable enter, Variable value) { }
        });
    }

    public static void getConstructors()
    {
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("Vertex()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                // Builds a Vertex only when the call's parent is a New variable; otherwise it
                // returns null.
                if(callerPL.getParent() != null && callerPL.getParent().type == Variable.Type.New)
                    return new Variable("", new Vertex());
                return null;
            }
        }, 0, Variable.Type.Vertex)));
    }
}
