/*
 * Declares an empty class with no members.
 */
package com.company.app.Engines.Input;

public class TouchUtils {}
