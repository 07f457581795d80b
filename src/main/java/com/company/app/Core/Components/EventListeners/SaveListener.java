/*
 * Reports whether a save succeeded or failed, passing along the current Activity.
 */
package com.company.app.Core.Components.EventListeners;

import android.app.Activity;

public interface SaveListener {
    public void onSucess(Activity current);
    public void onError(Activity current);
}
