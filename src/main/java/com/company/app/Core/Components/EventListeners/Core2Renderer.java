/*
 * Lets the renderer side supply the Android Context it runs in.
 */
package com.company.app.Core.Components.EventListeners;

import android.content.Context;

public interface Core2Renderer {
    Context getContext();
}
