// Stand-in for the SafeDK SDK's Logger, which the build's instrumentation calls in the
// safedk_* startActivity wrappers; it is served by no registry. It writes to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger
{
    public static void d(String message)
    {
        Log.d("SafeDK", message);
    }
}
