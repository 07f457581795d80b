/*
 * Receives a finished load's object with the context runSchedules was given.
 */
package com.company.app.Engines.Utils.AsyncLoader;

import android.content.Context;

public interface Callback {
    void onEngineContextBack(Object object, Context context);
}
