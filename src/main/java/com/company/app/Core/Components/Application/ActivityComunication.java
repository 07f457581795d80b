/*
 * Declares two callbacks that start and stop maximized playback.
 */
package com.company.app.Core.Components.Application;

public interface ActivityComunication {
    void playMaximized();
    void stopMaximized();
}
