/*
 * Holds a material's value for one shader entry, keyed by codeName and typed like ShaderEntry. The
 * @Expose fields (kind, names, texture file, color, vector and float) form the saved state. The
 * transient fields hold the loaded texture, its config, a pending texture path and the last values
 * sent; Java serialization and Gson by default both skip them. Texture loading goes in steps:
 * reloadIfCan or setScheduleTexture records a path, which is read through getScheduleTexture, and
 * the loaded Texture is then stored with setTexture.
 */
package com.company.app.Engines.Engine.Renders.ShaderVTWO;

import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.Texture.TexConfig;
import com.company.app.Engines.Engine.VOS.Texture.Texture;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ShaderEntryMaterial implements Serializable {
    @Expose
    public ShaderEntry.Type type;
    @Expose
    public String codeName, tittle, textureFile;
    @Expose
    public ColorINT color;
    @Expose
    public Vector2 vector2;
    @Expose
    public float floatValue;
    private transient TexConfig texConfig;
    private transient Texture texture;
    private transient String scheduleTexture;
    /**
     * Not saved with the material; destroyCache resets only part of them.
     */
    public transient int lastSentColor, lastSentTexID;
    public transient float lastSentFloat;
    public transient Vector2 lastSentVector2;
    public transient boolean sentAnyTex, sentAnyFloat;

    /**
     * Resets lastSentColor to 0, lastSentVector2 to null and both sent flags to false;
     * lastSentTexID and lastSentFloat keep their values.
     */
    public void destroyCache(){
        lastSentColor = 0;
        sentAnyTex = false;
        lastSentVector2 = null;
        sentAnyFloat = false;
    }

    /**
     * Texture entry without a config; texConfig stays null until setTexConfig is called.
     */
    public ShaderEntryMaterial(String codeName, String tittle, String textureFile){
        this.codeName = codeName;
        this.tittle = tittle;
        this.textureFile = textureFile;
        type = ShaderEntry.Type.Texture;
    }

    public ShaderEntryMaterial(String codeName, String tittle, String textureFile, TexConfig texConfig){
        this.codeName = codeName;
        this.tittle = tittle;
        this.textureFile = textureFile;
        type = ShaderEntry.Type.Texture;
        this.texConfig = texConfig;
    }

    /**
     * Transient fields come back null after deserialization, and this queues the saved file again.
     * It acts only when textureFile is neither null nor empty; otherwise scheduleTexture is left
     * as it was.
     */
    public void reloadIfCan() {
        if (textureFile != null && !textureFile.isEmpty()) {
            setScheduleTexture(textureFile);
        }
    }
    public String getScheduleTexture() {
        return scheduleTexture;
    }

    public Texture getTexture() {
        return texture;
    }

    public void setScheduleTexture(String file) {
        scheduleTexture = file;
    }

    /**
     * Changes only the saved path; setScheduleTexture or reloadIfCan is what queues it for
     * loading.
     */
    public void setTextureFile(String file) {
        this.textureFile = file;
    }
    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public TexConfig getTexConfig() {
        return texConfig;
    }

    public void setTexConfig(TexConfig texConfig) {
        this.texConfig = texConfig;
    }

    public ShaderEntryMaterial(String codeName, String tittle, ColorINT color){
        this.codeName = codeName;
        this.tittle = tittle;
        this.color = color;
        type = ShaderEntry.Type.Color;
    }

    /**
     * A null color yields a fresh ColorINT on each call that is never stored, so changes made to
     * it are lost; setColor keeps a value.
     */
    public ColorINT getColor(){
        if (color == null){
            return new ColorINT();
        }
        return color;
    }

    public void setColor(ColorINT color) {
        this.color = color;
    }

    public ShaderEntryMaterial(String codeName, String tittle, Vector2 vector2){
        this.codeName = codeName;
        this.tittle = tittle;
        this.vector2 = vector2;
        type = ShaderEntry.Type.Vector2;
    }

    /**
     * May return null, unlike getColor.
     */
    public Vector2 getVector2(){
        return vector2;
    }

    public void setVector2(Vector2 vector2) {
        this.vector2 = vector2;
    }

    /**
     * Notetext entry: no value field is set.
     */
    public ShaderEntryMaterial(String codeName, String tittle){
        this.codeName = codeName;
        this.tittle = tittle;
        type = ShaderEntry.Type.Notetext;
    }

    public ShaderEntryMaterial(String codeName, String tittle, float value){
        this.codeName = codeName;
        this.tittle = tittle;
        floatValue = value;
        type = ShaderEntry.Type.Float;
    }

    public float getFloatValue(){
        return floatValue;
    }

    public void setFloatValue(float floatValue) {
        this.floatValue = floatValue;
    }
}
