package com.company.app.Engines.Graphics.VOS;

import android.opengl.GLES20;

import com.company.app.Engines.Graphics.VAOS.VBID;
import com.company.app.Engines.Graphics.VAOS.VIO;

import java.nio.ShortBuffer;
import java.util.LinkedList;
import java.util.List;

/**
 * Tracks index buffers so destroy() can delete them all at once. IDs come from the same
 * VBIDController as vertex buffers.
 */
public class VIOController
{
    private List<VIO> vioList;

    public VIOController()
    {
        vioList = new LinkedList<>();
    }

    /**
     * Indices are stored while bound to GL_ELEMENT_ARRAY_BUFFER, then the binding is cleared.
     */
    public VIO createVIO(VBIDController controller, ShortBuffer buffer, int triangleQuantity)
    {
        int vioID = createVioID(controller);
        VIO vio = new VIO(vioID);
        vioList.add(vio);

        bindVIO(vio);
        vio.storeIndices(buffer, triangleQuantity);
        unbindVIO();

        return vio;
    }

    public void bindVIO(VIO vio)
    {
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, vio.getVioID());
    }

    public void unbindVIO()
    {
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    /**
     * The ID is taken from the shared controller, so vertex and index buffers never get the same
     * number.
     */
    private int createVioID(VBIDController controller)
    {
        int id = controller.generateNewID();
        GLES20.glGenBuffers(1,new int[] {id}, 0);
        return id;
    }

    private void deleteBuffer(VIO vio, VBIDController controller)
    {
        GLES20.glDeleteBuffers(1, new int[] {vio.getVioID()}, 0);
        vioList.remove(vio);
        controller.removeID(new VBID(vio.getVioID()));
    }

    public void destroy()
    {
        int q = vioList.size();
        int[] vbo_ids = new int[q];
        for(int i = 0; i < q; i++)
        {
            // Unlike VBOController, a null entry here throws a NullPointerException.
            vbo_ids[i] = vioList.get(i).getVioID();
        }
        GLES20.glDeleteBuffers(q, vbo_ids, 0);
        vioList.clear();
    }
}
