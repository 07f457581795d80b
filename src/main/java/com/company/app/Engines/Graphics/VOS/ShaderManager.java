/*
 * Builds a fixed catalogue of 22 named shader programs when the manager is constructed. Each
 * ShaderV2 pairs vertex and fragment source text, loaded from the app's assets by lt, with a list
 * of editable material entries and a ShaderRequests flag set. lt reads through the context field,
 * so the context must be assigned before any source is loaded. lt also replaces precision
 * placeholders with strings from the engine settings. exist and getShaderV2 look shaders up by
 * scanning the array in order, and getShaderV2 falls back to the first entry when no name matches.
 * destroy clears both fields, so neither lookup may be called after it.
 */
package com.company.app.Engines.Graphics.VOS;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLES20;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ChangeBlend;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderEntry;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderRequests;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderV2;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * One instance holds one ShaderV2 per catalogue name. The order of the array matters because index
 * 0 is the default that getShaderV2 returns for an unknown name.
 */
public class ShaderManager {

    /**
     * Public and mutable. Both lookups return the first element whose name matches, so if two
     * entries shared a name, the later one could never be found. Index 0 ("Fast/Color") is the
     * fallback for unknown names.
     */
    public ShaderV2[] shaderV2s;
    /**
     * lt needs this to reach the AssetManager. While it is null, lt logs an error and returns
     * empty source text.
     */
    public Context context;

