/*
 * Evaluates one boolean test of a script: the first operand is resolved through CompostRun.get,
 * then either compared with a second resolved operand using the Comparator, or, when there is no
 * second operand, read as a Boolean or checked for null. Numbers (Float, Int and mixes of the two)
 * support all six comparators, String and Boolean allow only == and !=, and other same-type pairs
 * go through VariableUtils.equals. Misuse is reported through Core.console.LogError and yields
 * false instead of throwing. changeNulls prunes operands whose data is empty or starts with a
 * NULL-typed variable.
 */
package com.company.app.Engines.Engine.NodeScript.Executors.Joint.Method;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Enum.Comparator;
import com.company.app.Engines.Engine.NodeScript.Enum.ComparatorUtils;
import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.CompostVariable.CompostRun;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.CompostVariable.CompostVariable;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.VariableUtils;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Condition implements Serializable {

    /**
     * The left operand; when it is null, run logs an error and returns false.
     */
    @Expose
    public CompostVariable variable = new CompostVariable();

    /**
     * The right operand; null means a single-operand test, not an error.
     */
    @Expose
    public CompostVariable compare = new CompostVariable();

    /**
     * May be null after loading; run treats that as Equal.
     */
    @Expose
    public Comparator comparator;

    /**
     * Transient and not exposed, so a loaded Condition holds null here until something assigns it;
     * it is passed to every CompostRun.get call.
     */
    public transient NodeScript nodeScript;

    /**
     * Overrides the field initializers, so both operands end up null and run logs an error and
     * returns false until variable is set.
     */
    public Condition() {
        comparator = Comparator.Equal;
        this.variable = null;
        this.compare = null;
    }

    public Condition(CompostVariable variable, Comparator comparator, CompostVariable compare, NodeScript nodeScript) {
        this.variable = variable;
        this.comparator = comparator;
        this.compare = compare;
        this.nodeScript = nodeScript;
    }

    /**
     * A single-operand condition; compare is set to null.
     */
    public Condition(CompostVariable variable, NodeScript nodeScript) {
        this.variable = variable;
        this.comparator = Comparator.Equal;
        this.compare = null;
        this.nodeScript = nodeScript;
    }

    /**
     * Returns true only through an explicit success path; every failed comparison, unsupported
     * type pair or logged error ends at the final return false.
     */
    public boolean run(Function function, Engine context, Context appContext) {
        // Normalizes a missing comparator once and stores it, so later runs skip this step.
        if (comparator == null) {
            comparator = Comparator.Equal;
        }
        if (variable != null) {
            Variable workVariableA = CompostRun.get(variable, function, nodeScript, context, appContext);
            if (workVariableA != null) {
                if (compare != null) {
                    // Resolved only after the left operand resolved to a non-null Variable and
                    // only when compare is set.
                    Variable workVariableB = CompostRun.get(compare, function, nodeScript, context, appContext);
                    if (workVariableB != null) {
                        // Same-type comparisons: numbers support all six comparators, String and
                        // Boolean only == and !=, any other type uses VariableUtils.equals
                        // (negated for !=, as == for the ordering comparators).
                        if (workVariableA.type == workVariableB.type) {
                            // Float pair: plain numeric comparison, e.g. 2.5 >= 2.5 is true and
                            // 2.5 > 2.5 is false.
                            if (workVariableA.type == Variable.Type.Float) {
                                if (comparator == Comparator.HighThan) {
                                    if (workVariableA.float_value > workVariableB.float_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.EqualHighThan) {
                                    if (workVariableA.float_value >= workVariableB.float_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.SmallThan) {
                                    if (workVariableA.float_value < workVariableB.float_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.EqualSmallThan) {
                                    if (workVariableA.float_value <= workVariableB.float_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.Equal) {
                                    if (workVariableA.float_value == workVariableB.float_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.InverseEqual) {
                                    if (workVariableA.float_value != workVariableB.float_value) {
                                        return true;
                                    }
                                }
                            } else if (workVariableA.type == Variable.Type.Int) {
                                // The Int pair mirrors the Float branch on int_value, e.g. 3 < 5
                                // is true and 5 < 5 is false.
                                if (comparator == Comparator.HighThan) {
                                    if (workVariableA.int_value > workVariableB.int_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.EqualHighThan) {
                                    if (workVariableA.int_value >= workVariableB.int_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.SmallThan) {
                                    if (workVariableA.int_value < workVariableB.int_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.EqualSmallThan) {
                                    if (workVariableA.int_value <= workVariableB.int_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.Equal) {
                                    if (workVariableA.int_value == workVariableB.int_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.InverseEqual) {
                                    if (workVariableA.int_value != workVariableB.int_value) {
                                        return true;
                                    }
                                }
                            } else if (workVariableA.type == Variable.Type.String) {
                                // Strings compare by content through equals, not by reference.
                                if (comparator == Comparator.Equal) {
                                    if (workVariableA.str_value.equals(workVariableB.str_value)) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.InverseEqual) {
                                    if (!workVariableA.str_value.equals(workVariableB.str_value)) {
                                        return true;
                                    }
                                } else {
                                    // Ordering comparators are rejected for Strings; the symbols
                                    // come from ComparatorUtils so the message reads == or !=.
                                    Core.console.LogError("NS Error: Condition Error: ( FIRST VARIABLE TYPE >STRING< CAN ONLY BE COMPARED WITH " + ComparatorUtils.getVisualName(Comparator.Equal) + " or " + ComparatorUtils.getVisualName(Comparator.InverseEqual));
                                    return false;
                                }
                            } else if (workVariableA.type == Variable.Type.Boolean) {
                                // A missing boolean value counts as false on both sides, and that
                                // default is written back into the resolved Variables.
                                if (comparator == Comparator.Equal) {
                                    if (workVariableA.booolean_value == null) {
                                        workVariableA.booolean_value = false;
                                    }
                                    if (workVariableB.booolean_value == null) {
                                        workVariableB.booolean_value = false;
                                    }
                                    if (workVariableA.booolean_value == workVariableB.booolean_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.InverseEqual) {
                                    if (workVariableA.booolean_value == null) {
                                        workVariableA.booolean_value = false;
                                    }
                                    if (workVariableB.booolean_value == null) {
                                        workVariableB.booolean_value = false;
                                    }
                                    if (workVariableA.booolean_value != workVariableB.booolean_value) {
                                        return true;
                                    }
                                } else {
                                    Core.console.LogError("NS Error: Condition Error: ( FIRST VARIABLE TYPE >BOOLEAN< CAN ONLY BE COMPARED WITH " + ComparatorUtils.getVisualName(Comparator.Equal) + " or " + ComparatorUtils.getVisualName(Comparator.InverseEqual));
                                    return false;
                                }
                            } else {
                                // Any other shared type is decided by equality: for != the XOR
                                // flips the result, while >, <, >= and <= act as plain equality,
                                // e.g. > on two equal values returns true.
                                return (comparator == Comparator.InverseEqual) != VariableUtils.equals(workVariableA, workVariableB);
                            }
                        } else {
                            // Si les deux sont pas du meme type
                            if (workVariableA.type == Variable.Type.Float && workVariableB.type == Variable.Type.Int) {
                                if (comparator == Comparator.HighThan) {
                                    if (workVariableA.float_value > workVariableB.int_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.EqualHighThan) {
                                    if (workVariableA.float_value >= workVariableB.int_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.SmallThan) {
                                    if (workVariableA.float_value < workVariableB.int_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.EqualSmallThan) {
                                    if (workVariableA.float_value <= workVariableB.int_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.Equal) {
                                    if (workVariableA.float_value == workVariableB.int_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.InverseEqual) {
                                    if (workVariableA.float_value != workVariableB.int_value) {
                                        return true;
                                    }
                                }
                            } else if (workVariableA.type == Variable.Type.Int && workVariableB.type == Variable.Type.Float) {
                                // Same promotion with the Int on the left, e.g. 3 <= 3.5 is true.
                                if (comparator == Comparator.HighThan) {
                                    if (workVariableA.int_value > workVariableB.float_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.EqualHighThan) {
                                    if (workVariableA.int_value >= workVariableB.float_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.SmallThan) {
                                    if (workVariableA.int_value < workVariableB.float_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.EqualSmallThan) {
                                    if (workVariableA.int_value <= workVariableB.float_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.Equal) {
                                    if (workVariableA.int_value == workVariableB.float_value) {
                                        return true;
                                    }
                                } else if (comparator == Comparator.InverseEqual) {
                                    if (workVariableA.int_value != workVariableB.float_value) {
                                        return true;
                                    }
                                }
                            } else {
                                // Any other type mismatch, e.g. String against Int, is logged and
                                // yields false; no conversion is attempted.
                                Core.console.LogError("NS Error: Condition Error: ( INCOMPARABLE VARIABLES TYPES ) ( " + workVariableA.type + " ) X ( " + workVariableB.type + " )");
                                return false;
                            }
                        }
                    } else {
                        // compare is set but resolved to null, so the test becomes a null check on
                        // the left value: == returns true when the left value isNull, != returns
                        // the opposite.
                        if (comparator == Comparator.Equal) {
                            return workVariableA.isNull();
                        } else if (comparator == Comparator.InverseEqual) {
                            return !workVariableA.isNull();
                        } else {
                            // Falls through to the final false after logging.
                            Core.console.LogError("NS Error: Condition Error: checking if variable is null can be only with ( == or != )");
                        }
                    }
                } else {
                    // Single operand: a Boolean is returned as its own value, with null read as
                    // false, and the comparator is ignored, InverseEqual included.
                    if (workVariableA.type == Variable.Type.Boolean) {
                        if (workVariableA.booolean_value == null) {
                            workVariableA.booolean_value = false;
                        }
                        return workVariableA.booolean_value;
                    }

                    // A non-Boolean single operand can only be null-checked: == is true when it
                    // isNull, != gives the opposite.
                    if (comparator == Comparator.Equal) {
                        return workVariableA.isNull();
                    } else if (comparator == Comparator.InverseEqual) {
                        return !workVariableA.isNull();
                    } else {
                        Core.console.LogError("NS Error: Condition Error: checking if variable is null can be only with ( == or != )");
                    }
                }
            } else {
                // The left operand resolved to null; it gets the same message as when the operand
                // is not set at all.
                Core.console.LogError("NS Error: Condition Error: 1 variable cant be null.");
            }
        } else {
            Core.console.LogError("NS Error: Condition Error: 1 variable cant be null.");
        }

        return false;
    }

    /**
     * Si par hazard quelque chose Crash, je supprime les Ligne qui bloque, et garde le reste.
     **/
    public void changeNulls() {
        // The left operand is dropped when its inner list is null or empty or when its first entry
        // is NULL-typed; otherwise cleanup continues inside the CompostVariable. Once it is
        // dropped, run logs an error and returns false.
        if(variable != null){
            if(variable.variables != null && variable.variables.size() > 0) {
                if(variable.variables.get(0).type == Variable.Type.NULL){
                    variable = null; // Tout supprimer si le premier est NULL
                } else{
                    variable.changeNulls();
                }
            }else{
                variable = null;
            }
        }
        // The right operand gets the same pruning; dropping it turns the test into a
        // single-operand check instead of a failure.
        if(compare != null){
            if(compare.variables != null && compare.variables.size() > 0) {
                if(compare.variables.get(0).type == Variable.Type.NULL){
                    compare = null;
                } else{
                    compare.changeNulls();
                }
            }else{
                compare = null;
            }
        }
    }

}
