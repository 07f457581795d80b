/*
 * Calls script functions by name through the Script helper, passing null as the target of static
 * functions and NEW for constructors. It checks SaveGame keys and types, file reading and writing,
 * folders and deletion. It also checks that quitting from a script ends the game on the next GL
 * frame.
 */
package com.company.app.world;

import static com.company.app.world.Script.NEW;
import static com.company.app.world.Script.call;
import static com.company.app.world.Script.file;
import static com.company.app.world.Script.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Saved values, script files, and quitting from a script. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SaveFilesQuitTest
{
    @Test
    public void saveGameKeepsAValueAcrossARestart()
    {
        Player player = Player.start(640, 360).frames(2);
        assertTrue(call("SaveGame.save()", null, str("best"), new Variable("_", 42)).booolean_value);
        // The quit takes effect on the next frame; start then runs the whole launcher path again,
        // and the saved value still loads.
        JAVARuntime.GameController.quit();
        player.frames(1);
        Player.start(640, 360).frames(2);
        assertEquals(42, call("SaveGame.load()", null, str("best")).int_value);
    }

    @Test
    public void saveGameKeysAndTypes()
    {
        Player.start(640, 360).frames(1);
        call("SaveGame.save()", null, str("name"), str("Ann"));
        call("SaveGame.save()", null, str("spot"), new Variable("_", new Vector3(1, 2, 3)));
        assertEquals("Ann", call("SaveGame.load()", null, str("name")).str_value);
        assertEquals(2, call("SaveGame.load()", null, str("spot")).vector3_value.y, 0);
        assertTrue(call("SaveGame.delete()", null, str("name")).booolean_value);
        assertFalse(call("SaveGame.has()", null, str("name")).booolean_value);
        // A deleted key loads as null.
        assertNull(call("SaveGame.load()", null, str("name")));
        // A key that is not a String is refused with false and a console message.
        assertFalse(call("SaveGame.save()", null, new Variable("_", 1), str("x")).booolean_value);
        assertTrue(Script.console().contains("save() needs a String key"));
    }

    @Test
    public void scriptFilesWriteAndReadBackAndAMissingFileIsReported()
    {
        Player.start(640, 360).frames(1);
        Variable dir = call("Directories.internal()", null);
        Variable notes = call("New.IOFile()", NEW, dir, str("notes.txt"));
        assertTrue(call("IOFileLoader.exportTextToFile()", null, str("hello"), notes).booolean_value);
        assertEquals("hello", call("IOFileLoader.loadTextFromFile()", null, notes).str_value);
        assertEquals("notes.txt", call("IOFile.name()", notes).str_value);
        Variable world = call("New.File()", NEW, str("World/first.world"));
        assertEquals("first.world", call("File.name()", world).str_value);

        Variable missing = call("New.IOFile()", NEW, dir, str("missing.txt"));
        // A file that cannot be read gives null, and the error text reaches the console.
        assertNull(call("IOFileLoader.loadTextFromFile()", null, missing));
        assertTrue(Script.console().contains("missing.txt (No such file or directory)"));
    }

    @Test
    public void ioFileFoldersAndDeletion()
    {
        Player.start(640, 360).frames(1);
        Variable folder = call("New.IOFile()", NEW, call("Directories.internal()", null), str("saves/slot1"));
        Variable save = call("New.IOFile()", NEW, str(folder.ioFile.path + "/data.txt"));
        // The write fails while the folder does not yet exist; after mkdirs the same write
        // succeeds.
        assertFalse(call("IOFileLoader.exportTextToFile()", null, str("x"), save).booolean_value);
        assertTrue(call("IOFile.mkdirs()", folder).booolean_value);
        assertTrue(call("IOFileLoader.exportTextToFile()", null, str("x"), save).booolean_value);
        assertTrue(call("IOFile.delete()", save).booolean_value);
        assertFalse(call("IOFile.exists()", save).booolean_value);
        // With a target made by file("x"), the call gives null rather than false.
        assertNull(call("IOFile.exists()", file("x")));
    }

    @Test
    public void quitFromAScriptEndsTheGameOnTheGlThread()
    {
        Player player = Player.start(640, 360).frames(2);
        player.glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 320, 180, 0));
        // The quit waits for the GL thread, so the engine is still there until the next frame.
        JAVARuntime.GameController.quit();
        assertNotNull(Core.engine);
        player.frames(1);
        assertNull(Core.engine);
        assertNull(Core.worldController.loadedScene);
        // That same frame also clears the scene and finishes the activity.
        assertTrue(player.activity.isFinishing());
        // The up from before the quit and a back press must not throw once the engine is gone.
        player.glView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 320, 180, 0));
        player.back().frames(1);
    }
}
