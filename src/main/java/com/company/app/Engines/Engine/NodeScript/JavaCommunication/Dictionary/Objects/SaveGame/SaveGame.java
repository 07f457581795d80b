/*
 * Stores script values between runs in private SharedPreferences. Every call reads a non-empty
 * String key through key, then reads or edits one preferences file that is fetched once and
 * cached. Values are saved as Gson JSON of the whole Variable and rebuilt by load(). destroy()
 * drops only the cached handle.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.SaveGame;

import android.content.Context;
import android.content.SharedPreferences;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a game's saved values between runs: each key holds a variable's value as JSON in the
 * app's "SaveGame" SharedPreferences.
 */
public class SaveGame {
    public static CD[] dictionary;
    /**
     * Starts empty and is replaced with a new empty list on each init, because this class has no
     * constructors.
     */
    public static List<CD> constructors = new ArrayList<>();

    private static SharedPreferences preferences;

    /**
     * The first Context seen opens the file, and later calls reuse the cached handle until
     * destroy().
     */
    private static SharedPreferences preferences(Context context){
        if(preferences == null) preferences = context.getSharedPreferences("SaveGame", Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * Releases the cached preferences when the engine is torn down; saved values stay on disk.
     */
    public static void destroy(){
        // The next call opens the preferences again through whatever Context it gets.
        preferences = null;
    }

    private static String key(CallerPL pl, String name){
        Variable key = pl.getVariables().get(0);
        // An empty key is rejected the same way as a missing or non-String one.
        if(key != null && key.type == Variable.Type.String && !key.getStr_value().isEmpty()) return key.str_value;
        Core.console.LogError("NS Error: " + name + " needs a String key");
        return null;
    }

    public static void initInterpreteList(){
        List<CD> list = new ArrayList<>();
        list.add(new CD(new Caller("save()", pl -> {
            String key = key(pl, "save()");
            if(key == null) return new Variable("_nv", false);
            Variable value = pl.getVariables().get(1);
            SharedPreferences.Editor editor = preferences(pl.getContext()).edit();
            // Saving null deletes the key, so save(key, null) behaves like delete(key).
            if(value == null) editor.remove(key);
            else editor.putString(key, Core.classExporter.getBuilder().toJson(value));
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a load() right after sees the new value.
            editor.apply();
            return new Variable("_nv", true);
        }, 2, Variable.Type.Boolean)));
        list.add(new CD(new Caller("load()", pl -> {
            String key = key(pl, "load()");
            // A rejected key or a key with no stored value both give null.
            String json = key != null ? preferences(pl.getContext()).getString(key, null) : null;
            if(json == null) return null;
            Variable value = Core.classExporter.getBuilder().fromJson(json, Variable.class);
            // The rebuilt variable is given the usual result name "_nv", whatever name it was
            // saved under.
            value.name = "_nv";
            return value;
        }, 1, Variable.Type.NULL)));
        list.add(new CD(new Caller("has()", pl -> {
            String key = key(pl, "has()");
            // A rejected key reads as false, after the error is logged.
            return new Variable("_nv", key != null && preferences(pl.getContext()).contains(key));
        }, 1, Variable.Type.Boolean)));
        list.add(new CD(new Caller("delete()", pl -> {
            String key = key(pl, "delete()");
            if(key == null) return new Variable("_nv", false);
            // Deleting a key that is not there still returns true.
            preferences(pl.getContext()).edit().remove(key).apply();
            return new Variable("_nv", true);
        }, 1, Variable.Type.Boolean)));
        dictionary = list.toArray(new CD[list.size()]);
        constructors = new ArrayList<>();
    }
}
