/*
 * Forces the given activity into portrait or landscape, or returns the choice to the system by
 * requesting the unspecified orientation; it keeps no state of its own.
 */
package com.company.app.Core.Components;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationLocker {
    public void lockOrientationPortrait(Activity activity)
    {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }
    public void lockOrientationLandscape(Activity activity)
    {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }
    public void unlockOrientation(Activity activity)
    {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    }
}
