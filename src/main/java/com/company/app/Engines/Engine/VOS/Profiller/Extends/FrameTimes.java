/*
 * Keeps one TimeCounter per engine stage for the frame. Reset runs at frame start from
 * Profiller.PreUpdate and archives each counter's interval into lastFrameValue before zeroing it.
 * The counters are then filled during the frame, Update derives the rendering figure, and logDump
 * prints the archived values.
 */
package com.company.app.Engines.Engine.VOS.Profiller.Extends;

import android.util.Log;

public class FrameTimes {

    public TimeCounter INSTANTIATES = new TimeCounter();

    public TimeCounter EDITOR_PRE_UPDATE = new TimeCounter();
    public TimeCounter EDITOR_UPDATE = new TimeCounter();

    public TimeCounter WORLD_PRE_UPDATE = new TimeCounter();
    public TimeCounter WORLD_UPDATE = new TimeCounter();
    public TimeCounter SCRIPTS_UPDATE = new TimeCounter();


    public TimeCounter GRAPHICS_ENGINE = new TimeCounter();
    public TimeCounter WORLD_RENDERING = new TimeCounter();
    public TimeCounter GRAPHICS_ENGINE_POOLOBJECTS = new TimeCounter();

    public TimeCounter PHYSICS_ENGINE = new TimeCounter();
    public TimeCounter PHYSICS_SIMULATION = new TimeCounter();

    public TimeCounter SOUND_ENGINE = new TimeCounter();


    public void Reset() {
        INSTANTIATES.reset();

        EDITOR_PRE_UPDATE.reset();
        EDITOR_UPDATE.reset();

        WORLD_PRE_UPDATE.reset();
        WORLD_UPDATE.reset();
        SCRIPTS_UPDATE.reset();

        GRAPHICS_ENGINE.reset();

        GRAPHICS_ENGINE_POOLOBJECTS.reset();

        WORLD_RENDERING.reset();

        PHYSICS_ENGINE.reset();
        PHYSICS_SIMULATION.reset();

        SOUND_ENGINE.reset();
    }





    public void Update() {
        // WORLD_RENDERING is not timed directly: it is graphics time minus pool-object time, for
        // example 0.012 s - 0.003 s = 0.009 s. This must run after both counters finish and before
        // the next Reset, which copies this value into lastFrameValue.
        WORLD_RENDERING.setIntervalTime(GRAPHICS_ENGINE.intervalTime - GRAPHICS_ENGINE_POOLOBJECTS.intervalTime);
    }







    /**
     * Prints each counter's lastFrameValue, so the figures are the ones archived at the latest
     * Reset, one frame behind the live intervals.
     */
    public void logDump() {
        Log.d("PROFILLER", "FRAMETIMES:"
                + "\n " +" INSTANTIATES: " + INSTANTIATES.toString() + " ms "
                + "\n " + " EDITOR_PRE_UPDATE: " +EDITOR_PRE_UPDATE.toString() + " ms"
                + "\n " + " EDITOR_UPDATE: " + EDITOR_UPDATE.toString() + " ms "
                + "\n " + " WORLD_PRE_UPDATE: " + WORLD_PRE_UPDATE.toString() + " ms"
                + "\n " + " WORLD_UPDATE: " + WORLD_UPDATE.toString() + " ms "
                + "\n " + " GRAPHICS_ENGINE: " + GRAPHICS_ENGINE.toString() + " ms "
                + "\n " + " PHYSICS_ENGINE: " + PHYSICS_ENGINE.toString() + " ms "
                + "\n " + " PHYSICS_SIMULATION: " + PHYSICS_SIMULATION.toString() + " ms "
                + "\n " + " SOUND_ENGINE: " + SOUND_ENGINE.toString() + " ms "
                + "\n");
    }





}
