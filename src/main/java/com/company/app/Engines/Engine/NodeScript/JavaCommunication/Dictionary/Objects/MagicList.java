/*
 * Gives scripts their List values, stored as a java.util.List of Variables inside the parent
 * variable. Every call first gets that live list through self, so changes are made in place on the
 * script's own variable. Index arguments go through index, which checks the range, logs, and
 * returns -1 before any list access. This keeps out-of-range calls from throwing.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Script API of List values, named after java.util.List. Added values are copies (clone), so
 * later changes to the argument do not reach the list; get() returns the stored element itself.
 */
public class MagicList {
    public static CD[] dictionary;
    public static List<CD> constructors;

    /**
     * Returns the variable's own backing list, not a copy, so add, set, remove and clear change
     * the script's value directly.
     */
    private static List<Variable> self(CallerPL pl, String name){
        if(pl.getParent() != null && pl.getParent().type == Variable.Type.List) return pl.getParent().getList_value();
        Core.console.LogError("NS Error: Calling " + name + " on a variable that is not a List");
        return null;
    }

    /** The index argument at position i, or -1 (logged) when missing or out of range. */
    private static int index(CallerPL pl, int i, List<Variable> list, String name){
        // The numeric value is cast to int, which cuts toward zero: 2.9 becomes 2 and -0.5 becomes
        // 0, which passes the range check.
        Variable v = pl.getVariables().get(i);
        // A null argument becomes -1, so it is logged as out of range.
        int index = v != null ? (int) v.getFloatValueFromType() : -1;
        if(index < 0 || index >= list.size()){
            Core.console.LogError("NS Error: " + name + " index out of range ( " + index + " ) size ( " + list.size() + " )");
            return -1;
        }
        return index;
    }

    private static Variable copy(Variable v){
        // A null argument stays null, so a list can hold null elements.
        return v != null ? v.clone() : null;
    }

    public static void initInterpreteList(){
        List<CD> list = new ArrayList<>();
        list.add(new CD(new Caller("add()", pl -> {
            List<Variable> l = self(pl, "add()");
            if(l == null) return null;
            // Adding never fails once the parent is a List, so the result is always true.
            l.add(copy(pl.getVariables().get(0)));
            return new Variable("_nv", true);
        }, 1, Variable.Type.Boolean)));
        list.add(new CD(new Caller("get()", pl -> {
            List<Variable> l = self(pl, "get()");
            if(l == null) return null;
            int i = index(pl, 0, l, "get()");
            // A bad index gives null, while set() gives false in the same case.
            return i < 0 ? null : l.get(i);
        }, 1, Variable.Type.NULL)));
        list.add(new CD(new Caller("set()", pl -> {
            List<Variable> l = self(pl, "set()");
            if(l == null) return null;
            int i = index(pl, 0, l, "set()");
            if(i < 0) return new Variable("_nv", false);
            l.set(i, copy(pl.getVariables().get(1)));
            return new Variable("_nv", true);
        }, 2, Variable.Type.Boolean)));
        list.add(new CD(new Caller("remove()", pl -> {
            List<Variable> l = self(pl, "remove()");
            if(l == null) return null;
            int i = index(pl, 0, l, "remove()");
            // List.remove(int) returns the removed element and moves every later element down by
            // one.
            return i < 0 ? null : l.remove(i);
        }, 1, Variable.Type.NULL)));
        list.add(new CD(new Caller("size()", pl -> {
            List<Variable> l = self(pl, "size()");
            // The size is returned as an int value.
            return l != null ? new Variable("_nv", l.size()) : null;
        }, 0, Variable.Type.Int)));
        list.add(new CD(new Caller("clear()", pl -> {
            List<Variable> l = self(pl, "clear()");
            if(l == null) return null;
            l.clear();
            return new Variable("_nv", true);
        }, 0, Variable.Type.Boolean)));
        dictionary = list.toArray(new CD[list.size()]);
        getConstructors();
    }

    /**
     * "List()" gives an empty list, answered only through "new".
     */
    public static void getConstructors(){
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("List()", pl -> {
            // A LinkedList makes get and set walk the list, so their cost grows with the index.
            if(pl.getParent() != null && pl.getParent().type == Variable.Type.New)
                return new Variable("", new LinkedList<Variable>());
            return null;
        }, 0, Variable.Type.List)));
    }
}
