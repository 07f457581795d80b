/*
 * Gives scripts read-only String members. Each call reads the parent's text through self, and the
 * argument helpers turn a null text argument into "" and a null number argument into 0. Java
 * strings are immutable, so every call returns a new value and leaves the parent unchanged.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;

import java.util.ArrayList;
import java.util.List;

/**
 * Script API of String values, named after java.lang.String.
 */
public class MagicString {
    public static CD[] dictionary;

    private static String self(CallerPL pl, String name){
        if(pl.getParent() != null && pl.getParent().type == Variable.Type.String) return pl.getParent().getStr_value();
        Core.console.LogError("NS Error: Calling " + name + " on a variable that is not a String");
        return null;
    }

    private static String text(CallerPL pl, int index){
        Variable v = pl.getVariables().get(index);
        // A null argument becomes "", so contains() with null is true, because every string
        // contains the empty string.
        return v != null ? v.toString() : "";
    }

    private static int number(CallerPL pl, int index){
        Variable v = pl.getVariables().get(index);
        // Numbers are cut toward zero, so 1.9 is read as 1.
        return v != null ? (int) v.getFloatValueFromType() : 0;
    }

    public static void initInterpreteList(){
        List<CD> list = new ArrayList<>();
        list.add(new CD(new Caller("length()", pl -> {
            String s = self(pl, "length()");
            return s != null ? new Variable("_nv", s.length()) : null;
        }, 0, Variable.Type.Int)));
        list.add(new CD(new Caller("contains()", pl -> {
            String s = self(pl, "contains()");
            // String.contains is case-sensitive: "Hello" does not contain "hello".
            return s != null ? new Variable("_nv", s.contains(text(pl, 0))) : null;
        }, 1, Variable.Type.Boolean)));
        list.add(new CD(new Caller("replace()", pl -> {
            String s = self(pl, "replace()");
            // String.replace with text arguments swaps every literal match and does not treat the
            // pattern as a regular expression: "a.b.c" with "." and "-" gives "a-b-c".
            return s != null ? new Variable("_nv", s.replace(text(pl, 0), text(pl, 1))) : null;
        }, 2, Variable.Type.String)));
        list.add(new CD(new Caller("substring()", pl -> {
            String s = self(pl, "substring()");
            if(s == null) return null;
            // The end defaults to the length when only one argument is passed: "hello" from 1
            // gives "ello", and from 1 to 3 gives "el".
            int from = number(pl, 0), to = pl.getVariables().size() > 1 ? number(pl, 1) : s.length();
            // Checked here so a bad range logs and gives null instead of letting String.substring
            // throw.
            if(from < 0 || to > s.length() || from > to){
                Core.console.LogError("NS Error: substring() out of range");
                return null;
            }
            return new Variable("_nv", s.substring(from, to));
        }, 1, Variable.Type.String)));
        list.add(new CD(new Caller("toUpperCase()", pl -> {
            String s = self(pl, "toUpperCase()");
            // The case change uses the device's default locale.
            return s != null ? new Variable("_nv", s.toUpperCase()) : null;
        }, 0, Variable.Type.String)));
        list.add(new CD(new Caller("toLowerCase()", pl -> {
            String s = self(pl, "toLowerCase()");
            return s != null ? new Variable("_nv", s.toLowerCase()) : null;
        }, 0, Variable.Type.String)));
        dictionary = list.toArray(new CD[list.size()]);
    }
}
