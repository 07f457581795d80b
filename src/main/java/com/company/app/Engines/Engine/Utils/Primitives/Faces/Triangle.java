package com.company.app.Engines.Engine.Utils.Primitives.Faces;

import android.opengl.GLES20;

import com.company.app.Engines.Engine.Renders.OGLRenderer;
import com.company.app.Engines.Engine.Utils.Primitives.PrimiviteColors;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Self-contained triangle with its own program; must be constructed on a thread with a current GL
 * context.
 */
public class Triangle {
    private int colorHandle;
    private int positionHandle;

    private FloatBuffer vertexBuffer;

    static final int COORDS_PER_VERTEX = 3;
    /**
     * Vertices about 0.933 units apart form a roughly equilateral triangle centred on the origin.
     */
    static float triangleCoords[] = {   // in counterclockwise order:
            0.0f,  0.622008459f, 0.0f,   // top
            -0.5f, -0.311004243f, 0.0f,   // bottom left
            0.5f, -0.311004243f, 0.0f    // bottom right
    };

    /**
     * Nine floats at 3 per vertex gives 3 vertices.
     */
    private final int vertexCount = triangleCoords.length / COORDS_PER_VERTEX;
    /**
     * Stride of 12 bytes, one tightly packed xyz vertex.
     */
    private final int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float

    private final String vertexShaderCode =
            "uniform mat4 uMVPMatrix;" +
                    "attribute vec4 vPosition;" +
                    "void main() {" +
                    "  gl_Position = uMVPMatrix * vPosition;" +
                    "}";

    ColorINT color = PrimiviteColors.YELLOW;

    private final String fragmentShaderCode =
            "precision mediump float;"  +
                    "uniform vec4 vColor;" +
                    "void main() {" +
                    "  gl_FragColor = vColor;" +
                    "}";

    private int mProgram;

    public Triangle() {
        // Direct buffer in native order, as GL reads the memory directly; 9 floats take 36 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(triangleCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(triangleCoords);
        ((Buffer) vertexBuffer).position(0);

        int vertexShader = OGLRenderer.loadShader(GLES20.GL_VERTEX_SHADER,vertexShaderCode);
        int fragmentShader = OGLRenderer.loadShader(GLES20.GL_FRAGMENT_SHADER,fragmentShaderCode);

        mProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
        GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
        GLES20.glLinkProgram(mProgram);
    }

    public void draw(){
        // Add program to OpenGL ES environment
        GLES20.glUseProgram(mProgram);

        // get handle to vertex shader's vPosition member
        positionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");

        // Enable a handle to the triangle vertices
        GLES20.glEnableVertexAttribArray(positionHandle);

        // Prepare the triangle coordinate data
        GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX,GLES20.GL_FLOAT, false,vertexStride, vertexBuffer);

        // Uniform is looked up every call; the program uses the color field read at draw time.
        colorHandle = GLES20.glGetUniformLocation(mProgram, "vColor");

        float[] color = {this.color.getFRed(),this.color.getFGreen(),this.color.getFBlue(),this.color.getFAlpha()};
        GLES20.glUniform4fv(colorHandle, 1, color, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);

        GLES20.glDisableVertexAttribArray(positionHandle);
    }

    private int vPMatrixHandle;
    /**
     * Sets uMVPMatrix on the program first, then calls draw(), which issues the draw with it.
     */
    public void draw(float[] mvpMatrix){
        GLES20.glUseProgram(mProgram);

        // The matrix uniform is set before draw() so its glDrawArrays uses it.
        vPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");

        GLES20.glUniformMatrix4fv(vPMatrixHandle, 1, false, mvpMatrix, 0);

        // Draw the triangle; draw() also disables the vertex array
        draw();
    }
}
