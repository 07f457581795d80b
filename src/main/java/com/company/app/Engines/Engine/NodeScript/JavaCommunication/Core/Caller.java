/*
 * Describes a callable entry: its name, the delegate that runs it, how many arguments it takes and
 * its return type, which CD copies into its own type.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;

public class Caller {
    public String name;
    public CallerInterface delegate;
    public int entryQuantity;
    public Variable.Type returnType;

    public Caller(String name, CallerInterface executer, int entryQuantity, Variable.Type returnType){
        this.name = name;
        this.delegate = executer;
        this.entryQuantity = entryQuantity;
        this.returnType = returnType;
    }
}
