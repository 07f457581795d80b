/*
 * Drives the app the way a device would, under Robolectric. start follows the launcher from the
 * intro to CompiledPlayer, takes the GL renderer out of its view and sizes it, and registers sound
 * lengths so MediaPlayer can report them. After that, frames, touch and back act on the shared
 * activity, view and renderer. describe and savePng read back the engine's static Core state, the
 * UI and the log. start must come first, because every other method uses the fields it fills.
 */
package com.company.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.company.app.Activities.CompiledPlayer.CompiledPlayer;
import com.company.app.Activities.CompiledPlayer.CompilledIntro;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Renders.OGLRenderer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundPlayer;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays the device's part for the player under Robolectric: starts the launcher, lets the intro
 * end, follows each started activity to CompiledPlayer and drives its GL renderer frame by frame.
 */
public class Player
{
    public CompiledPlayer activity;
    /**
     * Taken from glView by reflection; frames calls its onDrawFrame directly on the test thread.
     */
    public OGLRenderer renderer;
    public View glView;
    /** The least time between two frames, as a display paces them (16 ms: about 60 a second); 0 runs them as fast as they compute. */
    public long frameMillis;

    /**
     * Returns a player whose renderer has already had onSurfaceCreated and onSurfaceChanged with
     * the given size, so frames can draw at once.
     */
    public static Player start(int width, int height)
    {
        // Every file descriptor given to a MediaPlayer resolves to a data source keyed by its
        // start offset, the same key sounds registers below, so the two match.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        sounds(RuntimeEnvironment.getApplication().getAssets(), "compiled");
        Activity intro = Robolectric.buildActivity(CompilledIntro.class).setup().get();
        VideoView video = intro.findViewById(R.id.videoView);
        // Ends the intro video at once by calling its completion listener; the intro then starts
        // the activity that next builds.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // The intro leads here first, and this activity leads to CompiledPlayer; if another class
        // comes second, the cast throws ClassCastException.
        Activity permissions = next(intro);
        Player player = new Player();
        player.activity = (CompiledPlayer) next(permissions);
        player.glView = player.activity.findViewById(R.id.myGLSurfaceView);
        // The renderer is held only in the view's private field mRenderer.
        player.renderer = ReflectionHelpers.getField(player.glView, "mRenderer");
        // Nulls stand in for the GL handle and the config, so this path relies on the renderer not
        // using them.
        player.renderer.onSurfaceCreated(null, null);
        player.renderer.onSurfaceChanged(null, width, height);
        return player;
    }

