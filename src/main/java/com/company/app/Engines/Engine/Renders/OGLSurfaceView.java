/*
 * Configures a GLSurfaceView for an OpenGL ES 2.0 context with 8-bit RGBA color, a 16-bit depth
 * buffer and no stencil, and attaches a renderer on request.
 */
package com.company.app.Engines.Engine.Renders;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class OGLSurfaceView extends GLSurfaceView {
    public OGLSurfaceView(Context context) {
        super(context);
        super.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        super.setEGLContextClientVersion(2);
    }

    public OGLSurfaceView(Context context, AttributeSet attr) {
        super(context, attr);
        super.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        super.setEGLContextClientVersion(2);
    }

    /**
     * The config and version setters must run before setRenderer, which starts the GL thread;
     * calling them afterward throws, and setRenderer may be called only once per view.
     */
    public void StartRenderer(Context context, OGLRenderer oglRenderer) {
        super.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        super.setEGLContextClientVersion(2);
        super.setRenderer(oglRenderer);
    }
}
