package com.company.app.Core.Components.Settings.Engine;

import com.company.app.Core.Components.Settings.Engine.Files.Files;
import com.company.app.Core.Components.Settings.Engine.Shaders.Shaders;

//Engine Settings instance.
public class Engine {

    //Shaders settings
    public Shaders shaders = new Shaders();

    //File sytem handler configuration
    public Files files = new Files();

    //The OpenGL scaller factor
    public float openGlScallerFactor = 1.0f;

    //The precision of the HIGH_PRECISION variable in opengl shader code
    public String HIGH_PRECISION = "highp";
    //The precision of the MEDIUM_PRECISION variable in opengl shader code
    public String MEDIUM_PRECISION = "mediump";
    //The precision of the LOW_PRECISION variable in opengl shader code
    public String LOW_PRECISION = "lowp";


    //The Skybox cube model name
    public String SKYBOX_MESH = "Engine/Primitives/Models/Cubemap.obj";

    //Whether the skybox cube model is read from the assets
    public boolean SKYBOX_MESH_FROM_ASSETS = true;

    //The Skybox general shader to use
    public String SKYBOX_SHADER = "SelfIlumin/Simple";

    //The skybox general Texture, the use @@ASSET@@ at the initial when this path is from assets files
    public String SKYBOX_Texture = "@@ASSET@@/Engine/Textures/Defaults/DefaultSkybox 002.jpg";

    /**
     * Only the shader list needs building; the other fields hold their defaults from the field
     * initializers.
     */
    public void init(){
        // Each call replaces the shader dictionary with a fresh list.
        shaders.init();
    }

}
