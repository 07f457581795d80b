/*
 * Hands out LightConfig objects by index, creating each one on first request, and keeps a public
 * lastFrameLightCount counter alongside.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Utils;

public class GLCache
{
    public int lastFrameLightCount = 0;

    private LightConfig[] lights = new LightConfig[10];
    public LightConfig getLight(int ind)
    {
        if(ind >= lights.length)
            lights = new LightConfig[ind + 1];

        if(lights[ind] == null)
            lights[ind] = new LightConfig();

        return lights[ind];
    }
}
