/*
 * Applies one binary operator to two script variables and returns the result as a new variable
 * named "_nv". The branches are tried in order: both numeric, then Vector3, then Vector2, then
 * string join for Add, then quaternion product. Any case that fails or has no match falls through
 * to one logged error and a null result. The line number is used only in messages.
 */
package com.company.app.Engines.Engine.NodeScript.Utils;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Enum.Operator;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

/**
 * Computes "a operator b" into a new Variable. Int with Int gives Int, other numbers give Float;
 * a vector with a number applies the number to every component; Add with a String joins the texts;
 * Quaternion times Quaternion multiplies them.
 */
public class NodeMath {
    private final Variable a;
    private final Operator operator;
    private final Variable b;

    public NodeMath(Variable a, Operator operator, Variable b){
        this.a = a;
        this.operator = operator;
        this.b = b;
    }

    public Variable run(int line){
        if(a == null || b == null){
            Core.console.LogError("NS Error: line " + line + ": math with a null variable");
            return null;
        }
        // Only Int and Float count as numbers for the checks below.
        Variable.Type ta = a.type, tb = b.type;
        boolean na = ta == Variable.Type.Float || ta == Variable.Type.Int;
        boolean nb = tb == Variable.Type.Float || tb == Variable.Type.Int;

        if(na && nb){
            if(ta == Variable.Type.Int && tb == Variable.Type.Int){
                // Only integer division is checked; with floats, dividing by zero gives Infinity
                // or NaN and no error.
                if(operator == Operator.Divide && b.int_value == 0){
                    Core.console.LogError("NS Error: line " + line + ": division by zero");
                    return null;
                }
                // Java int arithmetic wraps on overflow, so 2147483647 + 1 gives -2147483648.
                Integer r = ints(a.int_value, b.int_value);
                if(r != null) return new Variable("_nv", (int) r);
            }else{
                // A mixed pair is computed as floats: Int 3 plus Float 0.5 gives Float 3.5.
                Float r = floats(a.getFloatValueFromType(), b.getFloatValueFromType());
                if(r != null) return new Variable("_nv", (float) r);
            }
        }else if(ta == Variable.Type.Vector3 && (nb || tb == Variable.Type.Vector3) || tb == Variable.Type.Vector3 && na){
            // A number side becomes a vector built from that one value, so 2 * (1,2,3) is computed
            // as (2,2,2) times (1,2,3).
            Vector3 va = na ? new Vector3(a.getFloatValueFromType()) : a.vector3_value;
            Vector3 vb = nb ? new Vector3(b.getFloatValueFromType()) : b.vector3_value;
            if(va != null && vb != null){
                // Any operator other than the four handled here yields null and reaches the error
                // below.
                Vector3 r = operator == Operator.Add ? va.add(vb) : operator == Operator.Remove ? va.remove(vb)
                        : operator == Operator.Multiply ? va.multiply(vb) : operator == Operator.Divide ? va.divide(vb) : null;
                if(r != null) return new Variable("_nv", r);
            }
        }else if(ta == Variable.Type.Vector2 && (nb || tb == Variable.Type.Vector2) || tb == Variable.Type.Vector2 && na){
            Vector2 va = na ? new Vector2(a.getFloatValueFromType()) : a.vector2_value;
            Vector2 vb = nb ? new Vector2(b.getFloatValueFromType()) : b.vector2_value;
            if(va != null && vb != null){
                Vector2 r = operator == Operator.Add ? va.add(vb) : operator == Operator.Remove ? va.remove(vb)
                        : operator == Operator.Multiply ? va.multiply(vb) : operator == Operator.Divide ? va.divide(vb) : null;
                if(r != null) return new Variable("_nv", r);
            }
        }else if(operator == Operator.Add && (ta == Variable.Type.String || tb == Variable.Type.String)){
            return new Variable("_nv", a.toString() + b.toString());
        }else if(operator == Operator.Multiply && ta == Variable.Type.Quaternion && tb == Variable.Type.Quaternion
                && a.quaternion_value != null && b.quaternion_value != null){
            // The clone keeps a's quaternion unchanged, because mul changes the object it is
            // called on.
            Quaternion r = a.quaternion_value.clone();
            r.mul(b.quaternion_value);
            return new Variable("_nv", r);
        }
        // Also reached when a matched branch gave no result, for example an operator that the
        // number helpers do not handle.
        Core.console.LogError("NS Error: line " + line + ": cannot apply " + operator + " to ( " + ta + " ) and ( " + tb + " )");
        return null;
    }

    private Integer ints(int x, int y){
        switch (operator){
            case Add: return x + y;
            case Remove: return x - y;
            case Multiply: return x * y;
            // Integer division cuts toward zero: 7 / 2 is 3 and -7 / 2 is -3.
            case Divide: return x / y;
            default: return null;
        }
    }

    private Float floats(float x, float y){
        switch (operator){
            case Add: return x + y;
            case Remove: return x - y;
            case Multiply: return x * y;
            case Divide: return x / y;
            default: return null;
        }
    }
}
