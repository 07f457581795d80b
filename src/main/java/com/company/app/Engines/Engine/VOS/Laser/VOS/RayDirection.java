/*
 * Holds a ray's origin and direction as two Vector3 values that Gson writes through @Expose, and
 * exposes both to scripts. initInterpreteList builds the script dictionary from two property
 * descriptors made by vectorCD, one per field, then fills the constructor list; both static lists
 * stay null until it runs. Script writes store copies of the given vector.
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
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A ray's origin and direction; the direction is expected to be unit length.
 */
public class RayDirection implements Serializable
{
    @Expose
    public Vector3 orig;
    @Expose
    public Vector3 dir;

    public RayDirection(Vector3 orig, Vector3 dir)
    {
        this.orig = orig;
        this.dir = dir;
    }

    @Override
    public RayDirection clone()
    {
        // Deep copy: both vectors are cloned, so changing the copy's orig or dir leaves this ray
        // unchanged. Both fields must be non-null here.
        return new RayDirection(orig.clone(), dir.clone());
    }

    @Override
    public String toString()
    {
        // Prints as "O " then orig, then " D " then dir, using Vector3's own toString for the
        // numbers.
        return "O " + orig + " D " + dir;
    }

    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * Scripts read and write orig and dir; RayDirection() starts at the origin looking forward.
     */
    public static void initInterpreteList()
    {
        List<CD> list = new ArrayList<>();
        // The boolean picks the field: true serves orig and false serves dir. The name only labels
        // the property and its error messages.
        list.add(vectorCD("orig", true));
        list.add(vectorCD("dir", false));
        dictionary = list.toArray(new CD[list.size()]);
        getConstructors();
    }

    private static CD vectorCD(final String name, final boolean origin)
    {
        return new CD(name, Variable.Type.Vector3, new CDInterface(){
            // Answers only for a RayDirection variable that holds a value; any other input logs an
            // error and returns null rather than throwing.
            @Override public Variable get(ObjectScripts owner, Variable enter) {
                if(enter != null && enter.type == Variable.Type.RayDirection && enter.rayDirection_value != null)
                    return new Variable("_nv", origin ? enter.rayDirection_value.orig : enter.rayDirection_value.dir);
                Core.console.LogError("Trying to get "+name+" on a variable that is not a RayDirection");
                return null;
            }

            @Override public void set(ObjectScripts owner, Variable enter, Variable value) {
                // Checks run in order: null inputs, then a wrong target, then a wrong value type.
                // Only a non-null Vector3 value reaches an assignment, and every failure only
                // logs.
                if(enter == null || value == null)
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                else if(enter.type != Variable.Type.RayDirection || enter.rayDirection_value == null)
                    Core.console.LogError("Trying to set "+name+" on a variable that is not a RayDirection");
                else if(value.type != Variable.Type.Vector3 || value.vector3_value == null)
                    Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( "+Variable.Type.Vector3+" ) Provided type ( "+value.type+" )");
                else if(origin)
                    enter.rayDirection_value.orig = value.vector3_value.clone();
                else
                    enter.rayDirection_value.dir = value.vector3_value.clone();
            }
        });
    }

    public static void getConstructors()
    {
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("RayDirection()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                // Answers only when called through new; otherwise null is returned and no ray is
                // made.
                if(callerPL.getParent() != null && callerPL.getParent().type == Variable.Type.New)
                    return new Variable("", new RayDirection(new Vector3(), Vector3.forward()));
                return null;
            }
        }, 0, Variable.Type.RayDirection)));
    }
}
