/*
 * Keeps the live Scene and a pending one. loadWorld reads and deserializes a scene file into
 * worldToLoad. A later loadScheduledWorld call unloads the live scene, builds a fresh Scene from
 * the pending one's children and settings, carries over dontDestroyOnLoad objects, and notifies
 * callbacksList. saveWorld writes the live scene's JSON through Core.classExporter to the scene's
 * own file, to an editor copy, or to both. The static helpers do the file work without touching
 * instance state. initInterpreteList fills the static dictionary with four CD entries that act on
 * Core.worldController.
 */
package com.company.app.Core.Components.WorldController;

import android.content.Context;
import android.widget.Toast;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.World.Instantiates.InstantiateDic;
import com.company.app.Engines.Engine.VOS.World.Scene;
import com.company.app.Utils.MultiLingualString.MLString;
import com.company.app.Utils.StringUtils;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

//Holds the loaded world and schedules the loading of new ones
public class WorldController {

    ///Loaded world can be read from here
    public Scene loadedScene;
    //When a world is to be loaded, the object is stored here and the next unity call will load it.
    public Scene worldToLoad;


    //Listeners notified when the loaded world changes
    public List<PublicCallbacks> callbacksList = new LinkedList<>();

    //Save the current loaded world
    public void saveWorld(Context context) {
        // The default overload writes both the permanent file and the editor copy.
        saveWorld(true, true, context);
    }

