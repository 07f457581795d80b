/*
 * Robolectric tests in which script calls, made through Script and the JAVARuntime API, load
 * worlds, mark objects to be kept, create, find and destroy objects, and trace lasers in a running
 * Player. Each test starts the player and runs two frames, and afterwards quits the game and runs
 * one more frame so the quit is carried out. World switches and destroys only show up after a
 * frame has run, so a frame follows each of them. The names() helper lists the loaded scene's root
 * objects in order, and the assertions compare that list as text.
 */
package com.company.app.world;

import static com.company.app.world.Script.NEW;
import static com.company.app.world.Script.call;
import static com.company.app.world.Script.file;
import static com.company.app.world.Script.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.CDDic;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.Laser.VOS.LaserHit;
import com.company.app.Engines.Engine.VOS.Laser.VOS.Ray;
import com.company.app.Engines.Engine.VOS.Laser.VOS.RayDirection;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import JAVARuntime.PFile;
import JAVARuntime.WorldController;

/** A script loads worlds, makes, finds and destroys objects and traces lasers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class WorldJobsTest
{
    private Player player;

    @Before
    public void start()
    {
        player = Player.start(640, 360).frames(2);
    }

    @After
    public void quit()
    {
        JAVARuntime.GameController.quit();
        player.frames(1);
    }

    /**
     * Lists only the root objects, in scene order. A child such as the Crate's Lid never appears
     * in it.
     */
    private static List<String> names()
    {
        List<String> names = new ArrayList<>();
        for (GameObject o : Core.worldController.loadedScene.getChildren())
            names.add(o.transform.name);
        return names;
    }

    /**
     * The load is requested here but only happens on a frame, so one frame is run before the
     * caller reads names().
     */
    private void load(String world)
    {
        WorldController.loadWorld(new PFile(world));
        player.frames(1);
    }

    @Test
    public void scriptLoadsAnotherWorldAndDontDestroyOnLoadStays()
    {
        load("World/first.world");
        assertEquals("[Camera, Keeper, Old]", names().toString());
        load("World/second.world");
        // Keeper is carried over from first.world and placed after the new world's objects, while
        // Camera and Old are dropped.
        assertEquals("[Eye, Target, Keeper]", names().toString());
    }

    @Test
    public void scriptMarksKeptObjectAndBadLoadsKeepTheWorld()
    {
        load("World/first.world");
        // Sets the dontDestroyOL property to true on the Old object that findObject() returned.
        // The receiver is null because the target object is passed in the call instead.
        CDDic.getCDWithName("Object.dontDestroyOL").set(null, call("WorldController.findObject()", null, str("Old")), new Variable("_", true));
        // A world file that does not exist returns false.
        assertFalse(Core.worldController.loadWorld("World/none.world", false, player.activity));
        // loadWorld() given a plain string returns false, and after the next frame the scene is
        // unchanged.
        assertFalse(call("WorldController.loadWorld()", null, str("World/second.world")).booolean_value);
        player.frames(1);
        assertEquals("[Camera, Keeper, Old]", names().toString());
        // loadWorld() given a File Variable succeeds. The kept objects Keeper and Old follow
        // second.world's own objects, in that order.
        assertTrue(call("WorldController.loadWorld()", null, file("World/second.world")).booolean_value);
        player.frames(1);
        assertEquals("[Eye, Target, Keeper, Old]", names().toString());
    }

    @Test
    public void scriptInstantiatesFindsDestroysAndTracesLasers()
    {
        load("World/second.world");
        // With NEW as the receiver, New.Object() returns a Variable holding a new GameObject. The
        // object is only added to the scene by addObject() below.
        Variable made = call("New.Object()", NEW);
        made.gameObject_value.transform.name = "Made";
        call("WorldController.addObject()", null, made);
        Variable eye = call("WorldController.findObject()", null, str("Eye"));
        // instantiate() is called on Eye with a .go file. The Crate appears as a root object at z
        // -10, and its child Lid can also be found by name.
        call("Object.instantiate()", eye, file("World/crate.go"));
        player.frames(1);
        assertEquals("[Eye, Target, Made, Crate]", names().toString());
        assertEquals(-10, WorldController.findObject("Crate").gameObject.transform.position.z, 0);
        assertEquals("Lid", WorldController.findObject("Lid").getName());
        WorldController.findObject("Made").destroy();
        player.frames(1);
        assertEquals("[Eye, Target, Crate]", names().toString());

        player.frames(3);
        Camera camera = (Camera) eye.gameObject_value.getObjectComponents().findComponent(Component.Type.Camera);
        // The ray is aimed at the screen's centre (320, 180 of 640x360) through Eye's camera and
        // hits Target.
        Variable ray = new Variable("", new Ray(camera.screenPointToWorldRay(new Vector2(320, 180)), 0));
        Variable hit = call("Laser.trace()", call("New.Laser()", NEW), ray);
        assertEquals("Target", CDDic.getCDWithName("LaserHit.object").get(null, hit).gameObject_value.transform.name);
        // A ray from the origin along +z hits Target's surface at z 4.5.
        ray = new Variable("", new Ray(new RayDirection(new Vector3(0, 0, 0), new Vector3(0, 0, 1)), 0));
        LaserHit fromPoint = call("Laser.trace()", call("New.Laser()", NEW), ray).laserHit_value;
        assertEquals(4.5f, fromPoint.point.z, 0.01f);
    }

    @Test
    public void missesAndBadCallsAreReportedNotThrown()
    {
        load("World/second.world");
        player.frames(3);
        Variable laser = call("New.Laser()", NEW);
        Variable up = new Variable("", new Ray(new RayDirection(new Vector3(0, 0, 0), new Vector3(0, 1, 0)), 0));
        // On a miss, trace() still returns a Variable, but its laserHit_value is null.
        assertNull(call("Laser.trace()", laser, up).laserHit_value);
        // An empty Ray gives a null result and logs "trace() needs a Ray" to the console.
        assertNull(call("Laser.trace()", laser, call("New.Ray()", NEW)));
        Variable eye = call("WorldController.findObject()", null, str("Eye"));
        // A .go file that does not exist gives null and logs "could not be instantiated".
        assertNull(call("Object.instantiate()", eye, file("World/none.go")));
        assertNull(WorldController.findObject("Nobody"));
        // The destroy only takes effect on a frame, so Target is still found a second time.
        // Destroying it twice does not throw.
        WorldController.findObject("Target").destroy();
        WorldController.findObject("Target").destroy();
        player.frames(1);
        // second.world loaded on its own has no Keeper, so once Target is gone only Eye is left.
        assertEquals("[Eye]", names().toString());
        String console = Script.console();
        // The console text is passed as the assertion message, so a failure prints what the
        // scripts logged.
        assertTrue(console, console.contains("trace() needs a Ray") && console.contains("could not be instantiated"));
    }
}
