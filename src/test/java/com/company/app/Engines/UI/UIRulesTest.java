/*
 * Checks edge cases of the UI layer on the rules world with UIJobsTest's helpers. It covers text
 * placed off the top-left corner, images whose texture is missing or not given, views removed when
 * another world loads, and rects anchored to a parent rect. It also covers controls that count
 * only touches beginning inside them, an inverted stick, and the rotation detector's angle wrap.
 */
package com.company.app.Engines.UI;

import static com.company.app.Engines.UI.UIJobsTest.*;
import static org.junit.Assert.*;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.company.app.Player;
import com.company.app.R;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIImage;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIProgressBar;
import com.company.app.Engines.Engine.VOS.Texture.Texture;
import com.company.app.Engines.Graphics.GraphicsEngine;
import com.company.app.Engines.Input.Input;
import com.company.app.Engines.Input.Utils.RotationGestureDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class UIRulesTest
{
    @Test
    public void textOffTheTopLeftKeepsItsBottomRightEllipsizesAndLeavesWithItsWorld() throws Exception
    {
        Player player = play("rules", 5);
        player.savePng("target/ui-rules.png");
        ConstraintLayout layout = player.activity.findViewById(R.id.uilayout);
        TextView edge = (TextView) layout.getChildAt(0);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) edge.getLayoutParams();
        // A rect off the top-left is held from the parent's right and bottom instead of its left.
        // Margins of 440 and 310 on the 640 by 360 screen put its bottom-right corner at (200,
        // 50).
        assertEquals(ConstraintLayout.LayoutParams.UNSET, params.leftToLeft);
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, params.rightToRight);
        assertEquals(440, params.rightMargin);
        assertEquals(310, params.bottomMargin);
        // Text that does not fit ends in an ellipsis on a single line.
        assertEquals(TextUtils.TruncateAt.END, edge.getEllipsize());
        assertEquals(1, edge.getMaxLines());

        GraphicsEngine graphics = Core.engine.graphicsEngine;
        UIImage missing = (UIImage) Core.worldController.loadedScene.findGameObjectWithName("Missing").getObjectComponents().findComponent(Component.Type.UIImage);
        // Frames are played until Missing stops returning pinkTexture's ID; the player's
        // description must then report the missing file.
        until(player, () -> missing.getImageTexID(graphics) != graphics.textureManager.pinkTexture.ID);
        assertTrue(player.describe().contains("Texture not found: UI/missing.png"));
        Texture white = graphics.textureManager.loadTexture(Texture.WHITE);
        // Frames are played until the white texture is loaded in OpenGL, so that its ID can be
        // compared.
        until(player, () -> white.loadedInOpenGL);
        UIImage plain = (UIImage) Core.worldController.loadedScene.findGameObjectWithName("Plain").getObjectComponents().findComponent(Component.Type.UIImage);
        UIProgressBar bar = (UIProgressBar) Core.worldController.loadedScene.findGameObjectWithName("Bar").getObjectComponents().findComponent(Component.Type.UIProgressBar);
        // Plain and both parts of Bar resolve to the white texture's ID.
        assertEquals(white.ID, plain.getImageTexID(graphics));
        assertEquals(white.ID, bar.background.uiImage.getImageTexID(graphics));
        assertEquals(white.ID, bar.handle.uiImage.getImageTexID(graphics));

        // Loading another world removes this world's views, leaving only the text world's single
        // view.
        assertTrue(Core.worldController.loadWorld("UI/text", true, player.activity));
        player.frames(3);
        assertEquals(1, layout.getChildCount());
        assertEquals("Score 42", ((TextView) layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void anchorFollowsTheParentRectAndAspectRatioCanDriveTheWidth() throws Exception
    {
        Player player = play("rules", 3);
        assertRect("Label", 110, 200, 105, 125);
        // Icon is 20 wide and 40 high.
        assertRect("Icon", 110, 130, 150, 190);
        // Label's view is the layout's second child, after the edge text, and sits at its rect's
        // left and top.
        TextView label = (TextView) ((ConstraintLayout) player.activity.findViewById(R.id.uilayout)).getChildAt(1);
        assertEquals("Label", label.getText().toString());
        assertEquals(110, label.getLeft());
        assertEquals(105, label.getTop());
    }

    @Test
    public void onlyTouchesThatBeginInsideCountAndInvertMirrorsTheStick() throws Exception
    {
        Player player = play("rules", 3);
        Input input = Core.engine.input;
        send(player, MotionEvent.ACTION_DOWN, 300, 150);
        player.frames(2);
        // The touch began at (300, 150), outside the pad. Dragging it onto the pad at 450 must
        // neither press the key nor move padSlide.
        send(player, MotionEvent.ACTION_MOVE, 450, 150);
        player.frames(1);
        send(player, MotionEvent.ACTION_MOVE, 470, 160);
        player.frames(1);
        assertFalse(input.getKey("pad").pressed);
        assertVector(0, 0, input.getAxis("padSlide").value);
        send(player, MotionEvent.ACTION_UP, 470, 160);
        player.frames(2);

        send(player, MotionEvent.ACTION_DOWN, 450, 150);
        player.frames(2);
        send(player, MotionEvent.ACTION_MOVE, 450, 250);
        player.frames(1);
        send(player, MotionEvent.ACTION_MOVE, 450, 270);
        player.frames(1);
        assertTrue(input.getKey("pad").pressed);
        // This touch began inside the pad. The last move, from y 250 to 270, reads as (0, 20): the
        // change since the previous move, with screen-down as +Y.
        assertVector(0, 20, input.getAxis("padSlide").value);
        object("Pad").setEnabled(false);
        player.frames(1);
        // Disabling Pad releases the key at once, while the finger is still down.
        assertFalse(input.getKey("pad").pressed);
        send(player, MotionEvent.ACTION_UP, 450, 270);
        player.frames(2);

        send(player, MotionEvent.ACTION_DOWN, 200, 280);
        player.frames(2);
        send(player, MotionEvent.ACTION_MOVE, 100, 280);
        player.frames(1);
        // A touch that began at (200, 280), off the stick, leaves the stick at zero even when
        // dragged to (100, 280).
        assertVector(0, 0, input.getAxis("stick").value);
        send(player, MotionEvent.ACTION_UP, 100, 280);
        player.frames(2);
        send(player, MotionEvent.ACTION_DOWN, 100, 280);
        player.frames(2);
        send(player, MotionEvent.ACTION_MOVE, 130, 250);
        player.frames(1);
        // From (100, 280) the drag is 30 px right and 30 px up. It reads (-0.5, -0.5), the mirror
        // in both axes of the (0.5, 0.5) that 30 px gives uninverted.
        assertVector(-0.5f, -0.5f, input.getAxis("stick").value);
    }

    @Test
    public void rotationAngleWrapsWhenTheLineTurnsPastItsOpposite()
    {
        final float[] angle = {Float.NaN};
        // The one-element array lets the lambda store the angle; it stays NaN until the listener
        // is first called.
        RotationGestureDetector detector = new RotationGestureDetector(d -> angle[0] = d.getAngle());
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 180));
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 180, 200, 178));
        // The line between the pointers starts 2 px off level on the far side, near 180.57°, and
        // ends at 170° (34.73 / 196.96 ≈ tan 10°). The raw difference crosses ±180°, and the
        // detector reports the wrapped turn of 10.57°, not one near 349°.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 400, 180, 203.04f, 214.73f));
        assertEquals(10.57f, angle[0], 0.05f);
    }
}
