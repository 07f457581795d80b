/*
 * Wraps a started player for the physics tests. The constructor starts a 640 by 360 player, plays
 * three frames, then loads the named world. load, frames and the object lookups chain, so a test
 * can write new PhysicsGame(world).frames(n) and then read objects of the current scene by name.
 */
package com.company.app.Engines.Physics;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Player;

/**
 * Starts the player and loads one of the physics test worlds (src/test/assets/compiled/Physics)
 * the way a script does, then plays frames paced as a device's display (16 ms apart): physics
 * steps by the measured frame time.
 */
class PhysicsGame
{
    final Player player;

    PhysicsGame(String world)
    {
        player = Player.start(640, 360);
        // Every frame then steps by the same 16 ms; a test may set this to 0 so that frames come
        // as fast as the machine runs them.
        player.frameMillis = 16;
        player.frames(3);
        load(world);
    }

    /** Loads the world as a script does; it takes the place of the current one on the next frame. */
    PhysicsGame load(String world)
    {
        Core.worldController.loadWorld("Physics/" + world, false, player.activity);
        // One frame is played here, so lookups made after load already find the new world's
        // objects.
        player.frames(1);
        return this;
    }

    PhysicsGame frames(int count)
    {
        player.frames(count);
        return this;
    }

    GameObject object(String name)
    {
        // Searches whichever scene is loaded now, so after load the names refer to the new world.
        return Core.worldController.loadedScene.findGameObjectWithName(name);
    }

    Transform transform(String name)
    {
        return object(name).transform;
    }
}
