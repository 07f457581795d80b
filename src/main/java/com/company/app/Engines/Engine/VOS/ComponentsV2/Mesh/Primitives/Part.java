/*
 * Holds one chunk of triangle indices and converts it to a ShortBuffer on the first getBuffer
 * call. Only the int array is serialized; the buffer and triangle count are rebuilt from it.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives;

import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.nio.ShortBuffer;

public class Part implements Serializable {

    @Expose
    public int[] array;

    public transient ShortBuffer buffer;
    public transient int triangleCount;

    public Part(int[] array) {
        this.array = array;
    }

    public void invalidateBuffers() {
        buffer = null;
    }

    /**
     * Does nothing if array is null, which leaves buffer and triangleCount unchanged; for example,
     * 6144 indices give a triangleCount of 2048.
     */
    public void createBuffer() {
        if (array != null) {
            triangleCount = array.length / 3;
            buffer = Mathf.convertShortArrayToBuffer(Mathf.intArrayToShortArray(array));
        }
    }

    public ShortBuffer getBuffer() {
        if (buffer == null)
            createBuffer();
        return buffer;
    }

    /**
     * After this call, a buffer cleared by invalidateBuffers cannot be rebuilt, and getBuffer
     * returns null.
     */
    public void runningInGame() {
        array = null;
    }
}
