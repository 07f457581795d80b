/*
 * Returns the current device time as text in the fixed Date.toString format, using the default
 * time zone.
 */
package com.company.app.Utils.DateTime;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {
    public static String getCurrentDT(Context context) {
        Calendar calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        return currentTime.toString();
    }
}
