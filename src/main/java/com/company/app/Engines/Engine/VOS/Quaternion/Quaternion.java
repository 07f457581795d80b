/*
 * Stores a rotation as four float components (w, x, y, z) and provides the math an engine needs to
 * build, combine and apply it: conversion from Euler degrees, axis-angle and look directions,
 * products through vecmath's Quat4f, shortest-arc interpolation in merge, and rotation of vectors
 * and child rotations through OpenGL-style 4x4 matrices read back by Bullet's Transform. A slerpTo
 * call arms a per-object animation that only advances when update is called each frame, which
 * blends from the recorded start toward the target by speed times Time.deltaTime. An EulerAngles
 * view, a cached Quat4f and a cached runtime wrapper are kept beside the components and refreshed
 * on demand. The static initInterpreteList fills dictionary with the getters, setters and callable
 * methods that node scripts use on Quaternion variables, then fills constructors; both lists stay
 * null until it runs.
 */
package com.company.app.Engines.Engine.VOS.Quaternion;

import android.opengl.Matrix;
import android.os.Build;

import com.bulletphysics.linearmath.Transform;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.company.app.Engines.Utils.Mathematicals.MatrixUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.vecmath.Quat4f;

/**
 * Mutable value type: the four components are public and are changed in place by most methods and
 * by the script bindings, so any holder of a reference sees every change. A default instance is
 * the identity (w = 1, x = y = z = 0).
 */
public class Quaternion implements Serializable
{
    private static Quaternion t_zero;

    /**
     * Orientation captured when a slerp starts; update always blends from this fixed start, not
     * from the current value, and clears it when the slerp ends.
     */
    private Quaternion orig;

    /**
     * Target of the running slerp. A non-null value is what makes update animate; it is cleared
     * once the target is reached.
     */
    private Quaternion slerpTo;
    /**
     * Progress added per second; update multiplies it by Time.deltaTime, so a speed of 0.5 needs
     * about two seconds to reach the target.
     */
    private float slerpSpeed;
    /**
     * Blend factor passed to merge, starting at 0 and ending the slerp once it reaches 1.
     */
    private float slerpProgress;

    @Expose
    public float w;
    @Expose
    public float x;
    @Expose
    public float y;
    @Expose
    public float z;

    /**
     * One Quat4f reused by toQuat4f. Every call overwrites it and returns the same object, so a
     * caller that keeps the result sees later values, and mul depends on it being that shared
     * object.
     */
    private Quat4f calculatedQuat4f;

    /**
     * Euler view of this rotation; it is only as fresh as the last generateEuler call, made by
     * update, generateEuler and the script accessors.
     */
    private EulerAngles eulerAngles = new EulerAngles();

    /**
     * Runtime wrapper created on the first toJAVARuntime call and returned on each later call.
     */
    JAVARuntime.Quaternion run;

    /**
     * Components that the previous selfCreateFromAxisAngle call computed before normalizing; that
     * method uses them to replace any component that comes out NaN. They are 0 before the first
     * call.
     */
    float nonNaNW;
    float nonNaNX;
    float nonNaNY;
    float nonNaNZ;


    /**
     * Per-frame step. The Euler view is rebuilt from the components first, so during a slerp it
     * shows the value from before this frame's blend.
     */
    public void update()
    {
        eulerAngles.generateEuler(w,x,y,z);

        if(slerpTo != null)
        {
            // slerpTo already records the start; this guard only captures the current orientation
            // if no start was recorded.
            if(orig == null)
                orig = clone();

            set(Quaternion.merge(orig,slerpTo,slerpProgress));
            // Example: speed 2 and deltaTime 0.016 add 0.032 a frame, so progress passes 1 after
            // 32 frames.
            slerpProgress += slerpSpeed * Time.deltaTime;

            // Ends the slerp when progress reaches 1 or the value already matches the target under
            // QuaternionUtils.equals; the value is then set exactly to the target so the final
            // frame lands on it.
            if(slerpProgress >= 1 || QuaternionUtils.equals(this,slerpTo))
            {
                set(slerpTo);
                // Resetting all four fields lets the next slerpTo start from a clean state and
                // stops update from blending further.
                slerpTo = null;
                orig = null;
                slerpSpeed = 0;
                slerpProgress = 0;
            }
        }
    }

    /**
     * Arms a slerp that update carries out. The target object itself is kept, not a copy, so
     * changing it afterwards changes where the animation ends. Calling this again restarts from
     * the current orientation with progress 0.
     */
    public void slerpTo(Quaternion to,float speed)
    {
        slerpTo = to;
        orig = clone();
        slerpSpeed = speed;
        slerpProgress = 0;
    }

    public Quaternion()
    {
        // Identity rotation: w = 1 and a zero vector part.
        w = 1f;
        x = 0f;
        y = 0f;
        z = 0f;
    }

    /**
     * Takes Euler angles in degrees, converted by fromEuler.
     */
    public Quaternion(float _x,float _y,float _z)
    {
        fromEuler(_x,_y,_z);
    }

    /**
     * Argument order is w first; Quat4f's constructor, as used in mul, takes x, y, z and then w.
     */
    public Quaternion(float _w,float _x,float _y,float _z)
    {
        w = _w;
        x = _x;
        y = _y;
        z = _z;
    }

    public Quaternion(double _w, double _x, double _y, double _z){
        // Narrowed to float, so values beyond float precision are rounded here.
        w = (float)_w;
        x = (float)_x;
        y = (float)_y;
        z = (float)_z;
    }

    /**
     * Copies the four components out of a Quat4f; later changes to quat do not reach this object.
     */
    public Quaternion(Quat4f quat)
    {
        w = quat.w;
        x = quat.x;
        y = quat.y;
        z = quat.z;
    }

    /**
     * Returns a new identity quaternion, which callers such as the zero() script binding may
     * change freely.
     */
    public static Quaternion zero(){
        if(t_zero == null)
            t_zero = new Quaternion();

        t_zero.w = 1f;
        t_zero.x = 0f;
        t_zero.y = 0f;
        t_zero.z = 0f;

        return new Quaternion();
    }

    /**
     * Each call creates a new identity instance, so results can be changed without affecting other
     * callers.
     */
    public static Quaternion identity(){
        return new Quaternion();
    }

