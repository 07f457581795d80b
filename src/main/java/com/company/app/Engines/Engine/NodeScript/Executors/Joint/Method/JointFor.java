/*
 * Performs the counting check of a script for loop: first resolves to the counter and second to
 * its bound. Each run call adds one to the counter and reports whether it is still at most the
 * bound, which may be a Float, an Int or a List's size. removeValue subtracts one, taking back a
 * single increment. changeNulls prunes the operands the same way Condition does.
 */
package com.company.app.Engines.Engine.NodeScript.Executors.Joint.Method;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.CompostVariable.CompostRun;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.CompostVariable.CompostVariable;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class JointFor implements Serializable {

    /**
     * The counter operand; only Float and Int values are counted, and any other type makes run
     * return false.
     */
    @Expose
    public CompostVariable first;

    /**
     * The bound operand, read as a Float, an Int or a List's size.
     */
    @Expose
    public CompostVariable second;

    /**
     * Transient and not exposed, so it is null after loading until reassigned; it is passed to
     * every CompostRun.get call.
     */
    public transient NodeScript nodeScript;

    public JointFor() {}

    public JointFor(NodeScript nodeScript) {
        this.nodeScript = nodeScript;
    }

    /**
     * A null operand, a null resolution or an unsupported type returns false.
     */
    public boolean run(Function function, Engine context, Context appContext) {
        if (first != null) {
            Variable workVariableA = CompostRun.get(first, function, nodeScript, context, appContext);
            if (workVariableA != null) {
                if (second != null) {
                    Variable workVariableB = CompostRun.get(second, function, nodeScript, context, appContext);
                    if (workVariableB != null) {
                        // The increment is applied to the resolved Variable before the comparison
                        // and is not undone when the test fails, e.g. a counter at 3 against bound
                        // 3 becomes 4 and returns false.
                        if (workVariableA.type == Variable.Type.Float) {
                            workVariableA.float_value += 1;
                            if (workVariableB.type == Variable.Type.Float) {
                                if (workVariableA.float_value <= workVariableB.float_value) {
                                    return true;
                                }
                            } else if (workVariableB.type == Variable.Type.Int) {
                                if (workVariableA.float_value <= workVariableB.int_value) {
                                    return true;
                                }
                            } else if (workVariableB.type == Variable.Type.List) {
                                // For a List bound the limit is its size, inclusive, so a counter
                                // equal to the size still passes, e.g. size 3 accepts 3 and
                                // rejects 4.
                                if (workVariableA.float_value <= workVariableB.getList_value().size()) {
                                    return true;
                                }
                            }
                        } else if (workVariableA.type == Variable.Type.Int) {
                            workVariableA.int_value += 1;
                            if (workVariableB.type == Variable.Type.Float) {
                                if (workVariableA.int_value <= workVariableB.float_value) {
                                    return true;
                                }
                            } else if (workVariableB.type == Variable.Type.Int) {
                                if (workVariableA.int_value <= workVariableB.int_value) {
                                    return true;
                                }
                            } else if (workVariableB.type == Variable.Type.List) {
                                if (workVariableA.int_value <= workVariableB.getList_value().size()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counterpart to run's increment; unresolved or non-numeric counters are left unchanged.
     */
    public void removeValue(Function function, Engine context, Context appContext) {
        if (first != null) {
            Variable workVariableA = CompostRun.get(first, function, nodeScript, context, appContext);
            if (workVariableA != null) {
                if (workVariableA.type == Variable.Type.Float) {
                    workVariableA.float_value -= 1;
                } else if (workVariableA.type == Variable.Type.Int) {
                    workVariableA.int_value -= 1;
                }
            }
        }

    }

    /**
     * Si par hazard quelque chose Crash, je supprime les Ligne qui bloque, et garde le reste.
     **/
    public void changeNulls() {
        // Same pruning as in Condition: an operand is dropped when its list is null or empty or
        // starts with a NULL-typed variable, otherwise it is cleaned inside; a dropped first makes
        // run return false.
        if(first != null){
            if(first.variables != null && first.variables.size() > 0) {
                if(first.variables.get(0).type == Variable.Type.NULL){
                    first = null; // Tout supprimer si le premier est NULL
                } else{
                    first.changeNulls();
                }
            }else{
                first = null;
            }
        }
        // Dropping the bound also makes run return false.
        if(second != null){
            if(second.variables != null && second.variables.size() > 0) {
                if(second.variables.get(0).type == Variable.Type.NULL){
                    second = null;
                } else{
                    second.changeNulls();
                }
            }else{
                second = null;
            }
        }
    }
}
