/*
 * Callback interface with one method, loadWord, that receives a Scene.
 */
package com.company.app.Engines.Engine;

import com.company.app.Engines.Engine.VOS.World.Scene;

public interface EngineCallbacks {
    void loadWord(Scene w);
}
