/*
 * Pairs a sound player component with its world position; SoundEngine skips the entry when either
 * one is null.
 */
package com.company.app.Engines.Sound.PipeLines;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundPlayer;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

public class Player {
    public SoundPlayer comp;
    public Vector3 position;

    public Player(SoundPlayer comp, Vector3 position) {
        this.comp = comp;
        this.position = position;
    }
}
