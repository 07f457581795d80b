package com.company.app.Core.Components.PluginController;

import android.content.Context;
import android.util.Log;

import com.company.app.Core.Components.PluginController.Controllers.MPlugin;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.MagicScript.MSCompiled;
import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class PluginController {
    public transient List<MSCompiled> plugins = new LinkedList<>();

    public void log(String message){
        Log.d("PLUGINS", message);
    }

    public void loadPlugins(Context context){
        log("Starting to load plugins");
        // Each subdirectory of the plugins folder is treated as one plugin id.
        List<String> pluginListKeys = getPluginList(context); //Verificate each plugin folder
        for (int i = 0;i<pluginListKeys.size();i++){ //Check if has plugins to load
            if (pluginListKeys.size() > i && pluginListKeys.get(i) != null){ //Check if is valid
                String currentPlugin = pluginListKeys.get(i); //Getting current plugin id
                log("Trying to load plugin "+currentPlugin);
                // Only plugins whose main.mspc parses are kept and started; a failure is logged
                // and skipped.
                MSCompiled plugin = loadPlugin(currentPlugin + "/main.mspc", context); //Each plugin folder holds its main.mspc
                if (plugin != null) { //If plugin is loaded add it to plugins and start it
                    log("Plugin "+currentPlugin+" loaded.");
                    plugins.add(plugin);

                    startPlugin(plugin, currentPlugin);
                }
                else log("Loading failed for "+currentPlugin);
            }
        }
    }

    public void startPlugin(MSCompiled script, String plugin_id){
        log("Trying to execute");
        // Every non-null script is set up, but only the one named "Main" gets its start function
        // run.
        if (script != null && script.scripts != null) for (int i = 0;i<script.scripts.size();i++){
            NodeScript cls = script.scripts.get(i);
            if (cls != null){
                cls.setBehaviourVariablesP();
                cls.reloadBehaviours(null, NodeScript.Type.Plugin);

                cls.logDump(0);

                if (cls.fileName.equals("Main")){
                    // Stores the index of Main so callFunctionInPlugins can go straight to that
                    // script; it is only set when a script named Main exists.
                    script.plugin_main = i; //Marking order to optimize run

                    // getUpdateFunc is called as a way to fill startFunction when it is still
                    // unset.
                    if (cls.startFunction == null) cls.getUpdateFunc();
                    if (cls.startFunction != null) {
                        //We pass MPlugin on variables to plugin control itself
                        log("Executing Main "+cls.startFunction.name);
                        List<Variable> mplugin = new LinkedList<>(); //Declare variable to send
                        // The plugin receives an MPlugin bound to its id and Main script as the
                        // variable "mplugin".
                        mplugin.add(new Variable("mplugin", new MPlugin(plugin_id, cls)));
                        cls.startFunction.run(mplugin, null, null);
                    }
                }
            }
        }
    }

    //Find all functions with name in all plugins and execute
    public void callFunctionInPlugins(String funcName, List<Variable> entries){
        if (plugins == null || plugins.size() <= 0) return;

        for (int x = 0;x<plugins.size();x++) {
            MSCompiled plugin = plugins.get(x);
            // Skips plugins whose plugin_main index falls outside the script list.
            if (plugin == null || plugin.scripts == null || plugin.scripts.size() <= plugin.plugin_main) continue; //Skip bad plugins

            // Only functions of the Main script are searched; every function with a matching name
            // runs, so duplicates run in order.
            for (int i = 0; i < plugin.scripts.get(plugin.plugin_main).functions.size(); i++){
                Function func = plugin.scripts.get(plugin.plugin_main).functions.get(i); //Get each function to check name
                if (func != null && func.name != null && func.name.equals(funcName)) func.run(entries, null, null); //If valid execute function with entries
            }
        }
    }

    //Loads a .mspc plugin file (path relative to the plugins folder) as MSCompiled, returns null if it fails
    public MSCompiled loadPlugin(String plugin_folder_id, Context context){
        MSCompiled newScript = null;
        // Only a .mspc path is parsed; any other path returns null.
        if (plugin_folder_id.endsWith(".mspc")){
            try {
                newScript = new Gson().fromJson(Core.classExporter.loadJsonFromRoot(Core.settingsController.editor.getPluginsDirectory(context), plugin_folder_id, context), MSCompiled.class);
            } catch (java.lang.SecurityException | com.google.gson.JsonParseException ex){}
        } else log("Failed to load "+plugin_folder_id+" reason: unknow plugin file");

        if (newScript != null){
            // Every script is tagged as a Plugin, enabled, and rooted in the plugins directory so
            // relative loads resolve there.
            for (NodeScript script : newScript.scripts){
                if (script != null){
                    script.folder = Core.settingsController.editor.getPluginsDirectory(context);
                    script.enabled = true;
                    script.type = NodeScript.Type.Plugin;
                }
            }
        }

        return newScript;
    }

    //Getting available plugins folders by name
    public List<String> getPluginList(Context context){
        List<String> pluginsList = new LinkedList<>(); //Stores list without extensions

        File pluginFolder = new File(Core.settingsController.editor.getPluginsDirectory(context));
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list.
        File[] files = pluginFolder.listFiles();
        if (files != null) for (File file : files){
            if (file.isDirectory()) pluginsList.add(file.getName());
        }

        return pluginsList;
    }
}
