/*
 * Drives the device vibrator for one, two or three pulses. The multi-pulse overloads start the
 * first pulse at once and schedule the rest with delayed Handler posts. A null activity or context
 * does nothing.
 */
package com.company.app.Engines.Input.VOS;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class Vibrate {

    public void execute(final int mili1, int interval, final int mili2, Activity activity){
        if(activity != null) {
            execute(mili1, activity);
            // The Handler is created inside runOnUiThread so it binds to the main looper. The
            // delay counts from the start of the first pulse, not its end.
            activity.runOnUiThread(() -> new Handler().postDelayed(() -> execute(mili2, activity), interval));
        }
    }

    public void execute(final int mili1, int interval1, final int mili2, final int interval2, final int mili3, Activity activity){
        if(activity != null) {
            execute(mili1, activity);
            activity.runOnUiThread(() -> new Handler().postDelayed(() -> {
                execute(mili2, activity);

                // This delay counts from when the second pulse starts, so the third begins
                // interval1 plus interval2 after the first.
                new Handler().postDelayed(() -> execute(mili3, activity), interval2);
            }, interval1));
        }
    }

    public void execute(int miliseconds, Context context){
        if(context != null) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(miliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(miliseconds);
            }
        }
    }
}
