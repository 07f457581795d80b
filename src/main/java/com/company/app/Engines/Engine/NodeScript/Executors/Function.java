/*
 * Holds one script function: its parameters (entries), its local variables and an ordered list of
 * Joint steps, all Gson-exposed for saving. run copies the caller's arguments into entries by
 * position, then runs each Joint in order with its index as the line number; the first Joint that
 * yields a FuncReturn ends the call with that return's variable. setParents and changeNulls walk
 * the same Joint list to rebuild parent links and strip NULL-typed variables, and logDump prints
 * the whole tree.
 */
package com.company.app.Engines.Engine.NodeScript.Executors;

import android.content.Context;
import android.util.Log;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Joint.Joint;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.VariableUtils;
import com.company.app.Engines.Engine.NodeScript.Utils.FuncReturn;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.Editor;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Function implements Serializable {

    @Expose
    public List<Variable> variables = new LinkedList<>();

    @Expose
    public List<Joint> joins = new LinkedList<>();//Juste une liste d'instruction apparemment


    @Expose
    public List<Variable> entries = new LinkedList<>();//Les entrées de la fonctions

    @Expose
    public String name;// le nom de la fonction

    @Expose
    private Editor editor;

    public Function(String name) {
        this.name = name;
    }

    /**
     * Returns null when no Joint produces a FuncReturn.
     */
    public Variable run(List<Variable> entry, Engine context, Context appContext) {
        if (entry != null) {
            mergeEntries(entry);
        }
        // line is the Joint's zero-based position in joins, e.g. 0 for the first one, and is
        // passed to each run call.
        int line = 0;
        for (Joint joint:joins) {
            FuncReturn result = joint.run(line, this, context, appContext);
            if (result != null) {
                return result.getVariable();
            }
            line += 1;
        }
        return null;
    }

    /**
     * Positional merge: argument x is combined with entry x through VariableUtils.mergeVariables
     * and replaces it in entries, so the merged value stays there for later calls. Extra arguments
     * are ignored and missing or null ones leave the entry unchanged; e.g. 3 entries and 2
     * arguments update only entries 0 and 1.
     */
    private void mergeEntries(List<Variable> entry) {
        int x = 0;
        for (Variable variable:getEntries()) {
            if (entry.size() > x) {
                if (entry.get(x) != null) {
                    getEntries().set(x, VariableUtils.mergeVariables(variable, entry.get(x)));
                }
            }
            x += 1;
        }
    }

    /**
     * Top-level joints get a null parent; each Joint then hands itself on to its Method.
     */
    public void setParents() {
        for (Joint joint:joins) {
            joint.setParents(null);
        }
    }

    public void changeNulls() {
        int x = 0;
        for (Variable variable:variables) {
            // Matches are set to null inside the loop because set is not a structural change,
            // while removing inside the for-each would break the iterator; removeAll then drops
            // every null at once.
            if (variable.type == Variable.Type.NULL) {
                variables.set(x, null);
            }
            x += 1;
        }
        variables.removeAll(Collections.singleton(null));
        x = 0;
        for (Variable variable:getEntries()) {
            if (variable.type == Variable.Type.NULL) {
                entries.set(x, null);
            }
            x += 1;
        }
        entries.removeAll(Collections.singleton(null));
        for (Joint joint:joins) {
            joint.changeNulls();
        }
    }

    /**
     * Each depth level indents by four dots, and nested joints print one level deeper.
     */
    public void logDump(int depth) {
        String tab = "";
        for (int x = 0; x < depth; x += 1) {
            tab += "....";
        }
        Log.d("SCRIPT DUMP", tab + "FUNCTION " + name);
        for (Variable variable:getEntries()) {
            Log.d("SCRIPT DUMP", tab + "ENTRY VAR: NAME (" + variable.name + ") TYPE (" + variable.type + ")");
        }
        for (Variable variable:variables) {
            Log.d("SCRIPT DUMP", tab + "VAR: NAME (" + variable.name + ") TYPE (" + variable.type + ") VALUE " + variable.toString());
        }
        for (Joint joint:joins) {
            joint.logDump(depth + 1);
        }
    }

    /**
     * Lazily replaces a null entries list so callers never receive null.
     */
    public List<Variable> getEntries() {
        if (entries == null) {
            entries = new LinkedList<>();
        }
        return entries;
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
