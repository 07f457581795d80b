/*
 * Maps each Comparator to its operator symbol, as used when building Condition's error messages.
 */
package com.company.app.Engines.Engine.NodeScript.Enum;

public class ComparatorUtils {
    public static String getVisualName( Comparator comparator) {
        if (comparator == Comparator.Equal) {
            return "==";
        } else if (comparator == Comparator.HighThan) {
            return ">";
        } else if (comparator == Comparator.SmallThan) {
            return "<";
        } else if (comparator == Comparator.EqualHighThan) {
            return ">=";
        } else if (comparator == Comparator.EqualSmallThan) {
            return "<=";
        } else if (comparator == Comparator.InverseEqual) {
            return "!=";
        }else{
            // Reached only for a null comparator, since every enum constant has a branch above.
            return "";
        }
    }
}
