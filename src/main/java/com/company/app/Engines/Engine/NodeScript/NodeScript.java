/*
 * Holds one script's saved globals and functions and drives them each frame for three script
 * flavours. reloadBehaviours sets the owner and flavour, and getUpdateFunc dispatches on that
 * flavour to bind lifecycle functions by name. Run is then called once per frame: it fires start
 * once, then update or disabled update, then two phase-offset timers. The setBehaviourVariables
 * methods keep built-in engine, owner-object and math variables in the globals list, with names
 * and positions that depend on the flavour. A static dictionary exposes getVariable() and
 * setVariable() callers that read and merge another script's globals by name.
 */
package com.company.app.Engines.Engine.NodeScript;

import android.content.Context;
import android.util.Log;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.Executors.Joint.Joint;
import com.company.app.Engines.Engine.NodeScript.Executors.Joint.Method.Method;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.VariableUtils;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Utils.Mathematicals.RandomF;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NodeScript implements Serializable {
    /**
     * Location of the saved JSON. clone reparses from these, so they must point at the stored
     * copy.
     */
    @Expose
    public String fileName;
    @Expose
    public String folder;

    /**
     * When false, Run downgrades every update call, so the disabled-update function runs instead
     * of the update one.
     */
    @Expose
    public boolean enabled;

    /**
     * Flavour set by reloadBehaviours. Gson skips transient fields, so after loading it must be
     * set again before getUpdateFunc or Run use it.
     */
    public transient Type type;

    /**
     * References into functions, bound by name in getUpdateFunc; null means nothing runs for that
     * slot.
     */
    public transient Function updateFunction = null;
    public transient Function disabledUpdateFunction = null;
    public transient Function startFunction = null;
    /**
     * Ensures start runs at most once per instance, on the first enabled update.
     */
    public transient boolean startRunned = false;
    public transient Function oncePerSecond = null;
    public transient Function twicePerSecond = null;
    /**
     * Seconds accumulated toward each timer's reset. A timer fires only on a call where its
     * accumulator is exactly 0, which happens only after a reset, or on the first call while both
     * still hold their default of 0.
     */
    public transient float oncePS = 0f,twicePS=0f;

    /**
     * Script-level variables. Built-ins live here beside user variables, at indices 0 to 2 for
     * NodeScript and MagicScript when they are inserted, and at the end for plugins.
     */
    @Expose
    public List<Variable> global_variables = new LinkedList<>();
    @Expose
    public List<Function> functions = new LinkedList<>();

    /**
     * Owner container. Its gameObject becomes the owner-object variable's value, and a fresh
     * GameObject is used when this is null.
     */
    public transient ObjectScripts objectScripts;

    public NodeScript(){

    }

    public NodeScript(ObjectScripts objectScripts){
        this.objectScripts = objectScripts;
    }

    /**
     * Per-frame entry point; update says whether this is an enabled tick.
     */
    public void Run(Engine engine,Context context,boolean update){
        // A disabled script turns an update call into a disabled one for the rest of this call.
        if (update){
            if (!enabled){
                update = false;
            }
        }

        // Plugin scripts only refresh their itsMagic and math variables here; this method runs
        // none of the function fields for them.
        if (type == Type.Plugin){
            setBehaviourVariablesP();
        }else{
            // First enabled update: random phases between 0 and 1 let instances reach their timer
            // resets on different frames. Built-ins are then added, and start runs once.
            if (update&&!startRunned){

                oncePS = RandomF.Range(0f,1f);
                twicePS = RandomF.Range(0f,1f);

                if (type == Type.NodeScript){
                    setBehaviourVariablesNS();
                }else
                if (type == Type.MagicScript){
                    setBehaviourVariablesMS();
                }else if (type == Type.Plugin){
                    setBehaviourVariablesP();
                }


                if (startFunction != null){
                    startFunction.run(null,engine,context);
                }
                startRunned = true;

            }

            // Exactly one of update or disabled update can run per call, chosen by the possibly
            // downgraded flag.
            if (updateFunction != null&&update){
                updateFunction.run(null,engine,context);
            }
            if (disabledUpdateFunction != null&&!update){
                disabledUpdateFunction.run(null,engine,context);
            }

            // Timers are checked before accumulating, so a timer fires on the call after its
            // reset. For example, oncePS 0.98 plus deltaTime 0.03 reaches 1.01 and resets to 0,
            // and oncePerSecond runs on the next call. Timers tick whether or not update is true.
            if (oncePS == 0){
                if (oncePerSecond != null){
                    oncePerSecond.run(null,engine,context);
                }
            }

            if (twicePS == 0){
                if (twicePerSecond != null){
                    twicePerSecond.run(null,engine,context);
                }
            }
            oncePS+= (Time.deltaTime * 1f);
            if (oncePS >= 1f){
                oncePS = 0f;
            }
            twicePS+= (Time.deltaTime * 1f);
            // Resetting at 0.5 gives about two firings per second. A random start such as 0.7
            // resets on the first accumulation.
            if (twicePS >= 0.5f){
                twicePS = 0f;
            }
        }
    }

    /**
     * Marks every non-null user global editable, then ensures JAVARuntime, MyObject and Math exist
     * as locked built-ins. Missing ones are inserted at 0, 1 and 2 in that order, and each index
     * is in range because the earlier built-ins are present by then. Existing ones are retyped and
     * relocked where they stand.
     */
    public void setBehaviourVariablesNS(){
        if (global_variables !=null && global_variables.size() > 0) {
            for (int x = 0; x < global_variables.size(); x++) {
                if (global_variables.get(x) != null){
                    global_variables.get(x).editableInNSE = true;
                    global_variables.get(x).nonEditableNote = "";
                }
            }
        }
        Variable v = getVariable("JAVARuntime");
        if (v == null){
            v = new Variable("JAVARuntime", Variable.Type.ITsMagic);
            v.editableInNSE = false;
            v.nonEditableNote = "Engine functions.";
            global_variables.add(0,v);
        }else{
            v.type = Variable.Type.ITsMagic;
            v.editableInNSE = false;
            v.nonEditableNote = "Engine functions.";
        }
        // The owner binding is refreshed on every call, so a changed objectScripts replaces the
        // old gameObject reference.
        v = getVariable("MyObject");
        if (v == null){
            if (objectScripts != null){
                v = new Variable("MyObject", objectScripts.gameObject);
            }else{
                v = new Variable("MyObject", new GameObject());
            }
            v.editableInNSE = false;
            v.nonEditableNote = "The object scripts its attached to.";

            global_variables.add(1,v);
        }else{
            if (objectScripts != null){
                v.gameObject_value = objectScripts.gameObject;
            }else{
                v.gameObject_value = new GameObject();
            }
            v.editableInNSE = false;
            v.nonEditableNote = "The object scripts its attached to.";
        }
        v = getVariable("Math");
        if (v == null) {
            v = new Variable("Math", Variable.Type.Math);
            v.editableInNSE = false;
            v.nonEditableNote = "Math operations.";

            global_variables.add(2, v);
        }else{
            v.type = Variable.Type.Math;
            v.editableInNSE = false;
            v.nonEditableNote = "Math operations.";
        }

    }

    /**
     * Adds the same three built-ins under lower-case names for MagicScript. Unlike the NodeScript
     * version, it leaves the editability of user globals alone; getUpdateFuncMS sets that before
     * calling it.
     */
    public void setBehaviourVariablesMS(){
        Variable v = getVariable("itsMagic");
        if (v == null){
            v = new Variable("itsMagic", Variable.Type.ITsMagic);
            v.editableInNSE = false;
            v.nonEditableNote = "Engine functions.";

            global_variables.add(0,v);
        }else{
            v.type = Variable.Type.ITsMagic;
            v.editableInNSE = false;
            v.nonEditableNote = "Engine functions.";
        }
        v = getVariable("myObject");
        if (v == null){
            if (objectScripts != null){
                v = new Variable("myObject", objectScripts.gameObject);
            }else{
                v = new Variable("myObject", new GameObject());
            }
            v.editableInNSE = false;
            v.nonEditableNote = "The object scripts its attached to.";

            global_variables.add(1,v);
        }else{
            if (objectScripts != null){
                v.gameObject_value = objectScripts.gameObject;
            }else{
                v.gameObject_value = new GameObject();
            }
            v.editableInNSE = false;
            v.nonEditableNote = "The object scripts its attached to.";
        }
        v = getVariable("math");
        if (v == null) {
            v = new Variable("math", Variable.Type.Math);
            v.editableInNSE = false;
            v.nonEditableNote = "Math operations.";

            global_variables.add(2, v);
        }else{
            v.type = Variable.Type.Math;
            v.editableInNSE = false;
            v.nonEditableNote = "Math operations.";
        }
    }

    /**
     * Plugins get only itsMagic and math, with no owner-object variable, appended at the end
     * rather than at fixed indices.
     */
    public void setBehaviourVariablesP(){
        Variable v = getVariable("itsMagic");
        if (v == null){
            v = new Variable("itsMagic", Variable.Type.ITsMagic);
            v.editableInNSE = false;
            v.nonEditableNote = "Engine functions.";

            global_variables.add(v);
        }else{
            v.type = Variable.Type.ITsMagic;
            v.editableInNSE = false;
            v.nonEditableNote = "Engine functions.";
        }

        v = getVariable("math");
        if (v == null) {
            v = new Variable("math", Variable.Type.Math);
            v.editableInNSE = false;
            v.nonEditableNote = "Math operations.";

            global_variables.add(v);
        }else{
            v.type = Variable.Type.Math;
            v.editableInNSE = false;
            v.nonEditableNote = "Math operations.";
        }
    }

    /**
     * Binds lifecycle functions using the naming rules of the current type; does nothing while
     * type is null.
     */
    public void getUpdateFunc(){
        if (type == Type.NodeScript){
            getUpdateFuncNS();
        }else
        if (type == Type.MagicScript){
            getUpdateFuncMS();
        }else
        if (type == Type.Plugin){
            getUpdateFuncP();
        }
    }

    /**
     * Later entries with the same name overwrite earlier bindings, and null entries are skipped.
     * Fields are not cleared first, so a name absent from functions keeps any earlier binding.
     */
    private void getUpdateFuncNS(){
        for (Function func : functions){
            if (func != null) {
                switch (func.name) {
                    case "Update":
                        updateFunction = func;
                        break;
                    case "DisabledUpdate":
                        disabledUpdateFunction = func;
                        break;
                    case "Start":
                        startFunction = func;
                        break;
                    case "OncePerSecond":
                        oncePerSecond = func;
                        break;
                    case "TwicePerSecond":
                        twicePerSecond = func;
                        break;
                }
            }
        }
        // A missing Update, then a missing Start, is appended and the scan repeated. Provided each
        // new Function carries the given name, this stops after at most two additions. Built-ins
        // are set only once both exist.
        if (updateFunction == null){
            functions.add(new Function("Update"));
            getUpdateFuncNS();
        }else
        if (startFunction == null){
            functions.add(new Function("Start"));
            getUpdateFuncNS();
        }else{
            setBehaviourVariablesNS();
        }
    }

    /**
     * MagicScript names: repeat is the update, disabledRepeat the disabled update, and start,
     * oncePerSecond and twicePerSecond keep their roles. Every global is marked editable first,
     * then setBehaviourVariablesMS relocks the built-ins, so only user variables stay editable.
     */
    private void getUpdateFuncMS(){
        for (Function func : functions){
            if (func != null) {
                if (func.name.equals("repeat")){
                    updateFunction = func;
                }else
                if (func.name.equals("disabledRepeat")){
                    disabledUpdateFunction = func;
                }else
                if (func.name.equals("start")){
                    startFunction = func;
                }else
                if (func.name.equals("oncePerSecond")){
                    oncePerSecond = func;
                }else
                if (func.name.equals("twicePerSecond")){
                    twicePerSecond = func;
                }
            }
        }

        for (Variable v : global_variables){
            v.editableInNSE = true;
        }

        setBehaviourVariablesMS();
    }

    /**
     * Plugins bind only main, and they bind it as the start function.
     */
    private void getUpdateFuncP(){
        for (Function func : functions){
            if (func != null) {
                if (func.name.equals("main")){
                    startFunction = func;
                }
            }
        }
        for (Variable v : global_variables){
            v.editableInNSE = true;
        }

        setBehaviourVariablesP();
    }

    /**
     * Rebinds owner and type, then points the nodeScript field of every reachable setter/return
     * worker, condition and for node at this instance. After that it refreshes built-ins.
     * getUpdateFunc still has to be called separately to bind lifecycle functions.
     */
    public void reloadBehaviours(ObjectScripts objectScripts,Type type){
        this.objectScripts = objectScripts;
        this.type = type;
        for (Function func : functions){
            scannerFunction(func);
        }
        if (type == Type.NodeScript){
            setBehaviourVariablesNS();
        }else
        if (type == Type.MagicScript){
            setBehaviourVariablesMS();
        }else
        if (type == Type.Plugin){
            setBehaviourVariablesP();
        }
    }

    private void scannerFunction(Function fun){
        for (Joint join : fun.joins){
            scannerJoints(join);
        }
    }

    /**
     * Recurses into the true and false branch lists of method joints, so nested blocks are reached
     * at any depth. Method joints that are neither Condition nor For still have their branches
     * walked, and setters or returns without a worker are skipped.
     */
    private void scannerJoints(Joint join){
        if (join.type == Joint.Type.Setter || join.type == Joint.Type.Return){
            if (join.worker != null){
                join.worker.nodeScript = this;
            }
        }else
        if (join.type == Joint.Type.Method){
            if (join.method.type == Method.Type.Condition){
                join.method.condition.nodeScript = this;
            }else
            if (join.method.type == Method.Type.For){
                join.method.jointFor.nodeScript = this;
            }
            if (join.method.trueJ != null) {
                for (Joint _join : join.method.trueJ) {
                    scannerJoints(_join);
                }
            }
            if (join.method.falseJ != null) {
                for (Joint _join : join.method.falseJ) {
                    scannerJoints(_join);
                }
            }
        }
    }

    /**
     * Works in two passes. First, NULL-typed variables are overwritten with null during iteration;
     * set is not a structural change, so the iterator stays valid, while removing inside the loop
     * would not. Then every null is removed at once, including any already present. Each function
     * then gets the same cleanup.
     */
    public void changeNulls(){
        int x = 0;
        for (Variable v : global_variables){
            if (v.type == Variable.Type.NULL){
                global_variables.set(x,null);
            }
            x++;
        }
        global_variables.removeAll(Collections.singleton(null));
        for (Function f : functions){
            f.changeNulls();
        }
    }

    public void setVariable(String varName, Variable va){
        for (Variable v : global_variables){
            if (v.name.equals(varName)){
            }
        }
    }

    /**
     * Linear search that returns the first global with an exactly equal name, or null. The
     * setBehaviourVariables methods use that null to choose between inserting and updating.
     */
    public Variable getVariable(String varName){
        Variable returnBV = null;

        for (Variable v : global_variables){
            if (v.name.equals(varName)){
                returnBV = v;
                break;
            }
        }

        return returnBV;
    }

    /**
     * Seeds the five NodeScript lifecycle functions, so the binding step finds Update and Start,
     * adds nothing, and goes straight to the built-ins.
     */
    public void createDefaultNS(){
        functions.add(new Function("Start"));
        functions.add(new Function("Update"));
        functions.add(new Function("DisabledUpdate"));
        functions.add(new Function("OncePerSecond"));
        functions.add(new Function("TwicePerSecond"));

        getUpdateFuncNS();
    }

    /**
     * Builds the copy by reparsing the saved JSON for folder and fileName rather than from
     * in-memory state, so unsaved edits are absent. A plain Gson skips transient fields, so the
     * caller must restore type, owner and function bindings. Returns null on malformed JSON.
     */
    public NodeScript clone(Context context){
        try {
            Gson gson = new Gson();
            NodeScript ret = gson.fromJson(Core.classExporter.loadJson(folder, fileName, context), NodeScript.class);

            return ret;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Releases references. Globals and functions become null afterwards, so most other methods
     * fail if the instance is still used.
     */
    public void TurnGarbage(){
        objectScripts = null;
        updateFunction = null;
        startFunction = null;
        global_variables.clear();
        global_variables = null;
        functions.clear();
        functions = null;
        fileName = null;
        folder = null;
    }

    /**
     * Prefixes four dots per nesting level, e.g. level 2 gives eight dots; functions dump one
     * level deeper than the script line.
     */
    public void logDump(int level){
        String str = "";
        for (int x = 0; x < level; x++){
            str+="....";
        }

        Log.d("SCRIPT DUMP",str+"SCRIPT ");
        for (Variable variable : global_variables){
            Log.d("SCRIPT DUMP",str+"GLOBAL VAR: NAME ("+variable.name+") TYPE ("+variable.type+")");
        }

        for (Function function : functions){
            function.logDump(level+1);
        }
    }

    /**
     * Selects lifecycle and built-in names: NodeScript uses capitalized names, MagicScript
     * lower-case ones, and Plugin only main plus itsMagic and math.
     */
    public enum Type{
        MagicScript,
        NodeScript,
        Plugin
    }

    /**
     * Callers available on a NodeScript-typed variable; null until initInterpreteList fills it.
     */
    public static CD[] dictionary;
    public static void initInterpreteList(){
        List<CD> _dictionary = new ArrayList<>();

        // Returns the first global of the parent's script whose non-empty name equals the string
        // argument. A parent that is not of NodeScript type gives null with nothing logged. A
        // missing parent, a missing script or a non-string argument logs an error and gives null.
        _dictionary.add(new CD(new Caller("getVariable()",new CallerInterface(){
            public Variable call(CallerPL args){
                if (args.getVariables().get(0) == null){
                    Core.console.LogError("NS Error: getVariable() was called with the " + (0)+" variable null");
                    return null;
                }

                if (args.getParent() != null) {
                if (args.getParent().nodeScript_value != null){
                if (args.getParent().type == Variable.Type.NodeScript) {
                if (args.getVariables().get(0).type == Variable.Type.String){

                    for (Variable variable : args.getParent().nodeScript_value.global_variables){
                        if (variable.name != null && !variable.name.isEmpty()){
                        if (variable.name.equals(args.getVariables().get(0).str_value)){
                            return variable;
                        }}
                    }

                }else{
                    Core.console.LogError("NS Error: getVariable() needs a String first variable");
                }}}else{
                    Core.console.LogError("NS Error: Calling getVariable() on a null Script");
                }}else{
                    Core.console.LogError("NS Error: Calling getVariable() on a null material");
                }

                return null;
            }
        }, 1, Variable.Type.Boolean)));

        // Merges the second argument into every global whose name matches the first, not just the
        // first match, and returns null in every case. Null checks and error logs follow the same
        // nesting as getVariable().
        _dictionary.add(new CD(new Caller("setVariable()",new CallerInterface(){
            public Variable call(CallerPL args){
                if (args.getVariables().get(0) == null){
                    Core.console.LogError("NS Error: setVariable() was called with the " + (0)+" variable null");
                    return null;
                }

                if (args.getParent() != null) {
                    if (args.getParent().nodeScript_value != null){
                        if (args.getParent().type == Variable.Type.NodeScript) {
                            if (args.getVariables().get(0).type == Variable.Type.String){

                                for (Variable variable : args.getParent().nodeScript_value.global_variables){
                                    if (variable.name != null && !variable.name.isEmpty()){
                                        if (variable.name.equals(args.getVariables().get(0).str_value)){
                                            VariableUtils.mergeVariables(variable,args.getVariables().get(1));
                                        }}
                                }

                            }else{
                                Core.console.LogError("NS Error: setVariable() needs a String first variable");
                            }}}else{
                        Core.console.LogError("NS Error: Calling setVariable() on a null Script");
                    }}else{
                    Core.console.LogError("NS Error: Calling setVariable() on a null material");
                }


                return null;
            }
        },2,Variable.Type.Boolean)));

        // toArray fills the presized array in list order, so callers keep their insertion
        // positions.
        dictionary = new CD[_dictionary.size()];
        dictionary = _dictionary.toArray(dictionary);
    }
}
