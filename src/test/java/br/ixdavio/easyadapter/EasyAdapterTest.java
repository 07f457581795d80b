/*
 * A Robolectric test of the adapter helpers. It builds an item layout holding a TextView with id 7
 * and binds text and visibility through an Injector on an EasyViewHolder. It then runs an
 * AlphaInAnimator and advances the main looper's clock to check the fade.
 */
package br.ixdavio.easyadapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.ixdavio.easyadapter.animator.AlphaInAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EasyAdapterTest
{
    @Test
    public void injectorBindsTextAndAnimatorFadesItIn()
    {
        FrameLayout item = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView text = new TextView(item.getContext());
        text.setId(7);
        item.addView(text);

        // textString and gone are chained on one Injector; id 7 matches the TextView set above.
        new Injector(new EasyViewHolder(item)).textString(7, "bound").gone(0);
        assertEquals("bound", text.getText().toString());
        assertEquals(android.view.View.GONE, item.getVisibility());

        new AlphaInAnimator(0f, 100L, new LinearInterpolator()).start(text);
        // Starting the animator sets alpha to its start value of 0 before any time passes.
        assertEquals(0f, text.getAlpha(), 0.01f);
        // Idling the paused main looper for 200 ms runs the 100 ms animation to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1f, text.getAlpha(), 0.01f);
    }
}