    /**
     * Interpolates from a (t = 0) to b (t = 1) and returns a new quaternion. Either argument null
     * gives identity; equal components give a copy of a. t is not clamped.
     */
    public static Quaternion merge(Quaternion a,Quaternion b,float t) {
        if (a == null || b == null) {
            return new Quaternion();
        } else if (a.x == b.x && a.y == b.y && a.z == b.z && a.w == b.w) {
            return a.clone();
        }
        // The 4D dot product equals the cosine of half the angle between the two rotations.
        float cosHalfTheta = a.x * b.x + a.y * b.y + a.z * b.z + a.w * b.w;
        // q and -q are the same rotation. Flipping b's sign when the dot is negative makes the
        // blend take the shorter arc; this writes the negated values into b itself.
        if (cosHalfTheta < 0) {
            b.x = -b.x; b.y = -b.y; b.z = -b.z; b.w = -b.w;
            cosHalfTheta = -cosHalfTheta;
        }

        // Plain linear weights, kept when the two inputs are close and the spherical formula would
        // divide by a sine near zero.
        float blendA = (float) 1 - t;
        float blendB = t;
        // if the origin quaternions aren't too similar, use spherical interpolation
        if (1.0f - cosHalfTheta > 0.1f) {
            // The spherical branch runs only when cosHalfTheta is at most 0.9, so theta is at
            // least about 0.45 rad and sin(theta) is well away from zero.
            float theta = Mathf.acosRad(cosHalfTheta);
            // Holds the reciprocal of sin(theta), not the sine, so the next two lines multiply
            // instead of divide.
            float sinTheta = (1f / Mathf.sin(theta));
            // Example: cosHalfTheta = 0 gives theta = pi/2 and a reciprocal of 1; at t = 0.5 both
            // weights are sin(pi/4), about 0.707, which keeps the result unit length.
            blendA = Mathf.sin((1 - t) * theta) * sinTheta;
            blendB = Mathf.sin(t * theta) * sinTheta;
        }

        // No normalization follows, so in the linear branch the result's length can be slightly
        // below 1 when the inputs differ.
        return new Quaternion(
                blendA * a.w + blendB * b.w,
                blendA * a.x + blendB * b.x,
                blendA * a.y + blendB * b.y,
                blendA * a.z + blendB * b.z);
    }

    /**
     * Rotates origVector by this quaternion and writes the result into newVector. If either vector
     * is null it returns without writing anything; invert is passed on to MatrixUtils.rotate.
     */
    public void rot(Vector3 origVector,Vector3 newVector,boolean invert)
    {
        if(newVector == null || origVector == null)
            return;

        //Creamos matrices de asistencia
        float[] tempMatrix = new float[16];
        // Scratch matrices in OpenGL's column-major 16-float layout. parentMatrix starts as
        // identity and receives the rotation.
        float[] parentMatrix = new float[16];
        float[] rotationMatrix = new float[16];

        //Vaciamos lo de adentro de las matrices
        if(Build.VERSION.SDK_INT < 23)
            Matrix.setIdentityM(rotationMatrix, 0);
        // parentMatrix must be identity before MatrixUtils.rotate so that it ends up holding only
        // this rotation.
        Matrix.setIdentityM(parentMatrix, 0);

        //Rotamos la matriz de rotacion
        MatrixUtils.rotate(parentMatrix,rotationMatrix,this,invert);

        // Identity times parentMatrix, so after the multiply tempMatrix holds the rotation alone.
        Matrix.setIdentityM(tempMatrix, 0);

        //Multiplicamos en orden las matrices

        MatrixUtils.multiply(tempMatrix,tempMatrix, parentMatrix);

        // translateM post-multiplies a translation, so the translation column becomes R times
        // origVector; with no translation in R, that column is exactly the rotated vector.
        Matrix.translateM(tempMatrix,0,origVector.x,origVector.y,origVector.z);

        Transform trans = new Transform();
        // Bullet reads the column-major matrix; its origin is the translation column filled above.
        trans.setFromOpenGLMatrix(tempMatrix);

        // The origin is the rotated vector; only the three components are copied, and newVector
        // keeps its identity as an object.
        newVector.x = trans.origin.x;
        newVector.y = trans.origin.y;
        newVector.z = trans.origin.z;
    }

    /**
     * Allocating form of rot. invert is a boxed Boolean unboxed for the call, so it must not be
     * null.
     */
    public Vector3 rot(Vector3 origVector, Boolean invert)
    {
        Vector3 out = new Vector3();
        rot(origVector,out,invert);
        return out;
    }

    /**
     * Combines this rotation with origVector's rotation and writes the product into newVector,
     * using the same matrix route as rot. A null newVector makes it return without work.
     */
    public void rotChild(Quaternion origVector,Quaternion newVector,boolean invert)
    {
        if(newVector == null)
            return;

        //Creamos matrices de asistencia
        float[] tempMatrix = new float[16];
        // As in rot, parentMatrix starts as identity and receives this quaternion's rotation;
        // childRotMatrix is a separate scratch buffer for the second rotation.
        float[] parentMatrix = new float[16];
        float[] rotationMatrix = new float[16];
        float[] childRotMatrix = new float[16];

        //Vaciamos lo de adentro de las matrices
        if(Build.VERSION.SDK_INT < 23)
        {
            Matrix.setIdentityM(rotationMatrix, 0);
            Matrix.setIdentityM(childRotMatrix, 0);
        }
        Matrix.setIdentityM(parentMatrix, 0);

        //Rotamos la matriz de rotacion
        MatrixUtils.rotate(parentMatrix,rotationMatrix,this,invert);

        // tempMatrix becomes a copy of the parent rotation, which the child rotation is then
        // applied to.
        Matrix.setIdentityM(tempMatrix, 0);

        //Multiplicamos en orden las matrices
        MatrixUtils.multiply(tempMatrix,tempMatrix, parentMatrix);

        // Applies origVector's rotation on top of the parent's, so tempMatrix ends up as parent
        // times child in matrix order.
        MatrixUtils.rotate(tempMatrix,childRotMatrix,origVector,invert);

        Transform trans = new Transform();
        // Only the rotation part of the combined matrix is read; its translation stays zero.
        trans.setFromOpenGLMatrix(tempMatrix);


        Quat4f varRot = new Quat4f();
        // Bullet extracts the rotation from the basis of the matrix into a Quat4f, which
        // set(Quat4f) then copies into newVector.
        trans.getRotation(varRot);
        newVector.set(varRot);
    }

    /**
     * Multiplies in place, this = this * src. toQuat4f returns the cached calculatedQuat4f, so
     * q.mul writes the product into that same object and the four lines below read it back.
     */
    public void mul(Quaternion src)
    {
        // q and calculatedQuat4f are the same object, which is why the fields are read from
        // calculatedQuat4f below.
        Quat4f q = toQuat4f();
        q.mul(src.toQuat4f());
        w = calculatedQuat4f.w;
        x = calculatedQuat4f.x;
        y = calculatedQuat4f.y;
        z = calculatedQuat4f.z;
    }

    /**
     * Same in-place product with the right-hand operand given as components in w, x, y, z order.
     */
    public void mul(float _w,float _x,float _y, float _z)
    {
        Quat4f q = toQuat4f();
        // Arguments are reordered because Quat4f's constructor takes x, y, z first and w last.
        q.mul(new Quat4f(_x,_y,_z,_w));
        w = calculatedQuat4f.w;
        x = calculatedQuat4f.x;
        y = calculatedQuat4f.y;
        z = calculatedQuat4f.z;
    }

