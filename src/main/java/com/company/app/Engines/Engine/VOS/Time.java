/*
 * Measures the time between frames in seconds and publishes it in a static field.
 * initInterpreteList exposes that value to scripts as "frameTime".
 */
package com.company.app.Engines.Engine.VOS;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;

import java.util.ArrayList;
import java.util.List;

public class Time {
    public static float deltaTime = 0;
    long startTime = System.nanoTime();
    private float deltaTime_p = 0;

    /**
     * Call once per frame: nanoseconds since the last call become seconds, so 16,666,667 ns gives
     * about 0.0167. The first call measures from construction.
     */
    public void addFrame(){
        deltaTime_p = System.nanoTime() - startTime;
        startTime = System.nanoTime();
        deltaTime_p = deltaTime_p / 1000000000.0f;

        // Copied to the static field so other code can read it without this instance; with several
        // instances, the last call wins.
        Time.deltaTime = getDeltaTime();
    }
    public float getDeltaTime() {
        return deltaTime_p;
    }

    public static CD[] dictionary;
    /**
     * Must run before dictionary is read, which stays null until then.
     */
    public static void initInterpreteList(){
        List<CD> dList = new ArrayList<CD>();
        dList.add(new CD("frameTime", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts nativeScript, Variable enter) {
                // Wraps whatever the static deltaTime holds at the moment of the read.
                return new Variable("_NV", Time.deltaTime);
            }

            @Override
            public void set(ObjectScripts nativeScript, Variable enter, Variable exec) {

            }
        }));

        // Sized to the list so toArray fills this array instead of allocating another.
        dictionary = new CD[dList.size()];
        dictionary = dList.toArray(dictionary);

    }
}
