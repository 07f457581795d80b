/*
 * Covers the rules behind the script jobs: which Java classes are refused and what disabled
 * scripts and objects still run. It also checks how MagicScript compile errors read, how members
 * in a chain resolve and which plugin folders load. It reuses ScriptJobsTest's helpers and test
 * worlds.
 */
package com.company.app.Scripts;

import static com.company.app.Scripts.ScriptJobsTest.compile;
import static com.company.app.Scripts.ScriptJobsTest.logs;
import static com.company.app.Scripts.ScriptJobsTest.object;
import static com.company.app.Scripts.ScriptJobsTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.company.app.Core.Components.PluginController.PluginController;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.company.app.Engines.Engine.VOS.ComponentsV2.JavaComponent.JavaComponent;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import JAVARuntime.ScriptsMover;

/**
 * The rules and error paths the script jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptRulesTest
{
    @Test
    public void javaScriptsThatCannotRunAreReportedAndADisabledOneOnlyRunsDisabledRepeat()
    {
        Player player = play("Scripts/javaworld", 4);
        // Classes that are not components, or that lack a no-argument constructor, are refused
        // with these console lines.
        assertTrue(logs("").containsAll(Arrays.asList("Java class doesn't extends Component (ScriptsNotComponent)",
                "Class must have a zero argument constructor (ScriptsNoDefault)")));
        GameObject mover = object("Mover");
        ScriptsMover script = (ScriptsMover) ((JavaComponent) mover.getObjectComponents().getComponentsList().get(0)).instance;
        script.setEnabled(false);
        int frames = script.frames;
        float x = mover.transform.position.x;
        // Once the script is disabled, repeat stops counting and moving, while the disabled repeat
        // runs on each of the 3 frames, so idle is exactly 3.
        player.frames(3);
        assertEquals(frames, script.frames);
        assertEquals(3, script.idle);
        assertEquals(x, mover.transform.position.x, 0);
    }

    @Test
    public void nodeScriptOnADisabledObjectRunsDisabledUpdateAndKeepsDefaultsOfMismatchedSavedValues()
    {
        play("Scripts/nodeworld", 6);
        NodeScript script = object("Sleeper").getObjectScripts().scripts.get(0);
        // Sleeper's object is disabled, so only its disabled update counts: idle rises while ticks
        // and x stay 0.
        assertTrue(script.getVariable("idle").int_value > 1);
        assertEquals(0, script.getVariable("ticks").int_value);
        assertEquals(0, object("Sleeper").transform.position.x, 0);
        // step keeps its default x of 1 because its saved value is of another type.
        assertEquals(1, script.getVariable("step").vector3_value.x, 0);
        // Only one start line appears, so Sleeper's script adds none.
        assertEquals(1, logs("NS Log (String) node start").size());
    }

    @Test
    public void magicScriptCompileErrorsAreReported()
    {
        Player.start(640, 360);
        assertEquals("error", compile("cls Bad {\n    int count;\n    fun repeat() { count = ; }\n}", "Scripts", "bad.ms"));
        assertEquals("error", compile("cls Bad {\n    fun repeat() { cont = 1; }\n}", "Scripts", "bad.ms"));
        // Source with no class also fails, but it adds no MS Error line; the assertion below
        // expects only two.
        assertEquals("error", compile("// no class\n", "Scripts", "bad.ms"));
        assertEquals(Arrays.asList("MS Error: line 3: expected a name but found ';'", "MS Error: unknown name 'cont' in Bad.repeat"), logs("MS Error"));
    }

    /** A member in a chain reads the member, also where the script has a variable of that name. */
    @Test
    public void chainMembersNamedLikeAScriptVariableStayMembers() throws Exception
    {
        Player player = Player.start(640, 360);
        ReflectionHelpers.setField(Core.projectController, "loadedProjectLocation", Files.createTempDirectory("project").toString());
        Core.classExporter.exportJson("Scripts/magicworld", Core.classExporter.loadJsonFromAssets("compiled/Scripts/magicworld", player.activity), player.activity);
        // Probe replaces the world's spin.ms. It has its own x, yet flat.x must read the vector's
        // x, 5, and not the script variable.
        assertEquals("ok", compile("cls Probe {\n    float x;\n    Vector2 flat;\n    fun start() {\n        flat = new Vector2(5, 6);\n"
                + "        x = myObject.transform.position.x;\n        x = flat.x;\n        Console.log(\"flat x \" + x);\n    }\n}", "Scripts", "spin.ms"));
        Core.worldController.loadWorld("Scripts/magicworld", true, player.activity);
        player.frames(6);
        Core.projectController.LoadCompiled();
        assertEquals(Arrays.asList("NS Log (String) flat x 5.0"), logs("NS Log"));
    }

    @Test
    public void pluginFolderWithoutMainScriptIsSkipped() throws Exception
    {
        Player player = Player.start(640, 360);
        File plugins = new File(Core.settingsController.editor.getPluginsDirectory(player.activity));
        // broken has no main.mspc, so only hello loads and only its main logs.
        new File(plugins, "broken").mkdirs();
        new File(plugins, "hello").mkdirs();
        Files.write(new File(plugins, "hello/main.mspc").toPath(), Core.classExporter.loadJsonFromAssets("compiled/Scripts/plugin/main.mspc", player.activity).getBytes("UTF-8"));
        PluginController controller = new PluginController();
        controller.loadPlugins(player.activity);
        assertEquals(1, controller.plugins.size());
        assertEquals(Arrays.asList("NS Log (String) plugin main"), logs("NS Log"));
    }
}
