/*
 * Holds the editor's world view settings in one WorldViewConfig, created along with the editor.
 */
package com.company.app.Core.Components.Editor;

public class Editor {
    public WorldViewConfig worldViewConfig = new WorldViewConfig();
    public Editor(){}
}
