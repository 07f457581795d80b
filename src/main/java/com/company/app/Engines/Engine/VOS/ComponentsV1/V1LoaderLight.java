/*
 * Reads an old light entry and upgrades it to a current Light, converting the type by enum name
 * and passing every other setting straight through.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Light.Light;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Version 1 light data with its own type enum, mapped to Light.Type by name.
 */
@Deprecated
public class V1LoaderLight implements Serializable {
    @Expose
    public Type type = Type.Point;
    @Expose
    public float intensity = 1f;
    /**
     * Opaque white by default.
     */
    @Expose
    public ColorINT color = new ColorINT(255, 255, 255);
    @Expose
    public float diameter = 10f;
    @Expose
    public float distance = 50f;
    /**
     * Stays 0 when the key is absent, as does max_angle.
     */
    @Expose
    public int shadowResolution;
    @Expose
    public float angle = 30f;
    @Expose
    public float max_angle;

    public V1LoaderLight() {}

    public enum Type {
        Sun,
        Directional,
        Spot,
        Point
    }

    public Light upgrade() {
        // The colour object itself is handed on, so the new Light and this loader share one
        // ColorINT. A Type name missing from Light.Type makes valueOf throw.
        return new Light(Light.Type.valueOf(type.name()), intensity, color, diameter, distance, shadowResolution, angle, max_angle);
    }
}
