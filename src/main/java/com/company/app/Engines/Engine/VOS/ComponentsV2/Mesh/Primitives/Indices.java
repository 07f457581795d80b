/*
 * Splits a flat triangle index array into Part chunks of at most trianglePerChunck triangles and
 * keeps them in order in one list, which is the exposed serialized state; invalidateBuffers passes
 * down to every part.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Indices implements Serializable {

    final public int trianglePerChunck = 2048;

    @Expose
    public List<Part> parts;

    public Indices() {
        parts = new LinkedList<>();
    }


    public void invalidateBuffers() {
        for (Part part : parts)
            part.invalidateBuffers();
    }

    /**
     * Adds to any existing parts without clearing them; each chunk holds trianglePerChunck*3 =
     * 6144 indices, so a 10000-index array adds parts of 6144 and 3856 indices, and an empty array
     * adds none.
     */
    public void splitArray(int[] array) {
        for (int i = 0; i < array.length; i += trianglePerChunck * 3) {
            Part part = new Part(Arrays.copyOfRange(array, i, Math.min(array.length, i + trianglePerChunck * 3)));
            addPart(part);
        }
    }

    public void addPart(Part part) {
        getParts().add(part);
    }

    /**
     * Recreates the list on demand if parts has been set to null, so addPart never sees a null
     * list.
     */
    public List<Part> getParts() {
        if (parts == null)
            parts = new LinkedList<>();
        return parts;
    }
}
