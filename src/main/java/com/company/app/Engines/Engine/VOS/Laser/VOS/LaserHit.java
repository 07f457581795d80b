/*
 * Holds one hit record (point, optional normal, hit object, distance and parameter t) and exposes
 * part of it to NodeScript. initInterpreteList builds the static property dictionary, whose
 * getters unwrap a LaserHit Variable, then calls getConstructors to register the script
 * constructor. Scripts can only read the properties. toJAVARuntime lazily creates one runtime
 * wrapper per instance and reuses it.
 */
package com.company.app.Engines.Engine.VOS.Laser.VOS;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

import java.util.ArrayList;
import java.util.List;

public class LaserHit {

    public Vector3 point;
    public Vector3 normal;
    public GameObject gameObject;

    public float distance;
    public float t;

    /**
     * Leaves normal null and distance at 0, so only point, gameObject and t carry data.
     */
    public LaserHit(Vector3 point, GameObject gameObject, float t)
    {
        this.point = point;
        this.gameObject = gameObject;
        this.t = t;
    }

    public LaserHit(Vector3 point, Vector3 normal, GameObject gameObject, float distance, float t)
    {
        this.point = point;
        this.normal = normal;
        this.gameObject = gameObject;
        this.distance = distance;
        this.t = t;
    }

    /**
     * Built on the first toJAVARuntime call and then reused, so repeated calls on one instance
     * return the same wrapper object.
     */
    JAVARuntime.LaserHit run;
    public JAVARuntime.LaserHit toJAVARuntime()
    {
        if(run == null)
            return run = new JAVARuntime.LaserHit(this);
        return run;
    }

    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * Must run before the interpreter reads dictionary or constructors. Each call rebuilds both
     * from scratch, and the constructor list is filled by the getConstructors call at the end.
     */
    public static void initInterpreteList(){

        List<CD> list = new ArrayList<>();
        list.add(new CD("point", Variable.Type.Vector3, new CDInterface() {
            @Override
            public Variable get(ObjectScripts this_own, Variable enter) {
                // A LaserHit Variable with a null value falls through to return null without
                // logging. Only a Variable of another type is logged.
                if(enter.type == Variable.Type.LaserHit)
                {
                    if(enter.laserHit_value != null)
                        return new Variable("_nv", enter.laserHit_value.point);
                }else
                    Core.console.LogError("INVALID VARIABLE TYPE "+enter.name);
                return null;
            }

            // Empty setter, so assignments to this property from a script are silently ignored and
            // the hit is left unchanged.
            @Override
            public void set(ObjectScripts this_own, Variable enter, Variable value) { }
        }));
        list.add(new CD("object", Variable.Type.GameObject, new CDInterface() {
            @Override
            public Variable get(ObjectScripts this_own, Variable enter) {
                if(enter.type == Variable.Type.LaserHit) {
                    if(enter.laserHit_value != null)
                        return new Variable("_nv", enter.laserHit_value.gameObject);
                }else
                    Core.console.LogError("INVALID VARIABLE TYPE "+enter.name);
                return null;
            }

            @Override
            public void set(ObjectScripts this_own, Variable enter, Variable value) { }
        }));
        // Only point, object and t are exposed, so normal and distance cannot be reached from a
        // script.
        list.add(new CD("t", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts this_own, Variable enter) {
                if(enter.type == Variable.Type.LaserHit) {
                    if(enter.laserHit_value != null)
                        return new Variable("_nv", enter.laserHit_value.t);
                }else
                    Core.console.LogError("INVALID VARIABLE TYPE "+enter.name);
                return null;
            }

            @Override
            public void set(ObjectScripts this_own, Variable enter, Variable value) { }
        }));
        // The array is sized to the list so toArray fills it in place. Entries keep their add
        // order: point, object, t.
        dictionary = new CD[list.size()];
        dictionary = list.toArray(dictionary);

        getConstructors();
    }
    public static void getConstructors()
    {
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("LaserHit()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                // Yields an instance only when the call's parent Variable is of type New. Any
                // other context returns null. The new hit has null point and object and t of 0.
                if(parameters.getParent() != null && parameters.getParent().type == Variable.Type.New)
                {
                    return new Variable("", new LaserHit(null, null, 0));
                }
                return null;
            }
        },0, Variable.Type.LaserHit)));
    }
}
