/*
 * Matrix helpers layered on android.opengl.Matrix: a product that allows aliasing, quaternion
 * rotation that builds a rotation matrix and post-multiplies by it, scaling, copying and
 * comparing. A per-thread 32-float scratch array holds the product in its first 16 floats. For
 * rotate without a caller scratch, it also holds the rotation matrix in its last 16, so the two
 * never overlap.
 */
package com.company.app.Engines.Utils.Mathematicals;

import android.opengl.Matrix;

import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

import java.util.Arrays;

/**
 * Column-major float[16] matrices, as android.opengl.Matrix uses. Results may be written into an
 * input matrix.
 */
public class MatrixUtils
{
    /**
     * Each thread gets its own scratch, so callers on different threads never overwrite each
     * other's intermediate results.
     */
    private static final ThreadLocal<float[]> TEMP = new ThreadLocal<float[]>()
    {
        @Override
        protected float[] initialValue()
        {
            return new float[32];
        }
    };

    /**
     * out = a * b; out may be a or b.
     */
    public static void multiply(float[] out, float[] a, float[] b)
    {
        multiply(out, a, b, 0);
    }

    private static void multiply(float[] out, float[] a, float[] b, int o)
    {
        // The product is built in scratch and then copied back, which is what lets out be a or b.
        float[] t = TEMP.get();
        // c walks the four columns of b starting at offset o; entry (r, column) is row r of a
        // dotted with that column, in column-major layout.
        for(int c = o; c < o + 16; c += 4)
            for(int r = 0; r < 4; r++)
                t[c - o + r] = a[r] * b[c] + a[4 + r] * b[c + 1] + a[8 + r] * b[c + 2] + a[12 + r] * b[c + 3];
        System.arraycopy(t, 0, out, 0, 16);
    }

    public static void rotate(float[] m, Quaternion q)
    {
        rotate(m, TEMP.get(), 16, q, true);
    }

    public static void rotate(float[] m, float[] scratch, Quaternion q)
    {
        rotate(m, scratch, 0, q, true);
    }

    /**
     * m = m * R, with R the rotation of q (invert true, the same as the other forms) or its inverse
     * (invert false). scratch is overwritten with R.
     */
    public static void rotate(float[] m, float[] scratch, Quaternion q, boolean invert)
    {
        rotate(m, scratch, 0, q, invert);
    }

    private static void rotate(float[] m, float[] r, int o, Quaternion q, boolean invert)
    {
        // invert false negates the vector part, giving the conjugate, which for a unit quaternion
        // is the inverse rotation.
        float w = q.w, x = invert ? q.x : -q.x, y = invert ? q.y : -q.y, z = invert ? q.z : -q.z;
        float n = w * w + x * x + y * y + z * z;
        // Dividing by the squared norm lets a non-unit q still give a pure rotation; a zero
        // quaternion gives s 0 and an identity R. Example: w 0, z 1 turns 180 degrees about z, so
        // r[0] = 1 - 2 = -1 and r[5] = -1.
        float s = n > 0 ? 2f / n : 0;
        // The identity fills the translation column and bottom row, which the lines below leave
        // untouched.
        Matrix.setIdentityM(r, o);
        r[o] = 1 - s * (y * y + z * z);
        r[o + 1] = s * (x * y + w * z);
        r[o + 2] = s * (x * z - w * y);
        r[o + 4] = s * (x * y - w * z);
        r[o + 5] = 1 - s * (x * x + z * z);
        r[o + 6] = s * (y * z + w * x);
        r[o + 8] = s * (x * z + w * y);
        r[o + 9] = s * (y * z - w * x);
        r[o + 10] = 1 - s * (x * x + y * y);
        // multiply's product lives in the first half of TEMP, so an R stored at offset 16 survives
        // while it is read.
        multiply(m, m, r, o);
    }

    public static void scale(float[] m, Vector3 s)
    {
        scale(m, s.x, s.y, s.z);
    }

    public static void scale(float[] m, float x, float y, float z)
    {
        // scaleM scales the first three columns, which is m = m * S.
        Matrix.scaleM(m, 0, x, y, z);
    }

    /**
     * Copies src into dst (source first).
     */
    public static void copy(float[] src, float[] dst)
    {
        System.arraycopy(src, 0, dst, 0, 16);
    }

    public static boolean equals(float[] a, float[] b)
    {
        // All elements are compared exactly, whatever the length; two nulls are equal.
        return Arrays.equals(a, b);
    }
}
