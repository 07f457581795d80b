/*
 * Plays whole physics worlds through PhysicsGame and checks where bodies end up, reading Transform
 * positions with tolerances sized to each job. Each test loads its own world: fall, trigger,
 * vehicle or terrain. Some tests read the engine's objects directly, and some read their
 * script-side wrappers or a node script's variables.
 */
package com.company.app.Engines.Physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The physics jobs of a game, each played from the player's start on a world of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class PhysicsJobsTest
{
    /**
     * Box (1 m) drops from 3 m onto Floor (top at 0.5 m) and High from 9 m, landing at 12.5 m/s:
     * in paced frames, then, the world loaded again, in frames as fast as they come for 4 s.
     * Frozen has its Y position frozen.
     */
    @Test
    public void boxFallsOntoStaticBodyAndRestsWhileFrozenAxisHolds()
    {
        // 200 frames of 16 ms give 3.2 s, enough time for Box to drop 2 m and for High to drop 8 m
        // and then settle.
        PhysicsGame game = new PhysicsGame("fall").frames(200);
        Transform box = game.transform("Box");
        // Box's half height of 0.5 m on top of Floor's 0.5 m puts its center at 1.0 m.
        assertEquals(1.0f, box.position.y, 0.05f);
        assertEquals(0f, box.position.x, 0.15f);
        assertEquals(1.0f, game.transform("High").position.y, 0.05f);
        float rested = box.position.y;
        // 30 more frames must keep the resting height within 1 cm, so Box neither sinks nor
        // bounces once it has landed.
        game.frames(30);
        assertEquals(rested, box.position.y, 0.01f);
        // The tolerance is zero, so the frozen Y must stay exactly at its starting 3 m.
        assertEquals(3f, game.transform("Frozen").position.y, 0f);

        game.load("fall");
        // Without pacing, physics steps by short, uneven measured times. High, arriving at 12.5
        // m/s, must still stop on Floor and not pass through it.
        game.player.frameMillis = 0;
        // The loop runs for 4 s of wall time instead of a frame count, because how many frames fit
        // depends on the machine.
        for (long end = System.nanoTime() + 4000000000L; System.nanoTime() < end; )
            game.player.frames(1);
        assertEquals(1.0f, game.transform("Box").position.y, 0.05f);
        assertEquals(1.0f, game.transform("High").position.y, 0.05f);
    }

    /** Ball falls through the trigger Area; Area's script-side wrapper names it while inside. */
    @Test
    public void areaTriggerReportsTheObjectThatEnters()
    {
        PhysicsGame game = new PhysicsGame("trigger");
        // The query goes through the script-side wrapper, which is the object a script would ask.
        JAVARuntime.AreaTrigger area = (JAVARuntime.AreaTrigger) game.object("Area").getObjectPhysics().getActivePhysicsController().toJAVARuntime();
        boolean reported = false;
        // The loop stops at the first frame in which Area names Ball, or after 150 frames.
        for (int i = 0; i < 150 && !reported; i++)
        {
            game.frames(1);
            reported = area.triggerWithName("Ball");
        }
        assertTrue(reported);
        assertTrue(game.transform("Ball").position.y < 1.05f);
    }

    /** Pushed (no gravity) sits inside Field, which adds velocity along its Right (-X) direction. */
    @Test
    public void forceFieldPushesTheRigidbodyInsideIt()
    {
        PhysicsGame game = new PhysicsGame("trigger").frames(60);
        // Pushed has no gravity, so its Y must stay at 0 while Field drives X below 9.
        assertTrue("x " + game.transform("Pushed").position.x, game.transform("Pushed").position.x < 9f);
        assertEquals(0f, game.transform("Pushed").position.y, 0.01f);
    }

    /** Floor's node script sets hit = MyObject.objectPhysics.staticbody.colliderWithName("Ball"). */
    @Test
    public void collisionReachesTheObjectsScript()
    {
        PhysicsGame game = new PhysicsGame("trigger").frames(150);
        Variable hit = game.object("Floor").getObjectScripts().scripts.get(0).getVariable("hit");
        // The script's hit variable is read from booolean_value. TRUE means that within 150 frames
        // the script saw Ball among Floor's colliders.
        assertEquals(Boolean.TRUE, hit.booolean_value);
    }

    /** Car's node script applies engine force on its four wheels each frame. */
    @Test
    public void vehicleDrivesForwardUnderEngineForce()
    {
        PhysicsGame game = new PhysicsGame("vehicle").frames(150);
        Transform car = game.transform("Car");
        assertTrue("z " + car.position.z, car.position.z > 2f);
        assertEquals(0f, car.position.x, 0.5f);
        // The front-left wheel must stay 1.5 m ahead of Car's center along Z, so the wheels travel
        // with the chassis.
        assertEquals(car.position.z + 1.5f, game.transform("WheelFL").position.z, 0.2f);
        // A speed above 5 km/h shows the car is still driving after 150 frames, not just
        // displaced.
        assertTrue(game.object("Car").getObjectPhysics().getVehiclePhysics().getSpeedInKMH() > 5f);
    }

    /** Crate (1 m) drops from 4 m onto the flat part of a terrain 1 m high. */
    @Test
    public void rigidbodyLandsOnTerrain()
    {
        PhysicsGame game = new PhysicsGame("terrain").frames(150);
        // Crate's half height of 0.5 m on terrain 1 m high gives a center at 1.5 m.
        assertEquals(1.5f, game.transform("Crate").position.y, 0.1f);
    }
}