    /**
     * Constructing the manager does all the asset I/O at once: two lt calls per shader, so 44
     * reads for the 22 entries. Entries that reuse the same files, such as "SelfIlumin/DIF"
     * reusing Simple and "SelfIlumin/AdditiveTransparent" reusing Transparent, read them again
     * separately. Core.settingsController must already be available, because lt reads the
     * precision strings from it.
     */
    public ShaderManager(Context context) {
        // This assignment has to come before the array literal below, because every lt call inside
        // that literal reads this.context. If the order were swapped, every source would come back
        // empty.
        this.context = context;

        // Each ShaderEntry takes a uniform name, a display label and a default value. Textures
        // default to "", tilling to Vector2(1f), offsets to Vector2(0f) and colours to
        // ColorINT(190, 190, 190), except the skybox, which uses the no-argument ColorINT. The
        // "@specularTittle" entries carry only a label and no value. ShaderRequests is built with
        // either 18 or 19 boolean flags, and in one case with a ChangeBlend after them; the PBR
        // shaders also pass an extra true to ShaderV2 itself. Among otherwise matching pairs, the
        // Transparent variants differ only in having the sixteenth flag set to true.
        shaderV2s = new ShaderV2[] {
                new ShaderV2("Fast/Color",
                        lt("Fast/Color.vshader"),
                        lt("Fast/Color.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, false, false, false, true)),

                new ShaderV2("Fast/Texture",
                        lt("Fast/Texture.vshader"),
                        lt("Fast/Texture.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, false, false, false, true)),

                new ShaderV2("Fast/Dual",
                        lt("Fast/Dual.vshader"),
                        lt("Fast/Dual.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, false, false, false, true)),

                new ShaderV2("Standard/Standard",
                        lt("Standard/Standard.vshader"),
                        lt("Standard/Standard.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                                new ShaderEntry("@specularTittle", "Specular"),
                                new ShaderEntry("u_shineAndReflectivity", "Shine and Reflectivity (0 = disabled)", new Vector2(10f, 0.3f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, false, false, false, true)),

                new ShaderV2("Standard/Transparent",
                        lt("Standard/Transparent.vshader"),
                        lt("Standard/Transparent.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                                new ShaderEntry("@specularTittle", "Specular"),
                                new ShaderEntry("u_shineAndReflectivity", "Shine and Reflectivity (0 = disabled)", new Vector2(10f, 0.3f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, true, false, false, true)),

                new ShaderV2("PBR/NormalMap",
                        lt("PBR/NormalMap.vshader"),
                        lt("PBR/NormalMap.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                                new ShaderEntry("a_albedoOffset", "Offset", new Vector2(0f)),
                                new ShaderEntry("@specularTittle", "Specular"),
                                new ShaderEntry("u_shineAndReflectivity", "Shine and Reflectivity (0 = disabled)", new Vector2(10f, 0.3f)),
                                new ShaderEntry("a_normalMapTexture", "NormalMap", ""),
                                new ShaderEntry("a_normalMapTilling", "NormalMap Mapping", new Vector2(1f)),
                                new ShaderEntry("a_normalMapOffset", "NormalMap Offset", new Vector2(0f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, false, false, false, true), true),

                new ShaderV2("PBR/AmbientOcclusion",
                        lt("PBR/AmbientOcclusion.vshader"),
                        lt("PBR/AmbientOcclusion.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                                new ShaderEntry("a_albedoOffset", "Offset", new Vector2(0f)),
                                new ShaderEntry("@specularTittle", "Specular"),
                                new ShaderEntry("u_shineAndReflectivity", "Shine and Reflectivity (0 = disabled)", new Vector2(10f, 0.3f)),
                                new ShaderEntry("a_normalMapTexture", "NormalMap", ""),
                                new ShaderEntry("a_normalMapTilling", "NormalMap Mapping", new Vector2(1f)),
                                new ShaderEntry("a_normalMapOffset", "NormalMap Offset", new Vector2(0f)),
                                new ShaderEntry("a_AmbOccTexture", "AmbientOcclusion", ""),
                                new ShaderEntry("a_ambOccTilling", "AmbientOcclusion Mapping", new Vector2(1f)),
                                new ShaderEntry("a_ambOccOffset", "AmbientOcclusion Offset", new Vector2(0f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, false, false, false, true), true),

                new ShaderV2("PBR/HeightMap",
                        lt("PBR/HeightMap.vshader"),
                        lt("PBR/HeightMap.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                                new ShaderEntry("a_albedoOffset", "Offset", new Vector2(0f)),
                                new ShaderEntry("@specularTittle", "Specular"),
                                new ShaderEntry("u_shineAndReflectivity", "Shine and Reflectivity (0 = disabled)", new Vector2(10f, 0.3f)),
                                new ShaderEntry("a_normalMapTexture", "NormalMap", ""),
                                new ShaderEntry("a_normalMapTilling", "NormalMap Mapping", new Vector2(1f)),
                                new ShaderEntry("a_normalMapOffset", "NormalMap Offset", new Vector2(0f)),
                                new ShaderEntry("a_AmbOccTexture", "AmbientOcclusion", ""),
                                new ShaderEntry("a_ambOccTilling", "AmbientOcclusion Mapping", new Vector2(1f)),
                                new ShaderEntry("a_ambOccOffset", "AmbientOcclusion Offset", new Vector2(0f)),
                                new ShaderEntry("a_HeightMapTexture", "HeightMap", ""),
                                new ShaderEntry("a_heightMapTilling", "HeightMap Mapping", new Vector2(1f)),
                                new ShaderEntry("a_heightMapOffset", "HeightMap Offset", new Vector2(0f)),
                                new ShaderEntry("a_heightMapMinMax", "HeightMap min max", new Vector2(0f, 5f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, false, false, false, true), true),

                new ShaderV2("PBR Transparent/NormalMap",
                        lt("PBR Transparent/NormalMap.vshader"),
                        lt("PBR Transparent/NormalMap.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                                new ShaderEntry("a_albedoOffset", "Offset", new Vector2(0f)),
                                new ShaderEntry("@specularTittle", "Specular"),
                                new ShaderEntry("u_shineAndReflectivity", "Shine and Reflectivity (0 = disabled)", new Vector2(10f, 0.3f)),
                                new ShaderEntry("a_normalMapTexture", "NormalMap", ""),
                                new ShaderEntry("a_normalMapTilling", "NormalMap Mapping", new Vector2(1f)),
                                new ShaderEntry("a_normalMapOffset", "NormalMap Offset", new Vector2(0f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, true, false, false, true), true),

                new ShaderV2("PBR Transparent/AmbientOcclusion",
                        lt("PBR Transparent/AmbientOcclusion.vshader"),
                        lt("PBR Transparent/AmbientOcclusion.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                                new ShaderEntry("a_albedoOffset", "Offset", new Vector2(0f)),
                                new ShaderEntry("@specularTittle", "Specular"),
                                new ShaderEntry("u_shineAndReflectivity", "Shine and Reflectivity (0 = disabled)", new Vector2(10f, 0.3f)),
                                new ShaderEntry("a_normalMapTexture", "NormalMap", ""),
                                new ShaderEntry("a_normalMapTilling", "NormalMap Mapping", new Vector2(1f)),
                                new ShaderEntry("a_normalMapOffset", "NormalMap Offset", new Vector2(0f)),
                                new ShaderEntry("a_AmbOccTexture", "AmbientOcclusion", ""),
                                new ShaderEntry("a_ambOccTilling", "AmbientOcclusion Mapping", new Vector2(1f)),
                                new ShaderEntry("a_ambOccOffset", "AmbientOcclusion Offset", new Vector2(0f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, true, false, false, true), true),

                new ShaderV2("PBR Transparent/HeightMap",
                        lt("PBR Transparent/HeightMap.vshader"),
                        lt("PBR Transparent/HeightMap.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                                new ShaderEntry("a_albedoOffset", "Offset", new Vector2(0f)),
                                new ShaderEntry("@specularTittle", "Specular"),
                                new ShaderEntry("u_shineAndReflectivity", "Shine and Reflectivity (0 = disabled)", new Vector2(10f, 0.3f)),
                                new ShaderEntry("a_normalMapTexture", "NormalMap", ""),
                                new ShaderEntry("a_normalMapTilling", "NormalMap Mapping", new Vector2(1f)),
                                new ShaderEntry("a_normalMapOffset", "NormalMap Offset", new Vector2(0f)),
                                new ShaderEntry("a_AmbOccTexture", "AmbientOcclusion", ""),
                                new ShaderEntry("a_ambOccTilling", "AmbientOcclusion Mapping", new Vector2(1f)),
                                new ShaderEntry("a_ambOccOffset", "AmbientOcclusion Offset", new Vector2(0f)),
                                new ShaderEntry("a_HeightMapTexture", "HeightMap", ""),
                                new ShaderEntry("a_heightMapTilling", "HeightMap Mapping", new Vector2(1f)),
                                new ShaderEntry("a_heightMapOffset", "HeightMap Offset", new Vector2(0f)),
                                new ShaderEntry("a_heightMapMinMax", "HeightMap min max", new Vector2(0f, 5f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, true, false, false, true), true),

                new ShaderV2("Animations/Standard",
                        lt("Animations/Standard.vshader"),
                        lt("Animations/Standard.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                                new ShaderEntry("@specularTittle", "Specular"),
                                new ShaderEntry("u_shineAndReflectivity", "Shine and Reflectivity (0 = disabled)", new Vector2(10f, 0.3f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, true, true,
                        true, true, true, true, true,
                        true, false, false, true, true)),

                new ShaderV2("SelfIlumin/Simple",
                        lt("SelfIlumin/Simple.vshader"),
                        lt("SelfIlumin/Simple.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                        }, new ShaderRequests(false, true, true, true,
                        true, true, true, true, true,
                        false, false, false, false, false,
                        false, false, false, false)),

                new ShaderV2("SelfIlumin/Transparent",
                        lt("SelfIlumin/Transparent.vshader"),
                        lt("SelfIlumin/Transparent.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                        }, new ShaderRequests(false, true, true, true,
                        true, true, true, true, true,
                        false, false, false, false, false,
                        false, true, false, false)),

                new ShaderV2("SelfIlumin/AdditiveTransparent",
                        lt("SelfIlumin/Transparent.vshader"),
                        lt("SelfIlumin/Transparent.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                        }, new ShaderRequests(false, true, true, true,
                        true, true, true, true, true,
                        false, false, false, false, false,
                        false, true, false, false, false,
                        new ChangeBlend() {
                            // Used only by "SelfIlumin/AdditiveTransparent". It ignores the
                            // Context it receives and only changes the GL blend state, so it must
                            // run on a thread where a GL context is current.
                            @Override
                            public void SetBlendMode(Context context) {
                                // Sets additive blending: the result is the source colour times
                                // the source alpha, plus the destination colour unchanged. For
                                // example, a source red of 0.4 with alpha 0.5 drawn over a
                                // destination red of 0.6 gives 0.4 × 0.5 + 0.6 = 0.8. The channels
                                // can therefore only brighten, and they saturate at 1.
                                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                            }
                        })),

                new ShaderV2("SelfIlumin/DIF",
                        lt("SelfIlumin/Simple.vshader"),
                        lt("SelfIlumin/Simple.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                        }, new ShaderRequests(false, true, true, true,
                        true, true, true, true, true,
                        false, false, false, false, false,
                        false, false, true, false)),

                new ShaderV2("SelfIlumin/DIFT",
                        lt("SelfIlumin/Transparent.vshader"),
                        lt("SelfIlumin/Transparent.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                        }, new ShaderRequests(false, true, true, true,
                        true, true, true, true, true,
                        false, false, false, false, false,
                        false, true, true, false, false)),

                new ShaderV2("Nature/Leaves",
                        lt("Nature/Leaves.vshader"),
                        lt("Nature/Leaves.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_cutout", "Alpha cutout", 0.5f),
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, false, true,
                        true, true, true, true, true,
                        true, false, false, false, true)),

                new ShaderV2("Nature/SelfIlumin Leaves",
                        lt("Nature/SelfIlumin Leaves.vshader"),
                        lt("Nature/SelfIlumin Leaves.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_cutout", "Alpha cutout", 0.5f),
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT(190, 190, 190)),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                        }, new ShaderRequests(true, true, true, true,
                        true, true, true, false, true,
                        false, false, false, false, false,
                        false, false, false, false, true)),

                new ShaderV2("Engine/Skybox/Simple",
                        lt("Engine/Skybox/Simple.vshader"),
                        lt("Engine/Skybox/Simple.fshader"),
                        new ShaderEntry[] {
                                new ShaderEntry("u_diffuseColor", "Color", new ColorINT()),
                                new ShaderEntry("a_albedoTexture", "Texture", ""),
                                new ShaderEntry("a_albedoTilling", "Mapping", new Vector2(1f)),
                        }, new ShaderRequests(false, true, true, false,
                        true, true, true, false, true,
                        false, false, false, false, false,
                        false, false, false, false)),

                new ShaderV2("Engine/FullScreenQuad/FullScreenQuad",
                        lt("Engine/FullScreenQuad/FullScreenQuad.vshader"),
                        lt("Engine/FullScreenQuad/FullScreenQuad.fshader"),
                        new ShaderEntry[] {
                        }, new ShaderRequests(false, false, false, false,
                        false, false, false, false, false,
                        false, false, false, false, false,
                        false, false, false, false)),

                new ShaderV2("Engine/GUI/guiquad",
                        lt("Engine/GUI/guiquad.vshader"),
                        lt("Engine/GUI/guiquad.fshader"),
                        new ShaderEntry[] {
                        }, new  ShaderRequests(false, false, false, false,
                        false, false, false, false, false,
                        false, false, false, false, false,
                        false, false, false, false)),
        };
    }

    /**
     * Performs an exact, case-sensitive name comparison over the whole catalogue. Spaces and
     * slashes must match too, so "PBR Transparent/NormalMap" is found but "PBR/Transparent
     * NormalMap" is not. Calling this first is the only way to tell an unknown name apart from the
     * fallback that getShaderV2 returns.
     */
    public boolean exist(String name) {
        for (ShaderV2 shaderV2 : shaderV2s) {
            // Passing a null argument simply yields false here, because String.equals(null)
            // returns false.
            if(shaderV2.getName().equals(name)) {
                return true;
            }
        }
        // The loop finished without a match, including the case of an empty array.
        return false;
    }

    /**
     * Never returns null while the array is non-empty. A name that is not present, for example
     * "Standard" without the folder part, silently resolves to "Fast/Color" instead.
     */
    public ShaderV2 getShaderV2(String name) {
        for (ShaderV2 shaderV2 : shaderV2s) {
            if(shaderV2.getName().equals(name)) {
                // Returns the first entry whose name matches, which is the same element that exist
                // reports as found.
                return shaderV2;
            }
        }
        // This fallback hides misspelled names. A caller that needs to know whether a shader
        // exists should call exist first.
        return shaderV2s[0];
    }

    // Reads a shader asset and substitutes the precision placeholders
    public String lt(String name) {
        // Only assigned on the success path; both failure branches return "" directly instead.
        String text;
        // The AssetManager can only be reached through the context, so a null context means no
        // source can be read at all.
        if(context != null) {
            AssetManager assetManager = context.getAssets();
            String line;
            StringBuilder txt = new StringBuilder();

            try {
                // Asset paths are relative to Engine/Shaders/. For example,
                // lt("PBR/HeightMap.vshader") opens Engine/Shaders/PBR/HeightMap.vshader, and
                // names containing spaces are passed through unchanged.
                BufferedReader br=new BufferedReader(new InputStreamReader(assetManager.open("Engine/Shaders/" + name)));

                // readLine strips the line terminators, so the loop adds a separator back after
                // every line, including the last one.
                while ((line=br.readLine()) != null) {
                    txt.append(line);

                    // Files whose name contains ".cshader" are joined with '|' instead of '\n'.
                    // For example, the lines "a" and "b" become "a|b|" rather than "a\nb\n". None
                    // of the names in this catalogue contain ".cshader", so all of them take the
                    // newline branch.
                    if(name.contains(".cshader"))
                        txt.append('|');
                    else
                        txt.append('\n');
                }

                br.close();
                // Substitution runs only after the whole file is buffered, so a placeholder is
                // replaced even if it appears more than once in the file.
                text = txt.toString();

                // String.replace works on literal text, not a regex, and replaces every
                // occurrence. The precision strings are read once, when the source is loaded, so
                // sources that are already loaded do not pick up later changes to those settings.
                text = text.replace("[HIGH_PRECISION]", Core.settingsController.engine.HIGH_PRECISION);
                text = text.replace("[MEDIUM_PRECISION]", Core.settingsController.engine.MEDIUM_PRECISION);
                text = text.replace("[LOW_PRECISION]", Core.settingsController.engine.LOW_PRECISION);
            } catch (IOException e) {
                // Any read failure, such as a missing asset path, yields empty source text without
                // any log. The ShaderV2 is still constructed with that empty string.
                return "";
            }
        } else {
            // This path is reached only when the context field is null, for example when lt is
            // called after destroy.
            Core.console.LogError("FATAL ANDROID ERROR: Master activity couldn't be found!");
            return "";
        }
        // Returns the fully substituted text, with a trailing separator after the last line.
        return text;
    }

    /**
     * Only clears the two fields; it calls nothing on the ShaderV2 objects. After this call, exist
     * and getShaderV2 throw a NullPointerException when they iterate the null array, and lt logs
     * an error and returns "".
     */
    public void destroy() {
        context = null;
        shaderV2s = null;
    }
}
