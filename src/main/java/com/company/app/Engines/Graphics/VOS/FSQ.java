/*
 * Draws a textured mesh loaded from an OBJ asset as a screen-space rectangle, keeping vertices,
 * face indices and texture coordinates in client-side buffers rather than GPU buffer objects. load
 * reads the mesh and looks up the shader. attributes must have run before draw, since only it
 * calls glUseProgram and points the position and texture-coordinate attributes at the buffers.
 * draw then binds the texture, sets the color and model-matrix uniforms and issues the indexed
 * draw. getProgram compiles and links the shader pair and caches the program by shader name.
 */
package com.company.app.Engines.Graphics.VOS;

import android.content.res.AssetManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;

import com.company.app.Engines.Engine.Renders.OGLRenderer;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderV2;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Utils.Mathematicals.MatrixUtils;

import de.javagl.obj.Obj;
import de.javagl.obj.ObjData;
import de.javagl.obj.ObjReader;
import de.javagl.obj.ObjUtils;

import java.io.InputStream;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class FSQ {

    private transient FloatBuffer VERTICES;
    private transient IntBuffer TRIANGLES_INDICE;
    private transient FloatBuffer TEX_COORD;
    /**
     * draw passes this face count times three as the index count, so it counts on three indices
     * per face.
     */
    private transient int NUM_TRIANGLES;
    static final int COORDS_PER_VERTEX = 3;
    /**
     * Three floats of four bytes each give a 12-byte step from one vertex position to the next.
     */
    private final int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float

    private ShaderV2 shader;

    private String shaderName = "Engine/FullScreenQuad/FullScreenQuad";

    /**
     * These three fields form the program cache that getProgram checks, so the shader is linked
     * again only when the shader name changes.
     */
    public transient int mProgram;
    public transient boolean shaderLoadedInOGL;
    public transient String loadedShader;

    // Model transformation matrices
    public float[] positionMatrix = new float[16];
    /**
     * This matrix is handed to MatrixUtils.rotate and is reset to identity only on API levels
     * below M.
     */
    public float[] rotationMatrix = new float[16];


    /**
     * The name is set before delegating so that the shader lookup inside load uses it.
     */
    public void load(String path, String shader, ShaderManager shaderManager){
        shaderName = shader;
        load(path, shaderManager);
    }

    public void load(String path, ShaderManager shaderManager){

        try{

            AssetManager assetManager = shaderManager.context.getAssets();
            InputStream inputStream = assetManager.open(path);

            // The mesh is converted to renderable form before its vertex, index and
            // texture-coordinate arrays are pulled out.
            Obj obj = ObjUtils.convertToRenderable(ObjReader.read(inputStream));

            if (obj != null) {

                VERTICES = ObjData.getVertices(obj);
                TRIANGLES_INDICE = ObjData.getFaceVertexIndices(obj);
                NUM_TRIANGLES = obj.getNumFaces();
                // Two components per texture coordinate, matching the size of 2 given to the
                // a_texCoord attribute.
                TEX_COORD = ObjData.getTexCoords(obj, 2);

            }

            // This lookup runs even when the mesh is null. Any exception in load is ignored, so
            // the fields keep their earlier values.
            this.shader = shaderManager.getShaderV2(shaderName);

        }
        catch (Exception ex){ }

    }

    /**
     * A null color draws in white and a null rotation leaves the quad unrotated.
     */
    public boolean draw(int tex, ShaderManager shaderManage, float rect_width, float rect_height, float rect_desl_x, float rect_desl_y){

        return draw(tex, null, shaderManage, rect_width, rect_height, rect_desl_x, rect_desl_y, null);

    }


    public boolean draw(int tex, ColorINT color, ShaderManager shaderManage, float rect_width, float rect_height, float rect_desl_x, float rect_desl_y, Quaternion rotataion){


        // Unlike attributes, draw never retries the shader lookup, so it returns false until a
        // shader is set.
        if(shader != null){

            // glUseProgram is not called here, so the uniforms below go to the program that
            // attributes made current.
            int mProgram = getProgram(shader);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);

            //Color
            int colorHandle = GLES20.glGetUniformLocation(mProgram, "diffuseColor");
            if(color != null){
                GLES20.glUniform4f(colorHandle, color.getFRed(), color.getFGreen(), color.getFBlue(), color.getFAlpha());
            }
            else{
                // With no color given the diffuse color is opaque white, so the texture shows
                // unchanged.
                GLES20.glUniform4f(colorHandle, 1, 1, 1, 1);
            }


            int mmatrixh = GLES20.glGetUniformLocation(mProgram, "uMMatrix");
            GLES20.glUniformMatrix4fv(mmatrixh, 1, false, getModelMatrix(rect_width, rect_height, rect_desl_x, rect_desl_y, rotataion), 0);

            // Indices are read straight from the client-side IntBuffer as unsigned ints; for
            // example, two triangles give 6 indices.
            GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES, NUM_TRIANGLES * 3,
                    GLES20.GL_UNSIGNED_INT, TRIANGLES_INDICE);





            return true;

        }

        return false;

    }

    public boolean attributes(ShaderManager shaderManager){


                // The shader is looked up lazily here when load left it unset.
                if(shader == null && shaderManager != null){
                    shader = shaderManager.getShaderV2(shaderName);
                }

                if(shader != null){

                    int mProgram = getProgram(shader);

                    // The program made current here is the one that draw's uniform calls and draw
                    // call use.
                    GLES20.glUseProgram(mProgram);
                    // The position attribute reads three floats per vertex from VERTICES at the
                    // 12-byte stride.
                    int mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");

                    GLES20.glEnableVertexAttribArray(mPositionHandle);

                    // Prepare the triangle coordinate data

                    GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, vertexStride, VERTICES);



                    int matTexCoordLoc = GLES20.glGetAttribLocation(mProgram, "a_texCoord" );
                    GLES20.glEnableVertexAttribArray ( matTexCoordLoc );
                    // A stride of 0 means the two-float coordinates are tightly packed.
                    GLES20.glVertexAttribPointer ( matTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, TEX_COORD );

                    return true;

                }

                return false;


    }

    /**
     * The offsets are fractions of the screen measured from the top-left corner, mapped into
     * normalized device coordinates with y flipped. The returned array is the positionMatrix field
     * itself, so it is overwritten on the next call.
     */
    public float[] getModelMatrix(float rect_width, float rect_height, float rect_desl_x, float rect_desl_y, Quaternion rotation) {

        // On API M and above the rotation matrix is not reset here and keeps whatever it held
        // before.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Matrix.setIdentityM(rotationMatrix, 0);
        }

        Matrix.setIdentityM(positionMatrix, 0);
        // For example, x 0.5 and y 0.25 give a translation of (0, 0.5), and x 0 and y 0 give (-1,
        // 1).
        Matrix.translateM(positionMatrix, 0, (rect_desl_x *2) - 1, (-rect_desl_y *2) + 1, 0);

        if(rotation != null){
            MatrixUtils.rotate(positionMatrix, rotationMatrix, rotation);
        }



        // Only x and y are scaled, by the rectangle's width and height; z keeps a factor of 1.
        MatrixUtils.scale(positionMatrix, rect_width, rect_height, 1);


        return positionMatrix;
    }





    public int getProgram(ShaderV2 shader){


        // The program is relinked whenever the shader name differs from the last one linked, so
        // drawing with A, then B, then A links three programs.
        if(!shaderLoadedInOGL || !shader.getName().equals(loadedShader)){


            int vertexShader = OGLRenderer.loadShader(
                    GLES20.GL_VERTEX_SHADER,
                    shader.getVertexCode());
            int fragmentShader = OGLRenderer.loadShader(
                    GLES20.GL_FRAGMENT_SHADER,
                    shader.getFragmentCode());

            mProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
            GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
            GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
            GLES20.glLinkProgram(mProgram);


            shaderLoadedInOGL = true;
            // The name is recorded so that later calls with the same shader return the cached
            // program.
            loadedShader = shader.getName();
            return mProgram;

        }



        return mProgram;

    }

}
