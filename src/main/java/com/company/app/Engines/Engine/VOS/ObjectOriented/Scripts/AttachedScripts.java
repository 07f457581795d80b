/*
 * Saved record of one script attached to an object: its folder, file name, enabled flag, global
 * variables and editor state. clone builds a new record whose variable list comes from cloneGV.
 * The editor is created lazily by getEditor.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.Editor;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AttachedScripts implements Serializable {

    @Expose
    public String folder;
    @Expose
    public String fileName;
    @Expose
    public boolean enabled;

    @Expose
    public List<Variable> global_variables;
    @Expose
    public Editor editor;

    public AttachedScripts(String folder, String fileName, boolean enabled, List<Variable> global_variables) {
        this.folder = folder;
        this.fileName = fileName;
        this.enabled = enabled;
        this.global_variables = global_variables;
    }

    @Override
    public AttachedScripts clone() {
        // The editor is not passed on, so the copy gets a new Editor on its first getEditor call.
        return new AttachedScripts(folder, fileName,enabled,cloneGV());
    }

    public List<Variable> cloneGV(){
        List<Variable> nl = new LinkedList<>();
        // This replaces a null list on the original itself, so after cloneGV global_variables is
        // never null.
        if(global_variables == null)
            global_variables = new ArrayList<>();
        for (Variable global_variable : global_variables) {
            // Null entries are skipped, so the cloned list can be shorter than the original.
            if(global_variable != null)
                nl.add(global_variable.clone());
        }
        return nl;
    }

    public Editor getEditor(){
        if(editor == null)
            editor = new Editor();
        return editor;
    }
}
