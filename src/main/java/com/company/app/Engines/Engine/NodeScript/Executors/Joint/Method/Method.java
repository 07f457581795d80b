/*
 * Runs a block of joints either as a branch or as a loop, chosen by type. In Condition mode the
 * condition is evaluated once, and then only trueJ or only falseJ runs, in list order. In For mode
 * jointFor is reset with removeValue and then trueJ runs again each time jointFor.run returns
 * true. The first non-null FuncReturn from any joint stops the block and is passed up to the
 * caller. changeNulls and setParents go down through the same lists, and setParents links each
 * child to the owning joint me.
 */
package com.company.app.Engines.Engine.NodeScript.Executors.Joint.Method;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.Executors.Joint.Joint;
import com.company.app.Engines.Engine.NodeScript.Utils.FuncReturn;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Method implements Serializable {

    /**
     * Being transient, parent and me are not saved with the block and are filled in only by
     * setParents.
     */
    public transient Joint parent;
    public transient Joint me;
    public enum Type {Condition, For}
    @Expose
    public Type type = Type.Condition;
    @Expose
    public List<Joint> trueJ;
    @Expose
    public List<Joint> falseJ;
    @Expose
    public Condition condition;
    @Expose
    public JointFor jointFor;

    public Method() {
        this.trueJ = new LinkedList<>();
        this.falseJ = new LinkedList<>();
        type = Type.Condition;
    }

    public Method(Condition condition) {
        this.condition = condition;
        this.trueJ = new LinkedList<>();
        this.falseJ = new LinkedList<>();
        type = Type.Condition;
    }

    public Method(JointFor jointFor) {
        this.jointFor = jointFor;
        this.trueJ = new LinkedList<>();
        this.falseJ = new LinkedList<>();
        type = Type.For;
    }

    /**
     * A null result means the block ran to the end. A non-null result ends the block at once, and
     * it also ends a For loop part way through. Null entries in the lists are skipped. Condition
     * mode needs condition to be set, and For mode needs jointFor.
     */
    public FuncReturn run(int line, Function function, Engine engine, Context context) {
        if (type == Type.Condition) {
            if (condition.run(function, engine, context)) {
                for (Joint j : trueJ) {
                    if (j != null) {
                        FuncReturn funcReturn = j.run(line, function, engine, context);
                        if (funcReturn != null) return funcReturn;
                    }
                }
            } else {
                for (Joint j : falseJ) {
                    if (j != null) {
                        FuncReturn funcReturn = j.run(line, function, engine, context);
                        if (funcReturn != null) return funcReturn;
                    }
                }
            }
        } else if (type == Type.For) {
            // Called once per run, before the first loop test.
            jointFor.removeValue(function, engine, context);
            // falseJ is never used in For mode. The loop stops only when jointFor.run returns
            // false or a joint returns a value.
            while (jointFor.run(function, engine, context)) {
                for (Joint j : trueJ) {
                    if (j != null) {
                        FuncReturn funcReturn = j.run(line, function, engine, context);
                        if (funcReturn != null) return funcReturn;
                    }
                }
            }
        }
        return null;
    }

    public void changeNulls() {
        if (condition != null) condition.changeNulls();
        if (jointFor != null) jointFor.changeNulls();
        if (trueJ != null)
            for (Joint j : trueJ) j.changeNulls();
        if (falseJ != null)
            for (Joint j : falseJ) j.changeNulls();
    }

    /**
     * Sets this block's links, then gives every child in both lists me as its parent and recurses,
     * so back links are rebuilt from the top down.
     */
    public void setParents(Joint parent, Joint me) {
        this.parent = parent;
        this.me = me;
        for (Joint j : trueJ) {
            j.parent = me;
            j.setParents(me);
        }
        for (Joint j : falseJ) {
            j.parent = me;
            j.setParents(me);
        }
    }

}
