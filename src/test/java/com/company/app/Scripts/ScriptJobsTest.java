/*
 * Plays the test game's script worlds and checks what Java scripts, node scripts, MagicScript and
 * plugins leave behind: positions, variables and Console log lines. Core is static and shared, so
 * each test starts a player, loads a world into Core.worldController, runs frames, then reads the
 * scene through object and the log through logs. One test compiles spin.ms itself into a temporary
 * project before loading its world. Another writes a plugin into the plugins directory, loads it
 * and calls one of its functions twice.
 */
package com.company.app.Scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.company.app.Core.Components.PluginController.PluginController;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.MagicScript.Compiller.Utils.Callbacks;
import com.company.app.Engines.Engine.MagicScript.MagicScript;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.company.app.Engines.Engine.VOS.ComponentsV2.JavaComponent.JavaComponent;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import JAVARuntime.ScriptsMover;

/**
 * Each script job run from the player's start on the test game in assets/compiled/Scripts.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptJobsTest
{
    @Test
    public void javaScriptMovesItsObjectAndLogs()
    {
        Player player = play("Scripts/javaworld", 6);
        GameObject mover = object("Mover");
        // The Mover's first component wraps the script, and its instance field is the live
        // ScriptsMover object, so the test can read the counters and saved fields directly.
        ScriptsMover script = (ScriptsMover) ((JavaComponent) mover.getObjectComponents().getComponentsList().get(0)).instance;
        assertTrue(script.frames > 1);
        // repeat counts every frame but moves only while moving is on, so x equals 2 times frames
        // only if the object starts at x 0, the saved speed is 2 and moving stays on for each
        // counted frame.
        assertEquals(2f * script.frames, mover.transform.position.x, 1e-4);
        // start builds greeting, the object's name and times, so this line shows a saved greeting
        // of hello and times of 3, logged exactly once.
        assertEquals(Collections.singletonList("hello from Mover x3"), logs("hello"));
        assertEquals(4f, script.cargo[0].weight, 0);
        assertEquals(5f, script.crates.get(0).weight, 0);
        assertEquals(6f, script.pallet.weight, 0);
        // An empty prefix matches every Console line, so this looks for the missing-script message
        // anywhere in the log.
        assertTrue(logs("").contains("Script not found (NoSuchScript)"));
    }

    @Test
    public void nodeScriptMovesReadsTimeAndInputAndLogs()
    {
        Player player = play("Scripts/nodeworld", 6);
        player.touch(100, 100);
        NodeScript script = object("Walker").getObjectScripts().scripts.get(0);
        int ticks = script.getVariable("ticks").int_value;
        assertTrue(ticks > 1);
        // Each tick must add 0.5 to y; with 6 ticks y would be 3.
        assertEquals(0.5f * ticks, object("Walker").transform.position.y, 1e-4);
        assertTrue(script.getVariable("elapsed").float_value > 0);
        assertEquals(Collections.singletonList("NS Log (String) node start"), logs("NS Log (String)"));
        // The expected text is built from the variable's final value, so the float log must match
        // the value elapsed holds once the frames are done.
        assertEquals(Collections.singletonList("NS Log (Float) " + script.getVariable("elapsed").float_value), logs("NS Log (Float)"));
        // The serialized scripts must still name gone.ns, so that entry survives loading the
        // world.
        assertTrue(object("Walker").getObjectScripts().serialize(player.activity).toString().contains("gone.ns"));
    }

    @Test
    public void compiledMagicScriptRunsEachFrame()
    {
        play("Scripts/magicworld", 6);
        assertSpins();
    }

    @Test
    public void magicScriptCompiledByMagicScriptCompileRunsTheSameWay() throws Exception
    {
        Player player = Player.start(640, 360);
        Context context = player.activity;
        String world = Core.classExporter.loadJsonFromAssets("compiled/Scripts/magicworld", context);
        String source = Core.classExporter.loadJsonFromAssets("compiled/Scripts/spin.ms", context);
        // Points the private project location at a fresh temporary directory, so the exported
        // world and the compiled script are written there.
        ReflectionHelpers.setField(Core.projectController, "loadedProjectLocation", Files.createTempDirectory("project").toString());
        Core.classExporter.exportJson("Scripts/magicworld", world, context);
        // compile reports through its callbacks; ok means onSucess ran before compile returned.
        assertEquals("ok", compile(source, "Scripts", "spin.ms"));
        Core.worldController.loadWorld("Scripts/magicworld", true, context);
        player.frames(6);
        // The same call closes the project after each WorldFilesTest; here it comes after the
        // frames and before the checks.
        Core.projectController.LoadCompiled();
        assertSpins();
    }

    @Test
    public void pluginMainRunsOnLoadAndItsFunctionOnCall() throws Exception
    {
        Player player = Player.start(640, 360);
        File dir = new File(Core.settingsController.editor.getPluginsDirectory(player.activity), "hello");
        dir.mkdirs();
        // Copies the packaged plugin as UTF-8 bytes to plugins/hello/main.mspc, where loadPlugins
        // reads it.
        Files.write(new File(dir, "main.mspc").toPath(), Core.classExporter.loadJsonFromAssets("compiled/Scripts/plugin/main.mspc", player.activity).getBytes("UTF-8"));
        PluginController plugins = new PluginController();
        plugins.loadPlugins(player.activity);
        List<Variable> who = new ArrayList<>();
        who.add(new Variable("who", "world"));
        plugins.callFunctionInPlugins("greet", who);
        plugins.callFunctionInPlugins("greet", who);
        assertEquals(2, plugins.plugins.get(0).scripts.get(0).getVariable("calls").int_value);
        // main logs once on load and greet logs once for each of the two calls, giving three lines
        // in this order.
        assertEquals(java.util.Arrays.asList("NS Log (String) plugin main", "NS Log (String) hello world", "NS Log (String) hello world"), logs("NS Log"));
    }

    /**
     * spin.ms: start sets its step to limit(0.5 * 4, 1.5), each repeat adds it to the position.
     */
    private static void assertSpins()
    {
        NodeScript script = object("Spinner").getObjectScripts().scripts.get(0);
        int count = script.getVariable("count").int_value;
        assertTrue(count >= 3);
        // The step is limit(0.5 * 4, 1.5): 2 capped to 1.5, so after 3 repeats x is 4.5, which the
        // third-frame log line shows.
        assertEquals(1.5f * count, object("Spinner").transform.position.x, 1e-4);
        assertEquals(java.util.Arrays.asList("NS Log (String) magic start", "NS Log (String) third frame at 4.5"), logs("NS Log"));
    }

    /**
     * Runs the given number of frames on a 640 by 360 player and returns the player that frames
     * gives back.
     */
    static Player play(String world, int frames)
    {
        Player player = Player.start(640, 360);
        Core.worldController.loadWorld(world, true, player.activity);
        return player.frames(frames);
    }

    static GameObject object(String name)
    {
        // Searches only the scene last loaded into the shared controller.
        return Core.worldController.loadedScene.findGameObjectWithName(name);
    }

    /**
     * The console lines that start with the prefix, in order.
     */
    static List<String> logs(String prefix)
    {
        List<String> lines = new ArrayList<>();
        // ShadowLog keeps Console lines in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Console"))
            if (item.msg.startsWith(prefix))
                lines.add(item.msg);
        return lines;
    }

    /**
     * MagicScript.compile into the loaded project, answering which callback it called.
     */
    static String compile(String source, String folder, String file)
    {
        MagicScript script = new MagicScript(source);
        script.folder = folder;
        script.file = file;
        // A one-element array lets the anonymous callbacks set the result; it stays none if no
        // callback runs before compile returns.
        final String[] result = {"none"};
        script.compile(null, new Callbacks()
        {
            public void onSucess() { result[0] = "ok"; }
            public void onError() { result[0] = "error"; }
            public void saveError() { result[0] = "save error"; }
        });
        return result[0];
    }
}
