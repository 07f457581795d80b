/*
 * Lets scripts change the world's clear (space) colour, ambient colour and skybox texture by
 * writing into the engine light settings object.
 */
package JAVARuntime;

import com.company.app.Engines.Engine.VOS.World.Settings.LigthSettings;

/**
 * Script-facing wrapper for the world's light settings.
 */
public class LightSettings {
    public LigthSettings ligthSettings;

    public LightSettings(LigthSettings ligthSettings) {
        this.ligthSettings = ligthSettings;
    }

    public Color getSpaceColor() {
        return ligthSettings.clearColor.toJAVARuntime();
    }

    public void setSpaceColor(Color color) {
        // This shares the wrapper's ColorINT object rather than copying its channels.
        ligthSettings.clearColor = color.colorINT;
    }

    public Color getAmbientColor() {
        return ligthSettings.ambientColor.toJAVARuntime();
    }

    public void setAmbientColor(Color color) {
        ligthSettings.ambientColor = color.colorINT;
    }

    /**
     * A null file clears the skybox.
     */
    public void setSkybox(PFile pFile) {
        // Only the path string is kept, taken at call time.
        ligthSettings.skyboxTexture = pFile == null ? "" : pFile.getFilePath();
    }
}
