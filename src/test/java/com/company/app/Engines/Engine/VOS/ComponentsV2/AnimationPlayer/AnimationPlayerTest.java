/*
 * Drives the engine headless under Robolectric to check AnimationPlayer. Each test loads the
 * bounce world, steps frames through Player and samples the Ball's y position. Frames run before
 * and after loading, so the world and its start script have run before the component is looked up.
 * The tests cover a single play that ends on its last keyframe, looping, and lookup by name, path
 * and index.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.Animation.Animation;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The AnimSound/bounce world: a Ball whose AnimationPlayer holds Rise.anim (y 0 to 6 over 30
 * frames) and a file that is not in the game; the Ball's node script rise.ns plays Rise.anim on
 * start. Animation time runs on the frames' real time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class AnimationPlayerTest
{
    private Player player;
    private GameObject ball;
    private AnimationPlayer component;

    @Before
    public void loadBounceWorld()
    {
        // Frames before loading start the engine; frames after it let the world load and rise.ns
        // start Rise.anim.
        player = Player.start(640, 360).frames(2);
        Core.worldController.loadWorld("AnimSound/bounce.world", true, player.activity);
        player.frames(5);
        ball = Core.worldController.loadedScene.findGameObjectWithName("Ball");
        component = (AnimationPlayer) ball.getObjectComponents().findComponent(Component.Type.AnimationPlayer);
    }

    /** Heights of the ball, one a frame, while the animation plays (at most 5 s of frames). */
    private List<Float> heightsWhilePlaying(Animation animation, boolean untilStartedOver)
    {
        List<Float> heights = new ArrayList<>();
        // The 5 s wall-clock cap keeps an animation that never stops from hanging the test.
        long end = System.currentTimeMillis() + 5000;
        while (animation.playing && System.currentTimeMillis() < end)
        {
            player.frames(1);
            heights.add(ball.transform.position.y);
            int n = heights.size();
            // A drop in height means the loop wrapped back to its start, which is where the
            // looping test stops sampling.
            if (untilStartedOver && n > 1 && heights.get(n - 1) < heights.get(n - 2))
                break;
        }
        return heights;
    }

    @Test
    public void theScriptPlaysRiseWhichMovesTheBallFrameByFrameAndStopsOnTheLastKeyframe()
    {
        Animation rise = component.findAnimation(0);
        List<Float> heights = heightsWhilePlaying(rise, false);

        assertFalse(rise.playing);
        // At least three distinct in-between heights show that the ball moved in steps rather than
        // jumping straight to 6.
        assertTrue(heights.stream().filter(y -> y > 0 && y < 6).distinct().count() >= 3);
        // Heights never fall while Rise plays once.
        for (int i = 1; i < heights.size(); i++)
            assertTrue(heights.get(i) >= heights.get(i - 1));
        // Extra frames after it stops check that the ball stays exactly on the last keyframe, 6.
        player.frames(3);
        assertEquals(6f, ball.transform.position.y, 0f);
    }

    @Test
    public void aLoopingAnimationStartsOver()
    {
        // The script-side wrapper is fetched by project path, and its animation field exposes the
        // engine Animation for sampling.
        JAVARuntime.Animation rise = component.toJAVARuntime().getAnimation("AnimSound/Rise.anim");
        rise.playInLoop();
        List<Float> heights = heightsWhilePlaying(rise.animation, true);

        assertTrue(rise.isPlaying());
        int n = heights.size();
        // The last sample is the first one lower than the sample before it, so the loop restarted.
        assertTrue(heights.get(n - 1) < heights.get(n - 2));
        // Even across the wrap, every height stays within the keyframes' 0..6.
        assertTrue(heights.stream().allMatch(y -> y >= 0 && y <= 6));
    }

    @Test
    public void animationsAreFoundByFileNamePathOrIndexAndAnUnreadableFileIsSkipped()
    {
        assertSame(component.findAnimation(0), component.findAnimation("Rise.anim"));
        assertSame(component.findAnimation(0), component.findAnimation("AnimSound/Rise.anim"));
        // Index 1 is the unreadable file, which yields null rather than an animation.
        assertNull(component.findAnimation(1));
        assertNull(component.findAnimation("Missing.anim"));
        // Index 2 is past the end of the list and also gives null.
        assertNull(component.findAnimation(2));
    }
}
