/*
 * Carries out one step of a node script, and type chooses its form. Single only evaluates variable
 * through CompostRun.get and drops the value. Dual reads toVariable and stores that value into
 * variable. WithOperator combines toVariable and toVariable2 with operator through NodeMath and
 * stores the result into variable. Every get and set goes through CompostRun, with nodeScript
 * passed along. changeNulls tidies loaded data: it picks type from which operands are present and
 * then drops any operand that is empty or starts with a NULL variable.
 */
package com.company.app.Engines.Engine.NodeScript.Executors.Joint.Worker;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Enum.Operator;
import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.CompostVariable.CompostRun;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.CompostVariable.CompostVariable;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.company.app.Engines.Engine.NodeScript.Utils.NodeMath;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Worker implements Serializable {

    @Expose
    public CompostVariable variable;
    @Expose
    public CompostVariable toVariable;
    @Expose
    public CompostVariable toVariable2;
    @Expose
    public Operator operator;
    @Expose
    public Type type;
    public NodeScript nodeScript;

    public enum Type {Single, Dual, WithOperator}

    public Worker(CompostVariable variable, NodeScript nodeScript) {
        this.variable = variable;
        this.nodeScript = nodeScript;
        type = Type.Single;
    }

    public Worker(CompostVariable variable, CompostVariable toVariable, NodeScript nodeScript) {
        this.variable = variable;
        this.toVariable = toVariable;
        this.nodeScript = nodeScript;
        type = Type.Dual;
    }

    public Worker(CompostVariable variable, CompostVariable toVariable, Operator operator, CompostVariable toVariable2, NodeScript nodeScript) {
        this.variable = variable;
        this.toVariable = toVariable;
        this.operator = operator;
        this.toVariable2 = toVariable2;
        this.nodeScript = nodeScript;
        type = Type.WithOperator;
    }

    /**
     * Every branch needs variable to be non-null, so a null variable makes run do nothing. In Dual
     * mode a missing toVariable stores null into variable.
     */
    public void run(int line, Function f, Engine engine, Context context) {
        if (type == Type.Single && variable != null) CompostRun.get(variable, f, nodeScript, engine, context);
        if (type == Type.Dual && variable != null)
            if (toVariable != null)
                CompostRun.set(variable, f, nodeScript, CompostRun.get(toVariable, f, nodeScript, engine, context), engine, context);
            else
                CompostRun.set(variable, f, nodeScript, null, engine, context);
        // The fallbacks follow which operands are set. With only toVariable this works like Dual,
        // and with neither it stores null. operator is used only when both operands are present.
        if (type == Type.WithOperator && variable != null)
            if (toVariable != null && toVariable2 != null) {
                // The left operand is read before the right one, and line is passed on to
                // NodeMath.run.
                NodeMath nodeMath = new NodeMath(CompostRun.get(toVariable, f, nodeScript, engine, context), operator, CompostRun.get(toVariable2, f, nodeScript, engine, context));
                Variable result = nodeMath.run(line);
                CompostRun.set(variable, f, nodeScript, result, engine, context);
            } else if (toVariable != null)
                CompostRun.set(variable, f, nodeScript, CompostRun.get(toVariable, f, nodeScript, engine, context), engine, context);
            else
                CompostRun.set(variable, f, nodeScript, null, engine, context);
    }

    /**
     * type is set before the operands are cleared. For example, take a Dual worker whose
     * toVariable starts with a NULL variable. It keeps type Dual, but toVariable becomes null, so
     * run stores null into variable. When variable is null, type is left unchanged.
     */
    public void changeNulls() {
        if (variable != null) {
            if (toVariable == null) type = Type.Single;
            else if (toVariable2 == null) type = Type.Dual;
            else type = Type.WithOperator;
        }
        // A variable with a null or empty list is dropped as well, and once variable is null, run
        // does nothing.
        if (variable != null) if (variable.variables != null && variable.variables.size() > 0) {
            if (variable.variables.get(0).type == Variable.Type.NULL)
                variable = null;
            else variable.changeNulls();
        } else variable = null;

        if (toVariable != null) if (toVariable.variables != null && toVariable.variables.size() > 0) {
            if (toVariable.variables.get(0).type == Variable.Type.NULL)
                toVariable = null;
            else toVariable.changeNulls();
        } else toVariable = null;

        // Clearing toVariable2 makes a WithOperator worker fall back to copying toVariable in run.
        if (toVariable2 != null) if (toVariable2.variables != null && toVariable2.variables.size() > 0) {
            if (toVariable2.variables.get(0).type == Variable.Type.NULL)
                toVariable2 = null;
            else toVariable2.changeNulls();
        } else toVariable2 = null;
    }

}
