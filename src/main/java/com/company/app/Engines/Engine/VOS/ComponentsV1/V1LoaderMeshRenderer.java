/*
 * Reads an old mesh renderer entry and upgrades it to a ModelRenderer with the same mesh file,
 * asset flag and material file.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Version 1 mesh renderer data, upgraded to a ModelRenderer.
 */
@Deprecated
public class V1LoaderMeshRenderer implements Serializable {
    @Expose
    public String meshFile = "";
    @Expose
    public boolean meshFileFromAssets;
    @Expose
    public String materialFile = "";

    public V1LoaderMeshRenderer() {}

    public ModelRenderer upgrade() {
        return new ModelRenderer(meshFile, meshFileFromAssets, materialFile);
    }
}
