/*
 * Serializable record naming an animation file, with its original name and compiled flag.
 */
package com.company.app.Engines.Engine.VOS.Animation;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AnimationEntry implements Serializable {
    @Expose
    public String origName;
    @Expose
    public String file;
    @Expose
    public boolean compilled;

    public AnimationEntry(String file){
        this.file = file;
    }

    /**
     * Copies only file; origName and compilled fall back to null and false.
     */
    public AnimationEntry clone(){
        return new AnimationEntry( file );
    }
}
