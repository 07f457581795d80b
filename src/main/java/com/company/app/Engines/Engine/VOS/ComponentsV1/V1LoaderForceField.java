/*
 * Reads an old force field entry and upgrades it to the current ForceField with the same force,
 * type and direction.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ForceField;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Version 1 force field data with its own enums, mapped to ForceField's enums by name.
 */
@Deprecated
public class V1LoaderForceField implements Serializable {
    @Expose
    public float force = 5f;
    @Expose
    public ForceType forceType = ForceType.AddForce;
    @Expose
    public Direction direction = Direction.Forward;

    public V1LoaderForceField() {}

    public enum ForceType {
        AddForce,
        AddVelocity,
        ConstantVelocity
    }

    public enum Direction {
        Forward,
        Back,
        Left,
        Right,
        Up,
        Down,
        FromCenter
    }

    public ForceField upgrade() {
        // Both enums are converted by constant name, so ForceField.ForceType and
        // ForceField.Direction need the same names. For example, Direction.FromCenter maps to
        // ForceField.Direction.FromCenter, and a name missing there throws
        // IllegalArgumentException.
        return new ForceField(force, ForceField.ForceType.valueOf(forceType.name()), ForceField.Direction.valueOf(direction.name()));
    }
}
