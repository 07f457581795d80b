/*
 * Holds six lock flags for a rigid body, three for position and three for rotation, all false when
 * constructed; clone returns a separate object with the same six flags.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Axes a rigid body may not move (P) or turn (R) along.
 */
public class Freeze implements Serializable {
    @Expose
    public boolean PX, PY, PZ, RX, RY, RZ;

    public Freeze() {
    }

    @Override
    public Freeze clone() {
        Freeze f = new Freeze();
        f.PX = PX;
        f.PY = PY;
        f.PZ = PZ;
        f.RX = RX;
        f.RY = RY;
        f.RZ = RZ;
        return f;
    }
}
