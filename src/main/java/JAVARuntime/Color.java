/*
 * Gives scripts the red, green, blue and alpha channels of an engine colour by unpacking its
 * packed int with Android's Color helpers.
 */
package JAVARuntime;

import com.company.app.Engines.Engine.VOS.Color.ColorINT;

/**
 * Script-facing wrapper for an engine colour; channels are 0-255.
 */
public class Color {
    public ColorINT colorINT;

    public Color(ColorINT colorINT) {
        this.colorINT = colorINT;
    }

    public Color(int r, int g, int b) {
        this.colorINT = new ColorINT(r, g, b);
    }

    public int getRed() {
        // Each channel is read from intColor on every call, so a later change to the engine colour
        // shows up here.
        return android.graphics.Color.red(colorINT.intColor);
    }

    public int getGreen() {
        return android.graphics.Color.green(colorINT.intColor);
    }

    public int getBlue() {
        return android.graphics.Color.blue(colorINT.intColor);
    }

    public int getAlpha() {
        return android.graphics.Color.alpha(colorINT.intColor);
    }
}
