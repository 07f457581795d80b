/*
 * Keeps a buffer id and uploads float data to whatever buffer is currently bound as
 * GL_ARRAY_BUFFER.
 */
package com.company.app.Engines.Graphics.VAOS;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class VBO
{

    private int vboID;

    public VBO(int vboID)
    {
        this.vboID = vboID;

    }

    public void storeVertices(FloatBuffer vertices){
        // The byte size is the capacity times four bytes per float.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices.capacity() *  4, vertices, GLES20.GL_STATIC_DRAW);
    }




    public int getVboID() {
        return vboID;
    }
}
