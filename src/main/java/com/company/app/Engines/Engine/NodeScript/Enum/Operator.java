/*
 * Five operation kinds, named after arithmetic steps, for node scripts.
 */
package com.company.app.Engines.Engine.NodeScript.Enum;

public enum Operator {
    Add, Remove, Multiply, Divide, Inverse
}
