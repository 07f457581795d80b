/*
 * Sets PFile.type from the path. The type is Unknown by default and Directory for an existing
 * folder. Otherwise it comes from a fixed extension table, with the texture list from engine
 * settings checked last.
 */
package com.company.app.Utils;

import com.company.app.Core.Core;
import com.company.app.Utils.ProjectFile.PFile;

import java.io.File;
import java.util.Locale;

/**
 * Decides a project file's type from its path: a folder, or by file extension.
 */
public class FormatDictionaries
{
    /**
     * Paired by index with TYPES, so both arrays must keep the same length and order.
     */
    private static final String[] EXTENSIONS = {".ns", ".go", ".vertex", ".world", ".mat", ".mspc", ".obj"};
    private static final PFile.Type[] TYPES = {PFile.Type.NodeScript, PFile.Type.Object, PFile.Type.Vertex, PFile.Type.World, PFile.Type.Material, PFile.Type.Plugin, PFile.Type.Obj};

    public static void setFileType(PFile file)
    {
        file.type = PFile.Type.Unknown;
        String path = file.path != null ? file.path : file.name;
        if(path == null)
            return;
        if(new File(path).isDirectory())
        {
            file.type = PFile.Type.Directory;
            return;
        }
        String lower = path.toLowerCase(Locale.US);
        // Matching is case-insensitive and every entry is checked, so a later match wins.
        for(int i = 0; i < EXTENSIONS.length; i++)
            if(lower.endsWith(EXTENSIONS[i]))
                file.type = TYPES[i];
        // Wrapping the list and the extension in commas forces whole-entry matches, so ".jpge"
        // does not match ".jpg"; a texture match overrides any earlier type.
        int dot = lower.lastIndexOf('.');
        // textureFiles reads like "[.png,.jpg]"
        if(dot >= 0 && ("," + Core.settingsController.engine.files.textureFiles.replaceAll("[\\[\\] ]", "") + ",").contains("," + lower.substring(dot) + ","))
            file.type = PFile.Type.Texture;
    }
}
