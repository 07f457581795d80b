/*
 * Holds the editor's directory lookups and six gizmo presets. The presets are instance fields, so
 * each Editor gets its own objects, and all of them share one mesh folder and one shader.
 */
package com.company.app.Core.Components.Settings.Editor;

import android.content.Context;

import com.company.app.Engines.Engine.VOS.Color.ColorINT;

/**
 * Editor settings: the app's directories and the gizmo presets.
 */
public class Editor {
    private static final String MODELS = "Engine/Primitives/Models/";
    private static final String SHADER = "SelfIlumin/Transparent";

    /**
     * Camera and the two sound gizmos draw the same square mesh in the same colour.
     */
    public Gizmo CAMERA = new Gizmo(MODELS + "square.obj", true, SHADER, new ColorINT(255, 255, 255, 255));
    public Gizmo SOUNDPLAYER = new Gizmo(MODELS + "square.obj", true, SHADER, new ColorINT(255, 255, 255, 255));
    public Gizmo SOUNDLISTENER = new Gizmo(MODELS + "square.obj", true, SHADER, new ColorINT(255, 255, 255, 255));
    public Gizmo SOUNDDIAMETER = new Gizmo(MODELS + "sphere.obj", true, SHADER, new ColorINT(60, 255, 200, 0));
    public Gizmo BOXCOLLIDER = new Gizmo(MODELS + "cube.obj", true, SHADER, new ColorINT(100, 0, 255, 0));
    public Gizmo SPHERECOLLIDER = new Gizmo(MODELS + "sphere.obj", true, SHADER, new ColorINT(100, 0, 255, 0));

    public Editor(){}

    /**
     * The app's private writable folder.
     */
    public String getAppDirectory(Context context)
    {
        return context.getFilesDir().getAbsolutePath();
    }

    public String getPluginsDirectory(Context context)
    {
        // Built from getAppDirectory, so plugins sit inside the app's private files folder.
        return getAppDirectory(context) + "/Plugins";
    }
}
