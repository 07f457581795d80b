/*
 * Tells an inspector what is selected: a mesh by name, a game object, or nothing.
 */
package com.company.app.Core.Components.EventListeners;

import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;

public interface Core2inspector {
    void selectMesh(String mesh);
    void unselected();
    void selectGameObject(GameObject gb);
}
