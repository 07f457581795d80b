/*
 * Carries a background load's result to the code that runs the schedules. The constructor that was
 * used fixes the type, and the consumer checks getType to learn which getters hold data. A
 * RuntimeFile schedule fills object, variablesList and funcSearches; a Bitmap schedule fills
 * texture and callback, and the rest stay null.
 */
package com.company.app.Engines.Utils.AsyncLoader;

import android.graphics.Bitmap;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.FuncSearch;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.Texture.Texture;

import java.util.List;

/**
 * A finished background load waiting for runSchedules: a loaded file for script functions, or a
 * decoded bitmap for a texture upload.
 */
public class LoadSchedule
{
    public enum Type
    {
        RuntimeFile,
        Bitmap
    }

    /**
     * Final and set by the constructor, so a schedule never changes kind.
     */
    private final Type type;
    private GameObject object;
    private List<Variable> variablesList;
    private List<FuncSearch> funcSearches;
    private Texture texture;
    private Callback callback;

    public LoadSchedule(String funcReturn, GameObject object, List<Variable> variablesList, List<FuncSearch> funcSearches)
    {
        type = Type.RuntimeFile;
        this.object = object;
        this.variablesList = variablesList;
        this.funcSearches = funcSearches;
    }

    /**
     * Hands the bitmap to the texture, where the upload callback reads it.
     */
    public LoadSchedule(Bitmap bitmap, Texture texture, Callback callback)
    {
        type = Type.Bitmap;
        this.texture = texture;
        this.callback = callback;
        // The texture already holds the bitmap before the schedule is processed; texture must not
        // be null here.
        texture.bitmap = bitmap;
    }

    public Type getType()
    {
        return type;
    }

    public GameObject getObject()
    {
        return object;
    }

    public List<Variable> getVariablesList()
    {
        return variablesList;
    }

    public List<FuncSearch> getFuncSearches()
    {
        return funcSearches;
    }

    public Texture getTexture()
    {
        return texture;
    }

    public Callback getCallback()
    {
        return callback;
    }
}