    /**
     * Squares and sums in float arithmetic, then takes a double square root; an identity
     * quaternion gives 1.
     */
    public double getNorm(){
        return Math.sqrt(w*w + x*x + y*y + z*z);
    }

    /**
     * Returns a new unit-length copy and leaves this one unchanged. For a zero-length quaternion
     * it logs an error and returns null, which createFromAxisAngle passes on to its callers.
     */
    public Quaternion normalize(){
        // Smallest positive normal double
        long EXPONENT_OFFSET = 1023L;
        double norm = getNorm();
        // Shifting 1 into the exponent field with a zero mantissa gives 2^-1022. Float components
        // can only produce a norm that small if it is 0 or their float squares underflow, so in
        // practice only a zero-length quaternion is rejected.
        double SAFE_MIN  = Double.longBitsToDouble((EXPONENT_OFFSET - 1022L) << 52);
        if(norm < SAFE_MIN){
            Core.console.LogError("Quaternion normal < SAFE_MIN");
            return null;
        }
        // The double constructor narrows each quotient back to float.
        return new Quaternion(w/norm,x/norm,y/norm,z/norm);
    }

    /**
     * In-place form of normalize. A zero-length quaternion is left unchanged after the error is
     * logged, so callers get no other failure signal.
     */
    public void selfNormalize() {
        // Smallest positive normal double
        long EXPONENT_OFFSET = 1023L;
        double norm = getNorm();
        double SAFE_MIN  = Double.longBitsToDouble((EXPONENT_OFFSET - 1022L) << 52);
        if(norm < SAFE_MIN){
            Core.console.LogError("Quaternion normal < SAFE_MIN");
            return;
        }
        // Each quotient is narrowed to float. Example: (2, 0, 0, 0) has norm 2 and becomes (1, 0,
        // 0, 0).
        w = (float) (w/norm);
        x = (float) (x/norm);
        y = (float) (y/norm);
        z = (float) (z/norm);
    }

    /**
     * Lazily recreates the Euler view if the field is null. The returned object is not refreshed
     * here; call generateEuler first for current values.
     */
    public EulerAngles getEulerAngles()
    {
        if(eulerAngles == null)
            eulerAngles = new EulerAngles();
        return eulerAngles;
    }

    /**
     * In-place form of lookTo: sets this quaternion to the rotation that turns Vector3.forward()
     * onto the normalized result of dest.remove(orig), following the same cases.
     */
    public void selfLookTo(Vector3 orig,Vector3 dest){
        Vector3 _dest = dest.remove(orig).normalize();
        float cosTheta = Vector3.forward().dotProduct(_dest);
        // Pointing opposite forward makes the cross product vanish, so a fixed 180-degree turn
        // about y, (0, 0, 1, 0), is used. The tolerance here is wider than for the aligned case
        // because a near-zero axis would be unreliable to normalize.
        if (Math.abs(cosTheta - -1f) < 0.0005f) {
            w = 0f;
            x = 0f;
            y = 1f;
            z = 0f;
            return;
        }else if (Math.abs(cosTheta - 1f) < 1.0E-6f) {
            // Already facing forward: no rotation is needed.
            fromIdentity();
            return;
        }
        // acos gives the angle between the two unit vectors in radians, from 0 to pi.
        float angle = (float)Math.acos(cosTheta);
        // The cross product of forward and the target direction is perpendicular to both, so
        // turning about it by angle carries forward onto the target.
        Vector3 axis = Vector3.crossProduct(Vector3.forward(),_dest);
        axis = axis.normalize();

        selfCreateFromAxisAngle(axis,angle);
    }

    public void generateEuler()
    {
        // Refreshes the cached Euler view from the current components.
        getEulerAngles().generateEuler(this);
    }

    public void fromEuler(float _x, float _y, float _z)
    {
        // Wraps the three angles in a Vector3 and defers to the vector form.
        fromEuler(new Vector3(_x,_y,_z));
    }

    /**
     * Sets this quaternion from Euler angles in degrees; a null vector leaves it unchanged. rot.x,
     * rot.y and rot.z feed heading, attitude and bank, and all three half-angle sines and cosines
     * combine in the fixed order below.
     */
    public void fromEuler(Vector3 rot)
    {
        if(rot == null)
            return;

        // Degrees are converted to radians here; each formula below then uses half of each angle.
        double heading = Math.toRadians(rot.x);
        double attitude = Math.toRadians(rot.y);
        double bank = Math.toRadians(rot.z);

        // Example: rot = (0, 90, 0) gives attitude pi/2, so qw = cos(pi/4), about 0.707, qy =
        // sin(pi/4), about 0.707, and qx = qz = 0, which is a 90-degree turn about y.
        double qw = Math.cos(bank /2.0) * Math.cos(heading /2.0) * Math.cos(attitude /2.0) -
                Math.sin(bank /2.0) * Math.sin(heading /2.0) * Math.sin(attitude /2.0);

        // Example: rot = (90, 0, 0) gives qw = qx = 0.707 and qy = qz = 0, a 90-degree turn about
        // x.
        double qx = Math.cos(bank /2.0) * Math.sin(heading /2.0) * Math.cos(attitude /2.0) +
                Math.sin(bank /2.0) * Math.cos(heading /2.0) * Math.sin(attitude /2.0);

        double qy = Math.cos(bank /2.0) * Math.cos(heading /2.0) * Math.sin(attitude /2.0) -
                Math.sin(bank /2.0) * Math.sin(heading /2.0) * Math.cos(attitude /2.0);

        double qz = Math.sin(bank /2.0) * Math.cos(heading /2.0) * Math.cos(attitude /2.0) +
                Math.cos(bank /2.0) * Math.sin(heading /2.0) * Math.sin(attitude /2.0);

        // Results are computed in double and narrowed only when stored.
        w = (float) qw;
        x = (float) qx;
        y = (float) qy;
        z = (float) qz;
    }

    public void set(Quat4f quaternion){
        // Copies Quat4f's fields by name, so its x, y, z, w order does not matter here.
        w = quaternion.w;
        x = quaternion.x;
        y = quaternion.y;
        z = quaternion.z;
    }

    public void setIdentity()
    {
        // Same result as fromIdentity.
        w = 1f;
        x = 0f;
        y = 0f;
        z = 0f;
    }

    public void setInvertLeftHanded(Quat4f q)
    {
        // Stores q's conjugate: w kept and the vector part negated. For a unit quaternion that is
        // the inverse rotation.
        w = q.w;
        x = -q.x;
        y = -q.y;
        z = -q.z;
    }

