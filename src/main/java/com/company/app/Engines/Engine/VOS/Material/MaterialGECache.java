/*
 * Zero-initialised scene values last sent to one material's program; Material creates it on demand
 * and drops it on every relink, so a new program starts from zeros.
 */
package com.company.app.Engines.Engine.VOS.Material;

import com.company.app.Engines.Engine.VOS.World.Settings.LigthSettings;

/**
 * Scene values last sent to one material's program, used to skip unchanged uploads. The zero
 * defaults match the zeroed uniforms of a freshly linked program.
 */
public class MaterialGECache {
    public int lastSentAmbientColor;
    public int lastSentFogColor;
    public float lastSentFogStart;
    public float lastSentFogEnd;
    public LigthSettings.FogType lastSentFogType;
    public int lastSentLightQuantity;

    public boolean sentAnyLightQuantity;
}
