/*
 * Plain holder pairing an Android Context with an OGLRenderer, without behaviour.
 */
package com.company.app.Core;

import android.content.Context;

import com.company.app.Engines.Engine.Renders.OGLRenderer;

public class StaticContexts {
    public Context context;
    public OGLRenderer renderer;

}
