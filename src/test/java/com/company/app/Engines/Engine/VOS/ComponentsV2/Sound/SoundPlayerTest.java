/*
 * Checks SoundPlayer against Robolectric's ShadowMediaPlayer. Setup registers beep.wav as a 1 s
 * media source, makes every new player emulate device behaviour on invalid calls, loads the
 * speaker world and finds both SoundPlayers. Each test reads a component's private MediaPlayer
 * through reflection. It then asserts the player's shadow state, position or volume after stepping
 * frames, toggling objects, playing through the script wrapper or changing worlds.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The AnimSound/speaker world: a Camera with the SoundListener, a Speaker 2 m in front of it
 * that plays beep.wav on start, and a Bell 20 m away (beyond its 10 m diameter) that does not.
 * The asset's file descriptors are told apart by their offset in the package, so only
 * compiled/AnimSound/beep.wav is a sound the MediaPlayer knows (1 s long).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SoundPlayerTest
{
    private Player player;
    private GameObject speaker, bell;
    private SoundPlayer speakerSound, bellSound;

    @Before
    public void loadSpeakerWorld() throws Exception
    {
        player = Player.start(640, 360);
        AssetFileDescriptor beep = player.activity.getAssets().openFd("compiled/AnimSound/beep.wav");
        // Shadow data sources are keyed by the descriptor's offset, so this transform must be set
        // before the media info is added and before any player opens an asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // MediaInfo(1000, 0) is 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset@" + beep.getStartOffset()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // EMULATE makes an invalid call behave as it would on a device instead of throwing.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
        player.frames(2);
        Core.worldController.loadWorld("AnimSound/speaker.world", true, player.activity);
        player.frames(3);
        speaker = Core.worldController.loadedScene.findGameObjectWithName("Speaker");
        bell = Core.worldController.loadedScene.findGameObjectWithName("Bell");
        speakerSound = (SoundPlayer) speaker.getObjectComponents().findComponent(Component.Type.SoundPlayer);
        bellSound = (SoundPlayer) bell.getObjectComponents().findComponent(Component.Type.SoundPlayer);
    }

    private static MediaPlayer device(SoundPlayer sound)
    {
        // mediaPlayer is read by field name, so renaming that field breaks these tests.
        return ReflectionHelpers.getField(sound, "mediaPlayer");
    }

    @Test
    public void theSpeakerPlaysItsAssetAndPausesWhileItsObjectIsDisabled()
    {
        MediaPlayer device = device(speakerSound);
        assertEquals(State.STARTED, shadowOf(device).getState());
        // Advancing the clock 300 ms moves the started player's position to 300.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));

        speaker.enabled = false;
        player.frames(2);
        assertEquals(State.PAUSED, shadowOf(device).getState());
        // Another 400 ms while paused must not move the position, as checked below.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        player.frames(2);
        assertEquals(300, device.getCurrentPosition());

        speaker.enabled = true;
        player.frames(1);
        assertEquals(State.STARTED, shadowOf(device).getState());
        // Enabling the object again resumes at 300 rather than starting over at 0.
        assertEquals(300, device.getCurrentPosition());
    }

    @Test
    public void aSoundThatWasNotPlayingStaysSilentWhenItsObjectIsEnabledAgainAndCanStillPlay()
    {
        bell.enabled = false;
        player.frames(2);
        bell.enabled = true;
        player.frames(2);
        // The Bell's player was never started, so enabling its object again leaves it IDLE instead
        // of starting it.
        assertEquals(State.IDLE, shadowOf(device(bellSound)).getState());

        // An explicit play still starts it.
        bellSound.toJAVARuntime().play();
        assertEquals(State.STARTED, shadowOf(device(bellSound)).getState());
    }

    @Test
    public void playStartsOverAfterAStopOrAFileThatIsNotThere()
    {
        JAVARuntime.SoundPlayer script = speakerSound.toJAVARuntime();
        // A stopped MediaPlayer cannot start directly, so play after stop has to set it up again.
        script.stop();
        script.play();
        assertEquals(State.STARTED, shadowOf(device(speakerSound)).getState());

        speakerSound.file = "AnimSound/none.wav";
        script.play();
        // A file not in the game leaves the player IDLE; assigning a good file back and playing
        // again recovers.
        assertEquals(State.IDLE, shadowOf(device(speakerSound)).getState());
        speakerSound.file = "AnimSound/beep.wav";
        script.play();
        assertEquals(State.STARTED, shadowOf(device(speakerSound)).getState());
    }

    @Test
    public void volumeFallsWithDistanceFromTheListenerAndIsZeroWithoutOne()
    {
        bellSound.toJAVARuntime().play();
        player.frames(2);
        // At 2 m from the listener, the left volume lies between 0.5 and 0.6.
        float near = shadowOf(device(speakerSound)).getLeftVolume();
        assertTrue(near > 0.5f && near < 0.6f);
        // The Bell, 20 m away and beyond its 10 m diameter, gets 0 even while it plays.
        assertEquals(0f, shadowOf(device(bellSound)).getLeftVolume(), 0f);

        Core.worldController.loadedScene.findGameObjectWithName("Camera").getObjectComponents()
                .findComponent(Component.Type.SoundListener).enabled = false;
        player.frames(2);
        // With the only listener disabled, the speaker's volume drops to 0.
        assertEquals(0f, shadowOf(device(speakerSound)).getLeftVolume(), 0f);
    }

    @Test
    public void aSoundStopsAndIsReleasedWhenItsWorldIsLeft()
    {
        MediaPlayer device = device(speakerSound);
        Core.worldController.loadWorld("AnimSound/bounce.world", true, player.activity);
        player.frames(2);
        // Leaving the world releases the player, which the shadow shows as the END state.
        assertEquals(State.END, shadowOf(device).getState());
    }
}
