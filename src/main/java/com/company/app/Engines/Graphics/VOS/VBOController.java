/*
 * Creates and deletes OpenGL ES 2.0 array buffers, keeping created VBOs in a list so destroy can
 * free the listed GL names in one call. createVBO generates a name, records the wrapper, uploads
 * vertices while the buffer is bound, then unbinds.
 */
package com.company.app.Engines.Graphics.VOS;

import android.opengl.GLES20;

import com.company.app.Engines.Graphics.VAOS.VBID;
import com.company.app.Engines.Graphics.VAOS.VBO;

import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.List;

public class VBOController
{
    private List<VBO> vboList;

    public VBOController()
    {
        vboList = new LinkedList<>();
    }

    public VBO createVBO(VBIDController controller, FloatBuffer buffer)
    {
        // A null buffer creates no GL buffer and returns null.
        if(buffer != null) {
            int vboID = createVboID();
            VBO vbo = new VBO(vboID);
            addVBO(vbo, 0);

            // storeVertices runs with this buffer bound to GL_ARRAY_BUFFER; resetting the binding
            // to 0 afterwards keeps later array-buffer calls off it.
            bindVBO(vbo);
            vbo.storeVertices(buffer);
            unbindVAO();

            return vbo;
        }
        return null;
    }

    private void addVBO(VBO vbo, int tryies)
    {
        if(vbo == null)return;

        // A failing add is retried recursively up to three more times, then dropped silently.
        try
        {
            vboList.add(vbo);
        }
        catch(Exception ex){if(tryies < 3){addVBO(vbo, tryies + 1);}}
    }

    public void bindVBO(VBO vbo)
    {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo.getVboID());
    }

    public void unbindVAO()
    {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * The GL name is the one written by glGenBuffers.
     */
    private int createVboID()
    {
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        return ids[0];
    }

    private void deleteBuffer(VBO vbo, VBIDController controller)
    {
        GLES20.glDeleteBuffers(1, new int[] {vbo.getVboID()}, 0);
        vboList.remove(vbo);
        controller.removeID(new VBID(vbo.getVboID()));
    }

    public void destroy()
    {
        int q = vboList.size();
        int[] vbo_ids = new int[q];
        for(int i = 0; i < q; i++)
        {
            VBO vbo = vboList.get(i);
            // Null entries leave 0 in the array, and glDeleteBuffers ignores the name 0.
            if(vbo != null)
            try {
                vbo_ids[i] = vbo.getVboID();
            } catch (Exception ex) {
            }
        }
        GLES20.glDeleteBuffers(q, vbo_ids, 0);
        vboList.clear();
    }
}
