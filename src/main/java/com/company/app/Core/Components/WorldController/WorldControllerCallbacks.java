package com.company.app.Core.Components.WorldController;

import com.company.app.Engines.Engine.VOS.World.Scene;

public interface WorldControllerCallbacks {
    //When a world is loaded
    public void loadWord(Scene _world);
}
