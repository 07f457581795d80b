/*
 * Six comparison kinds a script condition can apply between two values.
 */
package com.company.app.Engines.Engine.NodeScript.Enum;

public enum Comparator {
    HighThan, SmallThan, Equal, EqualHighThan, EqualSmallThan, InverseEqual
}
