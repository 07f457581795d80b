/*
 * Wraps the value of a script return so a null value can be told apart from no return at all.
 */
package com.company.app.Engines.Engine.NodeScript.Utils;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;

/**
 * Marks that a Return was reached; the held variable may be null ("return null").
 */
public class FuncReturn {
    /**
     * Set once at construction and never changed.
     */
    private final Variable variable;

    public FuncReturn(Variable variable){
        this.variable = variable;
    }

    public Variable getVariable(){
        return variable;
    }
}
