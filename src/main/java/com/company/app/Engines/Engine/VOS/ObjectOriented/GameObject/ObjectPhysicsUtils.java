/*
 * Declares an empty class with no fields or methods.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject;

public class ObjectPhysicsUtils {
}
