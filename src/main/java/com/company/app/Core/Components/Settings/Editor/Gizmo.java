/*
 * Describes how one editor gizmo is drawn. The constructor sets mesh, asset flag, shader and
 * colour, while TEXTURE and texConfig start null and are set afterwards.
 */
package com.company.app.Core.Components.Settings.Editor;

import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.Texture.TexConfig;

/**
 * How an editor gizmo is drawn: mesh, shader, colour and optional texture.
 */
public class Gizmo {
    public String MESH;
    public boolean MESH_FROM_ASSETS;
    public String SHADER;
    public String TEXTURE;
    public ColorINT color;
    public TexConfig texConfig;

    public Gizmo(String mesh, boolean meshFromAssets, String shader, ColorINT color)
    {
        MESH = mesh;
        MESH_FROM_ASSETS = meshFromAssets;
        SHADER = shader;
        this.color = color;
    }

    /**
     * A copy whose colour can be changed without touching this gizmo.
     */
    @Override
    public Gizmo clone()
    {
        // Only the colour is cloned; the texture path and the texConfig object are shared with
        // this gizmo.
        Gizmo g = new Gizmo(MESH, MESH_FROM_ASSETS, SHADER, color == null ? null : color.clone());
        g.TEXTURE = TEXTURE;
        g.texConfig = texConfig;
        return g;
    }
}
