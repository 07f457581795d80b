/*
 * Plays the test game's UI worlds and checks what the UI layer produces. It looks at the Android
 * views it adds, the rects it lays out, the GUI queue it fills each frame, and the input keys and
 * axes that touches on controls drive. Static helpers start a player on a world, look objects up,
 * build and send MotionEvents, wait for work done on other threads and compare rects. UIRulesTest
 * imports these helpers too.
 */
package com.company.app.Engines.UI;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.company.app.Player;
import com.company.app.R;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.CDDic;
import com.company.app.Engines.Engine.Pipelines.Render.GUIRPL;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIImage;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIRect;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Graphics.GraphicsEngine;
import com.company.app.Engines.Input.Input;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import JAVARuntime.SpatialObject;

/**
 * The UI jobs run from the player's start on the test game's worlds under compiled/UI.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class UIJobsTest
{
    /**
     * A fresh 640 by 360 player loads the UI world directly and fails the test if loadWorld
     * returns false. The given number of frames is then played.
     */
    static Player play(String world, int frames)
    {
        Player player = Player.start(640, 360);
        assertTrue(Core.worldController.loadWorld("UI/" + world, true, player.activity));
        return player.frames(frames);
    }

    static SpatialObject object(String name)
    {
        // Returns the script-side wrapper, so tests switch objects on, off or destroy them the way
        // a script would.
        return Core.worldController.loadedScene.findGameObjectWithName(name).toJAVARuntime();
    }

    @Test
    public void textShowsAsTextViewAtItsRect() throws Exception
    {
        Player player = play("text", 5);
        // The PNG is written under target for a person to look at; no assert reads it.
        player.savePng("target/ui-text.png");
        ConstraintLayout layout = player.activity.findViewById(R.id.uilayout);
        // The text is the only Android view added to the UI layout.
        assertEquals(1, layout.getChildCount());
        TextView view = (TextView) layout.getChildAt(0);
        assertEquals("Score 42", view.getText().toString());
        // 0xffff0000 is opaque red in ARGB; as an int literal it is negative, just as
        // getCurrentTextColor returns it.
        assertEquals(0xffff0000, view.getCurrentTextColor());
        // getTextSize is in pixels, and at mdpi (density 1) a size of 20 stays 20.
        assertEquals(20f, view.getTextSize(), 0f);
        assertEquals(View.TEXT_ALIGNMENT_CENTER, view.getTextAlignment());
        // A positive line left shows that centering moved the text in from the view's left edge.
        assertTrue(view.getLayout().getLineLeft(0) > 0);
        // The view sits at its rect: left 40, top 30, 200 wide and 60 high.
        assertEquals(40, view.getLeft());
        assertEquals(30, view.getTop());
        assertEquals(200, view.getWidth());
        assertEquals(60, view.getHeight());

        object("Score").setEnabled(false);
        player.frames(2);
        // Disabling the object hides its view with GONE but keeps it in the layout; only destroy
        // removes it.
        assertEquals(View.GONE, view.getVisibility());
        object("Score").setEnabled(true);
        player.frames(2);
        assertEquals(View.VISIBLE, view.getVisibility());
        object("Score").destroy();
        player.frames(3);
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void anchorAndAspectRatioLayOutAgainstTheScreenAndControllerFramesIt() throws Exception
    {
        Player player = play("layout", 5);
        player.savePng("target/ui-layout.png");
        assertRect("Bar", 20, 620, 36, 86);
        assertRect("Footer", 160, 480, 284, 324);
        assertRect("Box", 320, 440, 100, 160);
        ConstraintLayout layout = player.activity.findViewById(R.id.uilayout);
        // The layout's children follow the world's order, Bar's view first and Footer's second,
        // each at its rect's top.
        assertEquals(36, layout.getChildAt(0).getTop());
        assertEquals(284, layout.getChildAt(1).getTop());

        Material border = null;
        for (Material m : Core.engine.graphicsEngine.materialManager.materials)
            if (m.file.endsWith("UIControllerBorder")) border = m;
        // One material is shared by four renderers, one for each side of the frame around Bar.
        assertEquals(4, border.modelRenderesLink.size());
        // Each row is x, y, scale x and scale y of one side, stored negated. The sides are 2 thick
        // and centered 1 outside Bar's rect (20..620, 36..86): at x 19 and 621, or at y 35 and 87.
        // They span 600 + 4 = 604 across or 50 down, centered on x 320 and y 61.
        float[][] sides = {{-19, -61, 2, 50}, {-621, -61, 2, 50}, {-320, -35, 604, 2}, {-320, -87, 604, 2}};
        for (int i = 0; i < 4; i++) {
            Transform t = border.modelRenderesLink.get(i).gameObject.transform;
            assertArrayEquals(sides[i], new float[]{t.position.x, t.position.y, t.scale.x, t.scale.y}, 0.01f);
            assertNotNull(border.modelRenderesLink.get(i).getVertex());
        }
        Variable heart = new Variable("", Variable.Type.File);
        heart.str_value = "UI/heart.png";
        // Calls the Material.setTexture() delegate from the script dictionary as a node script
        // would. The arguments are the a_albedoTexture slot name and a File variable naming
        // UI/heart.png, applied to the border material.
        CDDic.getCaller("Material.setTexture()").delegate.call(new CallerPL(null, new ArrayList<>(Arrays.asList(new Variable("", "a_albedoTexture"), heart)),
                new Variable("", border), Core.engine, player.activity));
        player.frames(1);
        // One frame later the entry holds a texture.
        assertNotNull(border.findEntry("a_albedoTexture").getTexture());

        // Resizing to 800 by 400 keeps Bar's 20 px side margins (20..780) and its 50 px height,
        // with its top at 10% (36 of 360, then 40 of 400). Footer still spans 25% to 75% of the
        // width (160..480 becomes 200..600) and ends at 90% of the height (324, then 360).
        player.renderer.onSurfaceChanged(null, 800, 400);
        player.frames(2);
        assertRect("Bar", 20, 780, 40, 90);
        assertEquals(760, layout.getChildAt(0).getWidth());
        assertRect("Footer", 200, 600, 320, 360);
    }

    @Test
    public void imagesAndProgressBarAreQueuedForTheGuiPassEachFrame() throws Exception
    {
        Player player = play("images", 3);
        GraphicsEngine graphics = Core.engine.graphicsEngine;
        UIImage heart = (UIImage) Core.worldController.loadedScene.findGameObjectWithName("Heart").getObjectComponents().findComponent(Component.Type.UIImage);
        // The heart's texture finishes loading off the frame loop, so frames are played until it
        // stops returning pinkTexture's ID.
        until(player, () -> heart.getImageTexID(graphics) != graphics.textureManager.pinkTexture.ID);
        final List<List<GUIRPL>> passes = new ArrayList<>();
        // The GUI queue is replaced with a list that saves a copy of itself each time it is
        // cleared. Each frame's queued items can then be read afterwards; this works because the
        // engine clears the list once per frame.
        Core.engine.graphicsEngine.guiToRender = new ArrayList<GUIRPL>()
        {
            @Override
            public void clear()
            {
                passes.add(new ArrayList<>(this));
                super.clear();
            }
        };
        player.frames(2);
        player.savePng("target/ui-images.png");
        // Two frames give two clears, and so two saved passes.
        assertEquals(2, passes.size());
        for (List<GUIRPL> pass : passes) {
            // Each pass holds three items in order: a grey one 200 wide, a green one 50 wide at x
            // -100, and the heart image 64 high, which is the very UIImage found above.
            assertEquals(3, pass.size());
            assertEquals(0xff808080, pass.get(0).uiImage.color.intColor);
            assertEquals(200, pass.get(0).transform.scale.x, 0f);
            assertEquals(0xff00ff00, pass.get(1).uiImage.color.intColor);
            assertEquals(50, pass.get(1).transform.scale.x, 0f);
            assertEquals(-100, pass.get(1).transform.position.x, 0f);
            assertEquals("UI/heart.png", pass.get(2).uiImage.imageFile);
            assertEquals(64, pass.get(2).transform.scale.y, 0f);
            assertSame(heart, pass.get(2).uiImage);
            // Every queued image has its fsq set.
            for (GUIRPL g : pass) assertNotNull(g.uiImage.fsq);
        }
    }

    @Test
    public void touchesOnListenerAndJoystickSetKeysAndAxes() throws Exception
    {
        Player player = play("controls", 3);
        Input input = Core.engine.input;
        send(player, MotionEvent.ACTION_DOWN, 550, 290);
        // Two frames pass before the key reads as pressed.
        player.frames(2);
        assertTrue(input.getKey("fire").pressed);
        send(player, MotionEvent.ACTION_MOVE, 560, 280);
        player.frames(1);
        send(player, MotionEvent.ACTION_MOVE, 575, 270);
        player.frames(1);
        // The moves went to (560, 280) and then (575, 270). The look axis reads (15, -10), the
        // change since the previous move, not the (25, -20) since the touch began.
        assertVector(15, -10, input.getAxis("look").value);
        send(player, MotionEvent.ACTION_UP, 575, 270);
        player.frames(2);
        assertFalse(input.getKey("fire").pressed);
        // Releasing drops the key and sets the look axis back to zero.
        assertVector(0, 0, input.getAxis("look").value);

        send(player, MotionEvent.ACTION_DOWN, 100, 280);
        player.frames(2);
        send(player, MotionEvent.ACTION_MOVE, 190, 280);
        player.frames(1);
        // This Vector2 is the axis's own value and is updated in place, so the later asserts read
        // it without fetching it again.
        Vector2 move = input.getAxis("move").value;
        // Dragging 90 px right from (100, 280) gives a full 1, clamped.
        assertVector(1, 0, move);
        send(player, MotionEvent.ACTION_MOVE, 100, 250);
        player.frames(1);
        // Dragging 30 px up from the start gives 0.5, with screen-up read as +Y.
        assertVector(0, 0.5f, move);
        // A touch on the joystick does not press fire.
        assertFalse(input.getKey("fire").pressed);
        send(player, MotionEvent.ACTION_UP, 100, 250);
        player.frames(1);
        // After release the stick eases back instead of snapping: one frame later Y lies between 0
        // and 0.5.
        assertTrue(move.y > 0 && move.y < 0.5f);
        // The loop gives the stick at most 500 frames to return, and the assert that follows
        // accepts 0 within 0.001.
        for (int i = 0; i < 500 && move.y > 0.001f; i++) player.frames(1);
        assertVector(0, 0, move);

        send(player, MotionEvent.ACTION_DOWN, 300, 100);
        player.frames(2);
        send(player, MotionEvent.ACTION_MOVE, 315, 90);
        player.frames(1);
        // A second drag at (300, 100) gives the same per-move change of (15, -10).
        assertVector(15, -10, input.getAxis("look").value);
        object("Fire").setEnabled(false);
        player.frames(1);
        // Disabling Fire zeroes look within one frame, while the finger is still down.
        assertVector(0, 0, input.getAxis("look").value);
    }

    @Test
    public void twoFingerRotationReachesInputAngle() throws Exception
    {
        Player player = play("controls", 3);
        send(player, MotionEvent.ACTION_DOWN, 200, 180);
        // The second finger goes down: POINTER_DOWN with pointer index 1 shifted into the action's
        // index bits. Both pointers are sent, 200 px apart on a level line.
        send(player, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 180, 400, 180);
        player.frames(1);
        // The second finger moves to (373.2, 80). Relative to the first finger at (200, 180) that
        // is (173.2, -100): still 200 long, but turned 30°, since 100 / 173.2 ≈ tan 30°.
        send(player, MotionEvent.ACTION_MOVE, 200, 180, 373.2f, 80);
        player.frames(1);
        assertEquals(30, Core.engine.input.pinchRotate.angle, 0.1f);
        send(player, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 180, 373.2f, 80);
        send(player, MotionEvent.ACTION_UP, 200, 180);
        player.frames(2);
        // Once both fingers have lifted, the gesture is gone.
        assertNull(Core.engine.input.pinchRotate);
    }

    static void assertVector(float x, float y, Vector2 v)
    {
        assertArrayEquals(new float[]{x, y}, new float[]{v.x, v.y}, 0.001f);
    }

    /** Runs frames until the condition holds, for work that the engine finishes on other threads. */
    static void until(Player player, BooleanSupplier condition) throws InterruptedException
    {
        // The loop makes at most 400 tries, each sleeping 5 ms so the other threads can go on, and
        // the assert below fails the test if the condition never held.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            player.frames(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Sends one event to the player's view. */
    static void send(Player player, int action, float... xy)
    {
        player.glView.dispatchTouchEvent(event(action, xy));
    }

    /** An event whose pointers are the pairs of coordinates, each pointer's id its index. */
    static MotionEvent event(int action, float... xy)
    {
        // Integer division drops a trailing odd value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now. After the pointer arrays come meta state and
        // button state 0, x and y precision 1, and device id, edge flags, source and flags all 0.
        return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void assertRect(String name, int left, int right, int top, int bottom)
    {
        // The rect's integer pixel edges are compared as left, right, top, bottom.
        UIRect r = (UIRect) Core.worldController.loadedScene.findGameObjectWithName(name).getObjectComponents().findComponent(Component.Type.UIRect);
        assertArrayEquals(name, new int[]{left, right, top, bottom}, new int[]{r.left, r.right, r.top, r.bottom});
    }
}
