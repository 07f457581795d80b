/*
 * Three-float vector for engine maths that the script interpreter can also use. Arithmetic either
 * returns a new Vector3 or writes into this one, and every one-float overload applies its value to
 * all three axes. It converts to and from javax.vecmath Vector3f, to PrimitiveVec3 and to a cached
 * script wrapper. initInterpreteList builds the script tables. Each script method comes from
 * method(), which checks the receiver and parses the arguments into an operand and an optional
 * trailing factor before running an Op. axis() builds the x, y and z properties.
 */
package com.company.app.Engines.Engine.VOS.Vector.Vector3;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.PrimitiveVec3;
import com.company.app.Engines.Engine.VOS.Time;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.vecmath.Vector3f;

/**
 * add, remove, multiply, divide, normalize and cross return new vectors; the self... and set...
 * forms change this one. "sqrt" names return squared values. left() is +X, forward() is +Z.
 */
public class Vector3 implements Serializable
{
    @Expose
    public float x;
    @Expose
    public float y;
    @Expose
    public float z;

    /**
     * Created on the first toJAVARuntime call and reused until TurnGarbage clears it; transient
     * keeps it out of Java serialization.
     */
    private transient JAVARuntime.Vector3 run;

    public Vector3()
    {
    }

    /**
     * Sets every component to v.
     */
    public Vector3(float v)
    {
        this(v, v, v);
    }

    public Vector3(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3f v)
    {
        // Copies the components, so later changes to either vector do not reach the other.
        this(v.x, v.y, v.z);
    }

    public Vector3 add(Vector3 v)
    {
        return add(v.x, v.y, v.z);
    }

    public Vector3 add(float v)
    {
        return add(v, v, v);
    }

    public Vector3 add(float x, float y, float z)
    {
        return new Vector3(this.x + x, this.y + y, this.z + z);
    }

    public Vector3 remove(Vector3 v)
    {
        return remove(v.x, v.y, v.z);
    }

    public Vector3 remove(float v)
    {
        return remove(v, v, v);
    }

    public Vector3 remove(float x, float y, float z)
    {
        return new Vector3(this.x - x, this.y - y, this.z - z);
    }

    public Vector3 multiply(Vector3 v)
    {
        return multiply(v.x, v.y, v.z);
    }

    public Vector3 multiply(float v)
    {
        return multiply(v, v, v);
    }

    public Vector3 multiply(float x, float y, float z)
    {
        return new Vector3(this.x * x, this.y * y, this.z * z);
    }

    public Vector3 divide(Vector3 v)
    {
        return divide(v.x, v.y, v.z);
    }

    public Vector3 divide(float v)
    {
        return divide(v, v, v);
    }

    public Vector3 divide(float x, float y, float z)
    {
        // Division by zero gives Infinity or NaN rather than an exception.
        return new Vector3(this.x / x, this.y / y, this.z / z);
    }

    public void selfAdd(Vector3 v)
    {
        set(x + v.x, y + v.y, z + v.z);
    }

    public void selfRemove(Vector3 v)
    {
        set(x - v.x, y - v.y, z - v.z);
    }

    public void selfmultiply(Vector3 v)
    {
        set(x * v.x, y * v.y, z * v.z);
    }

    public void selfmultiply(float v)
    {
        set(x * v, y * v, z * v);
    }

    /**
     * A zero vector stays zero.
     */
    public void selfNormalize()
    {
        set(normalize());
    }

    /**
     * Returns a new unit vector, or a zero vector when this one has no length.
     */
    public Vector3 normalize()
    {
        float l = lengthF();
        // Exact zero test avoids dividing by zero; (0,3,4) has length 5 and becomes (0, 0.6, 0.8).
        return l == 0 ? new Vector3() : new Vector3(x / l, y / l, z / l);
    }

    public float dotProduct(Vector3 v)
    {
        return dotProduct(v.x, v.y, v.z);
    }

    public float dotProduct(float v)
    {
        return dotProduct(v, v, v);
    }

    public float dotProduct(float x, float y, float z)
    {
        return this.x * x + this.y * y + this.z * z;
    }

    public Vector3 cross(Vector3 v)
    {
        return cross(v.x, v.y, v.z);
    }

    public Vector3 cross(float x, float y, float z)
    {
        // (1,0,0) crossed with (0,1,0) gives (0,0,1); swapping the operands flips the sign.
        return new Vector3(this.y * z - this.z * y, this.z * x - this.x * z, this.x * y - this.y * x);
    }

