/*
 * Listener contract that WorldController calls after each scheduled world is swapped in.
 */
package com.company.app.Core.Components.WorldController;

public interface PublicCallbacks {
    public void onWorldChange();
}
