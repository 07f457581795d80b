/*
 * Gives scripts their File values, which are plain path strings kept in the variable's str_value
 * rather than wrapped objects. The path property reads and writes that string, name() takes its
 * last segment, and the constructor list builds a new File variable when called through "new".
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;

import java.util.ArrayList;
import java.util.List;

/**
 * Script API of File values: a project-relative path held in str_value.
 */
public class MagicFile {
    public static CD[] dictionary;
    public static List<CD> constructors;

    public static void initInterpreteList(){
        List<CD> list = new ArrayList<>();
        list.add(new CD("path", Variable.Type.String, new CDInterface() {
            @Override public Variable get(ObjectScripts os, Variable parent) {
                // The getter returns the stored path string itself; it does no path work.
                if(parent != null && parent.type == Variable.Type.File) return new Variable("_nv", parent.getStr_value());
                Core.console.LogError("NS Error: Trying to get path on a variable that is not a File");
                return null;
            }
            @Override public void set(ObjectScripts os, Variable parent, Variable value) {
                // Assigning another File copies its path string, so the two variables do not share
                // state afterwards.
                if(parent != null && parent.type == Variable.Type.File && value != null && (value.type == Variable.Type.String || value.type == Variable.Type.File))
                    parent.str_value = value.getStr_value();
                else
                    Core.console.LogError("NS Error: path needs a File and a String");
            }
        }));
        list.add(new CD(new Caller("name()", pl -> {
            if(pl.getParent() == null || pl.getParent().type != Variable.Type.File){
                Core.console.LogError("NS Error: Calling name() on a variable that is not a File");
                return null;
            }
            // The name is taken by plain string work on '/', with no File object involved.
            String path = pl.getParent().getStr_value();
            // lastIndexOf gives -1 when there is no slash, so +1 keeps the whole string:
            // "maps/level1.txt" gives "level1.txt", "level1.txt" stays as it is, and a trailing
            // slash gives "".
            return new Variable("_nv", path.substring(path.lastIndexOf('/') + 1));
        }, 0, Variable.Type.String)));
        dictionary = list.toArray(new CD[list.size()]);
        getConstructors();
    }

    /**
     * "File()" or "File(path)", answered only through "new".
     */
    public static void getConstructors(){
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("File()", pl -> {
            // Not reached through "new" means a null result with no logged error.
            if(pl.getParent() == null || pl.getParent().type != Variable.Type.New) return null;
            Variable file = new Variable("", Variable.Type.File);
            // With no argument the path starts as "".
            Variable path = pl.getVariables().isEmpty() ? null : pl.getVariables().get(0);
            // Any argument type is accepted; only its getStr_value is kept.
            file.str_value = path != null ? path.getStr_value() : "";
            return file;
        }, 0, Variable.Type.File)));
    }
}
