package com.company.app.Core.Components.Settings.Engine.Files;

/**
 * Holds file system options; the texture extension list is kept as one bracketed, comma separated
 * string.
 */
public class Files {
    //File extensions for texture images extensions
    public String textureFiles = "[.png,.jpg]";
}
