/*
 * Keeps an index buffer id and a triangle count, and uploads short indices to whatever buffer is
 * currently bound as GL_ELEMENT_ARRAY_BUFFER.
 */
package com.company.app.Engines.Graphics.VAOS;

import android.opengl.GLES20;

import java.nio.ShortBuffer;

public class VIO
{
    private int vioID;

    private int triangleCount;


    public VIO(int vioID)
    {

        this.vioID = vioID;
    }


    //Index buffer must be short Buffer
    public void storeIndices(ShortBuffer indices, int triangleCount){

        // Two bytes per short; the id is never bound here, so the caller binds the buffer before
        // storing.
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indices.capacity() *  2, indices, GLES20.GL_STATIC_DRAW);
        this.triangleCount = triangleCount;

    }


    public int getVioID() {
        return vioID;
    }

    public int getTriangleCount() {
        return triangleCount;
    }
}
