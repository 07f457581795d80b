/*
 * Holds the animation file list read from an old world and turns it into a current
 * AnimationPlayer.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.Animation.AnimationEntry;
import com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer.AnimationPlayer;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Version 1 animation player: the list of its animation files.
 */
@Deprecated
public class V1LoaderAnimationPlayer implements Serializable {
    @Expose
    public List<AnimationEntry> animations = new ArrayList<>();

    public V1LoaderAnimationPlayer() {}

    public AnimationPlayer upgrade() {
        // Passes the same list, not a copy, so the new player shares it with this loader.
        return new AnimationPlayer(animations);
    }
}
