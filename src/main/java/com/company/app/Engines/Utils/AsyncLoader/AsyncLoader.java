/*
 * Moves loading work off the calling thread and hands the results back in one place. The loader
 * methods each start a thread that reads an object file, parses vertex JSON or loads a texture
 * bitmap, then appends a LoadSchedule to the shared scheduled list. runSchedules later drains a
 * snapshot of that list, running the script functions found for a RuntimeFile result or calling
 * the callback for a Bitmap result. initInterpreteList registers loadObjectFile() and
 * jsonToVertex() as script calls on an AsyncLoader variable, and getConstructors registers
 * AsyncLoader() for script construction.
 */
package com.company.app.Engines.Utils.AsyncLoader;

import android.content.Context;
import android.graphics.Bitmap;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.FuncSearch;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.ObjectUtils;
import com.company.app.Engines.Engine.VOS.Texture.Texture;
import com.company.app.Engines.Utils.Interator;
import com.company.app.Engines.Utils.ListInterator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Instances carry no state; they let scripts hold an AsyncLoader variable, while the result queue
 * and its dispatch are static and shared by all instances.
 */
public class AsyncLoader {

    /**
     * Written by loader threads and read by runSchedules, so it is a synchronized list: each add,
     * remove, clear and copy is atomic, and results sit in the order their threads added them.
     */
    public static List<LoadSchedule> scheduled = Collections.synchronizedList(new ArrayList<LoadSchedule>());

    public AsyncLoader() {
    }

    /**
     * Drops every result not yet dispatched; a thread started earlier can still add its result
     * after this returns.
     */
    public static void reset() {
        scheduled.clear();
    }

    /**
     * Same effect as reset: pending results are cleared and nothing else is released.
     */
    public static void destroy() {
        scheduled.clear();
    }

    /**
     * Meant to be called repeatedly; each call dispatches every result present when it starts.
     * Example: two results queued and a third added mid-pass gives two dispatches now and the
     * third on the next call.
     */
    public static void runSchedules(final Engine engine, final Context context) {
        // Copying first lets loader threads keep adding while this pass iterates, without the
        // iteration seeing a list that changes under it.
        final List<LoadSchedule> pending = new ArrayList<LoadSchedule>(scheduled);
        new ListInterator().interate(pending, new Interator() {
            @Override
            public void onObject(Object object, int index) {
                LoadSchedule schedule = (LoadSchedule) object;
                if (schedule.getType() == LoadSchedule.Type.RuntimeFile) {
                    // A result whose target object is gone or marked garbage is skipped but still
                    // removed below, so it is discarded rather than retried.
                    if (schedule.getObject() == null) return;
                    if (schedule.getObject().isGarbage()) return;
                    // Every function found for the requested name runs, in the order the search
                    // returned them, each with the same variables list holding the loaded value.
                    for (FuncSearch funcSearch : schedule.getFuncSearches()) {
                        funcSearch.getFunction().run(schedule.getVariablesList(),engine,context);
                    }
                }else
                if (schedule.getType() == LoadSchedule.Type.Bitmap) {
                    // The callback receives the texture, not the bitmap, along with the context
                    // passed to this pass.
                    if (schedule.getCallback() != null)
                        schedule.getCallback().onEngineContextBack(schedule.getTexture(), context);
                }
            }

            @Override
            public void onNull(int index) {

            }
        });
        // Removes only the results handled in this pass; anything a worker adds meanwhile runs on
        // the next pass.
        scheduled.removeAll(pending);
    }

    /**
     * Returns at once; the file is read and parsed on a new thread, and the named functions on
     * objectToCall run only when runSchedules later dispatches the result.
     */
    public void loadObjectFile(final String file, final String funcReturn, final GameObject objectToCall, final Engine engine, final Context context) {
        new Thread() {

            @Override
            public void run() {
                List<Variable> variables = new LinkedList<Variable>();
                GameObject object = null;
                // Only a JsonSyntaxException is caught; any other exception thrown while loading
                // ends the thread without queuing a result.
                try {
                    object = GameObject.deserialize(Core.classExporter.loadJson(file, context));
                }catch (JsonSyntaxException e){
                    // malformed json leaves the result null
                }
                // A failed parse still queues a result, so the script function is called with a
                // variable holding null and must check for it.
                Variable variable = new Variable("",object);
                variables.add(variable);
                // The function lookup happens here on the worker thread, using objectToCall as it
                // is at that moment.
                scheduled.add(new LoadSchedule(funcReturn, objectToCall, variables, ObjectUtils.searchFunctions(objectToCall,funcReturn)));
            }
        }.start();
    }

