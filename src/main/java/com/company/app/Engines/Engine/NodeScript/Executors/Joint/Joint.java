/*
 * One step of a script function, which either runs a Method, runs a Worker as an assignment
 * (Setter), or evaluates a Worker's variable as the function's result (Return). run dispatches on
 * type and hands back a FuncReturn only when a value must leave the function; Function.run stops
 * at the first one. The transient parent link is rebuilt by setParents, while changeNulls and
 * logDump walk into whichever worker or method is set.
 */
package com.company.app.Engines.Engine.NodeScript.Executors.Joint;

import android.content.Context;
import android.util.Log;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.Executors.Joint.Method.Method;
import com.company.app.Engines.Engine.NodeScript.Executors.Joint.Worker.Worker;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.CompostVariable.CompostRun;
import com.company.app.Engines.Engine.NodeScript.Utils.FuncReturn;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.Editor;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Joint implements Serializable {

    /**
     * Transient and not exposed, so it is not saved and stays null after loading until setParents
     * runs again.
     */
    public transient Joint parent;

    public enum Type {
        Method, Setter, Return
    }

    @Expose
    public Worker worker;

    @Expose
    public Method method;

    /**
     * Chooses which of worker or method run uses; the other one may be null.
     */
    @Expose
    public Type type;

    @Expose
    private Editor editor;

    public Joint(Method method) {
        this.method = method;
        type = Type.Method;
    }

    public Joint(Worker worker) {
        this.worker = worker;
        type = Type.Setter;
    }

    /**
     * Used for Return steps, since the single-argument Worker constructor always makes a Setter.
     */
    public Joint(Worker worker, Type type) {
        this.worker = worker;
        this.type = type;
    }

    public FuncReturn run(int runLine, Function function, Engine context, Context appContext) {
        // A Method's non-null result is passed up unchanged so that Function.run stops there.
        if (type == Type.Method && method != null) {
            FuncReturn result = method.run(runLine, function, context, appContext);
            if (result != null) {
                return result;
            }
        } else if (type == Type.Setter && worker != null) {
            // The Setter's outcome is discarded, so an assignment step never ends the function.
            worker.run(runLine, function, context, appContext);
        } else if (type == Type.Return && worker != null) {
            // Evaluates worker.variable with the worker's own nodeScript and wraps it, so
            // Function.run returns that Variable.
            return new FuncReturn(CompostRun.get(worker.variable, function, worker.nodeScript, context, appContext));
        }

        // Also reached when type and the set component do not match, e.g. a Method type with a
        // null method, which makes the step a no-op.
        return null;
    }


    // Pour reassigner tous si il y a un changement

    public void setParents(Joint parent) {
        // parent is stored here, while the Method receives both that parent and this Joint.
        this.parent = parent;
        if (method != null) {
            method.setParents(parent, this);
        }
    }

    // Maintenance

    public void logDump(int depth) {

        String tab = "";
        for (int x = 0; x < depth; x += 1) {
            tab += "....";
        }

        if (method != null) {
            Log.d("SCRIPT DUMP", tab + "METHOD ");
            // Condition and For steps print their operands two levels deep, followed by the true
            // and false branch joints.
            if (method.type == Method.Type.Condition) {
                Log.d("SCRIPT DUMP", tab + "....CONDITION");
                if (method.condition != null) {
                    if (method.condition.variable != null) {
                        method.condition.variable.logDump(depth + 2);
                    }
                    Log.d("SCRIPT DUMP", tab + "........" + method.condition.comparator);
                    if (method.condition.compare != null) {
                        method.condition.compare.logDump(depth + 2);
                    }
                }
            }
            if (method.type == Method.Type.For) {
                Log.d("SCRIPT DUMP", tab + "....FOR");
                if (method.jointFor != null) {
                    if (method.jointFor.first != null) {
                        method.jointFor.first.logDump(depth + 2);
                    }
                    if (method.jointFor.second != null) {
                        method.jointFor.second.logDump(depth + 2);
                    }
                }
            }
            if (method.trueJ != null) {
                Log.d("SCRIPT DUMP", tab + "....ON TRUE");
                for (Joint joint:method.trueJ) {
                    joint.logDump(depth + 2);
                }
            }
            if (method.falseJ != null) {
                Log.d("SCRIPT DUMP", tab + "....ON FALSE");
                for (Joint joint:method.falseJ) {
                    joint.logDump(depth + 2);
                }
            }
        }
        if (worker != null) {
            // Worker steps print as variable = toVariable, adding operator and toVariable2 only
            // when a second operand exists.
            Log.d("SCRIPT DUMP", tab + "type " + type + " WORKER " + worker.type);
            if (worker.variable != null) {
                worker.variable.logDump(depth + 1);
            }
            Log.d("SCRIPT DUMP", tab + "....=");
            if (worker.toVariable != null) {
                worker.toVariable.logDump(depth + 1);
            }
            if (worker.toVariable2 != null) {
                Log.d("SCRIPT DUMP", tab + worker.operator);
                worker.toVariable2.logDump(depth + 1);
            }
        }
    }

    /**
     * Delegates cleanup to the parts that are set; a Joint with neither part does nothing.
     */
    public void changeNulls() {
        if (worker != null) {
            worker.changeNulls();
        }
        if (method != null) {
            method.changeNulls();
        }
    }

    /**
     * Creates the Editor on first use and records the given depth on it at every call.
     */
    public Editor getEditor(int depth) {
        if (editor == null) {
            editor = new Editor();
        }
        editor.depth = depth;
        return editor;
    }
    public Editor getEditor() {
        if (editor == null) {
            editor = new Editor();
        }

        return editor;
    }
}