    public void set(Quaternion quat)
    {
        // A null argument leaves the current value in place.
        if(quat != null){
            w = quat.w;
            x = quat.x;
            y = quat.y;
            z = quat.z;
        }
    }

    public void set(float w,float x, float y,float z)
    {
        // Parameter order is w, x, y, z, matching the four-argument constructor.
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void fromIdentity()
    {
        // Same result as setIdentity.
        w = 1;
        x = 0;
        y = 0;
        z = 0;
    }

    /**
     * Copies the current components into the shared calculatedQuat4f and returns it; the result is
     * overwritten by the next toQuat4f or mul call on this object.
     */
    public Quat4f toQuat4f()
    {
        if(calculatedQuat4f == null)
            calculatedQuat4f = new Quat4f();
        calculatedQuat4f.w = w;
        calculatedQuat4f.x = x;
        calculatedQuat4f.y = y;
        calculatedQuat4f.z = z;
        return calculatedQuat4f;
    }

    /**
     * Copies only the four components; the slerp state, Euler view and caches of the copy start
     * fresh.
     */
    @Override public Quaternion clone()
    {
        return new Quaternion(w,x,y,z);
    }

    public boolean equally(Quaternion quaternion){
        // Both sides are compared through QuaternionUtils.equals; the comparison rule lives there.
        return QuaternionUtils.equals(this,quaternion);
    }

    public boolean equally(float w,float x, float y,float z){
        return QuaternionUtils.equals(this,w,x,y,z);
    }

    /**
     * Compares against a single value through QuaternionUtils.equals.
     */
    public boolean equally(float a){
        return QuaternionUtils.equals(this,a);
    }

    /**
     * Keeps only the twist around one axis. atan2 of that component and w gives the half angle.
     * The result goes through the (w, x, y, z) constructor, so cos lands in w and sin in that
     * axis's slot.
     */
    public Quaternion isolateX(){
        float theta = (float)Math.atan2(x,w);
        // Example: x = 0.6 and w = 0.8 give theta of about 0.6435, whose cosine and sine are 0.8
        // and 0.6, so the result is (0.8, 0.6, 0, 0); y and z are dropped and the result always
        // has length 1.
        return new Quaternion(Mathf.cos(theta),Mathf.sin(theta),0f,0f);
    }


    /**
     * Same twist extraction as isolateX, keeping only the y component.
     */
    public Quaternion isolateY(){
        float theta = (float)Math.atan2(y,w);
        return new Quaternion(Mathf.cos(theta),0f,Mathf.sin(theta),0f);
    }

    /**
     * Same twist extraction, keeping only the z component; this variant also prints the result to
     * standard output before returning it.
     */
    public Quaternion isolateZ(){
        float theta = (float)Math.atan2(z,w);
        Quaternion rot = new Quaternion(Mathf.cos(theta),0f,0f,Mathf.sin(theta));
        System.out.println(rot.toString());
        return rot;
    }

    /**
     * Angle is in radians and the axis is scaled by sin(angle / 2). Example: axis (0, 0, 1) and
     * angle pi/2 give (0.707, 0, 0, 0.707). The result is normalized, so a zero axis with angle pi
     * (a zero-length result) returns null.
     */
    public static Quaternion createFromAxisAngle(double x, double y, double z, double angle){
        double vsin = Math.sin(angle / 2);
        x *= vsin;
        y *= vsin;
        z *= vsin;
        double w = Math.cos(angle / 2);
        return new Quaternion(w,x,y,z).normalize();
    }

    /**
     * Vector3 form of the same construction, with the same null case for a zero-length result.
     */
    public static Quaternion createFromAxisAngle(Vector3 axis, double angle){
        double vsin = Math.sin(angle / 2);
        double x = axis.x*vsin;
        double y = axis.y*vsin;
        double z = axis.z*vsin;
        double w = Math.cos(angle / 2);
        return new Quaternion(w,x,y,z).normalize();
    }

    /**
     * In-place axis-angle construction that normalizes the result and swaps any NaN component for
     * the value from the previous call.
     */
    public void selfCreateFromAxisAngle(Vector3 axis, double angle){
        double vsin = Math.sin(angle / 2);
        double x = axis.x*vsin;
        double y = axis.y*vsin;
        double z = axis.z*vsin;
        double w = Math.cos(angle / 2);
        this.w = (float)w;
        this.x = (float)x;
        this.y = (float)y;
        this.z = (float)z;
        // A zero-length result stays unnormalized here, because selfNormalize only logs in that
        // case.
        selfNormalize();
        // Each NaN component is replaced on its own by the matching saved value, so finite
        // components are kept as computed.
        if(Float.isNaN(this.w))
            this.w = nonNaNW;
        if(Float.isNaN(this.x))
            this.x = nonNaNX;
        if(Float.isNaN(this.y))
            this.y = nonNaNY;
        if(Float.isNaN(this.z))
            this.z = nonNaNZ;
        // Saves this call's values from before normalization, as doubles narrowed to float, for
        // the next call's NaN check.
        nonNaNW = (float)w;
        nonNaNX = (float)x;
        nonNaNY = (float)y;
        nonNaNZ = (float)z;
    }

    /**
     * Returns a new quaternion that turns Vector3.forward() onto the normalized result of
     * dest.remove(orig), covering the opposite, aligned and general cases as selfLookTo does.
     */
    public static Quaternion lookTo(Vector3 orig,Vector3 dest)
    {
        Vector3 _dest = dest.remove(orig).normalize();
        float cosTheta = Vector3.forward().dotProduct(_dest);
        if (Math.abs(cosTheta - -1f) < 0.0005f) {
            // Fixed 180-degree turn about y in w, x, y, z order, because the cross product is near
            // zero here.
            return new Quaternion(0f, 0f, 1f,0f);
        }else if (Math.abs(cosTheta - 1f) < 1.0E-6f) {
            return identity();
        }
        float angle = (float)Math.acos(cosTheta);
        Vector3 axis = Vector3.crossProduct(Vector3.forward(),_dest);
        axis = axis.normalize();
        // The axis is already unit length, so normalize in createFromAxisAngle changes the result
        // only by rounding.
        return createFromAxisAngle(axis,angle);
    }

    @Override
    public String toString()
    {
        // Prints in w, x, y, z order using Java's default float formatting.
        return "( "+w+" , "+x+" , "+y+" , "+z+" )";
    }

    public String toString(int decimals)
    {
        // Locale.US forces a dot as decimal separator on any device. Example: identity with
        // decimals 2 gives ( 1.00 , 0.00 , 0.00 , 0.00 ).
        return "( "+String.format(Locale.US,"%."+decimals+"f",w)+" , "+String.format(Locale.US,"%."+decimals+"f",x)+" , "+String.format(Locale.US,"%."+decimals+"f",y)+" , "+String.format(Locale.US,"%."+decimals+"f",z)+" )";
    }

    public JAVARuntime.Quaternion toJAVARuntime()
    {
        // Created once per object, so every call returns the same wrapper bound to this instance.
        if(run == null)
            run = new JAVARuntime.Quaternion(this);
        return run;
    }

    public void TurnGarbage()
    {
        // toQuat4f creates a new cached Quat4f the next time it is called; the Euler view is told
        // to release its own data.
        calculatedQuat4f = null;
        eulerAngles.TurnGarbage();
    }

    /**
     * Script constructor entries, filled by getConstructors and null until it runs.
     */
    public static List<CD> constructors;
    /**
     * Script members available on Quaternion variables, in registration order; null until
     * initInterpreteList runs.
     */
    public static CD[] dictionary;

    /**
     * Builds the script bindings. Property entries pair a getter and a setter on a Variable of
     * type Quaternion; Caller entries give a method name, its argument count and its return type.
     * Each call rebuilds both static lists.
     */
    public static void initInterpreteList()
    {
        List<CD> list = new ArrayList<>();

        // eulerVector: the getter rebuilds the Euler view from the current components and returns
        // its vector; the setter takes a Vector3 in degrees and rebuilds the components through
        // fromEuler.
        list.add(new CD("eulerVector", Variable.Type.Vector3, new CDInterface(){
            @Override public Variable get(ObjectScripts owner,Variable enter) {
                // The getter reads enter.type without a null check, so enter must not be null.
                if(enter.type == Variable.Type.Quaternion)
                {
                    enter.quaternion_value.getEulerAngles().generateEuler(enter.quaternion_value.w, enter.quaternion_value.x, enter.quaternion_value.y, enter.quaternion_value.z);
                    // The Euler vector is refreshed on the line above, so script reads always
                    // match the current components.
                    return new Variable("_nv",enter.quaternion_value.getEulerAngles().vector);
                }
                else
                    Core.console.LogError("INVALID VARIABLE TYPE "+enter.name);
                return null;
            }

            @Override public void set(ObjectScripts owner,Variable enter,Variable value) {
                if(enter != null && value != null)
                {
                    if(enter.type == Variable.Type.Quaternion && enter.quaternion_value != null)
                    {
                        Variable.Type spectedType = Variable.Type.Vector3;
                        // Only a Vector3 is accepted; any other type is logged and the quaternion
                        // is left unchanged.
                        if(value.type == spectedType)
                            enter.quaternion_value.fromEuler(value.vector3_value);
                        else
                            Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( "+spectedType+" ) Provided type ( "+value.type+" )");
                    }
                    else
                        Core.console.LogError("Trying to eulerAngles on a variable that are not a Quaternion");
                }
                else
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
            }
        }));

        // x is an Euler angle in degrees, not the raw x component (that is qx). Reading refreshes
        // the Euler view first.
        list.add(new CD("x", Variable.Type.Float, new CDInterface(){
            @Override public Variable get(ObjectScripts owner, Variable enter) {
                if(enter == null)
                    Core.console.LogError("Trying to get x on a variable that are not a Quaternion");
                else if(enter.type == Variable.Type.Quaternion && enter.quaternion_value != null) {
                    enter.quaternion_value.getEulerAngles().generateEuler(enter.quaternion_value.w, enter.quaternion_value.x, enter.quaternion_value.y, enter.quaternion_value.z);
                    return new Variable("_nv",enter.quaternion_value.getEulerAngles().vector.x);
                }
                else
                    Core.console.LogError("Trying to get x on a variable that are not a Quaternion");
                return null;
            }

            @Override public void set(ObjectScripts owner, Variable enter, Variable value) {
                if(enter == null)
                    Core.console.LogError("Trying to set x on a variable that are not a Quaternion");
                else if(enter.type == Variable.Type.Quaternion && enter.quaternion_value != null) {
                    // Refreshed before the edit, so the two untouched angles come from the current
                    // components and only x changes before fromEuler rebuilds the quaternion.
                    enter.quaternion_value.getEulerAngles().generateEuler(enter.quaternion_value.w, enter.quaternion_value.x, enter.quaternion_value.y, enter.quaternion_value.z);
                    // A null value is ignored without logging.
                    if(value != null)
                    {
                        if(value.type == Variable.Type.Float)
                        {
                            enter.quaternion_value.getEulerAngles().vector.x = value.float_value;
                            enter.quaternion_value.fromEuler(enter.quaternion_value.getEulerAngles().vector);
                        }
                        else if(value.type == Variable.Type.Int)
                        {
                            // Int values are widened to float degrees.
                            enter.quaternion_value.getEulerAngles().vector.x = value.int_value;
                            enter.quaternion_value.fromEuler(enter.quaternion_value.getEulerAngles().vector);
                        }
                        else
                            Core.console.LogError("NS Error: quaternion.x needs a float/int variable");
                    }
                }
                else
                    Core.console.LogError("Trying to set x on a variable that are not a Quaternion");
            }
        }));

        // y Euler angle in degrees, handled exactly like x: refresh, edit one angle, rebuild
        // through fromEuler.
        list.add(new CD("y", Variable.Type.Float, new CDInterface(){
            @Override public Variable get(ObjectScripts owner, Variable enter) {
                if(enter == null)
                    Core.console.LogError("Trying to get y on a variable that are not a Quaternion");
                else if(enter.type == Variable.Type.Quaternion && enter.quaternion_value != null) {
                    enter.quaternion_value.getEulerAngles().generateEuler(enter.quaternion_value.w, enter.quaternion_value.x, enter.quaternion_value.y, enter.quaternion_value.z);
                    return new Variable("_nv",enter.quaternion_value.getEulerAngles().vector.y);
                }
                else
                    Core.console.LogError("Trying to get y on a variable that are not a Quaternion");
                return null;
            }

            @Override public void set(ObjectScripts owner, Variable enter, Variable value) {
                if(enter == null)
                    Core.console.LogError("Trying to set y on a variable that are not a Quaternion");
                else if(enter.type == Variable.Type.Quaternion && enter.quaternion_value != null) {
                    // Refreshes before writing so only the y angle changes.
                    enter.quaternion_value.getEulerAngles().generateEuler(enter.quaternion_value.w, enter.quaternion_value.x, enter.quaternion_value.y, enter.quaternion_value.z);
                    if(value != null)
                    {
                        if(value.type == Variable.Type.Float)
                        {
                            enter.quaternion_value.getEulerAngles().vector.y = value.float_value;
                            enter.quaternion_value.fromEuler(enter.quaternion_value.getEulerAngles().vector);
                        }
                        else if(value.type == Variable.Type.Int)
                        {
                            enter.quaternion_value.getEulerAngles().vector.y = value.int_value;
                            enter.quaternion_value.fromEuler(enter.quaternion_value.getEulerAngles().vector);
                        }
                        else
                            Core.console.LogError("NS Error: quaternion.y needs a float/int variable");
                    }
                }
                else
                    Core.console.LogError("Trying to set y on a variable that are not a Quaternion");
            }
        }));

        // z Euler angle in degrees, handled exactly like x and y.
        list.add(new CD("z", Variable.Type.Float, new CDInterface(){
            @Override public Variable get(ObjectScripts owner, Variable enter) {
                if(enter == null)
                    Core.console.LogError("Trying to get z on a variable that are not a Quaternion");
                else if(enter.type == Variable.Type.Quaternion && enter.quaternion_value != null) {
                    enter.quaternion_value.getEulerAngles().generateEuler(enter.quaternion_value.w, enter.quaternion_value.x, enter.quaternion_value.y, enter.quaternion_value.z);
                    return new Variable("_nv", enter.quaternion_value.getEulerAngles().vector.z);
                }
                else
                    Core.console.LogError("Trying to get z on a variable that are not a Quaternion");
                return null;
            }

            @Override public void set(ObjectScripts owner, Variable enter, Variable value) {
                if(enter == null)
                    Core.console.LogError("Trying to set z on a variable that are not a Quaternion");
                else if(enter.type == Variable.Type.Quaternion && enter.quaternion_value != null) {
                    // Refreshes before writing so only the z angle changes.
                    enter.quaternion_value.getEulerAngles().generateEuler(enter.quaternion_value.w, enter.quaternion_value.x, enter.quaternion_value.y, enter.quaternion_value.z);
                    if(value != null)
                    {
                        if(value.type == Variable.Type.Float)
                        {
                            enter.quaternion_value.getEulerAngles().vector.z = value.float_value;
                            enter.quaternion_value.fromEuler(enter.quaternion_value.getEulerAngles().vector);
                        }
                        else if(value.type == Variable.Type.Int)
                        {
                            enter.quaternion_value.getEulerAngles().vector.z = value.int_value;
                            enter.quaternion_value.fromEuler(enter.quaternion_value.getEulerAngles().vector);
                        }
                        else
                            Core.console.LogError("NS Error: quaternion.z needs a float/int variable");
                    }
                }
                else
                    Core.console.LogError("Trying to set z on a variable that are not a Quaternion");
            }
        }));

        // qw, qx, qy and qz read and write the raw components. Writes are not normalized, so a
        // script can leave a non-unit quaternion.
        list.add(new CD("qw", Variable.Type.Float, new CDInterface(){
            @Override public Variable get(ObjectScripts owner, Variable enter) {
                // The getter reads enter.type without a null check; the setter writes
                // quaternion_value without checking the variable's type.
                if(enter.type == Variable.Type.Quaternion)
                    return new Variable("_nv",enter.quaternion_value.w);
                else
                    Core.console.LogError("INVALID VARIABLE TYPE "+enter.name);
                return null;
            }

            @Override public void set(ObjectScripts owner, Variable enter, Variable value) {
                if(enter != null && value != null)
                {
                    // Float or Int are accepted; an Int is widened to float.
                    if(value.type == Variable.Type.Float)
                        enter.quaternion_value.w = value.float_value;
                    else if(value.type == Variable.Type.Int)
                        enter.quaternion_value.w = value.int_value;
                    else
                        Core.console.LogError("NS Error: quaternion.w needs a float/int variable");
                }
                else
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
            }
        }));

        // Raw x component, with the same checks as qw.
        list.add(new CD("qx", Variable.Type.Float, new CDInterface(){
            @Override public Variable get(ObjectScripts owner, Variable enter) {
                if(enter.type == Variable.Type.Quaternion)
                    return new Variable("_nv",enter.quaternion_value.x);
                else
                    Core.console.LogError("INVALID VARIABLE TYPE "+enter.name);
                return null;
            }

            @Override public void set(ObjectScripts owner, Variable enter, Variable value) {
                if(enter != null && value != null)
                {
                    if(value.type == Variable.Type.Float)
                        enter.quaternion_value.x = value.float_value;
                    else if(value.type == Variable.Type.Int)
                        enter.quaternion_value.x = value.int_value;
                    else
                        Core.console.LogError("NS Error: quaternion.x needs a float/int variable");
                }
                else
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
            }
        }));

        // Raw y component, with the same checks as qw.
        list.add(new CD("qy", Variable.Type.Float, new CDInterface(){
            @Override public Variable get(ObjectScripts owner, Variable enter) {
                if(enter.type == Variable.Type.Quaternion)
                    return new Variable("_nv",enter.quaternion_value.y);
                else
                    Core.console.LogError("INVALID VARIABLE TYPE "+enter.name);
                return null;
            }

            @Override public void set(ObjectScripts owner, Variable enter, Variable value) {
                if(enter != null && value != null)
                {
                    if(value.type == Variable.Type.Float)
                        enter.quaternion_value.y = value.float_value;
                    else if(value.type == Variable.Type.Int)
                        enter.quaternion_value.y = value.int_value;
                    else
                        Core.console.LogError("NS Error: quaternion.y needs a float/int variable");
                }
                else
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
            }
        }));

        // Raw z component, with the same checks as qw.
        list.add(new CD("qz", Variable.Type.Float, new CDInterface(){
            @Override public Variable get(ObjectScripts owner, Variable enter) {
                if(enter.type == Variable.Type.Quaternion)
                    return new Variable("_nv",enter.quaternion_value.z);
                else
                    Core.console.LogError("INVALID VARIABLE TYPE "+enter.name);
                return null;
            }

            @Override public void set(ObjectScripts owner, Variable enter, Variable value) {
                if(enter != null && value != null)
                {
                    if(value.type == Variable.Type.Float)
                        enter.quaternion_value.z = value.float_value;
                    else if(value.type == Variable.Type.Int)
                        enter.quaternion_value.z = value.int_value;
                    else
                        Core.console.LogError("NS Error: quaternion.z needs a float/int variable");
                }
                else
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
            }
        }));

        // blend(quaternion, t): interpolates the parent's own quaternion toward the first argument
        // through QuaternionUtils.interpolate. Both arguments must be non-null Variables, checked
        // before the parent.
        list.add(new CD(new Caller("blend()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                if(callerPL.getVariables().get(0) == null)
                {
                    Core.console.LogError("NS Error: blend() was called with the 1 variable null");
                    return null;
                }

                if(callerPL.getVariables().get(1) == null)
                {
                    Core.console.LogError("NS Error: blend() was called with the 2 variable null");
                    return null;
                }

                if(callerPL.getParent() != null)
                {
                    if(callerPL.getParent().quaternion_value != null)
                    {
                        // If quaternion_value is set but the parent's type is not Quaternion, no
                        // branch runs and false is returned without a log.
                        if(callerPL.getParent().type == Variable.Type.Quaternion) {
                            Quaternion toLerp = null;
                            float increment = 0;

                            if (callerPL.getVariables().get(0).type == Variable.Type.Quaternion)
                                toLerp = callerPL.getVariables().get(0).quaternion_value;
                            else
                                Core.console.LogError("NS Error: blend() needs a Quaternion 1 variable");

                            // t may be Float or Int; a wrong type logs and leaves t at 0.
                            if (callerPL.getVariables().get(1).type == Variable.Type.Float)
                                increment = callerPL.getVariables().get(1).float_value;
                            else if (callerPL.getVariables().get(1).type == Variable.Type.Int)
                                increment = callerPL.getVariables().get(1).int_value;
                            else
                                Core.console.LogError("NS Error: blend() needs a Float/Int 2 variable");

                            // The parent's quaternion is passed as the start and in both trailing
                            // positions of interpolate, so the result is written back onto the
                            // parent. A wrong first-argument type skips the call but still returns
                            // true.
                            if(toLerp != null)
                                QuaternionUtils.interpolate(callerPL.getParent().quaternion_value,toLerp,increment,callerPL.getParent().quaternion_value,callerPL.getParent().quaternion_value);
                            return new Variable("",true);
                        }
                    }
                    else
                        Core.console.LogError("NS Error: Calling blend() on a null Quaternion");
                }
                else
                    Core.console.LogError("NS Error: Calling blend() on a null Quaternion");
                return new Variable("",false);
            }
        },2, Variable.Type.Boolean)));

