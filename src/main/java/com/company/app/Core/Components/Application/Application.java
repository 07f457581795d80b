/*
 * Tracks whether the soft keyboard is shown; destroy resets that flag to false for a fresh start.
 */
package com.company.app.Core.Components.Application;

/**
 * Process-wide UI state; a plain static holder, not the Android application.
 */
public class Application {
    public static boolean isKeyboardShowing;

    public static void destroy()
    {
        isKeyboardShowing = false;
    }
}
