/*
 * Builds a two-level catalogue of shader names: entries of type Folder hold child entries of type
 * Shader. dictionary stays null until init runs.
 */
package com.company.app.Core.Components.Settings.Engine.Shaders;

import java.util.LinkedList;
import java.util.List;

//Shaders in use of the whole program
public class Shaders {
    public List<Shader> dictionary;

    public void init(){
        // Each call makes a new list, so calling init twice rebuilds the catalogue instead of
        // adding duplicates.
        dictionary = new LinkedList<>();
        dictionary.clear();
        //Shader folders and their shaders
        Shader standard = new Shader(Shader.Type.Folder, "Standard");

        standard.addChild(new Shader(Shader.Type.Shader, "Standard"));
        standard.addChild(new Shader(Shader.Type.Shader, "Transparent"));

        // Folder and child names match the "SelfIlumin/Simple" form that Engine uses for
        // SKYBOX_SHADER.
        Shader selfIlumin = new Shader(Shader.Type.Folder, "SelfIlumin");
        selfIlumin.addChild(new Shader(Shader.Type.Shader, "Simple"));
        selfIlumin.addChild(new Shader(Shader.Type.Shader, "DIF"));
        selfIlumin.addChild(new Shader(Shader.Type.Shader, "Transparent"));

        Shader nature = new Shader(Shader.Type.Folder, "Nature");
        nature.addChild(new Shader(Shader.Type.Shader, "Leaves"));

        // The list order is Standard, Nature, SelfIlumin, not the order the folders were built in.
        dictionary.add(standard);
        dictionary.add(nature);
        dictionary.add(selfIlumin);
    }
}
