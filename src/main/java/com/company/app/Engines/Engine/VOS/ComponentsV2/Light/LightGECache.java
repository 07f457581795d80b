/*
 * Per-material record of the intensity, diameter, color, position, direction and type/angle last
 * sent for a light; the sentAny flags start false until a value is recorded.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Light;

import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

public class LightGECache {
    public float lastSentIntensity;
    public float lastSentDiameter;
    public Vector3 lastSentPosition;
    public Vector3 lastSentDirection;
    public Vector3 lastSentTypeAngle;
    public int lastSentColor;

    public boolean sentAnyIntensity;
    public boolean sentAnyDiameter;
    public boolean sentAnyColor;
}
