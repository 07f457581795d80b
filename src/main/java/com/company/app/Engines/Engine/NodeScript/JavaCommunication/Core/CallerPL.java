/*
 * Bundles the context handed to a CallerInterface call: the object's scripts, the argument list,
 * the parent variable, the engine and the Android Context. The fields are final and the getters
 * return them exactly as stored, so getVariables hands back the same list instance the constructor
 * received, and changes made through either reference are visible through the other.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;

import java.util.List;

public class CallerPL {
    private final ObjectScripts objectScripts;
    private final List<Variable> variables;
    private final Variable parent;
    private final Engine engine;
    private final Context context;

    public CallerPL(ObjectScripts objectScripts, List<Variable> variables, Variable parent, Engine engine, Context context){
        this.objectScripts = objectScripts;
        this.variables = variables;
        this.parent = parent;
        this.engine = engine;
        this.context = context;
    }

    public ObjectScripts getObjectScripts() {
        return objectScripts;
    }

    public List<Variable> getVariables() {
        return variables;
    }

    public Variable getParent() {
        return parent;
    }

    public Engine getEngine() {
        return engine;
    }

    public Context getContext() {
        return context;
    }
}
