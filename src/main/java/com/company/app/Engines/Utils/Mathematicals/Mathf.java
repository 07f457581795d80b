/*
 * Float wrappers over java.lang.Math, range mapping and rounding, number formatting and parsing,
 * direct buffer builders for GL data, and the script-facing table of math functions.
 * initInterpreteList builds that table through function, which adapts each FloatFunction lambda
 * into a CD entry the script runtime can call. dictionary and constructors are filled only once
 * initInterpreteList has run.
 */
package com.company.app.Engines.Utils.Mathematicals;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Float math helpers; angles of sin, cos, tan and acosRad are in radians.
 */
public class Mathf
{
    /**
     * value limited to [min, max]; note the argument order.
     */
    public static float clamp(float min, float value, float max)
    {
        // Example: clamp(0, 5, 1) gives 1; if min is greater than max, min wins because Math.max
        // is applied last.
        return Math.max(min, Math.min(value, max));
    }

    public static float clampMin(float min, float value)
    {
        return Math.max(min, value);
    }

    public static float toRadians(float degrees)
    {
        return (float) Math.toRadians(degrees);
    }

    public static float sin(float radians)
    {
        return (float) Math.sin(radians);
    }

    public static float cos(float radians)
    {
        return (float) Math.cos(radians);
    }

    public static float tan(float radians)
    {
        return (float) Math.tan(radians);
    }

    public static float acosRad(float v)
    {
        return (float) Math.acos(v);
    }

    public static float sqrt(float v)
    {
        return (float) Math.sqrt(v);
    }

    public static float ceil(float v)
    {
        return (float) Math.ceil(v);
    }

    public static float pow(float base, float exponent)
    {
        return (float) Math.pow(base, exponent);
    }

    /**
     * Maps v linearly from [inMin, inMax] to [outMin, outMax], e.g. (0.5, 0, 1, -1, 1) gives 0.
     */
    public static float rangeConverter(float v, float inMin, float inMax, float outMin, float outMax)
    {
        // Example (5, 0, 10, 100, 200): 100 + 5 * 100 / 10 = 150; inMin equal to inMax divides by
        // zero and gives infinity or NaN.
        return outMin + (v - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    /**
     * v rounded to the given number of decimals, e.g. (16.6667, 2) gives 16.67.
     */
    public static float floatDecimals(float v, int decimals)
    {
        float p = (float) Math.pow(10, decimals);
        // Math.round on a float returns an int, so a v * p outside the int range saturates;
        // negative decimals round to tens, e.g. (1234, -1) gives 1230.
        return Math.round(v * p) / p;
    }

    public static String floatToString(float v, int decimals)
    {
        // Locale.US keeps a dot as the decimal separator whatever the device locale, e.g.
        // (3.14159, 2) gives "3.14".
        return String.format(Locale.US, "%." + decimals + "f", v);
    }

    /**
     * The parsed int, or 0 when the text is not a number.
     */
    public static int StringToInt(String s)
    {
        try
        {
            // trim lets padded text through, so " 42 " gives 42; a null s throws inside the try
            // and also gives 0.
            return Integer.parseInt(s.trim());
        }
        catch(NumberFormatException | NullPointerException e)
        {
            return 0;
        }
    }

    /**
     * A direct, native-order buffer holding the array, positioned at 0, as GL attribute pointers need.
     */
    public static FloatBuffer convertFloatArrayToBuffer(float[] array)
    {
        // Four bytes per float; putting the array moves the position to the end, so it is rewound
        // for readers.
        FloatBuffer b = ByteBuffer.allocateDirect(array.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(array).position(0);
        return b;
    }

    public static ShortBuffer convertShortArrayToBuffer(short[] array)
    {
        // Same as the float form, with two bytes per short.
        ShortBuffer b = ByteBuffer.allocateDirect(array.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        b.put(array).position(0);
        return b;
    }

    /**
     * Narrowing cast; indices up to 65535 keep their bits for GL_UNSIGNED_SHORT.
     */
    public static short[] intArrayToShortArray(int[] array)
    {
        short[] s = new short[array.length];
        // Values above 65535 lose their high bits, e.g. 65536 becomes 0.
        for(int i = 0; i < array.length; i++)
            s[i] = (short) array[i];
        return s;
    }

    /**
     * Both are null until initInterpreteList runs; constructors is always set to an empty list.
     */
    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * Script functions of Math, taking float/int arguments and returning a float.
     */
    public static void initInterpreteList()
    {
        List<CD> list = new ArrayList<>();
        list.add(function("sin", 1, a -> sin(a[0])));
        list.add(function("cos", 1, a -> cos(a[0])));
        list.add(function("tan", 1, a -> tan(a[0])));
        list.add(function("acosRad", 1, a -> acosRad(a[0])));
        list.add(function("sqrt", 1, a -> sqrt(a[0])));
        list.add(function("ceil", 1, a -> ceil(a[0])));
        list.add(function("pow", 2, a -> pow(a[0], a[1])));
        list.add(function("toRadians", 1, a -> toRadians(a[0])));
        list.add(function("clamp", 3, a -> clamp(a[0], a[1], a[2])));
        list.add(function("clampMin", 2, a -> clampMin(a[0], a[1])));
        list.add(function("rangeConverter", 5, a -> rangeConverter(a[0], a[1], a[2], a[3], a[4])));
        // Entry order in dictionary follows the add calls above.
        dictionary = list.toArray(new CD[list.size()]);
        constructors = new ArrayList<>();
    }

    /**
     * Receives the converted arguments in order; the array length equals the declared argument
     * count.
     */
    interface FloatFunction
    {
        float run(float[] args);
    }

    /**
     * A script entry passing its first n arguments as floats; a null or non-number argument is
     * logged and the call returns null.
     */
    static CD function(String name, int n, FloatFunction f)
    {
        // The Caller is named with "()" appended, e.g. "sqrt()", and registered with the argument
        // count n and a Float return type.
        return new CD(new Caller(name + "()", pl -> {
            float[] a = new float[n];
            for(int i = 0; i < n; i++)
            {
                // Arguments are read by position and only the first n are used.
                Variable v = pl.getVariables().get(i);
                if(v == null || (v.type != Variable.Type.Float && v.type != Variable.Type.Int))
                {
                    Core.console.LogError("NS Error: " + name + "() needs a float/int " + (i + 1) + " variable");
                    return null;
                }
                // Int arguments are widened through getFloatValueFromType, so pow(2, 3) receives
                // 2.0 and 3.0 and returns 8.0.
                a[i] = v.getFloatValueFromType();
            }
            // The result is wrapped in an unnamed Variable.
            return new Variable("", f.run(a));
        }, n, Variable.Type.Float));
    }
}
