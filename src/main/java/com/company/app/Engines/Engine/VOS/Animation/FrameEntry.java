/*
 * Records how one object should look at one keyframe. The objectUID picks the target, and Channels
 * carries optional position, rotation and scale values, each exposed to Gson so that only these
 * fields are saved.
 */
package com.company.app.Engines.Engine.VOS.Animation;

import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One object's values in a keyframe, bound by the object's duplicable GUID.
 */
public class FrameEntry implements Serializable
{
    @Expose
    public String objectUID;
    @Expose
    public Channels transform = new Channels();

    public FrameEntry(String objectUID)
    {
        this.objectUID = objectUID;
    }

    /**
     * The animated channels; a null channel is not animated, and it stays null through saving.
     */
    public static class Channels implements Serializable
    {
        @Expose
        public Vector3 position;
        @Expose
        public Quaternion rotation;
        @Expose
        public Vector3 scale;
    }

    @Override
    public String toString()
    {
        // Also copes with transform having been set to null after construction.
        return "FrameEntry " + objectUID + (transform == null ? " no transform" : " position " + transform.position + " rotation " + transform.rotation + " scale " + transform.scale);
    }
}
