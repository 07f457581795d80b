/*
 * Pairs a RayDirection with a float distance and exposes both to NodeScript as the readable and
 * writable properties rayDir and dist. initInterpreteList fills dictionary and then calls
 * getConstructors, which registers Ray() for use under a New parent. The setters log to the
 * console instead of throwing, and leave the ray untouched when they reject input. clone copies
 * the direction through its own clone, and toJAVARuntime caches one wrapper per instance.
 */
package com.company.app.Engines.Engine.VOS.Laser.VOS;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;

import java.util.ArrayList;
import java.util.List;

public class Ray {

    public RayDirection rayDirection;
    public float distance;

    public Ray(RayDirection rayDirection, float distance)
    {
        this.rayDirection = rayDirection;
        this.distance = distance;
    }

    /**
     * Same as the two-argument form with a distance of 0.
     */
    public Ray(RayDirection rayDirection)
    {
        this.rayDirection = rayDirection;
        this.distance = 0;
    }

    public static List<CD> constructors;
    public static CD[] dictionary;

    public static void initInterpreteList(){

        List<CD> list = new ArrayList<>();
        list.add(new CD("rayDir", Variable.Type.RayDirection, new CDInterface() {
            @Override
            public Variable get(ObjectScripts this_own, Variable enter) {
                // Returns null silently for a Ray Variable holding no value. It logs only when the
                // Variable is not a Ray.
                if(enter.type == Variable.Type.Ray)
                {
                    if(enter.ray_value != null)
                        return new Variable("_nv", enter.ray_value.rayDirection);
                }else
                    Core.console.LogError("INVALID VARIABLE TYPE "+enter.name);
                return null;
            }

            @Override
            public void set(ObjectScripts this_own, Variable enter, Variable value) {
               // Checks run in order: both Variables non-null, then the held Ray non-null, then
               // the value's type. Each failure logs its own message and skips the assignment.
               if(enter != null && value != null) {
                   if(enter.ray_value != null){
                       if(value.type == Variable.Type.RayDirection)
                       {
                           // Stores the script's RayDirection reference itself, so the ray and
                           // that variable share one direction object.
                           enter.ray_value.rayDirection = value.rayDirection_value;
                       }else Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( "+ Variable.Type.RayDirection +" ) Provided type ( "+value.type+" )");
                   }else Core.console.LogError("NS Error: trying to set direction on a null Ray.");
               }else Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
            }
        }));
        list.add(new CD("dist", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts this_own, Variable enter) {
                if(enter.type == Variable.Type.Ray) {
                    if(enter.ray_value != null)
                        return new Variable("_nv", enter.ray_value.distance);
                }else
                    Core.console.LogError("INVALID VARIABLE TYPE "+enter.name);
                return null;
            }

            @Override
            public void set(ObjectScripts this_own, Variable enter, Variable value) {
                if(enter != null && value != null) {
                    if(enter.ray_value != null){
                        // Float is stored as is. Int is widened to float, so 3 becomes 3.0, but
                        // ints beyond 2^24 can lose precision. Any other type is rejected.
                        if(value.type == Variable.Type.Float)
                        {
                            enter.ray_value.distance = value.float_value;
                        }else
                        if(value.type == Variable.Type.Int)
                        {
                            enter.ray_value.distance = value.int_value;
                        }else Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( float / int ) Provided type ( "+value.type+" )");
                    }else Core.console.LogError("NS Error: trying to set distance on a null Ray.");
                }else Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
            }
        }));
        // Sized to the list so toArray fills this array. Entry order is rayDir, dist.
        dictionary = new CD[list.size()];
        dictionary = list.toArray(dictionary);

        getConstructors();
    }
    public static void getConstructors()
    {
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("Ray()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                // Only a parent of type New gets an instance. The result has a null direction and
                // a distance of 0.
                if(parameters.getParent() != null && parameters.getParent().type == Variable.Type.New)
                {
                    return new Variable("", new Ray(null, 0));
                }
                return null;
            }
        },0, Variable.Type.Ray)));
    }

    /**
     * Requires a non-null rayDirection, since it is dereferenced to clone it. A ray made by Ray()
     * needs rayDir set first.
     */
    @Override
    public Ray clone()
    {
        return new Ray(rayDirection.clone(), distance);
    }

    /**
     * Created on the first toJAVARuntime call and returned on every later one.
     */
    JAVARuntime.Ray run;
    public JAVARuntime.Ray toJAVARuntime()
    {
        if(run == null)
            return run = new JAVARuntime.Ray(this);
        return run;
    }

    @Override
    public String toString() {
        // Produces "RD " plus the direction's text, then " D " plus the distance, for example a
        // distance of 5 ends in "D 5.0". Like clone, it needs a non-null rayDirection.
        return "RD "+rayDirection.toString()+" D "+distance;
    }
}
