/*
 * Lets the engine request a UI render and pass a callback to run.
 */
package com.company.app.Engines.UI;

import com.company.app.Engines.Engine.Engine;

public interface ActivityConnector {
    void renderScene(Engine engine, ActivityReturn ar);
}
