/*
 * Holds the app's shared components as static fields and drives the engine's lifecycle from the
 * rendering callbacks. onStart prepares settings, the compiler component and a dictionary.
 * onSurfaceCreated builds a new Engine and loads either a bundled world or the editor's saved
 * scene, making a default world when none is found. onDrawFrame applies scheduled game-state and
 * world changes, renders, and runs a scheduled finish after the frame. onFinish tears the world
 * and engine down, leaving engine null until the next surface is created.
 */
package com.company.app.Core;

import android.app.Activity;
import android.content.Context;

import com.company.app.Core.Components.Application.Application;
import com.company.app.Core.Components.ClassExporter;
import com.company.app.Core.Components.Console.Console;
import com.company.app.Core.Components.Editor.Editor;
import com.company.app.Core.Components.EventListeners.EventListeners;
import com.company.app.Core.Components.GameController.GameController;
import com.company.app.Core.Components.JCompiller.JCompiller;
import com.company.app.Core.Components.Notifications.Notifications;
import com.company.app.Core.Components.OrientationLocker;
import com.company.app.Core.Components.ProjectController.ProjectController;
import com.company.app.Core.Components.Refactor.Refactor;
import com.company.app.Core.Components.Settings.SettingsController;
import com.company.app.Core.Components.WorldController.WorldController;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.CDDic;
import com.company.app.Engines.Engine.Renders.OGLRenderer;
import com.company.app.Engines.Engine.VOS.Profiller.Profiller;
import com.company.app.Engines.Engine.VOS.Screen;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.UI.UIEngineConnection;
import com.company.app.Utils.Project.Generic;

public class Core {

    public static ProjectController projectController=new ProjectController();
    public static GameController gameController=new GameController();
    public static OrientationLocker orientationLocker=new OrientationLocker();
    public static ClassExporter classExporter=new ClassExporter();
    public static SettingsController settingsController =new SettingsController();
    public static Console console=new Console();
    public static Editor editor=new Editor();
    public static EventListeners eventListeners = new EventListeners();
    public static Notifications notifications =new Notifications();
    public static Refactor refactor=new Refactor();
    public static JCompiller jCompiller=new JCompiller();
    /**
     * Created in onSurfaceCreated and set back to null in onFinish; onDrawFrame and
     * onSurfaceChanged skip all engine work while it is null.
     */
    public static Engine engine;
    public static Time time=new Time();
    public static WorldController worldController =new WorldController();
    public static UIEngineConnection uiEngineConnection;
    /**
     * When set, onDrawFrame runs onFinish after that frame's rendering and then clears the flag,
     * so teardown happens inside the draw callback rather than wherever the request was made.
     */
    public static boolean scheduleFinish=false;

    /**
     * Counts frames since the last reset; it is zeroed on surface creation, game-state switches,
     * world loads and finish.
     */
    public static int frameCount=0;

    public static void onStart(Context context)
    {
        settingsController.onStart(context);
        jCompiller.onStart(context);
        CDDic.init();
    }
    public static void onStartEngine(Activity activity, UIEngineConnection uiEngineConnection)
    {
        // The connection is stored only when an activity is given; with a null activity the
        // previous connection is kept.
        if(activity!=null)
        {
            Core.uiEngineConnection=uiEngineConnection;
        }
    }
    public static void onFinish(Context context)
    {
        frameCount=0;
        // The world is destroyed first and is passed the engine before the engine is released;
        // engine may already be null here.
        worldController.destroy(engine,context);
        if(engine!=null)
            engine.destroy();
        engine=null;
        Application.destroy();
        System.gc();
    }

    public static void onSurfaceCreated(OGLRenderer oglRenderer,Context context,int w,int h) {
        frameCount=0;
        engine=new Engine();
        engine.onSurfaceCreated(context);

        String projectLocation= projectController.getLoadedProjectLocation(context);
        // A location containing the asset marker loads the bundled "worldzero" world and starts
        // directly in play mode with edit-mode rendering off; any other location tries the
        // editor's saved scene.
        if(projectLocation.contains("@@ASSET@@"))
        {
            worldController.loadWorld("", "worldzero",false,context);
            gameController.gameRunning=true;
            editor.worldViewConfig.renderingWorldEditMode=false;
        }
        else {
            boolean foundOldWorld= worldController.loadWorld("_EDITOR", "currentScene.scn",false,context);
            // With no saved scene, a World scene is written under /Files/Worlds/ and then loaded,
            // passing true as the last argument, unlike the other loads.
            if(foundOldWorld==false)
            {
                System.out.println("WORLD NOT FOUND MAKING ONE");
                Generic.makeScene("/Files/Worlds/","World",context);
                worldController.loadWorld("/Files/Worlds/","World.world",true,context);
            }
        }
    }
    public static void onDrawFrame(int w, int h, Context context)
    {
        if(engine!=null)
        {
            // A game-state change requested elsewhere takes effect here at the start of a frame,
            // copying the target from shoudlBe, and restarts the frame count.
            if(gameController.scheduleGameRunning)
            {
                gameController.gameRunning=gameController.shoudlBe;
                gameController.scheduleGameRunning=false;
                frameCount=0;
            }
            // A pending world loads only after engine.reset(), and zeroing frameCount makes the
            // two-step resize below run again.
            if(worldController.worldToLoad!=null)
            {
                frameCount=0;
                engine.reset();
                worldController.loadScheduledWorld(engine,context);
            }
            // resize twice over the first two frames so the viewport gets refreshed
            if(frameCount==0)onSurfaceChanged(w-1,h-1);
            // For a 1080 by 1920 surface, frame 0 resizes to 1079 by 1919 and frame 1 to 1080 by
            // 1920; later frames skip both.
            if(frameCount==1)onSurfaceChanged(w,h);
            Screen.width=w;
            Screen.height=h;

            engine.onDrawFrame(worldController.loadedScene,null,context,frameCount);

            Profiller.Update(context);
            time.addFrame();

            // The cap stops the counter from growing without bound.
            if(frameCount<9999)frameCount++;
        }
        if(scheduleFinish)
        {
            onFinish(context);
            scheduleFinish=false;
        }
    }

    /**
     * Forwards a size change to the engine and is ignored while no engine exists.
     */
    public static void onSurfaceChanged(int width, int height) {
        if(engine!=null)
            engine.onSurfaceChanged(width,height);

    }

}
