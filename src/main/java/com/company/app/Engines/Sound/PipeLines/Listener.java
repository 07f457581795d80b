/*
 * Holds the sound listener's component with the position and rotation that SoundEngine uses for
 * panning; if any of these is null, every player is silenced.
 */
package com.company.app.Engines.Sound.PipeLines;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundListener;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

public class Listener {
    public SoundListener comp;
    public Vector3 position;
    public Quaternion rotation;

    public Listener(SoundListener comp, Vector3 position, Quaternion rotation) {
        this.comp = comp;
        this.position = position;
        this.rotation = rotation;
    }
}
