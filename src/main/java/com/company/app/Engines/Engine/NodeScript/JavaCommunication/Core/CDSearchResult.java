/*
 * Plain record for listing one dictionary entry by name, full name and type; the constructor never
 * sets caller.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;

public class CDSearchResult {
    public String name;
    public String fullName;
    public Variable.Type type;
    public Caller caller;

    public CDSearchResult(String name, String fullName, Variable.Type type){
        this.name = name;
        this.fullName = fullName;
        this.type = type;
    }

    //print
    @Override
    public String toString(){
        // Each result ends in a newline, so concatenated results print one per line.
        return name + " | " + fullName + " | " + type + " \n";
    }
}
