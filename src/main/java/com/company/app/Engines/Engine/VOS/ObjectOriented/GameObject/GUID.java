/*
 * Gives an object a per-object id and a shared id that copies keep. The single id is made lazily
 * on first read and never copied; clone passes on only the duplicable id.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.UUID;

/**
 * An object's two ids: SINGLE_GUID is unique to each object (created on first read), while
 * DUPLICABLE_GUID is kept by copies, so animations bound to it also drive duplicated objects.
 */
public class GUID implements Serializable
{
    @Expose
    private String SINGLE_GUID;
    @Expose
    private String DUPLICABLE_GUID;

    public GUID()
    {
        // Both ids start unrelated: a random duplicable id now, and a random single id on first
        // read.
        this(UUID.randomUUID().toString());
    }

    public GUID(String duplicable)
    {
        DUPLICABLE_GUID = duplicable;
    }

    public String getSINGLE_GUID()
    {
        // Created on first read and then kept, so an object loaded without one gets a fresh id
        // that stays stable afterwards.
        if(SINGLE_GUID == null)
            SINGLE_GUID = UUID.randomUUID().toString();
        return SINGLE_GUID;
    }

    public String getDUPLICABLE_GUID()
    {
        return DUPLICABLE_GUID;
    }

    public void setDUPLICABLE_GUID(String duplicable)
    {
        DUPLICABLE_GUID = duplicable;
    }

    /**
     * Keeps the duplicable id; the copy gets its own single id.
     */
    @Override
    public GUID clone()
    {
        // The new GUID has no single id, so getSINGLE_GUID on it generates a different one.
        return new GUID(DUPLICABLE_GUID);
    }
}
