/*
 * Checks the launcher path and the player's wiring end to end. The bundled world starts with a
 * camera, and touches and back reach the engine's input. An intro video error ends in a toast and
 * a delayed finish, with no next activity started.
 */
package com.company.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.VideoView;

import com.company.app.Activities.CompiledPlayer.CompilledIntro;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Input.VOS.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerStartTest
{
    @Test
    public void launcherLeadsToThePlayerWithTheBundledWorld()
    {
        Player player = Player.start(640, 360).frames(5);

        assertTrue(Core.gameController.gameRunning);
        GameObject camera = Core.worldController.loadedScene.findGameObjectWithName("Camera");
        assertNotNull(camera);
        assertTrue(camera.getObjectComponents().getComponentsList().get(0) instanceof Camera);
        // Matches describe's format: the name, then x, y and z as Java prints floats.
        assertTrue(player.describe().contains("Camera at 0.0, 0.0, 0.0"));
    }

    @Test
    public void touchAndBackReachTheEngineInput()
    {
        Player player = Player.start(640, 360).frames(2);

        player.glView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 120, 80, 0));
        player.frames(1);
        assertTrue(Core.engine.input.getTouch(0).pressed);
        assertEquals(120f, Core.engine.input.getTouch(0).position.x, 0.01f);
        // Here a cancel, not an up, ends the press; the touch must read as released after the next
        // frame.
        player.glView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_CANCEL, 120, 80, 0));
        player.frames(1);
        assertFalse(Core.engine.input.getTouch(0).pressed);

        // Back reaches the engine as the key named android_back, down on the frame that follows.
        player.back().frames(1);
        Key back = Core.engine.input.getKey("android_back");
        assertNotNull(back);
        assertTrue(back.down);
    }

    @Test
    public void introErrorShowsToastAndCloses()
    {
        Activity intro = Robolectric.buildActivity(CompilledIntro.class).setup().get();
        VideoView video = intro.findViewById(R.id.videoView);

        // true tells the VideoView that the error was handled.
        assertTrue(shadowOf(video).getOnErrorListener().onError(null, 1, 0));
        assertEquals("The app seems to be unsupported =[", ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
        // The finish is posted with a delay, so it happens only once the looper's clock moves on;
        // two seconds is enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(intro.isFinishing());
        assertEquals(null, shadowOf(intro).getNextStartedActivity());
    }
}
