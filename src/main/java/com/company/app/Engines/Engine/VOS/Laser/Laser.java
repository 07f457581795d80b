/*
 * Lets scripts cast rays into the physics world. A script builds a Laser through new Laser(), then
 * calls trace(Ray); the script call checks its arguments and forwards to the instance trace, which
 * picks a live or a stepped physics query. The static dictionary and constructors lists stay null
 * until initInterpreteList runs, and getConstructors is called from it.
 */
package com.company.app.Engines.Engine.VOS.Laser;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.Laser.VOS.LaserHit;
import com.company.app.Engines.Engine.VOS.Laser.VOS.Ray;
import com.company.app.Engines.Physics.Objects.PhysicsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Script ray caster over the physics world.
 */
public class Laser
{
    public Laser()
    {
    }

    /**
     * The closest hit with contact response, or null. While the game runs the live world is
     * traced as it is; otherwise PhysicsUtils.traceRay steps the world once first.
     */
    public LaserHit trace(Ray ray, Engine engine)
    {
        // With no engine or no physics engine there is no world to query, so the call reports the
        // same null as a miss.
        if (engine == null || engine.physicsEngine == null)
            return null;
        return Core.gameController.gameRunning ? PhysicsUtils.traceRayRuntime(ray, engine.physicsEngine.dynamicsWorld) : PhysicsUtils.traceRay(ray, engine.physicsEngine);
    }

    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * trace(Ray) returns the LaserHit, or a null LaserHit on a miss.
     */
    public static void initInterpreteList()
    {
        List<CD> list = new ArrayList<>();
        list.add(new CD(new Caller("trace()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                Variable parent = callerPL.getParent();
                Variable ray = callerPL.getVariables().get(0);
                // Each failed check logs an error and falls through to the null return at the end.
                // Only a Laser parent with a value and a Ray whose ray_value has a rayDirection
                // reach the trace.
                if(parent == null || parent.type != Variable.Type.Laser || parent.laser_value == null)
                    Core.console.LogError("NS Error: Calling trace() on a null Laser");
                else if(ray == null || ray.type != Variable.Type.Ray || ray.ray_value == null || ray.ray_value.rayDirection == null)
                    Core.console.LogError("NS Error: trace() needs a Ray 1 variable with a direction");
                else
                    return new Variable("", parent.laser_value.trace(ray.ray_value, callerPL.getEngine()));
                return null;
            }
        }, 1, Variable.Type.LaserHit)));
        // The array is taken once the list is complete. getConstructors then builds a new
        // constructor list, replacing any earlier one.
        dictionary = list.toArray(new CD[list.size()]);
        getConstructors();
    }

    public static void getConstructors()
    {
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("Laser()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                // Answers only when called through new (a parent of type New); a bare Laser() call
                // yields null.
                if(callerPL.getParent() != null && callerPL.getParent().type == Variable.Type.New)
                    return new Variable("", new Laser());
                return null;
            }
        }, 0, Variable.Type.Laser)));
    }
}
