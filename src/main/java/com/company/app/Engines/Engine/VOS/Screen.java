/*
 * Static screen size and orientation, plus helpers that turn Android display density into a DPI
 * value.
 */
package com.company.app.Engines.Engine.VOS;

import android.content.Context;
import android.util.DisplayMetrics;

public class Screen {
    public static int width;
    public static int height;
    public static Orientation orientation;
    public static int DPI(Context context){
        if(context != null) {
            // Determine Device DPI for screens.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics != null)
                return (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
            return 0;
        }
        return 0;
    }
    public enum Orientation{ Landscape , Portrait }

    public static float DPIIncrement(Context context){
        // Divides back by 160, so 320 gives 2.0; a null context gives 0.
        return (float)DPI(context) / (float)DisplayMetrics.DENSITY_DEFAULT;
    }
}
