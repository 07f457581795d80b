package com.company.app.Core.Components.Settings;

import android.content.Context;

import com.company.app.Core.Components.Settings.Editor.Editor;
import com.company.app.Core.Components.Settings.Engine.Engine;

//Is where global modifiers of settings are stored the user doest not modify it in IDE mode.
public class SettingsController {
    //Current Editor settings, Engine ones are at the Engine class isntance
    public Editor editor = new Editor();
    //Engine Settings instance.
    public Engine engine = new Engine();

    //App Version String
    public String appVersion;
    //App Version Code
    public int appVersionCode;

    //When the Activyt is again visible on the screen
    public void onStart(Context context){
    }

    //Init the settings controller
    public void init(){

        // The engine settings need their shader dictionary built before anything reads it, so this
        // runs from the constructor and not only on demand.
        engine.init();
    }

    //Constructor
    public SettingsController(){
        // Calling init here means a new controller is usable at once; calling init again rebuilds
        // the shader dictionary.
        init();
    }
}
