/*
 * Stores a colour as one packed 32-bit ARGB int: each 0-255 channel is masked to 8 bits and
 * shifted into place, and is read back as a 0-255 int or a 0-1 float. It also registers the
 * colour's script members and constructor with the node script interpreter. initInterpreteList
 * fills the static dictionary and constructors lists that scripts look up, so it must run before
 * any script uses Color.
 */
package com.company.app.Engines.Engine.VOS.Color;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A colour kept as one packed ARGB int, in the layout of android.graphics.Color.
 */
public class ColorINT implements Serializable
{
    @Expose
    public int intColor;

    /**
     * Runtime wrapper built lazily by toJAVARuntime and reused afterwards; it is transient, so it
     * is never saved.
     */
    private transient JAVARuntime.Color run;

    /**
     * Opaque white.
     */
    public ColorINT()
    {
        this(255, 255, 255, 255);
    }

    public ColorINT(int argb)
    {
        intColor = argb;
    }

    public ColorINT(int r, int g, int b)
    {
        this(255, r, g, b);
    }

    /**
     * Alpha comes first.
     */
    public ColorINT(int a, int r, int g, int b)
    {
        // Masking keeps out-of-range inputs from spilling into the neighbouring channels: r = 300
        // becomes 300 & 0xff = 44. For example, (255, 255, 0, 0) packs to 0xFFFF0000, which is
        // opaque red.
        intColor = (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
    }

    private int channel(int shift)
    {
        // Shifts arithmetically, then masks. With alpha 255 the int is negative, but (intColor >>
        // 24) & 0xff still gives 255 because the sign-extended bits are masked away.
        return intColor >> shift & 0xff;
    }

    public float getFAlpha()
    {
        // Divides by 255, so a channel value of 128 gives about 0.502.
        return channel(24) / 255f;
    }

    public float getFRed()
    {
        return channel(16) / 255f;
    }

    public float getFGreen()
    {
        return channel(8) / 255f;
    }

    public float getFBlue()
    {
        return channel(0) / 255f;
    }

    @Override
    public ColorINT clone()
    {
        // Copies only the packed value; the copy builds its own runtime wrapper when asked for
        // one.
        return new ColorINT(intColor);
    }

    public JAVARuntime.Color toJAVARuntime()
    {
        if(run == null)
            run = new JAVARuntime.Color(this);
        return run;
    }

    @Override
    public String toString()
    {
        // Prints red, green, blue and then alpha, unlike the alpha-first order of the
        // four-argument constructor.
        return "( " + channel(16) + " , " + channel(8) + " , " + channel(0) + " , " + channel(24) + " )";
    }

    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * Script members mirror JAVARuntime.Color: read-only 0-255 channels and the constructors
     * Color() (white) and Color(r, g, b).
     */
    public static void initInterpreteList()
    {
        List<CD> list = new ArrayList<>();
        list.add(channel("red", 16));
        list.add(channel("green", 8));
        list.add(channel("blue", 0));
        list.add(channel("alpha", 24));
        // The dictionary holds only the four channel getters.
        dictionary = list.toArray(new CD[list.size()]);

        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("Color()", pl -> {
            // Answers only when invoked through a new expression; otherwise it returns null.
            if(pl.getParent() == null || pl.getParent().type != Variable.Type.New)
                return null;
            List<Variable> vs = pl.getVariables();
            // Fewer than three arguments fall back to opaque white instead of failing.
            if(vs.size() < 3)
                return new Variable("", new ColorINT());
            for(int i = 0; i < 3; i++)
                if(vs.get(i) == null)
                {
                    Core.console.LogError("NS Error: Color() was called with the " + (i + 1) + " variable null");
                    return null;
                }
            // Floats are truncated to int and then masked by the constructor, so 12.9 becomes 12
            // and -1 becomes 255.
            return new Variable("", new ColorINT((int) vs.get(0).getFloatValueFromType(), (int) vs.get(1).getFloatValueFromType(), (int) vs.get(2).getFloatValueFromType()));
        }, 0, Variable.Type.Color)));
    }

    /**
     * Builds a read-only Int member; shift picks which byte of the packed colour it returns.
     */
    private static CD channel(String name, int shift)
    {
        return new CD(name, Variable.Type.Int, new CDInterface()
        {
            @Override
            public Variable get(ObjectScripts owner, Variable enter)
            {
                if(enter != null && enter.type == Variable.Type.Color && enter.color_value != null)
                    return new Variable("_nv", enter.color_value.channel(shift));
                Core.console.LogError("Trying to get " + name + " on a variable that are not a Color");
                return null;
            }

            @Override
            public void set(ObjectScripts owner, Variable enter, Variable value)
            {
            }
        });
    }
}
