/*
 * Copies a bundled runtime zip from the app assets into the app directory on a background thread.
 * It then reads a JSON dictionary of class names and loads each named class from that zip into a
 * shared static list. onStart launches this work and onStartProject waits for it with join, so
 * onStart must run first. Lookups then search the list by simple name, and
 * trySearchClassHasComponent also instantiates the class and reports through a SearchListener
 * whether it is a Component.
 */
package com.company.app.Core.Components.JCompiller;

import JAVARuntime.Component;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.company.app.Core.Core;
import com.company.app.Utils.MultiLingualString.MLString;
import com.google.gson.JsonSyntaxException;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class JCompiller {
    /**
     * allowLog gates every call to log(), and TAG is the Logcat tag it uses.
     */
    public static boolean allowLog = false; public static String TAG = "JCompiller";

    /**
     * Joined between slashes when paths are built, so any slash here would be doubled.
     */
    public static String RUNTIME_FOLDERNAME = "JAVARuntime";//Need be without slashes

    /**
     * Set only after the whole zip was copied; loadRuntimeZip does nothing while it is false.
     */
    public boolean fileCopied = false;
    /**
     * Static, so all instances share it; loadRuntimeZip rebuilds it and a failed copy empties it.
     */
    public static ArrayList<LoadedClass> loadedClassesList = new ArrayList<>();
    /**
     * startThread stays null until onStart. librariesInstalled becomes true once the dictionary
     * was present and its class loop ran, even if some classes failed to load.
     */
    private Context context; private Thread startThread = null; public boolean librariesInstalled;
    private CompiledDictionary compiledDictionary; private Activity activity;

    /**
     * Stores the context that later path and asset calls need, then runs prepareLibraries off the
     * calling thread.
     */
    public void onStart(Context context){
        this.context = context;
        startThread = new Thread(){
            @Override
            public void run() {
                prepareLibraries();
            }
        };

        startThread.start();
    }

    /**
     * Blocks until the thread started by onStart finishes, so the class list is complete before
     * the project uses it; an interrupted join is only printed.
     */
    public void onStartProject(Activity activity){
        this.activity = activity;
        try {
            startThread.join();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void prepareLibraries(){
        // The same folder path is rebuilt in loadRuntimeZip; mkdirs creates it if it is absent.
        File runtimeFolder = new File(Core.settingsController.editor.getAppDirectory(context) + "/"+RUNTIME_FOLDERNAME+"/");
        String androidJar = runtimeFolder.getAbsolutePath()+"/javaruntime.zip";
        runtimeFolder.mkdirs();

        int BUF_SIZE = 8192;
        try {
            BufferedInputStream bis = new BufferedInputStream(context.getAssets().open("compiled/javaruntime.zip"));
            OutputStream dexWriter = new BufferedOutputStream(new FileOutputStream(androidJar));
            byte[] buf = new byte[BUF_SIZE]; int len;
            // Copies up to 8192 bytes at a time until read returns -1 at the end of the stream.
            while ((len = bis.read(buf, 0, BUF_SIZE)) > 0) {
              dexWriter.write(buf, 0, len);
            }
            dexWriter.close();
            bis.close();

            fileCopied = true;
        } catch (Exception e){
            e.printStackTrace();
            loadedClassesList.clear();
            librariesInstalled = fileCopied = false;
            return;
        }

        try {
            // Parses rtdic.config from the assets; on malformed JSON the dictionary keeps its
            // previous value (null on a first run), and loadRuntimeZip then marks the libraries as
            // not installed.
            compiledDictionary = Core.classExporter.getBuilder().fromJson(Core.classExporter.loadJsonFromAssets("compiled/rtdic.config", context).toString(), CompiledDictionary.class);
        } catch (JsonSyntaxException e){
            e.printStackTrace();
        }

        loadRuntimeZip();
    }

    public void loadRuntimeZip(){
        //To take zip path
        File runtimeFolder = new File(Core.settingsController.editor.getAppDirectory(context) + "/"+RUNTIME_FOLDERNAME+"/");
        String androidJar = runtimeFolder.getAbsolutePath()+"/javaruntime.zip";

        // Without a finished copy, the list and librariesInstalled keep their previous values.
        if (fileCopied) {
            loadedClassesList.clear();

            if (compiledDictionary != null && compiledDictionary.javaScripts != null) {
                for (ClassDic javaScript : compiledDictionary.javaScripts) {
                    log("instantiating DexClassLoader and loading class");

                    // Each dictionary entry gets its own loader over the same zip. The runtime
                    // folder receives the optimized dex output, and the Component class's loader
                    // is the parent, so loaded classes share the runtime types.
                    DexClassLoader cl = new DexClassLoader(
                            androidJar,  // The runtime zip copied from assets
                            runtimeFolder.getAbsolutePath(),
                            null,  // No native library paths
                            Component.class.getClassLoader()  // Parent is the class loader of the runtime Component class
                    );
                    try {
                        // Dictionary entries hold simple names and the package prefix is added
                        // here, so entry "Player" loads "JAVARuntime.Player" and is stored under
                        // "Player".
                        Class<?> libProviderClazz = cl.loadClass("JAVARuntime." + javaScript.className);
                        loadedClassesList.add(new LoadedClass(javaScript.className, libProviderClazz));
                    } catch (Exception e) {
                        log("Error while instanciating class: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                librariesInstalled = true;
            } else {
                librariesInstalled = false;
            }
        }
    }


    /**
     * Strips the JAVARuntime. prefix so qualified names match the stored keys;
     * "JAVARuntime.Player" becomes "Player".
     */
    public static String correctName(String className){
        if (className.contains("JAVARuntime.")){
            className = className.replace("JAVARuntime.","");
        }

        return className;
    }

    /**
     * Linear search by exact name; returns null when nothing matches, including before loading has
     * finished.
     */
    public Class trySearchClass(String className){
        className = correctName(className);

        for (LoadedClass loadedClass : loadedClassesList){
            if (loadedClass.className.equals(className)) return loadedClass.classAddress;
        }

        return null;
    }

    /**
     * Unlike trySearchClass, the name is not passed through correctName, so it must be the simple
     * name. The listener may be null and otherwise gets exactly one resultComponent or onError
     * call.
     */
    public void trySearchClassHasComponent(String className, SearchListener searchListener){
        for (LoadedClass loadedClass : loadedClassesList){
            if (loadedClass.className.equals(className)){
                try {
                    Object obj = loadedClass.classAddress.newInstance();
                    // A class whose instance is not a Component subtype is rejected with a
                    // bilingual message.
                    if (obj == Component.class || !Component.class.isAssignableFrom(obj.getClass())) {if (searchListener != null) searchListener.onError(new MLString("Java class doesn't extends Component", "Classe Java precisa extender Component").toString());return;}
                    // A second, fresh instance is created and handed to the listener.
                    Component instance = (Component) loadedClass.classAddress.newInstance();
                    if (searchListener != null) searchListener.resultComponent(instance, loadedClass.classAddress);
                    return;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    if (searchListener != null) searchListener.onError(new MLString("Class must have a zero argument constructor", "Classe precisa ter um construtor de zero argumentos").toString());
                    return;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    if (searchListener != null) searchListener.onError(new MLString("Class must be public", "Classe precisa ser publica").toString());
                    return;
                }
            }
        }

        // Reached only when no loaded class name matched.
        if (searchListener != null) searchListener.onError(new MLString("Script not found", "Script não encontrado").toString());
    }

    private void log(String message){
        if (allowLog) Log.d(TAG, message);
    }
}
