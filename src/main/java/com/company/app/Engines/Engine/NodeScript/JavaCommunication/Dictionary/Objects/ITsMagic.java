/*
 * Builds the root entries that scripts start every chained access from. Each listed type becomes a
 * read-only child whose getter returns a new variable of that type. Later lookups on that variable
 * dispatch by its type to that type's own dictionary.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine root object scripts start from. Its children are the fixed-name objects, each read
 * as a fresh value-less variable of its type and named by its type name; they cannot be assigned.
 */
public class ITsMagic {
    public static CD[] dictionary;

    public static void initInterpreteList(){
        List<CD> list = new ArrayList<>();
        // The order of this array is the order of the entries in the dictionary.
        Variable.Type[] types = {Variable.Type.WorldController, Variable.Type.GameController, Variable.Type.Console,
                Variable.Type.Time, Variable.Type.Input, Variable.Type.SaveGame, Variable.Type.Directories,
                Variable.Type.IOFileLoader, Variable.Type.Math, Variable.Type.Random};
        // The loop variables are final so each anonymous CDInterface captures its own name and
        // type.
        for(final Variable.Type type : types){
            final String name = Variable.getTypeName(type);
            list.add(new CD(name, type, new CDInterface() {
                @Override public Variable get(ObjectScripts os, Variable parent) {
                    return new Variable(name, type);
                }
                // Assignments to these children are dropped with no error logged.
                @Override public void set(ObjectScripts os, Variable parent, Variable value) {
                }
            }));
        }
        dictionary = list.toArray(new CD[list.size()]);
    }
}
