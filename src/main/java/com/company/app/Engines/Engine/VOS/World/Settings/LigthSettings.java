/*
 * Holds a world's sky, ambient and fog settings, saved through Gson @Expose fields and Java
 * serialization. The fog getters return -1 when fog is off and keep the end past the start, and a
 * missing fog type is filled in when first read. toJAVARuntime builds one runtime wrapper and
 * reuses it. initInterpreteList builds the node-script tables: accessors for spaceColor (backed by
 * clearColor) and ambientColor, a setSkybox() call, and then the LightSettings() constructor. It
 * must run before dictionary or constructors are read.
 */
package com.company.app.Engines.Engine.VOS.World.Settings;

import JAVARuntime.LightSettings;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LigthSettings implements Serializable
{
    /**
     * Node scripts read and write this field under the name spaceColor.
     */
    @Expose
    public ColorINT clearColor = new ColorINT(255,148,203,255);

    @Expose
    public ColorINT ambientColor = new ColorINT(100,80,102,128);

    @Expose
    public String skyboxTexture = "";

    @Expose
    public boolean enableFog = true;

    @Expose
    public ColorINT fogColor = new ColorINT(197,209,227);
    @Expose
    private float fogStart = 50;
    @Expose
    private float fogEnd = 100;
    /**
     * The no-arg constructor leaves this null, and getFogType supplies the default.
     */
    @Expose
    private FogType fogType;

    public LigthSettings()
    {

    }


    public LigthSettings(ColorINT clearColor, ColorINT ambientColor, String skyboxTexture, boolean enableFog, ColorINT fogColor, float fogStart, float fogEnd, FogType fogType)
    {
        this.clearColor = clearColor;
        this.ambientColor = ambientColor;
        this.skyboxTexture = skyboxTexture;
        this.enableFog = enableFog;
        this.fogColor = fogColor;
        this.fogStart = fogStart;
        this.fogEnd = fogEnd;
        this.fogType = fogType;
    }

    public ColorINT getClearColor()
    {
        return clearColor;
    }

    /**
     * -1 stands for fog being off; otherwise the stored start is returned unchanged.
     */
    public float getFogStart()
    {
        if(enableFog)
            return fogStart;

        return -1;
    }

    /**
     * Keeps the end past the start: with start 50 and end 100 it returns 100, but with start 50
     * and end 40 it returns 51; fog off gives -1.
     */
    public float getFogEnd()
    {
        if(enableFog)
        {
            if (fogEnd > fogStart)
                return fogEnd;

            return fogStart + 1;
        }
        return -1;
    }

    /**
     * The LinearSqrt default is written back into the field, so later reads and serialization see
     * it.
     */
    public FogType getFogType()
    {
        if(fogType == null)
            fogType = FogType.LinearSqrt;

        return fogType;
    }

    public ColorINT getAmbientColor() {
        return ambientColor;
    }

    public void setFogStart(float fogStart)
    {
        this.fogStart = fogStart;
    }

    public void setFogEnd(float fogEnd)
    {
        this.fogEnd = fogEnd;
    }

    public void setFogType(FogType fogType)
    {
        this.fogType = fogType;
    }

    public enum FogType
    {
        LinearSimple,
        LinearSqrt
    }

    //Javaruntime
    LightSettings run;
    /**
     * The wrapper is built from this object on the first call, and the same instance is returned
     * after that.
     */
    public LightSettings toJAVARuntime()
    {
        if(run == null)
            return run = new LightSettings(this);
        else return run;
    }

    //Dictionary ---------------------------------------------

    public static CD[] dictionary;
    /**
     * getConstructors fills this list; initInterpreteList calls it, so it is empty until then.
     */
    public static List<CD> constructors;
    /**
     * Each call builds fresh lists and replaces both static tables.
     */
    public static void initInterpreteList()
    {
        List<CD> dictionary = new ArrayList<>();
        dictionary.add(new CD("spaceColor", Variable.Type.Color, new CDInterface()
        {
            @Override
            public Variable get(ObjectScripts s, Variable type)
            {
                // A get on anything but a non-null WorldLightSettings returns null here without
                // logging, while the ambientColor getter logs an error.
                if(type.type == Variable.Type.WorldLightSettings && type.ligthSettings_value != null)
                    return new Variable("", type.ligthSettings_value.clearColor);
                else return null;
            }

            @Override
            public void set(ObjectScripts s, Variable type, Variable value)
            {
                if(type.type == Variable.Type.WorldLightSettings && type.ligthSettings_value != null)
                {
                    // A null value or a value without a color is refused with a console error, and
                    // the current color stays.
                    if(value != null && value.color_value != null)
                        type.ligthSettings_value.clearColor = value.color_value;
                    else Core.console.LogError("NS Error: setting null value to  spaceColor on a LightSettings is not allowed");
                }
                else Core.console.LogError("NS Error: trying to set spaceColor on a null LightSettings");
            }
        }));
        dictionary.add(new CD("ambientColor", Variable.Type.Color, new CDInterface()
        {
            @Override
            public Variable get(ObjectScripts s, Variable type)
            {
                if(type.type == Variable.Type.WorldLightSettings && type.ligthSettings_value != null)
                    return new Variable("", type.ligthSettings_value.ambientColor);
                else
                {
                    Core.console.LogError("NS Error: trying to get ambientColor on a null LightSettings");
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts s, Variable type, Variable value)
            {
                if(type.type == Variable.Type.WorldLightSettings && type.ligthSettings_value != null)
                {
                    if(value != null && value.color_value != null)
                        type.ligthSettings_value.ambientColor = value.color_value;
                    else Core.console.LogError("NS Error: setting null value to ambientColor on a LightSettings is not allowed");
                }
                else Core.console.LogError("NS Error: trying to set ambientColor on a null LightSettings");
            }
        }));

        // Takes one argument: null clears skyboxTexture to an empty string, a File variable stores
        // its str_value, and any other type logs an error; the call itself returns null.
        dictionary.add(new CD(new Caller("setSkybox()", new CallerInterface()
        {
            @Override
            public Variable call(CallerPL call)
            {
                if(call.getParent() != null)
                {
                    if(call.getParent().ligthSettings_value != null)
                    {
                        // If the parent has light settings but its type is not WorldLightSettings,
                        // nothing is changed and nothing is logged.
                        if(call.getParent().type == Variable.Type.WorldLightSettings)
                        {
                            if(call.getVariables().get(0) == null)
                                call.getParent().ligthSettings_value.skyboxTexture = "";
                            else if(call.getVariables().get(0).type == Variable.Type.File)
                                call.getParent().ligthSettings_value.skyboxTexture = call.getVariables().get(0).str_value;
                            else Core.console.LogError("NS Error: setSkybox() needs a File variable");
                        }
                    }else  Core.console.LogError("NS Error: Calling setSkybox() on a null LightSettings");
                }else  Core.console.LogError("NS Error: Calling setSkybox() on a null LightSettings");

                return null;
            }
        }, 1,  Variable.Type.Boolean)));
        // The list is copied into an array of exactly its size, which becomes the static
        // dictionary.
        LigthSettings.dictionary = dictionary.toArray(LigthSettings.dictionary = new CD[dictionary.size()]);
        LigthSettings.getConstructors();
    }
    public static void getConstructors()
    {
        constructors = new ArrayList<>();
        // Takes zero arguments and answers only when the parent variable has type New, returning
        // fresh default settings; in any other case it returns null.
        constructors.add(new CD(new Caller("LightSettings()", new CallerInterface()
        {
            @Override
            public Variable call(CallerPL call)
            {
                if(call.getParent() != null)
                {
                    if(call.getParent().type == Variable.Type.New)
                        return new Variable("", new LigthSettings());
                }
                return null;
            }
        }, 0,  Variable.Type.WorldLightSettings)));
    }
}
