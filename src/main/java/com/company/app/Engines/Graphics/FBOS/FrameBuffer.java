/*
 * Adds owned color and depth textures to FBO and keeps them at a percentage of a target size. bind
 * scales the requested size, and when it differs from the stored size it recreates both textures
 * and the framebuffer before attaching them. unbind returns to the default framebuffer. clear
 * binds at the stored size and clears color and depth.
 */
package com.company.app.Engines.Graphics.FBOS;

import android.opengl.GLES20;

import com.company.app.Engines.Engine.VOS.Texture.Texture;
import com.company.app.Engines.Graphics.VOS.TextureManager;

public class FrameBuffer extends FBO
{
    TextureManager textureManager;

    public Texture color;
    public Texture depth;

    public int width;
    public int heigh;

    public FrameBuffer(int Width, int Height, TextureManager textureManager)
    {
        super(Width, Height);
        this.textureManager = textureManager;
        this.width = Width;
        this.heigh = Height;
        color = textureManager.addColorTexture(Width, Height);
        depth = textureManager.addDepthTexture(Width, Height);
    }

    public void resize(int width, int heigh)
    {
        // The old objects are deleted first because createFBO writes new ids into the same arrays;
        // deleteFBO's unbind also sets the viewport to the new size.
        deleteFBO(width, heigh);
        createFBO(width, heigh);
    }

    public void bind(int width, int height, int cameraPercentage)
    {
        // With width 1920, height 1080 and cameraPercentage 50 this gives 960 by 540; at 100 the
        // size is unchanged.
        int trueWidth = (int)(width * (cameraPercentage * 0.01f));
        int trueHeight = (int)(height * (cameraPercentage * 0.01f));

        // With a null textureManager, the stored size and textures stay as they are and only the
        // viewport takes the new size.
        if(this.width != trueWidth || this.heigh != trueHeight)
        {
            if(textureManager != null)
            {
                color = textureManager.recreateColorTexture(color, trueWidth, trueHeight);
                depth = textureManager.recreateDepthTexture(depth, trueWidth, trueHeight);
                resize(trueWidth, trueHeight);
                this.width = trueWidth;
                this.heigh = trueHeight;
            }
        }

        bindFBO(color.ID, depth.ID, trueWidth, trueHeight);
    }

    public void unbind(int width, int height)
    {
        unbindFBO(width,height);
    }
    public void clear()
    {
        // At 100 percent the scaled size equals the stored size, so this bind never resizes.
        bind(width, heigh, 100);

        // Opaque dark blue, then both color and depth are cleared.
        GLES20.glClearColor(0.0f, 0.0f, 0.5f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }
    public void delete()
    {
        deleteFBO(width, heigh);
    }
}
