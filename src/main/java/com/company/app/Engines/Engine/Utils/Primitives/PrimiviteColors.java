/*
 * Shared opaque ColorINT presets built with Color.argb(alpha, red, green, blue), each channel
 * 0–255. The fields are public and non-final, so reassigning one changes it for every reader.
 */
package com.company.app.Engines.Engine.Utils.Primitives;

import android.graphics.Color;

import com.company.app.Engines.Engine.VOS.Color.ColorINT;

public class PrimiviteColors {
    public static ColorINT WHITE = new ColorINT(Color.argb(255,255,255,255));
    public static  ColorINT BLACK = new ColorINT(Color.argb(255,0,0,0));

    public static  ColorINT RED = new ColorINT(Color.argb(255,255,0,0));
    public static  ColorINT GREEN = new ColorINT(Color.argb(255,0,255,0));
    public static  ColorINT BLUE = new ColorINT(Color.argb(255,0,0,255));

    /**
     * A softer yellow (241, 196, 15) rather than pure yellow; Triangle uses it by default.
     */
    public static  ColorINT YELLOW = new ColorINT(Color.argb(255,241,196,15));
    public static  ColorINT PINK = new ColorINT(Color.argb(255,255,0,255));
}
