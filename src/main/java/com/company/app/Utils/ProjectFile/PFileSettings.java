/*
 * Holds per-node view state for the project tree: depth, whether the node is open, and a shadow
 * flag. Only open carries @Expose; depth and shadowFile are transient, so both Java and Gson
 * serialization skip them and they come back as 0 and false.
 */
package com.company.app.Utils.ProjectFile;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PFileSettings implements Serializable {

    /**
     * shadowFile starts false.
     */
    public PFileSettings(int depth, boolean open) {
        this.depth = depth;
        this.open = open;
    }

    public PFileSettings(int depth, boolean open, boolean shadowFile) {
        this.depth = depth;
        this.open = open;
        this.shadowFile = shadowFile;
    }

    public transient int depth;
    @Expose public boolean open;
    public transient boolean shadowFile;

    @Override
    public PFileSettings clone() {
        return new PFileSettings(depth, open, shadowFile);
    }
}
