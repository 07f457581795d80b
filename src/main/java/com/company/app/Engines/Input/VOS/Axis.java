/*
 * Wraps a named two-component input value and makes it reachable from scripts. Calling
 * initInterpreteList fills the static dictionary with one readable "value" entry and then calls
 * getConstructors, which registers an "Axis()" constructor. Both static fields stay null until
 * that runs, and each instance creates and caches one runtime wrapper.
 */
package com.company.app.Engines.Input.VOS;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Axis implements Serializable {
    public static List<CD> constructors;
    public static CD[] dictionary;

    @Expose
    public String name;

    public Vector2 value;

    JAVARuntime.Axis run;

    public Axis(String name){
        this.name = name;
        this.value = new Vector2();
    }

    public Axis(String name, Vector2 value){
        this.name = name;
        this.value = value;
    }

    /**
     * Builds the runtime wrapper from this axis on the first call and returns that same cached
     * object on every later call.
     */
    public JAVARuntime.Axis toJAVARuntime(){
        if(run == null){
            run = new JAVARuntime.Axis(this);
            return run;
        } else return run;
    }

    public static void initInterpreteList() {
        List<CD> dictionary = new ArrayList<>();

        dictionary.add(new CD("value", Variable.Type.Vector2, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable parent) {
                // The getter yields a Vector2 variable named _nv only for an Axis-typed parent
                // that wraps a non-null axis. A wrong type or a null axis is logged and null is
                // returned.
                if(parent.type == Variable.Type.Axis) {
                    if(parent.axis_value != null) return new Variable("_nv", parent.axis_value.value);
                    else Core.console.LogError("NS Fatal error: Trying to get value on a null Axis.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable parent, Variable value) {

            }
        }));

        // Passing a presized array lets toArray fill it in place, and assigning the result covers
        // the case where toArray returns a new array.
        Axis.dictionary = new CD[dictionary.size()];
        Axis.dictionary = dictionary.toArray(Axis.dictionary);

        getConstructors();
    }

    public static void getConstructors(){
        constructors = new ArrayList<>();

        constructors.add(new CD(new Caller("Axis()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                // Answers only when invoked on a parent of type New, creating an axis with an
                // empty name. Any other parent, or none, gives null.
                if(pl.getParent() != null){
                    if(pl.getParent().type == Variable.Type.New)
                        return new Variable("", new Axis(""));
                }
                return null;
            }
        }, 0, Variable.Type.Axis)));
    }
}
