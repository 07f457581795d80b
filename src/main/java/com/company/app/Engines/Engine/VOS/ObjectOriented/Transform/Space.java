/*
 * Wraps a Type of Local or Global in one public, reassignable field.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Transform;

public class Space {
    public enum Type {
        Local,
        Global
    }

    public Type space;

    public Space(Type space) {
        this.space = space;
    }
}
