/*
 * Reads the gizmo flag from an old sound listener entry and upgrades it to a current
 * SoundListener.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundListener;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Version 1 sound listener data.
 */
@Deprecated
public class V1LoaderSoundListener implements Serializable {
    /**
     * Stays true when the key is missing.
     */
    @Expose
    public boolean showGizmo = true;

    public V1LoaderSoundListener() {}

    public SoundListener upgrade() {
        return new SoundListener(showGizmo);
    }
}
