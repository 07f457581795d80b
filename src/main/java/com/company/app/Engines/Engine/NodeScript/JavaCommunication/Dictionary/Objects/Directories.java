/*
 * Exposes to scripts one call that returns the app's private files directory as a String variable.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects;

import android.content.Context;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;

public class Directories {

    /**
     * The app's private files directory.
     */
    public static String internal(Context context){
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Stays null until initInterpreteList runs, so nothing may read it before then.
     */
    public static CD[] dictionary;

    public static void initInterpreteList(){
        // The single entry takes the Context from the call and wraps the absolute path from
        // internal in a result variable named "_nv".
        dictionary = new CD[]{
                new CD(new Caller("internal()", pl -> new Variable("_nv", internal(pl.getContext())), 0, Variable.Type.String))
        };
    }
}
