/*
 * Lets the editor side hand out the Activity it belongs to.
 */
package com.company.app.Core.Components.EventListeners;

import android.app.Activity;

public interface Core2editor {

    Activity getActivity();

}
