/*
 * Describes one editable input a shader declares: its kind, the name used in shader code, a
 * display name and a default value matching the kind. The overloaded constructors pick the kind
 * from the type of the default argument, and each unmatched default stays null or 0.
 */
package com.company.app.Engines.Engine.Renders.ShaderVTWO;

import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;

public class ShaderEntry {
    /**
     * Notetext entries carry only text and no value.
     */
    public static enum Type{Texture, Color, Vector2, Notetext, Float};
    public Type type;
    public String codeName;
    public String name;
    public String defaultTexture = null;
    public ColorINT defaultColor = null;
    public Vector2 defaultVector2 = null;
    public float defaultFloat = 0;

    /**
     * Sets only the kind; all defaults stay null or 0.
     */
    public ShaderEntry(Type type, String codeName, String name){
        this.type = type;
        this.codeName = codeName;
        this.name = name;
    }

    public ShaderEntry(String codeName, String name){//NoteText
        this.codeName = codeName;
        this.type = Type.Notetext;
        this.name = name;
    }

    public ShaderEntry(String codeName, String name, float defaultFloatValue){
        this.codeName = codeName;
        this.name = name;
        this.defaultFloat = defaultFloatValue;
        this.type = Type.Float;
    }

    public ShaderEntry(String codeName, String name, ColorINT defaultColor){
        this.codeName = codeName;
        this.name = name;
        this.defaultColor = defaultColor;
        this.type = Type.Color;
    }
    public ShaderEntry(String codeName, String name, Vector2 defaultVector2){
        this.codeName = codeName;
        this.name = name;
        this.defaultVector2 = defaultVector2;
        this.type = Type.Vector2;
    }

    /**
     * A bare null as the third argument does not compile, since the String, ColorINT and Vector2
     * overloads all match; cast it to choose one.
     */
    public ShaderEntry(String codeName, String name, String defaultTexture){
        this.codeName = codeName;
        this.name = name;
        this.defaultTexture = defaultTexture;
        this.type = Type.Texture;
    }
}
