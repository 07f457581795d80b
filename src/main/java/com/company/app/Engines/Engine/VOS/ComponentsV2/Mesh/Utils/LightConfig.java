/*
 * Holds one light's settings as public fields, and reset() sets the three vector references to
 * null and both floats to zero.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Utils;

import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

public class LightConfig
{
    public Vector3 objPos;
    public Vector3 lightPos;
    public Vector3 lightDirection;
    public float diameter;
    public float intensity;

    public void reset()
    {
        objPos = null;
        lightPos = null;
        lightDirection = null;
        diameter = 0;
        intensity = 0;
    }
}