    /**
     * Takes the next intent the activity started and builds that class with it through create,
     * start and resume. getNextStartedActivity removes the intent it returns, so each intent is
     * followed once; if no activity was started, intent is null and this throws.
     */
    private static Activity next(Activity from)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try
        {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device's media decoder: tells Robolectric's MediaPlayer the length of each sound among
     * the game's assets (the ones the JDK reads: WAV, AIFF, AU), each known by its offset in the package.
     */
    private static void sounds(AssetManager assets, String folder)
    {
        try
        {
            // Recursive walk: an entry that lists children is treated as a folder, and anything
            // else is tried as a sound.
            for (String name : assets.list(folder))
            {
                String path = folder + "/" + name;
                if (assets.list(path).length > 0)
                    sounds(assets, path);
                else
                    try (InputStream in = new BufferedInputStream(assets.open(path)))
                    {
                        // Reads only the header. Anything the JDK cannot parse throws
                        // UnsupportedAudioFileException and is skipped by the empty catch, and so
                        // is an entry that fails to open.
                        AudioFileFormat format = AudioSystem.getAudioFileFormat(in);
                        // Length in ms is frames times 1000 over the frame rate: 44100 frames at
                        // 22050 Hz give 2000 ms, and 1000L keeps the product in a long. An asset
                        // that openFd cannot map, such as a compressed one, throws IOException and
                        // gets no entry.
                        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset@" + assets.openFd(path).getStartOffset()),
                                new ShadowMediaPlayer.MediaInfo((int) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate()), 0));
                    }
                    catch (UnsupportedAudioFileException | IOException notASound)
                    {
                    }
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public Player frames(int count)
    {
        for (int i = 0; i < count; i++)
        {
            long start = System.nanoTime();
            renderer.onDrawFrame(null);
            // Runs whatever the frame posted to the main looper, so UI work is done before the
            // next frame.
            shadowOf(Looper.getMainLooper()).idle();
            // Whole ms still owed to this frame, with the nanoseconds truncated. With frameMillis
            // 16, a 5.8 ms frame leaves 11 and sleeps 11 ms, while a 20 ms frame gives -4 and no
            // sleep.
            long left = frameMillis - (System.nanoTime() - start) / 1000000;
            if (left > 0)
            {
                try
                {
                    Thread.sleep(left);
                }
                catch (InterruptedException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
        return this;
    }

    /**
     * A tap at view pixel (x, y): a down, one frame so the engine sees the press, then an up 50 ms
     * later in event time. No frame is drawn after the up.
     */
    public Player touch(float x, float y)
    {
        long t = SystemClock.uptimeMillis();
        glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(1);
        glView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return this;
    }

    public Player back()
    {
        activity.onBackPressed();
        return this;
    }

    /**
     * Builds a text report of the scene tree with positions, visible UI texts, playing sounds and
     * the log; with no scene loaded, the world and sound sections keep only their headings.
     */
    public String describe()
    {
        StringBuilder out = new StringBuilder();
        out.append("world:\n");
        if (Core.worldController.loadedScene != null)
            describe(Core.worldController.loadedScene.getChildren(), "  ", out);
        ViewGroupTexts(activity.findViewById(R.id.uilayout), out);
        out.append("sounds playing:\n");
        if (Core.worldController.loadedScene != null)
            sounds(Core.worldController.loadedScene.getChildren(), out);
        out.append("log:\n");
        // Keeps lines of any tag at WARN or above, plus every Console line whatever its level.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.type >= Log.WARN || "Console".equals(item.tag))
                out.append("  ").append(item.tag).append(": ").append(item.msg).append('\n');
        return out.toString();
    }

    /**
     * Depth first, with each child two spaces deeper; a Camera at the origin prints as "Camera at
     * 0.0, 0.0, 0.0".
     */
    private static void describe(List<GameObject> objects, String indent, StringBuilder out)
    {
        for (GameObject o : objects)
        {
            out.append(indent).append(o.transform.name).append(" at ").append(o.transform.position.x).append(", ")
                    .append(o.transform.position.y).append(", ").append(o.transform.position.z)
                    .append(o.enabled ? "" : " (disabled)").append('\n');
            describe(o.getChildren(), indent + "  ", out);
        }
    }

    private static void sounds(List<GameObject> objects, StringBuilder out)
    {
        for (GameObject o : objects)
        {
            for (Component component : o.getObjectComponents().getComponentsList())
            {
                // A SoundPlayer keeps its MediaPlayer in the private field mediaPlayer; other
                // components, and a player without one, give null and are skipped.
                MediaPlayer device = component instanceof SoundPlayer ? ReflectionHelpers.getField(component, "mediaPlayer") : null;
                if (device != null && device.isPlaying())
                    out.append("  ").append(o.transform.name).append(": ").append(((SoundPlayer) component).file).append(" left ")
                            .append(shadowOf(device).getLeftVolume()).append(", right ").append(shadowOf(device).getRightVolume()).append('\n');
            }
            sounds(o.getChildren(), out);
        }
    }

    /**
     * Only direct children are looked at: a TextView nested in another group is not listed, and
     * neither is one that is invisible or gone.
     */
    private static void ViewGroupTexts(android.view.ViewGroup layout, StringBuilder out)
    {
        out.append("ui texts:\n");
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof TextView && layout.getChildAt(i).getVisibility() == View.VISIBLE)
                out.append("  \"").append(((TextView) layout.getChildAt(i)).getText()).append("\"\n");
    }

    public void savePng(String path) throws Exception
    {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window not yet laid out still gives a 1 by 1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream(path))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
