/*
 * Callback the UI side calls with its context to do the render.
 */
package com.company.app.Engines.UI;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;

public interface ActivityReturn {
    void renderScene(Context context, Engine engine);
}
