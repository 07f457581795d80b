/*
 * Two-float vector for engine maths that the script interpreter can also use. Arithmetic either
 * builds a new Vector2 or overwrites this one, and every one-float overload applies its value to
 * both axes. initInterpreteList fills the static dictionary and constructors tables. Each script
 * method comes from method(), which checks the receiver, turns the arguments into one operand
 * vector plus an optional trailing factor, then runs an Op lambda. axis() builds the readable and
 * writable x and y properties.
 */
package com.company.app.Engines.Engine.VOS.Vector;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.VectorUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * add, remove, multiply, divide and normalize return new vectors; set, lerpQuick, blendQuick and
 * selfNormalize change this one. "sqrt" names return squared values.
 */
public class Vector2 implements Serializable
{
    @Expose
    public float x;
    @Expose
    public float y;

    /**
     * Built on the first toJAVARuntime call and reused afterwards, so repeated calls hand back the
     * same wrapper; transient keeps it out of Java serialization.
     */
    private transient JAVARuntime.Vector2 run;

    public Vector2()
    {
    }

    /**
     * Sets both components to v.
     */
    public Vector2(float v)
    {
        this(v, v);
    }

    public Vector2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public Vector2 add(Vector2 v)
    {
        return add(v.x, v.y);
    }

    public Vector2 add(float v)
    {
        return add(v, v);
    }

    public Vector2 add(float x, float y)
    {
        return new Vector2(this.x + x, this.y + y);
    }

    public Vector2 remove(Vector2 v)
    {
        return remove(v.x, v.y);
    }

    public Vector2 remove(float v)
    {
        return remove(v, v);
    }

    public Vector2 remove(float x, float y)
    {
        return new Vector2(this.x - x, this.y - y);
    }

    public Vector2 multiply(Vector2 v)
    {
        return multiply(v.x, v.y);
    }

    public Vector2 multiply(float v)
    {
        return multiply(v, v);
    }

    public Vector2 multiply(float x, float y)
    {
        return new Vector2(this.x * x, this.y * y);
    }

    public Vector2 divide(Vector2 v)
    {
        return divide(v.x, v.y);
    }

    public Vector2 divide(float v)
    {
        return divide(v, v);
    }

    public Vector2 divide(float x, float y)
    {
        // Float division by zero yields Infinity or NaN instead of throwing, e.g. (1,0) divided by
        // 0 gives (Infinity, NaN).
        return new Vector2(this.x / x, this.y / y);
    }

    public void set(Vector2 v)
    {
        // A null source is ignored and the vector keeps its values.
        if(v != null)
            set(v.x, v.y);
    }

    public void set(float v)
    {
        set(v, v);
    }

