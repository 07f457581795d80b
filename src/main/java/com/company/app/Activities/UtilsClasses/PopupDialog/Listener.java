/*
 * PopupDialog calls these when a dialog is confirmed or cancelled.
 */
package com.company.app.Activities.UtilsClasses.PopupDialog;

public interface Listener {
    void onOk();

    void onCancel();
}
