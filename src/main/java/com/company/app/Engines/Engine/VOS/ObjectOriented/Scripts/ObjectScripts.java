package com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.MagicScript.MSCompiled;
import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.VariableUtils;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Utils.Interator;
import com.company.app.Engines.Utils.ListInterator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the saved list of attached scripts and the live scripts built from it; script additions
 * and removals are queued and applied only in runToAdd.
 */
public class ObjectScripts implements Serializable {

    //attached script files (.ns node scripts and compiled magic scripts)
    @Expose
    public List<AttachedScripts> attachedScriptsNames;
    public transient List<NodeScript> scripts = new LinkedList<>();
    public GameObject gameObject;

    public transient List<NodeScript> ToAddScripts = new LinkedList<>();
    public transient List<NodeScript> ToDeleteScripts = new LinkedList<>();

    private boolean startRunned = false;


    //Constructor to serialize
    public ObjectScripts(){

    }

    public ObjectScripts(List<AttachedScripts> scripts) {
        this.attachedScriptsNames = scripts;
    }

    /**
     * Loads scripts on the first call and applies queued changes, but never executes scripts.
     */
    public void editorUpdate(GameObject gameObject, Engine engine, Context context) {
        this.gameObject = gameObject;
        //only run on the first frame, reload scripts
        if(!startRunned){

            if(attachedScriptsNames == null)
                attachedScriptsNames = new ArrayList<>();
            //create node scripts from AttachedScripts names
            reloadScripts(context);
            //set startRunned to true
            startRunned = true;
        }
        runToAdd();
    }

    /**
     * Same first-call loading as editorUpdate, then runs every live script with update set to
     * true.
     */
    public void update(GameObject gameObject, Engine engine, Context context) {
        this.gameObject = gameObject;
        //only run on the first frame, reload scripts
        if(!startRunned){

            if(attachedScriptsNames == null)
                attachedScriptsNames = new ArrayList<>();
            //create node scripts from AttachedScripts names
            reloadScripts(context);
            //set startRunned to true
            startRunned = true;
        }
        // Queued changes must be applied before the loop, since adding to scripts while iterating
        // over it would throw.
        runToAdd();

        //update scripts
        for (NodeScript script : scripts) {
            executeScript(script, engine, context, true);
        }
    }

