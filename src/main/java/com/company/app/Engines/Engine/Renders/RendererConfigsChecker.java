/*
 * Inspects the GPU once a GL context exists. It records the renderer name, marks support by
 * matching that name against a deny list, and picks the float precision qualifier written into
 * Core.settingsController.engine. All state is static and shared across the app; onSurfaceCreated
 * runs both checks, then notifies the optional listener.
 */
package com.company.app.Engines.Engine.Renders;

import android.opengl.GLES20;

import com.company.app.Core.Core;
import com.company.app.Engines.Utils.Mathematicals.Mathf;

import java.nio.IntBuffer;

public class RendererConfigsChecker {
    /**
     * Stays false until checkSupportedGPU reads a non-null renderer string.
     */
    public static boolean supportedGPU = false;
    public static String[] unsuportedGPUs = new String[]{
            "Mali-400",
            "Adreno 308",
            "Mali-450",
            "Mali-T830",
            "Mali-G71",
            "Mali-T820"};
    public static String gpuName = null;
    public static OnConfigsGetted onConfigsGetted;

    /**
     * Called from the renderer on each surface creation, so the listener may fire more than once.
     */
    public static void onSurfaceCreated() {
        checkSupportedGPU();
        calculatePrecision();
        if (onConfigsGetted != null) {
            onConfigsGetted.onLoaded();
        }
    }

    public static void checkSupportedGPU() {
        // Needs a current GL context; if this returns null, gpuName and supportedGPU keep their
        // previous values.
        String gpu = GLES20.glGetString(GLES20.GL_RENDERER);
        if (gpu != null){
            gpuName = gpu;
            System.out.println("GPU NAME " + gpu);
            supportedGPU = true;
            // Support starts true, and the first listed name found anywhere in the renderer string
            // turns it false. For example, a listed name followed by extra text still matches
            // through contains.
            for (String g : unsuportedGPUs){
                if (gpu.equals(g) || gpu.contains(g)){
                    System.out.println("Unsuported GPU");
                    supportedGPU = false;
                    break;
                }
            }
        }
    }

    public static void calculatePrecision() {

            // If the high float precision of the vertex shader is below 23 bits, use mediump instead of highp

        IntBuffer range = IntBuffer.allocate(2);
        IntBuffer resBuffer2 = IntBuffer.allocate(1);
        // Prefilled with -999: if the query writes nothing, precision reads -999 and the mediump
        // branch is taken.
        int low = -999;
        range.put(0, low);
        range.put(1, low);
        resBuffer2.put(0, low);
        // Writes the log2 bounds of the range into range and the precision bits into resBuffer2;
        // only the precision is used.
        GLES20.glGetShaderPrecisionFormat(GLES20.GL_VERTEX_SHADER, GLES20.GL_HIGH_FLOAT, range, resBuffer2);
        String precisionStr = String.valueOf(resBuffer2.get(0));
        int precision = Mathf.StringToInt(precisionStr);
        // For example, 23 bits selects highp and 10 bits selects mediump.
        if (precision >= 23){
            Core.settingsController.engine.HIGH_PRECISION = "highp";
        }else{
            Core.settingsController.engine.HIGH_PRECISION = "mediump";
        }
    }
}