        // lookTo(from, to): returns a new quaternion aimed from from toward to and leaves the
        // parent unchanged. A null or non-Vector3 first argument falls back to the origin (0, 0,
        // 0); the second must be a Vector3.
        list.add(new CD(new Caller("lookTo()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                // Only the second argument is null-checked up front, because a missing first
                // argument has a fallback.
                if(callerPL.getVariables().get(1) == null)
                {
                    Core.console.LogError("NS Error: lookTo() was called with the 2 variable null");
                    return null;
                }

                if(callerPL.getParent() != null)
                {
                    if(callerPL.getParent().quaternion_value != null)
                    {
                        if(callerPL.getParent().type == Variable.Type.Quaternion) {
                            Vector3 from = null;
                            Vector3 to = null;

                            if (callerPL.getVariables().get(0) != null)
                            {
                                if (callerPL.getVariables().get(0).type == Variable.Type.Vector3)
                                    from = callerPL.getVariables().get(0).vector3_value;
                                else
                                {
                                    from = new Vector3(0,0,0);
                                    Core.console.LogError("NS Error: lookTo() needs a Vector3 1 variable");
                                }
                            }
                            else
                                from = new Vector3(0,0,0);

                            // from always has a value by this point, because both branches above
                            // assign it.
                            if(from == null)
                            {
                                Core.console.LogError("NS Error: lookTo() Trying to calculate the 1 variable null");
                                return null;
                            }

                            if (callerPL.getVariables().get(1).type == Variable.Type.Vector3)
                                to = callerPL.getVariables().get(1).vector3_value;
                            else
                                Core.console.LogError("NS Error: lookTo() needs a Vector3 2 variable");

                            if(to == null)
                            {
                                Core.console.LogError("NS Error: lookTo() Trying to calculate the 2 variable null");
                                return null;
                            }

                            // Computed by the static lookTo, so the parent's value is only used
                            // for the null and type checks.
                            return new Variable("", Quaternion.lookTo(from,to));
                        }
                    }
                    else
                        Core.console.LogError("NS Error: Calling lookTo() on a null Quaternion");
                }
                else
                    Core.console.LogError("NS Error: Calling lookTo() on a null Quaternion");

                return null;
            }
        },2, Variable.Type.Quaternion)));

        // selfLookTo(from, to): same argument rules as lookTo(), but the result is copied into the
        // parent's quaternion and true is returned.
        list.add(new CD(new Caller("selfLookTo()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                if(callerPL.getVariables().get(1) == null)
                {
                    Core.console.LogError("NS Error: lookTo() was called with the 2 variable null");
                    return null;
                }

                if(callerPL.getParent() != null)
                {
                    if(callerPL.getParent().quaternion_value != null)
                    {
                        if(callerPL.getParent().type == Variable.Type.Quaternion) {
                            Vector3 from = null;
                            Vector3 to = null;

                            if (callerPL.getVariables().get(0) != null)
                            {
                                if (callerPL.getVariables().get(0).type == Variable.Type.Vector3)
                                    from = callerPL.getVariables().get(0).vector3_value;
                                else
                                {
                                    from = new Vector3(0,0,0);
                                    Core.console.LogError("NS Error: selfLookTo() needs a Vector3 1 variable");
                                }
                            }
                            else
                                from = new Vector3(0,0,0);

                            if(from == null)
                            {
                                Core.console.LogError("NS Error: selfLookTo() Trying to calculate the 1 variable null");
                                return null;
                            }

                            if (callerPL.getVariables().get(1).type == Variable.Type.Vector3)
                                to = callerPL.getVariables().get(1).vector3_value;
                            else
                                Core.console.LogError("NS Error: selfLookTo() needs a Vector3 2 variable");

                            if(to == null)
                            {
                                Core.console.LogError("NS Error: selfLookTo() Trying to calculate the 2 variable null");
                                return null;
                            }

                            // Uses the static lookTo and then set, so the parent keeps its object
                            // identity and every holder of it sees the new value.
                            callerPL.getParent().quaternion_value.set(Quaternion.lookTo(from,to));
                            return new Variable("",true);
                        }
                    }
                    else
                        Core.console.LogError("NS Error: Calling selfLookTo() on a null Quaternion");
                }
                else
                    Core.console.LogError("NS Error: Calling selfLookTo() on a null Quaternion");

                return null;
            }
        },2, Variable.Type.Boolean)));

        // merge(quaternion, t): replaces the parent with Quaternion.merge(parent, argument, t).
        // Calling it each frame with a fixed t such as 0.1 moves a tenth of the remaining angle
        // each time, so the parent approaches the target without reaching it exactly.
        list.add(new CD(new Caller("merge()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                if(callerPL.getVariables().get(0) == null)
                {
                    Core.console.LogError("NS Error: merge() was called with the 1 variable null");
                    return null;
                }

                if(callerPL.getVariables().get(1) == null)
                {
                    Core.console.LogError("NS Error: merge() was called with the 2 variable null");
                    return null;
                }

                if(callerPL.getParent() != null)
                {
                    if(callerPL.getParent().quaternion_value != null)
                    {
                        if(callerPL.getParent().type == Variable.Type.Quaternion) {
                            Quaternion toLerp = null;
                            float increment = 0;

                            if (callerPL.getVariables().get(0).type == Variable.Type.Quaternion)
                                toLerp = callerPL.getVariables().get(0).quaternion_value;
                            else
                                Core.console.LogError("NS Error: merge() needs a Quaternion 1 variable");

                            // t is taken as is, Float or Int, and a wrong type leaves it at 0 so
                            // the parent stays unchanged.
                            if (callerPL.getVariables().get(1).type == Variable.Type.Float)
                                increment = callerPL.getVariables().get(1).float_value;
                            else if (callerPL.getVariables().get(1).type == Variable.Type.Int)
                                increment = callerPL.getVariables().get(1).int_value;
                            else
                                Core.console.LogError("NS Error: slerp() needs a int 2 variable");

                            // A wrong first-argument type skips the merge but still returns true.
                            if (toLerp != null)
                                callerPL.getParent().quaternion_value.set(Quaternion.merge(callerPL.getParent().quaternion_value, toLerp, increment));
                            return new Variable("", true);
                        }
                    }
                    else
                        Core.console.LogError("NS Error: Calling merge() on a null Quaternion");
                }
                else
                    Core.console.LogError("NS Error: Calling merge() on a null Quaternion");

                return new Variable("",false);
            }
        },2, Variable.Type.Boolean)));

        // mergeBySecond(quaternion, rate): like merge(), but t is rate times Time.deltaTime, so
        // the step per frame follows frame time. Example: a rate of 2 at 0.016 s per frame gives t
        // = 0.032.
        list.add(new CD(new Caller("mergeBySecond()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                if(callerPL.getVariables().get(0) == null)
                {
                    Core.console.LogError("NS Error: mergeBySecond() was called with the 1 variable null");
                    return null;
                }

                if(callerPL.getVariables().get(1) == null)
                {
                    Core.console.LogError("NS Error: mergeBySecond() was called with the 2 variable null");
                    return null;
                }

                if(callerPL.getParent() != null)
                {
                    if(callerPL.getParent().quaternion_value != null)
                    {
                        if(callerPL.getParent().type == Variable.Type.Quaternion) {
                            Quaternion toLerp = null;
                            float increment = 0;

                            if (callerPL.getVariables().get(0).type == Variable.Type.Quaternion)
                                toLerp = callerPL.getVariables().get(0).quaternion_value;
                            else
                                Core.console.LogError("NS Error: mergeBySecond() needs a Quaternion 1 variable");

                            // Int rates are widened before multiplying by deltaTime.
                            if (callerPL.getVariables().get(1).type == Variable.Type.Float)
                                increment = callerPL.getVariables().get(1).float_value*Time.deltaTime;
                            else if (callerPL.getVariables().get(1).type == Variable.Type.Int)
                                increment = callerPL.getVariables().get(1).int_value*Time.deltaTime;
                            else
                                Core.console.LogError("NS Error: mergeBySecond() needs a int 2 variable");

                            if (toLerp != null)
                                callerPL.getParent().quaternion_value.set(Quaternion.merge(callerPL.getParent().quaternion_value,toLerp,increment));
                            return new Variable("",true);
                        }
                    }
                    else
                        Core.console.LogError("NS Error: Calling mergeBySecond() on a null Quaternion");
                }
                else
                    Core.console.LogError("NS Error: Calling mergeBySecond() on a null Quaternion");

                return new Variable("",false);
            }
        },2, Variable.Type.Boolean)));

        // zero(): resets the parent to identity, assigning a new quaternion if the parent had
        // none, and returns true. A parent of another type returns false without a log.
        list.add(new CD(new Caller("zero()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                if(callerPL.getParent() != null)
                {
                    if(callerPL.getParent().type == Variable.Type.Quaternion)
                    {
                        if (callerPL.getParent().quaternion_value != null) {
                            // set copies the components, so the parent keeps its existing object.
                            callerPL.getParent().quaternion_value.set(Quaternion.zero());
                        }
                        else
                            callerPL.getParent().quaternion_value = Quaternion.zero().clone();
                        return new Variable("",true);
                    }
                }
                else
                    Core.console.LogError("NS Error: Calling zero() on a null Quaternion");
                return new Variable("",false);
            }
        },0, Variable.Type.Boolean)));

        // clone(): returns an independent copy of the parent's quaternion; a parent of another
        // type or with no quaternion returns null.
        list.add(new CD(new Caller("clone()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                if(callerPL.getParent() != null)
                {
                    if(callerPL.getParent().type == Variable.Type.Quaternion)
                    {
                        if (callerPL.getParent().quaternion_value != null) {
                            return new Variable("",callerPL.getParent().quaternion_value.clone());
                        }
                    }
                }
                else
                    Core.console.LogError("NS Error: Calling clone() on a null Quaternion");
                return null;
            }
        },0, Variable.Type.Quaternion)));

        // rotateVector(vector): returns the argument rotated by the parent's quaternion, calling
        // rot with invert set to true. A non-Vector3 argument is logged and replaced by a new
        // Vector3.
        list.add(new CD(new Caller("rotateVector()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                if(callerPL.getVariables().get(0) == null)
                {
                    Core.console.LogError("NS Error: rotateVector() was called with the 1 variable null");
                    return null;
                }

                if(callerPL.getParent() != null)
                {
                    if(callerPL.getParent().quaternion_value != null)
                    {
                        if(callerPL.getParent().type == Variable.Type.Quaternion) {
                            Vector3 toLerp = null;

                            if (callerPL.getVariables().get(0).type == Variable.Type.Vector3)
                                toLerp = callerPL.getVariables().get(0).vector3_value;
                            else
                                Core.console.LogError("NS Error: rotateVector() needs a Vector3 1 variable");

                            if(toLerp == null)
                                toLerp = new Vector3();

                            // The allocating rot returns a new vector, so the argument's own
                            // Vector3 is not modified.
                            Vector3 out = callerPL.getParent().quaternion_value.rot(toLerp,true);
                            return new Variable("", out);
                        }
                    }
                    else
                        Core.console.LogError("NS Error: Calling rotateVector() on a null Quaternion");
                }
                else
                    Core.console.LogError("NS Error: Calling rotateVector() on a null Quaternion");

                return null;
            }
        },1, Variable.Type.Vector3)));

        // Freezes the list into the array that lookups use, keeping the registration order above.
        dictionary = list.toArray(new CD[list.size()]);
        // Constructors are rebuilt on each call, so initInterpreteList alone fills both static
        // lists.
        getConstructors();
    }

    /**
     * Registers the single script constructor Quaternion() with no arguments, which returns a new
     * identity quaternion only when the parent Variable is of type New and null otherwise.
     */
    public static void getConstructors(){
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("Quaternion()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                if(callerPL.getParent() != null)
                    if((callerPL.getParent().type == Variable.Type.New))
                        return new Variable("",new Quaternion());
                return null;
            }
        },0, Variable.Type.Quaternion)));
    }

}