    //Saves the loaded world to its own file and/or temporarily to _EDITOR/currentScene.scn
    public void saveWorld(Boolean savePerm, Boolean saveTemp, Context context) {
        // Any failure while serializing or exporting is caught and only printed, so callers get no
        // sign that the save failed.
        try {
            if (loadedScene != null) {

                // A scene without a folder or fileName is skipped entirely, including the editor
                // copy.
                if (this.loadedScene.folder != null && this.loadedScene.fileName != null) {

                    // The scene is serialized once and reused for both targets, so the two files
                    // hold identical text.
                    String str = this.loadedScene.serialize(context).toString();
                    if (savePerm) {
                        Core.classExporter.exportJson(this.loadedScene.folder, this.loadedScene.fileName, str, context);
                    }
                    if (saveTemp){
                        // The editor copy always goes to the fixed path _EDITOR/currentScene.scn
                        // and overwrites the previous copy.
                        Core.classExporter.exportJson("_EDITOR", "currentScene.scn", str, context);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //Schedule a world file to be loaded, from its path
    public boolean loadWorld(String path, boolean isWorld, Context context) {
        // The result only replaces the live scene at the next loadScheduledWorld. A failed read
        // stores null, which also cancels any load that was scheduled earlier.
        worldToLoad = loadWorldStatic(path, isWorld, context);
        if(worldToLoad != null){
            return true;
        }else{
            return false;
        }
    }

    //Schedule a world file to be loaded, from its folder and file name
    public boolean loadWorld(String folder, String fileName, boolean isWorld, Context context) {
        // As with the path overload, a null result clears any pending scene.
        worldToLoad = loadWorldStatic(folder, fileName, isWorld, context);
        if(worldToLoad != null){
            return true;
        }else{
            return false;
        }
    }

    //Saves a world to a file and checks that it can be read back
    public static boolean saveWorldStatic(Scene world, String pathToSaveTheWorld, String fileName, Context context){
        // Without a context, neither the export nor the warning toast can run, so the method fails
        // early.
        if(context == null){
            return false;
        }
        if(world != null) {
            try {
                String f = world.serialize(context).toString();
                Core.classExporter.exportJson(pathToSaveTheWorld, fileName, f, context);

                // Reads the file back and deserializes it to check what was written.
                Scene test = Scene.deserialize(Core.classExporter.loadJson(pathToSaveTheWorld, fileName, context));

                boolean success = false;
                if(test != null) {
                    // Integrity is judged only by the count of getChildren. A scene with 5
                    // children passes if the reloaded one also has 5, whatever their contents.
                    if (test.getChildren().size() == world.getChildren().size()) {
                        success = true;
                    }
                }

                if(!success){
                    try {
                        MLString ms = new MLString("Save failed integrity check", "O salvamento não passou no check de integridade");

                        // The toast has its own try block, so a UI failure, such as calling from a
                        // thread without a Looper, still leads to returning false.
                        Toast.makeText(context, ms.toString(), Toast.LENGTH_LONG).show();

                    }catch (Exception ac){
                        ac.printStackTrace();
                    }
                    return false;
                }
                return true;
            } catch (Exception ex) {
                // An exception from the export or the read-back reports failure as false.
                ex.printStackTrace();
                return false;
            }
        }else{
            return false;
        }
    }
    /**
     * Splits a path into folder and file name with StringUtils, then delegates to the folder
     * overload.
     */
    public static Scene loadWorldStatic(String path, boolean isWorld, Context context) {
        String folder = StringUtils.getFileFolder(path);
        String fileName = StringUtils.getFileName(path);

        // When both parts come out equal, the path is treated as a bare file name. For example, if
        // "level.scn" yields "level.scn" for both, the folder becomes empty.
        if(folder.equals(fileName)){
            folder = "";
        }
        return loadWorldStatic(folder, fileName, isWorld, context);
    }
    public static Scene loadWorldStatic(String folder, String fileName, boolean isWorld, Context context) {
        try {
            // Only JsonSyntaxException is caught below, so other exceptions from loadJson or
            // deserialize reach the caller.
            String json = Core.classExporter.loadJson(folder, fileName, context);

            Scene w = Scene.deserialize(json);

            if (w != null) {

                // Only world files get their source location set, so saveWorld later writes them
                // back to the same place. With isWorld false, folder and fileName stay as
                // deserialize left them.
                if (isWorld) {
                    w.folder = folder;
                    w.fileName = fileName;
                }

                return w;
            } else {

                try {
                    // A null deserialize result shows a short toast, then falls through to return
                    // null.
                    Toast.makeText(context, "Failed to load world", Toast.LENGTH_SHORT).show();
                }catch (Exception ac){
                    ac.printStackTrace();
                }
            }

        } catch (JsonSyntaxException es) {
            es.printStackTrace();
        }
        return null;
    }

    private boolean loadANull;

    //Load the new world to live, call from the engine controller for unity calls
    public void loadScheduledWorld(Engine engine, Context context) {
        try {

            if (worldToLoad != null) {
                // Objects marked dontDestroyOnLoad and not yet garbage are collected before
                // unloadWorld runs on the old scene.
                List<GameObject> kept = new ArrayList<>();
                if (loadedScene != null)
                    for (GameObject o : loadedScene.getChildren())
                        if (o != null && o.dontDestroyOnLoad && !o.isGarbage()) kept.add(o);
                unloadWorld(engine, context);

                // A fresh Scene is built instead of using worldToLoad directly. Only the fields
                // copied below carry over, and skybox is explicitly left null.
                loadedScene = new Scene();
                loadedScene.setChildren(worldToLoad.getChildren());

                loadedScene.setLigthSettings(worldToLoad.getLigthSettings());

                loadedScene.setPhysicsSettings(worldToLoad.getPhysicsSettings());

                loadedScene.skybox = null;

                loadedScene.onSceneLoad(context, false);
                // Kept objects are appended after onSceneLoad, so that call sees only the new
                // world's own children.
                loadedScene.getChildren().addAll(kept);

                // Copying folder and fileName lets saveWorld write back to the file this world
                // came from.
                loadedScene.fileName = worldToLoad.fileName;
                loadedScene.folder = worldToLoad.folder;
                loadedScene.createExampleWhenOpen = worldToLoad.createExampleWhenOpen;
                loadedScene.editorCameraSettings = worldToLoad.editorCameraSettings;

                // Cleared before the callbacks run, so a listener that schedules another world is
                // not overwritten here.
                worldToLoad = null;

                // Listeners run in list order, and null entries are skipped.
                for (PublicCallbacks delegate : callbacksList) {
                    if (delegate != null) {
                        delegate.onWorldChange();
                    }
                }

            }
        } catch (Exception ac) {
            // An exception partway through is only printed. If it happens before worldToLoad is
            // cleared, the next call tries the load again.
            ac.printStackTrace();
        }
    }

    ///Unload a world from memory
    public void unloadWorld(Engine engine, Context context) {
        if (loadedScene != null) {
            loadedScene.TurnGarbage(engine, context);
        }
        loadedScene = null;
       
        System.gc();
    }



    /**
     * Set only by initInterpreteList and null until it runs.
     */
    public static CD[] dictionary;
    public static void initInterpreteList() {
        List<CD> list = new ArrayList<>();


        // loadWorld() takes one File variable and schedules it with isWorld false. It returns a
        // true Boolean without checking whether the file actually loaded.
        list.add(new CD(new Caller("loadWorld()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {

                // A null argument, a null string or an empty string logs an error and returns null
                // rather than a Boolean.
                if (parameters.getVariables().get(0) == null) {
                    Core.console.LogError("NS Error: LoadWorld() was called with the 1 variable null");
                    return null;
                } else {
                    if (parameters.getVariables().get(0).str_value == null) {
                        Core.console.LogError("NS Error: LoadWorld() was called with the 1 variable null");
                        return null;
                    }
                    if (parameters.getVariables().get(0).str_value.equals("")) {
                        Core.console.LogError("NS Error: LoadWorld() was called with the 1 variable empty");
                        return null;
                    }
                }
                // The type is tested only after the string checks, so a non-File argument that has
                // text returns false.
                if (parameters.getVariables().get(0).type == Variable.Type.File) {

                    Core.worldController.loadWorld(parameters.getVariables().get(0).str_value, false, parameters.getContext());

                } else {
                    Core.console.LogError("NS Error: LoadWorld() needs a file variable");
                    return new Variable("_NV", false);
                }
                return new Variable("_NV", true);
            }
        }, 1, Variable.Type.Boolean)));

        // findObject() looks up a name in the live scene. Every failure path returns the empty
        // GameObject variable created below, never null.
        list.add(new CD(new Caller("findObject()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {

                Variable returnVariable = new Variable("", Variable.Type.GameObject);

                if (parameters.getVariables().get(0) == null) {
                    Core.console.LogError("NS Error: FindGameObject() was called with the 1 variable null");

                    return returnVariable;
                } else {
                    if (parameters.getVariables().get(0).str_value == null) {
                        Core.console.LogError("NS Error: FindGameObject() was called with the 1 variable null");
                        return returnVariable;
                    }
                    if (parameters.getVariables().get(0).str_value.equals("")) {
                        Core.console.LogError("NS Error: FindGameObject() was called with the 1 variable empty");
                        return returnVariable;
                    }
                }

                if (parameters.getVariables().get(0).type == Variable.Type.String) {

                    try {
                        // If loadedScene is null or the lookup throws, the exception is printed
                        // and the empty variable is returned.
                        GameObject gm = Core.worldController.loadedScene.findGameObjectWithName(parameters.getVariables().get(0).str_value);
                        return new Variable("_NV", gm);
                    }catch (Exception ac){
                        ac.printStackTrace();
                    }

                } else {
                    Core.console.LogError("NS Error: FindGameObject() needs a string variable");

                    return returnVariable;
                }

                return returnVariable;
            }
        }, 1, Variable.Type.GameObject)));

        // Exposes the light settings as a property. get wraps the live scene's settings, and set
        // accepts only a non-null WorldLightSettings value.
        list.add(new CD("lightSettings", Variable.Type.WorldLightSettings, new CDInterface() {
            @Override
            public Variable get(ObjectScripts instance, Variable enterValue) {

                return new Variable("", Core.worldController.loadedScene.getLigthSettings());
            }

            @Override
            public void set(ObjectScripts instance, Variable enterValue, Variable value) {
                // Each rejected case logs the same message, whether the value is null, the wrong
                // type, or holds null settings.
                if (value != null) {
                    if (value.type == Variable.Type.WorldLightSettings) {
                        if (value.ligthSettings_value != null) {
                            Core.worldController.loadedScene.setLigthSettings(value.ligthSettings_value);
                        } else {
                            Core.console.LogError("NS Error: setting null value to lightSettings on a World is not allowed");
                        }
                    } else {
                        Core.console.LogError("NS Error: setting null value to lightSettings on a World is not allowed");
                    }
                } else {
                    Core.console.LogError("NS Error: setting null value to lightSettings on a World is not allowed");
                }
            }
        }));

        // addObject() does not add at once. It queues an InstantiateDic with a null second
        // argument in the scene's toInstantiate list, and it returns null on every path.
        list.add(new CD(new Caller("addObject()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {

                if (parameters.getVariables().get(0) == null) {
                    Core.console.LogError("NS Error: addObject() was called with the 1 variable null");
                    return null;
                }

                // A non-GameObject argument logs an error, while a GameObject variable holding
                // null is ignored without a message.
                if (parameters.getVariables().get(0).type == Variable.Type.GameObject) {
                    if(parameters.getVariables().get(0).gameObject_value != null) {
                        Core.worldController.loadedScene.toInstantiate.add(new InstantiateDic(parameters.getVariables().get(0).gameObject_value, null));
                    }
                } else {
                    Core.console.LogError("NS Error: FindGameObject() needs a Object variable");
                }
                return null;
            }
        }, 1, Variable.Type.Boolean)));


        // toArray fills the pre-sized array in list order.
        dictionary = new CD[list.size()];
        dictionary = list.toArray(dictionary);
    }

    //Constructor
    public WorldController() {

    }

    //Turn off the worldController
    public void destroy(Engine engine, Context context) {
        // Unlike unloadWorld, this turns both the live and the pending scene into garbage, and it
        // also drops all listeners.
        if (loadedScene != null) {
            loadedScene.TurnGarbage(engine, context);
        }
        if (worldToLoad != null) {
            worldToLoad.TurnGarbage(engine, context);
        }
        loadedScene = null;
        worldToLoad = null;

        callbacksList.clear();
        System.gc();

    }
}
