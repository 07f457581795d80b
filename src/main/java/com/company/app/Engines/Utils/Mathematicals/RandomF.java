/*
 * Random floats for engine code and scripts; the script entry is built through Mathf.function, so
 * Range's arguments are checked and converted the same way as the math functions.
 */
package com.company.app.Engines.Utils.Mathematicals;

import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class RandomF
{
    /**
     * Uniform in [min, max).
     */
    public static float Range(float min, float max)
    {
        // Example: Range(2, 4) with nextFloat 0.5 gives 3.
        return min + ThreadLocalRandom.current().nextFloat() * (max - min);
    }

    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * Script function of Random: Range(min, max).
     */
    public static void initInterpreteList()
    {
        dictionary = new CD[]{Mathf.function("Range", 2, a -> Range(a[0], a[1]))};
        constructors = new ArrayList<>();
    }
}