    public static Vector3 crossProduct(Vector3 a, Vector3 b)
    {
        // Same as a.cross(b), so argument order decides the sign.
        return a.cross(b);
    }

    /**
     * Unit normal of the triangle (v0, v1, v2), zero for a degenerate triangle.
     */
    public static Vector3 triangleNormal(Vector3 v0, Vector3 v1, Vector3 v2)
    {
        // The edges from v0 are crossed: for (0,0,0), (1,0,0), (0,1,0) this gives (0,0,1).
        // Swapping v1 and v2 flips the normal, and collinear points give a zero cross that
        // normalize leaves at zero.
        return v1.remove(v0).cross(v2.remove(v0)).normalize();
    }

    public float distance(Vector3 v)
    {
        return (float) Math.sqrt(sqrtDistance(v));
    }

    public float sqrtDistance(Vector3 v)
    {
        float dx = x - v.x, dy = y - v.y, dz = z - v.z;
        // Squared distance skips the root, e.g. (0,0,0) to (1,2,2) gives 9 where distance gives 3.
        return dx * dx + dy * dy + dz * dz;
    }

    public float lengthF()
    {
        return (float) Math.sqrt(sqrtLength());
    }

    public float sqrtLength()
    {
        return x * x + y * y + z * z;
    }

    public boolean equally(float x, float y, float z)
    {
        // Exact float comparison, so rounding differences or NaN components never match.
        return this.x == x && this.y == y && this.z == z;
    }

    public void set(Vector3 v)
    {
        // A null source is ignored and the vector keeps its values.
        if(v != null)
            set(v.x, v.y, v.z);
    }

    public void set(Vector3f v)
    {
        set(v.x, v.y, v.z);
    }

    public void set(float v)
    {
        set(v, v, v);
    }

