/*
 * Wraps a device file path as a script value and defines the members scripts can use on it. Each
 * member reads its File fresh from the parent variable's IOFile, so results reflect the disk at
 * call time. initInterpreteList fills the member dictionary and then builds the constructor list,
 * which answers only when the call comes through "new".
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.JavaIO;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A script-side file on the device, kept as a path so it saves with the variable.
 */
public class IOFile implements Serializable {
    /**
     * Marks the path for Gson serialization that includes only exposed fields; it is the only
     * state the object carries.
     */
    @Expose
    public String path;

    public IOFile(String path){
        this.path = path;
    }

    /**
     * A new File is made on each call and none is cached, so a later change to path takes effect
     * at once.
     */
    public File getFile(){
        return new File(path);
    }

    @Override
    public String toString(){
        return path;
    }

    public static CD[] dictionary;
    public static List<CD> constructors;

    /**
     * Shared guard for the call members: it hands back the parent's File, or logs using the
     * member's name and returns null so the caller can give a null result.
     */
    private static File file(CallerPL pl, String name){
        if(pl.getParent() != null && pl.getParent().type == Variable.Type.IOFile && pl.getParent().ioFile != null)
            return pl.getParent().ioFile.getFile();
        Core.console.LogError("NS Error: Calling " + name + " on a null IOFile");
        return null;
    }

    public static void initInterpreteList(){
        List<CD> list = new ArrayList<>();

        list.add(new CD("path", Variable.Type.String, new CDInterface() {
            @Override public Variable get(ObjectScripts os, Variable parent) {
                // The getter needs a non-null IOFile inside the parent.
                if(parent != null && parent.type == Variable.Type.IOFile && parent.ioFile != null)
                    return new Variable("_nv", parent.ioFile.path);
                Core.console.LogError("NS Error: Trying to get path on a null IOFile");
                return null;
            }
            @Override public void set(ObjectScripts os, Variable parent, Variable value) {
                // The setter only needs an IOFile-typed parent, so it also fills one whose IOFile
                // is still null; it swaps in a new IOFile object instead of changing the old one's
                // path.
                if(parent != null && parent.type == Variable.Type.IOFile && value != null && value.type == Variable.Type.String)
                    parent.ioFile = new IOFile(value.getStr_value());
                else
                    Core.console.LogError("NS Error: path needs an IOFile and a String");
            }
        }));
        list.add(new CD(new Caller("name()", pl -> {
            File f = file(pl, "name()");
            return f != null ? new Variable("_nv", f.getName()) : null;
        }, 0, Variable.Type.String)));
        list.add(new CD(new Caller("exists()", pl -> {
            File f = file(pl, "exists()");
            return f != null ? new Variable("_nv", f.exists()) : null;
        }, 0, Variable.Type.Boolean)));
        list.add(new CD(new Caller("mkdirs()", pl -> {
            File f = file(pl, "mkdirs()");
            // File.mkdirs returns false when the directory already exists, so false does not
            // always mean failure.
            return f != null ? new Variable("_nv", f.mkdirs()) : null;
        }, 0, Variable.Type.Boolean)));
        list.add(new CD(new Caller("delete()", pl -> {
            File f = file(pl, "delete()");
            // File.delete returns false for a directory that still has entries.
            return f != null ? new Variable("_nv", f.delete()) : null;
        }, 0, Variable.Type.Boolean)));

        dictionary = list.toArray(new CD[list.size()]);
        // Constructors are built after the member dictionary in every init.
        getConstructors();
    }

    /**
     * "IOFile(path)" or "IOFile(folder, name)", answered only through "new".
     */
    public static void getConstructors(){
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("IOFile()", pl -> {
            // Outside "new", the constructor gives null with no logged error.
            if(pl.getParent() == null || pl.getParent().type != Variable.Type.New) return null;
            List<Variable> vs = pl.getVariables();
            if(vs.get(0) == null || vs.get(0).type != Variable.Type.String){
                Core.console.LogError("NS Error: IOFile() needs a String path");
                return null;
            }
            String path = vs.get(0).getStr_value();
            // A second String argument is joined as a child path: "saves" and "slot1.txt" give
            // "saves/slot1.txt"; a second argument of another type is ignored.
            if(vs.size() > 1 && vs.get(1) != null && vs.get(1).type == Variable.Type.String)
                path = new File(path, vs.get(1).getStr_value()).getPath();
            // The new variable has an empty name.
            return new Variable("", new IOFile(path));
        }, 1, Variable.Type.IOFile)));
    }
}
