/*
 * Writes messages to the Android log under the tag "Console" at three levels: Log at debug,
 * LogError at error and LogMessage at info. The number and boolean overloads turn their value into
 * text and pass it to the String version of the same level. initInterpreteList builds a static
 * dictionary with one "log()" entry, which writes its first argument through Core.console.
 */
package com.company.app.Core.Components.Console;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;

import java.util.ArrayList;
import java.util.List;

public class Console {
    public void Log(String message){
        // String.valueOf turns a null message into the text "null", so null is never passed to the
        // log itself.
        android.util.Log.d("Console", String.valueOf(message));
    }
    /**
     * Stays null until initInterpreteList runs.
     */
    public static CD[] dictionary;

    public void Log(float message){
        Log("" + message);
    }

    public void Log(boolean message) {
        Log("" + (message? "true" : "false"));
    }

    public void Log(int message){
        Log("" + message);
    }
    /**
     * Each element becomes its own debug line, numbered from zero; e.g. ["a", "b"] gives "LIST
     * 0:a" and "LIST 1:b".
     */
    public void Log(List<String> list){
        int i = 0;
        for(String x: list){
            Log("LIST " + i + ":" + x);
            i++;
        }
    }
    public void LogError(String message){
        android.util.Log.e("Console", String.valueOf(message));
    }

    public void LogError(float message){
        LogError("" + message);
    }

    public void LogError(int message){
        LogError("" + message);
    }

    public void LogMessage(String message){
        android.util.Log.i("Console", String.valueOf(message));
    }

    public void LogMessage(float message){
        LogMessage("" + message);
    }

    public void LogMessage(int message){
        LogMessage("" + message);
    }
    public static void initInterpreteList(){
        List<CD> dic = new ArrayList<>();
        dic.add(new CD(new Caller("log()",  new CallerInterface() {
            @Override
            public Variable call(CallerPL p) {
                // A null first argument is logged as an error, and the handler returns null
                // instead of a result Variable.
                if(p.getVariables().get(0) == null){
                    Core.console.LogError("NS Error: Log() was called with the 1 variable null");
                    return null;
                }

                Core.console.Log("NS Log (" + p.getVariables().get(0).type + ") " + p.getVariables().get(0).toString());

                return new Variable("_NV", true);
            }
        }, 1, Variable.Type.Boolean)));

        // Each call builds a new array and replaces the previous dictionary.
        dictionary = dic.toArray(new CD[dic.size()]);
    }
}
