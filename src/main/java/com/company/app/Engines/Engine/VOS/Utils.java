/*
 * Empty class with no members, state or behavior.
 */
package com.company.app.Engines.Engine.VOS;

public class Utils {
}
