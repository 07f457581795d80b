/*
 * Lets scripts control one engine sound player: play, stop, pause, resume, looping and the sound
 * file path. Playing needs an Android context, which is taken from the renderer through Core's
 * event listeners.
 */
package JAVARuntime;

import com.company.app.Core.Core;

/**
 * Script-facing wrapper over the engine sound player; a new sound file applies on the next play.
 */
public class SoundPlayer extends Component {

    public SoundPlayer(com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundPlayer component) {
        super(component);
        this.component = component;
    }

    public SoundPlayer() {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundPlayer());
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundPlayer) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundPlayer component;

    public void play() {
        // The context comes from Core's renderer listener, so play needs that listener to be set
        // up.
        component.play(Core.eventListeners.core2Renderer.getContext());
    }

    public void stop() {
        component.stop();
    }

    public void pause() {
        component.pause();
    }

    public void unPause() {
        component.unPause();
    }

    public boolean isLoop() {
        return component.loop;
    }

    public void setLoop(boolean loop) {
        component.loop = loop;
    }

    public PFile getSoundFile() {
        // Each call makes a new PFile from the current path.
        return new PFile(component.file);
    }

    public void setSoundFile(PFile pFile) {
        component.file = pFile.getFilePath();
    }
}
