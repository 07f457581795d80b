/*
 * Wraps one OpenGL ES 2.0 framebuffer with a 16-bit depth renderbuffer. createFBO allocates both
 * objects, attaches the renderbuffer as depth, sets depth-test and alpha-blend state, and then
 * unbinds. bindFBO attaches textures from the caller and sizes the viewport to them. unbindFBO
 * returns to the default framebuffer and the given viewport. deleteFBO unbinds before it frees
 * both GL objects.
 */
package com.company.app.Engines.Graphics.FBOS;

import android.opengl.GLES20;

public class FBO
{
    /**
     * One-element arrays, because the GL gen and delete calls read and write object ids through an
     * array and offset.
     */
    private final int[] fboId = new int[1];
    private final int[] renId = new int[1];

    private int width;
    private int height;

    public FBO(int Width, int Height)
    {
        createFBO(Width, Height);
    }

    public void createFBO(int Width, int Height)
    {
        width = Width;
        height = Height;

        GLES20.glGenRenderbuffers(1, renId, 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renId[0]);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);

        GLES20.glGenFramebuffers(1, fboId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId[0]);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, renId[0]);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);

        //Effects starting from here
        GLES20.glClearDepthf(50f);
        // Depth test, depth function and blending are global GL context state, not framebuffer
        // state, so they apply to all drawing after this.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending: the result is source times its alpha plus destination times one
        // minus that alpha.
        setNormalBlend();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
    public void setNormalBlend()
    {
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void bindFBO(int colorAttach, int dephtAttach, int texWidth, int texHeight)
    {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, colorAttach, 0);
        // Attaching the depth texture replaces the depth renderbuffer made in createFBO as the
        // depth attachment while this framebuffer is in use.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_TEXTURE_2D, dephtAttach, 0);
        GLES20.glViewport(0, 0, texWidth, texHeight);
    }
    public void unbindFBO(int width, int height)
    {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * The framebuffer is unbound first, which also sets the viewport to the given size.
     */
    public void deleteFBO(int width, int height)
    {
        unbindFBO(width, height);
        GLES20.glDeleteRenderbuffers(1, renId, 0);
        GLES20.glDeleteFramebuffers(1, fboId, 0);
    }
}
