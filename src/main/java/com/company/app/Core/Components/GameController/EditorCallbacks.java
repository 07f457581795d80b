/*
 * Declares lifecycle callbacks for starting, pausing, leaving pause and stopping.
 */
package com.company.app.Core.Components.GameController;

public interface EditorCallbacks {
    void onStart();
    void onPause();
    void onStop();
    void unPause();
}
