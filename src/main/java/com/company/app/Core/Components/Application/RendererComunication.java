/*
 * Declares callbacks that refresh camera properties and save the current scene.
 */
package com.company.app.Core.Components.Application;

public interface RendererComunication {
    void refreshCameraProperties();
    void saveScene();
}