    public void set(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    /**
     * Moves this vector toward the target by the factor f (unclamped).
     */
    public void lerpQuick(Vector2 to, float f)
    {
        lerpQuick(to.x, to.y, f);
    }

    public void lerpQuick(float v, float f)
    {
        lerpQuick(v, v, f);
    }

    public void lerpQuick(float x, float y, float f)
    {
        set(this.x + (x - this.x) * f, this.y + (y - this.y) * f);
    }

    /**
     * Like lerpQuick, but the fraction is clamped to [0,1].
     */
    public void blendQuick(Vector2 to, float percentage)
    {
        blendQuick(to.x, to.y, percentage);
    }

    public void blendQuick(float v, float percentage)
    {
        blendQuick(v, v, percentage);
    }

    public void blendQuick(float x, float y, float percentage)
    {
        // A percentage of 2 clamps to 1 and lands on the target, while -1 clamps to 0 and leaves
        // the vector unchanged.
        lerpQuick(x, y, Math.max(0f, Math.min(1f, percentage)));
    }

    /**
     * Returns a new unit vector, or a zero vector when this one has no length.
     */
    public Vector2 normalize()
    {
        float l = length();
        // The exact zero test avoids dividing by zero; (3,4) has length 5 and gives (0.6, 0.8).
        return l == 0 ? new Vector2() : new Vector2(x / l, y / l);
    }

    public void selfNormalize()
    {
        set(normalize());
    }

    public float length()
    {
        return (float) Math.sqrt(sqrtLength());
    }

    public float sqrtLength()
    {
        // Squared length, which skips the square root when only comparing magnitudes.
        return x * x + y * y;
    }

    public float distance(Vector2 v)
    {
        return (float) Math.sqrt(sqrtDistance(v));
    }

    public float sqrtDistance(Vector2 v)
    {
        float dx = x - v.x, dy = y - v.y;
        // Squared distance, e.g. (0,0) to (3,4) gives 25 where distance gives 5.
        return dx * dx + dy * dy;
    }

    public float dot(Vector2 v)
    {
        return dot(v.x, v.y);
    }

    public float dot(float v)
    {
        return dot(v, v);
    }

    public float dot(float x, float y)
    {
        return this.x * x + this.y * y;
    }

    /**
     * The z-only Vector3 of the two vectors lifted to 3D.
     */
    public Vector3 cross(Vector2 v)
    {
        return cross(v.x, v.y);
    }

    public Vector3 cross(float x, float y)
    {
        // The two vectors are treated as lying in the XY plane, so only z can be non-zero: (1,0)
        // against (0,1) gives (0,0,1), and swapping them gives (0,0,-1).
        return new Vector3(0, 0, this.x * y - this.y * x);
    }

    public boolean equally(float x, float y)
    {
        // Exact float comparison, so values that differ only by rounding never match, and NaN
        // components never match either.
        return this.x == x && this.y == y;
    }

    @Override
    public Vector2 clone()
    {
        return new Vector2(x, y);
    }

    public JAVARuntime.Vector2 toJAVARuntime()
    {
        if(run == null)
            run = new JAVARuntime.Vector2(this);
        return run;
    }

    public static Vector2 zero()
    {
        return new Vector2();
    }

    @Override
    public String toString()
    {
        return "( " + x + " , " + y + " )";
    }

    /**
     * Both tables stay null until initInterpreteList runs, and each run replaces them.
     */
    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * Script members mirror JAVARuntime.Vector2. Overloads share one entry: the operand is a Vector2
     * argument, two numbers, or one number used on both axes; lerp and blend take the factor last.
     */
    public static void initInterpreteList()
    {
        List<CD> list = new ArrayList<>();
        list.add(axis("x", true));
        list.add(axis("y", false));
        // The count after the name is the entry count handed to Caller; the lambda receives the
        // receiver vector, the parsed operand and the factor.
        list.add(method("mul", 1, Variable.Type.Vector2, false, (v, o, f) -> new Variable("", v.multiply(o))));
        list.add(method("div", 1, Variable.Type.Vector2, false, (v, o, f) -> new Variable("", v.divide(o))));
        list.add(method("sum", 1, Variable.Type.Vector2, false, (v, o, f) -> new Variable("", v.add(o))));
        list.add(method("sub", 1, Variable.Type.Vector2, false, (v, o, f) -> new Variable("", v.remove(o))));
        // Reports the comparison as a Boolean variable and changes neither vector.
        list.add(method("equals", 1, Variable.Type.Boolean, false, (v, o, f) -> new Variable("", VectorUtils.equals(v, o))));
        // In-place methods answer with a true Boolean through ok, since their result lands on the
        // receiver itself.
        list.add(method("set", 1, Variable.Type.Boolean, false, (v, o, f) -> ok(() -> v.set(o))));
        list.add(method("lerp", 2, Variable.Type.Boolean, true, (v, o, f) -> ok(() -> v.lerpQuick(o, f))));
        // The factor is scaled by the frame time: lerpInSeconds(target, 2) at a deltaTime of 0.016
        // covers 0.032 of the gap this frame.
        list.add(method("lerpInSeconds", 2, Variable.Type.Boolean, true, (v, o, f) -> ok(() -> v.lerpQuick(o, Time.deltaTime * f))));
        list.add(method("blend", 2, Variable.Type.Boolean, true, (v, o, f) -> ok(() -> v.blendQuick(o, f))));
        list.add(method("normalize", 0, Variable.Type.Vector2, false, (v, o, f) -> new Variable("", v.normalize())));
        list.add(method("normalizeLocal", 0, Variable.Type.Boolean, false, (v, o, f) -> ok(v::selfNormalize)));
        list.add(method("length", 0, Variable.Type.Float, false, (v, o, f) -> new Variable("", v.length())));
        // The script names say "sqr" while the Java methods say "sqrt"; both return the squared
        // value.
        list.add(method("sqrLength", 0, Variable.Type.Float, false, (v, o, f) -> new Variable("", v.sqrtLength())));
        list.add(method("distance", 1, Variable.Type.Float, false, (v, o, f) -> new Variable("", v.distance(o))));
        list.add(method("sqrDistance", 1, Variable.Type.Float, false, (v, o, f) -> new Variable("", v.sqrtDistance(o))));
        list.add(method("dot", 1, Variable.Type.Float, false, (v, o, f) -> new Variable("", v.dot(o))));
        list.add(method("cross", 1, Variable.Type.Vector3, false, (v, o, f) -> new Variable("", v.cross(o))));
        list.add(method("copy", 0, Variable.Type.Vector2, false, (v, o, f) -> new Variable("", v.clone())));
        list.add(method("zero", 0, Variable.Type.Vector2, false, (v, o, f) -> new Variable("", zero())));
        dictionary = list.toArray(new CD[list.size()]);

        constructors = new ArrayList<>();
        // Only answers when the parent is a New variable; any other call returns null.
        constructors.add(new CD(new Caller("Vector2()", pl -> {
            if(pl.getParent() == null || pl.getParent().type != Variable.Type.New)
                return null;
            List<Variable> vs = pl.getVariables();
            // Two or more arguments give x and y from the first two, e.g. new Vector2(1, 2); with
            // fewer arguments the vector is zero.
            return new Variable("", vs.size() >= 2 ? operand(vs, 2) : new Vector2());
        }, 0, Variable.Type.Vector2)));
    }

    private interface Op
    {
        /**
         * operand is null for methods without arguments, and factor is 0 unless the method takes
         * one last.
         */
        Variable run(Vector2 self, Vector2 operand, float factor);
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
     * The first n arguments as one vector, or null when they are neither a Vector2 nor numbers.
     */
    private static Vector2 operand(List<Variable> vs, int n)
    {
        // With two or more slots the first two are read as numbers.
        if(n >= 2)
            return new Vector2(num(vs.get(0)), num(vs.get(1)));
        Variable v = vs.get(0);
        if(v == null)
            return null;
        if(v.type == Variable.Type.Vector2)
            return v.vector2_value;
        // One number covers both axes, so mul(2) turns (1,3) into (2,6); any other type gives
        // null, which method reports as an error.
        return v.type == Variable.Type.Float || v.type == Variable.Type.Int ? new Vector2(num(v)) : null;
    }

    private static CD method(String name, int entries, Variable.Type returnType, boolean factorLast, Op op)
    {
        return new CD(new Caller(name + "()", pl -> {
            Variable p = pl.getParent();
            // A receiver that is missing, is not a Vector2 or holds no value is logged and yields
            // null.
            if(p == null || p.type != Variable.Type.Vector2 || p.vector2_value == null)
            {
                Core.console.LogError("NS Error: Calling " + name + "() on a null Vector2");
                return null;
            }
            List<Variable> vs = pl.getVariables();
            // Arguments before the factor form the operand: lerp(target, 0.5) gives n=1 with
            // target as the operand, while lerp(1, 2, 0.5) gives n=2, the operand (1,2) and factor
            // 0.5.
            int n = vs.size() - (factorLast ? 1 : 0);
            Vector2 o = n > 0 ? operand(vs, n) : null;
            if(n > 0 && o == null)
            {
                Core.console.LogError("NS Error: " + name + "() needs a Vector2 or float/int variables");
                return null;
            }
            // The receiver's own vector is passed in, so set, lerp, blend and normalizeLocal
            // change the script variable directly.
            return op.run(p.vector2_value, o, factorLast ? num(vs.get(n)) : 0);
        }, entries, returnType));
    }

    private static CD axis(String name, boolean isX)
    {
        return new CD(name, Variable.Type.Float, new CDInterface()
        {
            @Override
            public Variable get(ObjectScripts owner, Variable enter)
            {
                // The getter wraps the component in a new variable named "_nv", so changing that
                // variable later does not touch the vector.
                if(enter != null && enter.type == Variable.Type.Vector2 && enter.vector2_value != null)
                    return new Variable("_nv", isX ? enter.vector2_value.x : enter.vector2_value.y);
                Core.console.LogError("Trying to get " + name + " on a variable that are not a Vector2");
                return null;
            }

            @Override
            public void set(ObjectScripts owner, Variable enter, Variable value)
            {
                // Each failed check logs and writes nothing; only a Float or Int value reaches the
                // component.
                if(enter == null || enter.type != Variable.Type.Vector2 || enter.vector2_value == null)
                    Core.console.LogError("Trying to set " + name + " on a variable that are not a Vector2");
                else if(value == null || (value.type != Variable.Type.Float && value.type != Variable.Type.Int))
                    Core.console.LogError("NS Error: vector2." + name + " needs a float/int variable");
                else if(isX)
                    enter.vector2_value.x = value.getFloatValueFromType();
                else
                    enter.vector2_value.y = value.getFloatValueFromType();
            }
        });
    }
}
