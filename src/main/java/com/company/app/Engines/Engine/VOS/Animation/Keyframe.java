/*
 * One keyframe: the frame number it sits at and the FrameEntry list holding per-object values at
 * that frame, with lookup and insert by objectUID.
 */
package com.company.app.Engines.Engine.VOS.Animation;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Keyframe implements Serializable {
    @Expose
    public List<FrameEntry> entryList;
    @Expose
    public int frameTime;

    /**
     * Starts with an empty, growable entry list.
     */
    public Keyframe( int frameTime ) {
        this.entryList = new ArrayList<>();
        this.frameTime = frameTime;
    }

    public Keyframe( List<FrameEntry> entryList, int frameTime ) {
        this.entryList = entryList;
        this.frameTime = frameTime;
    }

    /**
     * Returns the first non-null entry with an equal objectUID, or null if there is none.
     */
    public FrameEntry getFrameEntryByGUID(String GUID){
        for ( FrameEntry j : entryList ){
            if ( j != null ){
                if ( j.objectUID.equals(GUID) ){
                    return j;
                }
            }
        }
        return null;
    }

    /**
     * Returns the existing entry when there is one, so repeated calls never add a duplicate for
     * the same GUID.
     */
    public FrameEntry insertFrameEntryByGUID(String GUID){
        FrameEntry fnd = getFrameEntryByGUID(GUID);
        if ( fnd == null ) {
            fnd = new FrameEntry(GUID);
            entryList.add(fnd);
        }
        return fnd;
    }

    public void logDump(){
        System.out.println("KEYFRAME (" + frameTime + ")");
        for ( FrameEntry j : entryList )
            System.out.println( j.toString() );
    }
}
