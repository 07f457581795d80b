/*
 * Wraps one physics contact (the other GameObject, its PhysicsController and a contact normal) and
 * exposes it to node scripts. initInterpreteList fills the static dictionary with the readable
 * properties "normal" and "otherObject", then rebuilds the constructor list through
 * getConstructors. Both getters log an error and return null unless they get a Collision variable
 * with a value, and both setters do nothing, so scripts can only read these properties.
 * toJAVARuntime builds one runtime wrapper and hands back that same wrapper on every later call.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.PhysicsController;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Collision implements Serializable {

    /**
     * Stays null until initInterpreteList runs; entries keep the order they were added in, so
     * "normal" comes first and "otherObject" second.
     */
    public static CD []dictionary;
    public static List<CD> constructors;

    public GameObject other;
    public PhysicsController otherPhysicsController;
    @Expose
    public Vector3 normal;

    /**
     * Created on the first toJAVARuntime call and kept, so repeated calls on one Collision return
     * the same wrapper object.
     */
    JAVARuntime.Collision run;

    public Collision(GameObject other, PhysicsController otherPhysicsController, Vector3 normal) {
        this.other = other;
        this.otherPhysicsController = otherPhysicsController;
        this.normal = normal;
    }

    public JAVARuntime.Collision toJAVARuntime(){
        if(run == null)
            run = new JAVARuntime.Collision(this);
        return run;
    }

    public static void initInterpreteList(){
        List<CD> cds = new ArrayList<>();

        cds.add(new CD("normal", Variable.Type.Vector3, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if(enter == null){
                    Core.console.LogError("Trying to get normal on a null Collision");
                    return null;
                }
                // The type check and the value check must both pass, so a null Collision and a
                // variable of another type both log an error and return null.
                if(enter.type == Variable.Type.Collision && enter.collision_value != null){
                    return new Variable("_nv", enter.collision_value.normal);
                }else {
                    Core.console.LogError("Trying to get normal on a null Collision");
                    return null;
                }
            }



            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {

            }
        }));

        cds.add(new CD("otherObject", Variable.Type.GameObject, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if(enter == null){
                    Core.console.LogError("Trying to get otherObject on a null Collision");
                    return null;
                }
                if(enter.type == Variable.Type.Collision && enter.collision_value != null){
                    return new Variable("_nv", enter.collision_value.other);
                }else {
                    Core.console.LogError("Trying to get otherObject on a variable that are not Collision");
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {

            }
        }));

        // toArray copies into the presized array and returns it, so dictionary gets exactly one
        // slot per entry.
        dictionary = new CD[cds.size()];
        dictionary = cds.toArray(dictionary);

        // Each call to initInterpreteList replaces the constructor list as well as the dictionary.
        getConstructors();

    }

    public static void getConstructors() {

        // A fresh list on each call means repeated initialisation never duplicates the constructor
        // entry.
        constructors = new ArrayList<>();

        constructors.add(new CD(new Caller("Collision()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                // Only a call whose parent variable has type New, as in a script "new" expression,
                // builds a Collision; any other parent returns null.
                if(callerPL.getParent() != null && callerPL.getParent().type == Variable.Type.New){
                    // All three fields start null, so toString on this object gives "other Null
                    // normal Null".
                    return new Variable("", new com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision(null, null, null));
                }else{
                    return null;
                }
            }
        }, 0, Variable.Type.Collision)));

    }

    @Override
    public String toString() {
        String other = "Null";
        String normal = "Null";
        // The name is used only when both other and its transform are set; otherwise "Null" stays,
        // giving for example "other Null normal " followed by the formatted normal.
        if(this.other != null && this.other.transform != null)
            other = this.other.transform.name;
        if(this.normal != null)
            normal = this.normal.toString(2);

        return "other " + other + " normal " + normal;
    }

}
