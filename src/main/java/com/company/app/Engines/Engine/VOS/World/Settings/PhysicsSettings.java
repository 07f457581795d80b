/*
 * Holds physics settings whose defaults are applied when read: gravity falls back to (0, -9.81,
 * 0), an iteration count below 1 resets to 10, and a negative minFPS reads as 0. getEnabledGravity
 * gives zero gravity unless the game is running. toJAVARuntime builds one runtime wrapper and
 * reuses it.
 */
package com.company.app.Engines.Engine.VOS.World.Settings;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PhysicsSettings implements Serializable
{
    public PhysicsSettings()
    {

    }

    JAVARuntime.PhysicsSettings run;

    public JAVARuntime.PhysicsSettings toJAVARuntime()
    {
        if(run == null)
            return run = new JAVARuntime.PhysicsSettings(this);
        else return run;
    }


    @Expose
    private Vector3 gravity;

    /**
     * Number of interations per step
     */
    @Expose
    private int interations = 10;

    /**
     * Minimum physics FPS; negative values are read as 0.
     */
    @Expose
    private int minFPS = 20;

    //Getters and setters
    public Vector3 getGravity()
    {
        // gravity has no initializer, so new instances and saved data without it get this vector
        // on first read, and it is kept.
        if(gravity == null)
            gravity = new Vector3(0, -9.81f, 0);
        return gravity;
    }

    /**
     * While gameRunning is false, each call returns a new zero vector and the stored gravity is
     * left as it is.
     */
    public Vector3 getEnabledGravity()
    {
        if(Core.gameController.gameRunning)
            return getGravity();
        else return new Vector3();
    }

    public int getMinFPS()
    {
        if(minFPS < 0)
            return 0;
        else return minFPS;
    }

    public void setGravity(Vector3 gravity)
    {
        this.gravity = gravity;
    }

    public int getInterations()
    {
        // A stored value of 0 or less is overwritten with 10, so the fix sticks.
        if(interations < 1)
            interations = 10;

        return interations;
    }
}
