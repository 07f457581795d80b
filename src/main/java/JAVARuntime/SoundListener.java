/*
 * Wraps an engine sound listener for scripts. It exposes no settings, and the no-argument form
 * builds a new engine listener.
 */
package JAVARuntime;

/**
 * Script-facing wrapper over the engine sound listener component.
 */
public class SoundListener extends Component {

    public SoundListener(com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundListener component) {
        super(component);
        this.component = component;
    }

    public SoundListener() {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundListener());
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundListener) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundListener component;
}
