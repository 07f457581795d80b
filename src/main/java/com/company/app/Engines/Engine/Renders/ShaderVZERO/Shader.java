/*
 * Holds the GLSL source for one named shader and turns it into an OpenGL ES program on demand,
 * caching the program id. loadShader compiles the vertex and fragment source through
 * OGLRenderer.loadShader, attaches both to a new program and links it. It then records the id and
 * sets the loaded flag, so later calls return the same id. TurnGarbage drops the source strings,
 * so call it only after loadShader has run.
 */
package com.company.app.Engines.Engine.Renders.ShaderVZERO;

import android.opengl.GLES20;

import com.company.app.Engines.Engine.Renders.OGLRenderer;

import java.io.Serializable;
import java.util.ArrayList;

public class Shader implements Serializable{
    private static final long serialVersionUID = 1L;
    private String name;

    private String VertexCode;
    private String FragmentCode;
    private String Config;

    /**
     * Program id from glCreateProgram; meaningful only once shaderLoadedInOGL is true.
     */
    public int mProgram;

    public boolean shaderLoadedInOGL;

    public ArrayList<ShaderTexEntry> textures = new ArrayList<ShaderTexEntry>();
    public ArrayList<ShaderTexEntry> colors = new ArrayList<ShaderTexEntry>();
    public ArrayList<ShaderTexEntry> tilling = new ArrayList<ShaderTexEntry>();

    public Shader(String Name, String VertexShader, String FragmentShader, String Config){
        name = Name;
        VertexCode = VertexShader;
        FragmentCode = FragmentShader;

        this.Config = Config;
    }
    public String getVertexCode() { return VertexCode; }
    public String getFragmentCode() {
        return FragmentCode;
    }
    /**
     * Returns an empty string instead of null, for example after TurnGarbage has cleared Config.
     */
    public String getConfig() { return Config != null ? Config : ""; }


    public String getName() {
        return name;
    }

    public void TurnGarbage(){

        Config = null;
        FragmentCode = null;
        VertexCode = null;

    }

    public int loadShader(){
        // Makes repeat calls cheap and keeps one program per Shader instead of linking a new one
        // each time.
        if(shaderLoadedInOGL) return mProgram;

        final int vertexShader = OGLRenderer.loadShader(GLES20.GL_VERTEX_SHADER, getVertexCode());

        final int fragmentShader = OGLRenderer.loadShader(GLES20.GL_FRAGMENT_SHADER, getFragmentCode());


        // create empty OpenGL ES Program
        int mProgram = GLES20.glCreateProgram();

        // add the vertex shader to program
        GLES20.glAttachShader(mProgram, vertexShader);

        // add the fragment shader to program
        GLES20.glAttachShader(mProgram, fragmentShader);

        // creates OpenGL ES program executable
        GLES20.glLinkProgram(mProgram);

        // The local mProgram shadows the field, so this assignment is what stores the linked id.
        this.mProgram = mProgram;
        this.shaderLoadedInOGL = true;

        return mProgram;
    }
}
