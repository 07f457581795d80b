/*
 * Implements the GLSurfaceView renderer callbacks and forwards each one to Core, keeping the
 * latest surface size to hand to every frame. GLSurfaceView calls these on its GL thread in order:
 * onSurfaceCreated, then onSurfaceChanged, then onDrawFrame repeatedly.
 */
package com.company.app.Engines.Engine.Renders;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.company.app.Core.Components.EventListeners.Core2Renderer;
import com.company.app.Core.Core;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OGLRenderer implements GLSurfaceView.Renderer {
    private Context context;
    public Type type;
    private int width, height;

    /**
     * Installs a listener on the static Core.eventListeners that returns this context;
     * constructing another renderer replaces it.
     */
    public OGLRenderer(final Context context, Type type) {
        this.context = context;
        this.type = type;
        Core.eventListeners.core2Renderer = new Core2Renderer() {
            @Override
            public Context getContext() {
                return context;
            }
        };
    }

    public void onDrawFrame(GL10 unused) {
        Core.onDrawFrame(width, height,context);
    }

    public enum Type {
        Normal,
        HPOPEditor,
    }

    /**
     * The GPU and precision checks run before Core.onSurfaceCreated, so their results are ready
     * for it. On the first creation, width and height are still 0 because onSurfaceChanged stores
     * them afterward.
     */
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        RendererConfigsChecker.onSurfaceCreated();
        Core.onSurfaceCreated(this, context, width, height);
    }

    /**
     * Core receives the new size as arguments before the fields are updated; the next onDrawFrame
     * reads the stored values.
     */
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        Core.onSurfaceChanged(width, height);
        GLES20.glViewport(0, 0, width, height);
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the handle from glCreateShader, which is 0 if the shader cannot be created; type is
     * a stage constant such as GL_VERTEX_SHADER.
     */
    public static int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
