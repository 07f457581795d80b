package com.company.app.Engines.UI;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.company.app.Player;
import com.company.app.R;
import com.company.app.Core.Core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import JAVARuntime.SpatialObject;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class UIJobsTest
{
    static Player play(String world, int frames)
    {
        Player player = Player.start(640, 360);
        assertTrue(Core.worldController.loadWorld("UI/" + world, true, player.activity));
        return player.frames(frames);
    }

    static SpatialObject object(String name)
    {
        return Core.worldController.loadedScene.findGameObjectWithName(name).toJAVARuntime();
    }

    @Test
    public void textShowsAsTextViewAtItsRect() throws Exception
    {
        Player player = play("text", 5);
        player.savePng("target/ui-text.png");
        ConstraintLayout layout = player.activity.findViewById(R.id.uilayout);
        assertEquals(1, layout.getChildCount());
        TextView view = (TextView) layout.getChildAt(0);
        assertEquals("Score 42", view.getText().toString());
        assertEquals(0xffff0000, view.getCurrentTextColor());
        assertEquals(20f, view.getTextSize(), 0f);
        assertEquals(View.TEXT_ALIGNMENT_CENTER, view.getTextAlignment());
        assertTrue(view.getLayout().getLineLeft(0) > 0);
        assertEquals(40, view.getLeft());
        assertEquals(30, view.getTop());
        assertEquals(200, view.getWidth());
        assertEquals(60, view.getHeight());

        object("Score").setEnabled(false);
        player.frames(2);
        assertEquals(View.GONE, view.getVisibility());
        object("Score").setEnabled(true);
        player.frames(2);
        assertEquals(View.VISIBLE, view.getVisibility());
        object("Score").destroy();
        player.frames(3);
        System.out.print(player.describe());
        assertEquals(0, layout.getChildCount());
    }
}