    /**
     * Same flow as loadObjectFile, but the input is a JSON string already in memory, parsed with
     * Gson into a Vertex.
     */
    public void loadVertexJson(final String json, final String funcReturn, final GameObject objectToCall, final Engine engine, final Context context) {
        new Thread() {

            @Override
            public void run() {
                List<Variable> variables = new LinkedList<Variable>();
                Vertex object = null;
                try {
                    object = new Gson().fromJson(json,Vertex.class);
                } catch (JsonSyntaxException e) {
                    // On a parse error the stack trace is printed and a null Vertex is still
                    // queued for the script function.
                    e.printStackTrace();
                }
                Variable variable = new Variable("",object);
                variables.add(variable);
                scheduled.add(new LoadSchedule(funcReturn, objectToCall, variables, ObjectUtils.searchFunctions(objectToCall,funcReturn)));
            }
        }.start();
    }

    /**
     * Unlike the script loaders this is static and reports through a Callback, so it works without
     * an AsyncLoader instance.
     */
    public static void loadTextureBitmap(final Texture texture, final Callback callback, final Context context) {
        // A null texture or callback returns before any thread starts, so nothing is ever queued
        // for it.
        if (texture == null) return;
        if (callback == null) return;
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = texture.loadFromFile(texture.file,context);

                // The schedule keeps the bitmap and texture together; dispatch hands only the
                // texture to the callback.
                scheduled.add(new LoadSchedule(bitmap, texture, callback));
            }

        }.start();
    }

    /**
     * Script-callable entries, null until initInterpreteList runs and rebuilt by each call to it.
     */
    public static CD[] dictionary;
    /**
     * Constructor entries, filled by getConstructors.
     */
    public static List<CD> constructors;

    /**
     * Builds both lookup tables: the two loader calls into dictionary and, through
     * getConstructors, the constructor list, so one call readies both.
     */
    public static void initInterpreteList() {
        List<CD> list = new ArrayList<CD>();

        list.add(
                new CD(new Caller("loadObjectFile()", new CallerInterface() {
                    @Override
                    public Variable call(CallerPL callerPL) {
                        // The three arguments are checked for null before the parent, so a missing
                        // argument is reported even when the target is not an AsyncLoader.
                        if (callerPL.getVariables().get(0) == null) {
                            Core.console.LogError("NS Error: loadObject() was called with the 1 variable null");
                            return null;
                        }
                        if (callerPL.getVariables().get(1) == null)    {
                            Core.console.LogError("NS Error: loadObject() was called with the 2 variable null");
                            return null;
                        }
                        if (callerPL.getVariables().get(2) == null) {
                            Core.console.LogError("NS Error: loadObject() was called with the 3 variable null");
                            return null;
                        }
                        // The method must be called on a variable of type AsyncLoader holding an
                        // instance; each of the three failures logs the same message.
                        if (callerPL.getParent() != null){
                            if (callerPL.getParent().type == Variable.Type.AsyncLoader)    {
                                if (callerPL.getParent().asyncLoader_value != null) {
                                    String file = ""; String funcReturn = ""; GameObject object = null;

                                    // Argument 1 must be a File with a non-null path; a wrong type
                                    // or null path logs and stops.
                                    if (callerPL.getVariables().get(0).type != Variable.Type.File)     {
                                        Core.console.LogError("NS Error: loadObject() needs a File 1 variable");
                                        return null;
                                    }else if (callerPL.getVariables().get(0).str_value == null) {
                                        Core.console.LogError("NS Error: Calling loadObject() with a null File on 1 variable");
                                        return null;
                                    }else
                                        file = callerPL.getVariables().get(0).str_value;

                                    // A String argument 2 with a null value is not an error:
                                    // funcReturn stays empty and the guard below skips the load
                                    // without logging.
                                    if (callerPL.getVariables().get(1).type != Variable.Type.String)   {
                                        Core.console.LogError("NS Error: loadObject() needs a String 2 variable");
                                        return null;
                                    }else if (callerPL.getVariables().get(1).str_value != null)
                                        funcReturn = callerPL.getVariables().get(1).str_value;

                                    if (callerPL.getVariables().get(2).type != Variable.Type.GameObject)     {
                                        Core.console.LogError("NS Error: loadObject() needs a Object 3 variable");
                                        return null;
                                    }else if (callerPL.getVariables().get(2).gameObject_value != null)
                                        object = callerPL.getVariables().get(2).gameObject_value;

                                    // Loads only when all three inputs are usable and the target
                                    // is not garbage; otherwise nothing is queued and nothing is
                                    // logged here.
                                    if (!file.isEmpty() && !funcReturn.isEmpty() && object != null && !object.isGarbage())
                                        callerPL.getParent().asyncLoader_value.loadObjectFile(file, funcReturn, object, callerPL.getEngine(), callerPL.getContext());
                                }else
                                    Core.console.LogError("NS Error: Calling loadObject() on a null AsyncLoader");
                            }else
                                Core.console.LogError("NS Error: Calling loadObject() on a null AsyncLoader");
                        }else
                            Core.console.LogError("NS Error: Calling loadObject() on a null AsyncLoader");
                        // Every path returns null, including a started load, so the script
                        // receives no value from this call.
                        return null;
                    }
                }, 3, Variable.Type.Boolean)));

        list.add(
                new CD(new Caller("jsonToVertex()", new CallerInterface() {
                    @Override
                    public Variable call(CallerPL callerPL) {
                        if (callerPL.getVariables().get(0) == null) {
                            Core.console.LogError("NS Error: jsonToVertex() was called with the 1 variable null");
                            return null;
                        }
                        if (callerPL.getVariables().get(1) == null)    {
                            Core.console.LogError("NS Error: jsonToVertex() was called with the 2 variable null");
                            return null;
                        }
                        if (callerPL.getVariables().get(2) == null) {
                            Core.console.LogError("NS Error: jsonToVertex() was called with the 3 variable null");
                            return null;
                        }
                        if (callerPL.getParent() != null){
                            if (callerPL.getParent().type == Variable.Type.AsyncLoader)    {
                                if (callerPL.getParent().asyncLoader_value != null) {
                                    String json = ""; String funcReturn = ""; GameObject object = null;

                                    // Same checks as loadObjectFile(), except argument 1 is a
                                    // String holding the JSON itself rather than a File.
                                    if (callerPL.getVariables().get(0).type != Variable.Type.String)     {
                                        Core.console.LogError("NS Error: jsonToVertex() needs a String 1 variable");
                                        return null;
                                    }else if (callerPL.getVariables().get(0).str_value == null) {
                                        Core.console.LogError("NS Error: Calling jsonToVertex() with a null File on 1 variable");
                                        return null;
                                    }else
                                        json = callerPL.getVariables().get(0).str_value;

                                    if (callerPL.getVariables().get(1).type != Variable.Type.String)   {
                                        Core.console.LogError("NS Error: jsonToVertex() needs a String 2 variable");
                                        return null;
                                    }else if (callerPL.getVariables().get(1).str_value != null)
                                        funcReturn = callerPL.getVariables().get(1).str_value;

                                    if (callerPL.getVariables().get(2).type != Variable.Type.GameObject)     {
                                        Core.console.LogError("NS Error: jsonToVertex() needs a Object 3 variable");
                                        return null;
                                    }else if (callerPL.getVariables().get(2).gameObject_value != null)
                                        object = callerPL.getVariables().get(2).gameObject_value;

                                    // As above, an empty JSON string, empty function name, or
                                    // missing or garbage object skips the load silently.
                                    if (!json.isEmpty() && !funcReturn.isEmpty() && object != null && !object.isGarbage())
                                        callerPL.getParent().asyncLoader_value.loadVertexJson(json, funcReturn, object, callerPL.getEngine(), callerPL.getContext());
                                }else
                                    Core.console.LogError("NS Error: Calling jsonToVertex() on a null AsyncLoader");
                            }else
                                Core.console.LogError("NS Error: Calling jsonToVertex() on a null AsyncLoader");
                        }else
                            Core.console.LogError("NS Error: Calling jsonToVertex() on a null AsyncLoader");
                        // Returns null on every path, as loadObjectFile() does.
                        return null;
                    }
                }, 3, Variable.Type.Boolean)));

        // The presized array is filled in place by toArray, so dictionary ends with exactly the
        // two entries in the order added.
        dictionary = new CD[list.size()];

        dictionary = list.toArray(dictionary);

        getConstructors();
    }

    /**
     * Replaces constructors with a fresh list on each call, so repeated initialisation does not
     * add duplicates.
     */
    public static void getConstructors() {
        constructors = new ArrayList<CD>();
        constructors.add(
                new CD(new Caller("AsyncLoader()", new CallerInterface() {
                    @Override
                    public Variable call(CallerPL callerPL) {
                        // Returns an instance only when the parent variable has type New; any
                        // other parent, or none, yields null.
                        if (callerPL.getParent() == null) return null;
                        if (callerPL.getParent().type != Variable.Type.New) return null;

                        return new Variable("",new AsyncLoader());
                    }
                }, 0, Variable.Type.AsyncLoader)));
    }
}
