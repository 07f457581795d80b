/*
 * Static profiler state shared by the whole engine. PreUpdate resets the per-stage frame times,
 * and Update then refreshes the FPS sample, memory figures and derived frame times, so PreUpdate
 * must come first in each frame. Named profiles live in one list keyed by name and are created on
 * first push, with a single current profile for the no-argument pop. The keyframe pair times one
 * ad hoc span and logs it to the console.
 */
package com.company.app.Engines.Engine.VOS.Profiller;

import android.content.Context;
import android.util.Log;

import com.bulletphysics.util.ObjectArrayList;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.Profiller.Extends.FrameTimes;
import com.company.app.Engines.Engine.VOS.Profiller.Extends.Memory;
import com.company.app.Engines.Engine.VOS.Profiller.Extends.Profile;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Utils.Mathematicals.Mathf;

public class Profiller {
    public static Memory memory;

    private static long startTime = System.nanoTime();
    public static int frameLimit = 60;
    public static int frameRate = 60;
    public static float frameTime = 0;
    public static FrameTimes frameTimes = new FrameTimes();


    public static ObjectArrayList<Profile> profiles = new ObjectArrayList<Profile>();
    public static Profile currentProfile;

    public static float counterToLog = 0;

    public static void PreUpdate(Context context)  {
        frameTimes.Reset();
    }

    public static void Update(Context context)  {
        // Memory is created lazily here, so logAdvanced, which reads memory, needs Update to have
        // run at least once.
        if (memory == null) memory = new Memory();
        addFrame();
        memory.Update(context);
        frameTimes.Update();
    }

    public static void addFrame() {
        // Samples at most once per second, using only the current deltaTime rather than an
        // average: a deltaTime of 0.016 gives a frameTime of 16.0 ms and a frameRate of (int) 62.5
        // = 62.
        if (System.nanoTime() - startTime >= 1000000000) {
            startTime = System.nanoTime();
            frameTime = Mathf.floatDecimals(Time.deltaTime * 1000f, 2);
            frameRate = (int) (1f / Time.deltaTime);
        }
    }

    public static void logFrame() {
        Core.console.Log("FPS: " + frameRate);
    }

    public static void LogSceneObJCount() {
        Core.console.Log("Scene Objs: " + Core.worldController.loadedScene.ObjCount);
    }

    public static void logAdvanced() {
            Log.d("PROFILLER", "FPS:" + frameRate + " " + Mathf.floatToString(Time.deltaTime * 1000f, 0) +  " MS  Active Obj Count:" + Core.worldController.loadedScene.ObjCount + "  MATS:" + Core.engine.graphicsEngine.materialManager.materials.size()+ "  RAM:" + memory.formatToText(memory.VMHeap));
            frameTimes.logDump();
    }

    /**
     * Searches the list by name in order. When an existing profile is reused, the given TAG is
     * ignored and the profile keeps the TAG it was created with.
     */
    public static void pushProfile(String TAG, String name) {
        for (Profile profile : profiles) {
            if (profile.name.equals(name)) {
                currentProfile = profile;
                profile.push();
                return;
            }
        }

        Profile profile = new Profile(TAG, name);
        profiles.add(profile);
        currentProfile = profile;
        profile.push();

    }


    /**
     * Needs a preceding pushProfile, since a null currentProfile throws NullPointerException; a
     * second push before this call replaces the current profile.
     */
    public static void popProfile() {
        currentProfile.pop();
        currentProfile = null;
    }

    /**
     * Pops by name without clearing currentProfile; an unknown name is ignored.
     */
    public static void popProfile(String name) {
        for (Profile profile : profiles) {
            if (profile.name.equals(name)) {
                profile.pop();
                return;
            }
        }
    }


    public static void dumpProfiles(String TAG) {
        for (Profile profile : profiles) {
            if (profile.TAG.equals(TAG)) {
                Log.d(TAG, profile.toString());
            }
        }
    }


    private static long keyframe = System.nanoTime();
    public static float keyframeTime = 0;

    public static void addKeyframe() {
        keyframe = System.nanoTime();
    }

    public static void finishKeyframe(String message) {
        keyframeTime = (System.nanoTime() - keyframe);
        keyframeTime = keyframeTime / 1000000000f;
        Core.console.LogError("Proffiler keyframe: (" + message + ") " + Mathf.floatToString(keyframeTime, 4));
    }


}