    public void set(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Moves this vector toward the target by the factor f (unclamped), so repeated calls ease in.
     */
    public void lerpQuick(Vector3 to, float f)
    {
        lerpQuick(to.x, to.y, to.z, f);
    }

    public void lerpQuick(float v, float f)
    {
        lerpQuick(v, v, v, f);
    }

    public void lerpQuick(float x, float y, float z, float f)
    {
        set(this.x + (x - this.x) * f, this.y + (y - this.y) * f, this.z + (z - this.z) * f);
    }

    /**
     * Like lerpQuick, but the fraction is clamped to [0,1] so it never overshoots the target.
     */
    public void blendQuick(Vector3 to, float percentage)
    {
        blendQuick(to.x, to.y, to.z, percentage);
    }

    public void blendQuick(float v, float percentage)
    {
        blendQuick(v, v, v, percentage);
    }

    public void blendQuick(float x, float y, float z, float percentage)
    {
        // A percentage of 2 clamps to 1 and lands on the target, while -1 clamps to 0 and changes
        // nothing.
        lerpQuick(x, y, z, Math.max(0f, Math.min(1f, percentage)));
    }

    @Override
    public Vector3 clone()
    {
        return new Vector3(x, y, z);
    }

    public Vector3f toVector3f()
    {
        // Builds a new javax.vecmath copy, so changing it does not change this vector.
        return new Vector3f(x, y, z);
    }

    public PrimitiveVec3 toVec3()
    {
        // Copies into the bare triple used by tight maths loops.
        return new PrimitiveVec3(x, y, z);
    }

    public JAVARuntime.Vector3 toJAVARuntime()
    {
        if(run == null)
            run = new JAVARuntime.Vector3(this);
        return run;
    }

    public void TurnGarbage()
    {
        // After this, the next toJAVARuntime call builds a fresh wrapper instead of returning the
        // old one.
        run = null;
    }

    @Override
    public String toString()
    {
        return "( " + x + " , " + y + " , " + z + " )";
    }

    public String toString(int decimals)
    {
        String f = "%." + decimals + "f";
        // Locale.US keeps a dot as the decimal mark; with 2 decimals, (1, 0.5, -2) prints "( 1.00
        // , 0.50 , -2.00 )".
        return "( " + String.format(Locale.US, f, x) + " , " + String.format(Locale.US, f, y) + " , " + String.format(Locale.US, f, z) + " )";
    }

    public static Vector3 zero()
    {
        return new Vector3();
    }

    public static Vector3 forward()
    {
        return new Vector3(0, 0, 1);
    }

    public static Vector3 back()
    {
        return new Vector3(0, 0, -1);
    }

    public static Vector3 up()
    {
        return new Vector3(0, 1, 0);
    }

    public static Vector3 down()
    {
        return new Vector3(0, -1, 0);
    }

    public static Vector3 left()
    {
        return new Vector3(1, 0, 0);
    }

    public static Vector3 right()
    {
        // right is -X, the opposite of left.
        return new Vector3(-1, 0, 0);
    }

    /**
     * Both tables stay null until initInterpreteList runs, and each run replaces them.
     */
    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * Script members mirror JAVARuntime.Vector3. Overloads share one entry: the operand is a Vector3
     * argument, three numbers, or one number used on every axis; lerp and blend take the factor last.
     */
    public static void initInterpreteList()
    {
        List<CD> list = new ArrayList<>();
        list.add(axis("x", 0));
        list.add(axis("y", 1));
        list.add(axis("z", 2));
        // The count after the name is the entry count given to Caller; the lambda gets the
        // receiver, the parsed operand and the factor.
        list.add(method("mul", 1, Variable.Type.Vector3, false, (v, o, f) -> new Variable("", v.multiply(o))));
        list.add(method("div", 1, Variable.Type.Vector3, false, (v, o, f) -> new Variable("", v.divide(o))));
        list.add(method("sum", 1, Variable.Type.Vector3, false, (v, o, f) -> new Variable("", v.add(o))));
        list.add(method("sub", 1, Variable.Type.Vector3, false, (v, o, f) -> new Variable("", v.remove(o))));
        list.add(method("equals", 1, Variable.Type.Boolean, false, (v, o, f) -> new Variable("", VectorUtils.equals(v, o))));
        // In-place methods answer with a true Boolean through ok, because the change lands on the
        // receiver itself.
        list.add(method("set", 1, Variable.Type.Boolean, false, (v, o, f) -> ok(() -> v.set(o))));
        list.add(method("lerp", 2, Variable.Type.Boolean, true, (v, o, f) -> ok(() -> v.lerpQuick(o, f))));
        // The factor is scaled by the frame time: a factor of 2 at a deltaTime of 0.016 covers
        // 0.032 of the gap this frame.
        list.add(method("lerpInSeconds", 2, Variable.Type.Boolean, true, (v, o, f) -> ok(() -> v.lerpQuick(o, Time.deltaTime * f))));
        list.add(method("blend", 2, Variable.Type.Boolean, true, (v, o, f) -> ok(() -> v.blendQuick(o, f))));
        list.add(method("normalize", 0, Variable.Type.Vector3, false, (v, o, f) -> new Variable("", v.normalize())));
        list.add(method("normalizeLocal", 0, Variable.Type.Boolean, false, (v, o, f) -> ok(v::selfNormalize)));
        list.add(method("length", 0, Variable.Type.Float, false, (v, o, f) -> new Variable("", v.lengthF())));
        // The script says "sqr" while the Java method says "sqrt"; both give the squared length.
        list.add(method("sqrLength", 0, Variable.Type.Float, false, (v, o, f) -> new Variable("", v.sqrtLength())));
        list.add(method("distance", 1, Variable.Type.Float, false, (v, o, f) -> new Variable("", v.distance(o))));
        list.add(method("sqrDistance", 1, Variable.Type.Float, false, (v, o, f) -> new Variable("", v.sqrtDistance(o))));
        list.add(method("dot", 1, Variable.Type.Float, false, (v, o, f) -> new Variable("", v.dotProduct(o))));
        list.add(method("cross", 1, Variable.Type.Vector3, false, (v, o, f) -> new Variable("", v.cross(o))));
        list.add(method("copy", 0, Variable.Type.Vector3, false, (v, o, f) -> new Variable("", v.clone())));
        list.add(method("zero", 0, Variable.Type.Vector3, false, (v, o, f) -> new Variable("", zero())));
        dictionary = list.toArray(new CD[list.size()]);

        constructors = new ArrayList<>();
        // Only answers when the parent is a New variable; any other call returns null.
        constructors.add(new CD(new Caller("Vector3()", pl -> {
            if(pl.getParent() == null || pl.getParent().type != Variable.Type.New)
                return null;
            List<Variable> vs = pl.getVariables();
            // Three or more arguments give x, y and z from the first three, e.g. new Vector3(1, 2,
            // 3); with fewer, the vector is zero.
            return new Variable("", vs.size() >= 3 ? operand(vs, 3) : new Vector3());
        }, 0, Variable.Type.Vector3)));
    }

    private interface Op
    {
        /**
         * operand is null for methods without arguments, and factor is 0 unless the method takes
         * one last.
         */
        Variable run(Vector3 self, Vector3 operand, float factor);
    }

    private static Variable ok(Runnable r)
    {
        r.run();
        return new Variable("", true);
    }

    private static float num(Variable v)
    {
        // A missing argument reads as 0.
        return v == null ? 0 : v.getFloatValueFromType();
    }

    /**
     * The first n arguments as one vector, or null when they are neither a Vector3 nor numbers.
     */
    private static Vector3 operand(List<Variable> vs, int n)
    {
        // With three or more slots the first three are read as numbers.
        if(n >= 3)
            return new Vector3(num(vs.get(0)), num(vs.get(1)), num(vs.get(2)));
        Variable v = vs.get(0);
        if(v == null)
            return null;
        if(v.type == Variable.Type.Vector3)
            return v.vector3_value;
        // One number covers all three axes, so mul(2) turns (1,2,3) into (2,4,6); any other type
        // gives null, which method reports as an error.
        return v.type == Variable.Type.Float || v.type == Variable.Type.Int ? new Vector3(num(v)) : null;
    }

    private static CD method(String name, int entries, Variable.Type returnType, boolean factorLast, Op op)
    {
        return new CD(new Caller(name + "()", pl -> {
            Variable p = pl.getParent();
            // A receiver that is missing, is not a Vector3 or holds no value is logged and yields
            // null.
            if(p == null || p.type != Variable.Type.Vector3 || p.vector3_value == null)
            {
                Core.console.LogError("NS Error: Calling " + name + "() on a null Vector3");
                return null;
            }
            List<Variable> vs = pl.getVariables();
            // Arguments before the factor form the operand: lerp(target, 0.5) gives n=1 with
            // target as the operand, and lerp(1, 2, 3, 0.5) gives n=3, operand (1,2,3) and factor
            // 0.5.
            int n = vs.size() - (factorLast ? 1 : 0);
            Vector3 o = n > 0 ? operand(vs, n) : null;
            if(n > 0 && o == null)
            {
                Core.console.LogError("NS Error: " + name + "() needs a Vector3 or float/int variables");
                return null;
            }
            // The receiver's own vector is passed, so set, lerp, blend and normalizeLocal change
            // the script variable in place.
            return op.run(p.vector3_value, o, factorLast ? num(vs.get(n)) : 0);
        }, entries, returnType));
    }

    private static CD axis(String name, int i)
    {
        return new CD(name, Variable.Type.Float, new CDInterface()
        {
            @Override
            public Variable get(ObjectScripts owner, Variable enter)
            {
                if(enter != null && enter.type == Variable.Type.Vector3 && enter.vector3_value != null)
                {
                    Vector3 v = enter.vector3_value;
                    // Index 0 reads x, 1 reads y and any other index reads z; the value goes into
                    // a new "_nv" variable, so editing that does not touch the vector.
                    return new Variable("_nv", i == 0 ? v.x : i == 1 ? v.y : v.z);
                }
                Core.console.LogError("Trying to get " + name + " on a variable that are not a Vector3");
                return null;
            }

            @Override
            public void set(ObjectScripts owner, Variable enter, Variable value)
            {
                // Each failed check logs and writes nothing; only a Float or Int value reaches the
                // component chosen by the same index mapping as the getter.
                if(enter == null || enter.type != Variable.Type.Vector3 || enter.vector3_value == null)
                    Core.console.LogError("Trying to set " + name + " on a variable that are not a Vector3");
                else if(value == null || (value.type != Variable.Type.Float && value.type != Variable.Type.Int))
                    Core.console.LogError("NS Error: vector3." + name + " needs a float/int variable");
                else if(i == 0)
                    enter.vector3_value.x = value.getFloatValueFromType();
                else if(i == 1)
                    enter.vector3_value.y = value.getFloatValueFromType();
                else
                    enter.vector3_value.z = value.getFloatValueFromType();
            }
        });
    }
}
