/*
 * Holds the running flags that Core reads and exposes quit() to node scripts through dictionary,
 * which stays null until initInterpreteList runs. The registered quit entry calls the shared
 * Core.gameController, not a particular instance.
 */
package com.company.app.Core.Components.GameController;

import android.app.Activity;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the game runs. A change asked for through scheduleGameRunning/shoudlBe is applied by
 * Core at the next frame boundary.
 */
public class GameController {
    public boolean gameRunning;
    public boolean scheduleGameRunning;
    public boolean shoudlBe;

    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    public GameController(){}

    /**
     * Ends the game: the engine is torn down on the render thread (Core.scheduleFinish) and the
     * player activity is finished.
     */
    public void quit()
    {
        // The flag is cleared at once, so the game counts as stopped before the engine is torn
        // down.
        gameRunning = false;
        Core.scheduleFinish = true;
        Activity activity = Core.eventListeners.core2editor.getActivity();
        // Posted to the UI thread so the activity is finished there, whatever thread quit runs on.
        activity.runOnUiThread(activity::finish);
    }

    public static void initInterpreteList()
    {
        List<CD> list = new ArrayList<>();

        list.add(new CD(new Caller("quit()", parameters -> {
            Core.gameController.quit();
            // Scripts get true back once quit has been requested.
            return new Variable("_NV", true);
        }, 0, Variable.Type.Boolean)));

        dictionary = list.toArray(new CD[list.size()]);
    }
}