    /**
     * Like update, but runs scripts with update set to false.
     */
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context) {
        this.gameObject = gameObject;
        //only run on the first frame, reload scripts
        if(!startRunned){

            if(attachedScriptsNames == null)
                attachedScriptsNames = new ArrayList<>();
            //create node scripts from AttachedScripts names
            reloadScripts(context);
            //set startRunned to true
            startRunned = true;
        }
        runToAdd();


        //update scripts
        for (NodeScript script : scripts) {
            executeScript(script, engine, context, false);
        }
    }


    /**
     * Only the attached script list is copied; live scripts are rebuilt by the new instance on its
     * first update.
     */
    public ObjectScripts clone(Engine engine, Context context) {
        ObjectScripts newNode = new ObjectScripts();
        newNode.attachedScriptsNames = cloneScripts();
        return newNode;
    }

    /**
     * A null attachedScriptsNames gives an empty list.
     */
    private List<AttachedScripts> cloneScripts(){
        List<AttachedScripts> cloned = new LinkedList<>();
        if(attachedScriptsNames == null)
            return cloned;
        for (AttachedScripts script : attachedScriptsNames) {
            cloned.add(script.clone());
        }
        return cloned;
    }

    /**
     * Applies queued additions first, then queued removals, so a script queued for both in the
     * same frame is added and then removed.
     */
    private void runToAdd(){
        //add new scripts
        if(ToAddScripts.size() > 0){
            ObjectScripts scripts = this;
            new ListInterator().interate(ToAddScripts, new Interator() {
                @Override
                public void onObject(Object o, int index) {
                    NodeScript scr = (NodeScript) o;
                        // The new AttachedScripts uses the script's own variable list, not a copy,
                        // so the saved values track the live ones. It goes at the script's index,
                        // ahead of the names of scripts that failed to load.
                        attachedScriptsNames.add(ObjectScripts.this.scripts.size(), new AttachedScripts(scr.folder,scr.fileName,scr.enabled,scr.global_variables));
                        ObjectScripts.this.scripts.add(scr);
                        //reload behaviours
                        scr.reloadBehaviours(scripts, scr.type);
                        scr.getUpdateFunc();
                }

                @Override
                public void onNull(int index) {

                }
            });

            ToAddScripts.clear();
        }


        //remove scripts to delete
        if(ToDeleteScripts.size() > 0){
            new ListInterator().interate(ToDeleteScripts, new Interator() {
                @Override
                public void onObject(Object o, int index) {
                    NodeScript toDeleteScript = (NodeScript) o;
                        // Index is read before the removal because attachedScriptsNames is kept
                        // parallel to scripts; a script not in the list gives -1 and the second
                        // remove throws.
                        int indexOf = scripts.indexOf(toDeleteScript);
                        scripts.remove(toDeleteScript);
                        //attached names share the index of the script
                        attachedScriptsNames.remove(indexOf);
                }

                @Override
                public void onNull(int index) {

                }
            });
            ToDeleteScripts.clear();
        }
    }

    /**
     * Plugins are only logged and never run; for other scripts, links to discarded GameObjects and
     * materials are cleared first so the script sees null instead of a dead reference.
     */
    private void executeScript(NodeScript script, Engine engine, Context context, boolean update){
        if(script.type == NodeScript.Type.Plugin){
            System.out.println("Node behaviour cant run plugins");
        }else{

                //null check for script variables
                for (Variable global_variable : script.global_variables) {
                    if(global_variable == null)
                        continue;
                    if(global_variable.type == Variable.Type.GameObject){
                        if(global_variable.gameObject_value != null && global_variable.gameObject_value.isGarbage())
                            global_variable.gameObject_value = null;
                    }else if(global_variable.type == Variable.Type.Material){
                        if(global_variable.material_value != null && global_variable.material_value.garbage)
                            global_variable.material_value = null;
                    }
                }

            script.Run(engine, context, update);
        }
    }

    /**
     * Runs every function with a matching name in every live script, so a name shared by several
     * scripts runs each of them.
     */
    public void callFunction(final String name, final List<Variable> callEntries, final Engine engine, final Context context) {
        new ListInterator().interate(scripts, new Interator() {
            @Override
            public void onObject(Object o, int index) {
                NodeScript script = (NodeScript) o;
                    for (Function function : script.functions) {
                        if (function != null && function.name.equals(name)) {
                                function.run(callEntries, engine, context);
                        }
                    }
            }

            @Override
            public void onNull(int index) {

            }
        });


    }

    /**
     * Rebuilds scripts from the saved names. Results are only queued and both lists are emptied,
     * so until the next runToAdd the object has no scripts and only the names of the scripts that
     * failed to load, which are kept for later saves.
     */
    public void reloadScripts(final Context context){
        if(attachedScriptsNames == null)
            attachedScriptsNames = new ArrayList<>();
        final List<AttachedScripts> notLoaded = new ArrayList<>();

        new ListInterator().interate(attachedScriptsNames, new Interator() {
            @Override
            public void onObject(Object o, int index) {
                AttachedScripts attachement = (AttachedScripts) o;
                //load script from Json
                NodeScript newScript = null;
                // A .ns file is parsed directly as a node script; any other name loads its
                // compiled companion, the name with "c" added, and takes its first script.
                if(attachement.fileName.endsWith(".ns")){
                    try{
                        // Invalid JSON is printed and leaves newScript null, so that attachment
                        // is kept in notLoaded.
                        newScript = new Gson().fromJson(Core.classExporter
                                .loadJson(attachement.folder, attachement.fileName,context), NodeScript.class);
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                    }
                    if(newScript != null)
                        newScript.type = NodeScript.Type.NodeScript;
                }else{
                    //Magic Script
                    MSCompiled msCompiled = null;
                    try{
                        msCompiled = new Gson().fromJson(Core.classExporter
                                .loadJson(attachement.folder, attachement.fileName+"c",context), MSCompiled.class);
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                    }
                    if(msCompiled != null && msCompiled.scripts != null && msCompiled.scripts.size() > 0){
                        newScript = msCompiled.scripts.get(0);
                        newScript.type = NodeScript.Type.MagicScript;
                    }
                }
                //now set the parameters
                if(newScript != null){
                    //folder and filename
                    newScript.folder = attachement.folder;
                    newScript.fileName = attachement.fileName;
                    //set the enabled
                    newScript.enabled = attachement.enabled;
                    //set the variables
                    int x = 0;
                    // Restores saved values only for visible variables that match on both name and
                    // type; the built-in JAVARuntime, MyObject and Math entries are left
                    // untouched.
                    for (Variable var : newScript.global_variables) {
                        if(!var.hideInProperties && !var.name.equals("JAVARuntime") && !var.name.equals("MyObject") && !var.name.equals("Math")){
                            //search for name in the previous global variables
                            for (Variable oldVar : attachement.global_variables) {
                                //search for the same type and name
                                if(var.name.equals(oldVar.name)){
                                    if(var.type == oldVar.type){
                                        // Only the loop variable is reassigned, so if
                                        // mergeVariables returns a new object the list keeps the
                                        // old entry.
                                        var = VariableUtils.mergeVariables(var, oldVar);
                                    }
                                }
                            }
                        }
                        x++;
                    }
                    //now add this script to the List that will be added on the next frame
                    ToAddScripts.add(newScript);
                }else{
                    notLoaded.add(attachement);
                }
            }

            @Override
            public void onNull(int index) {

            }
        });
        //WARNING!! : toAdd scripts will not have the same attachedscripts list; everything but the names
        //that failed to load has been removed
        attachedScriptsNames.clear();
        attachedScriptsNames.addAll(notLoaded);
        scripts.clear();
    }

    /**
     * Releases every live script and sets the list to null; later update calls will throw on
     * scripts.
     */
    public void turnGarbage(Engine engine, Context context){
        if(scripts != null){
            for (NodeScript s : scripts) {
                if(s != null)
                    s.TurnGarbage();
            }
            scripts.clear();
        }

        scripts = null;
    }

    public JsonElement serialize(Context context){
        Gson gson = Core.classExporter.getBuilder();
        JsonElement serialized = gson.toJsonTree(this);
        JsonObject object = (JsonObject) serialized;
        return serialized;
    }

    /**
     * A null parse result, as from empty input, gives an empty ObjectScripts instead of null.
     */
    public static ObjectScripts deserialize(String json) {
        Gson gson = Core.classExporter.getBuilder();
        ObjectScripts objectScripts = gson.fromJson(json,ObjectScripts.class);
        if(objectScripts == null)
            objectScripts = new ObjectScripts();
        return objectScripts;
    }
}
