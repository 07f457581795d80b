/*
 * Callback fired when async work ends, handing over a PopupDialog.
 */
package com.company.app.Core.Components.ProjectController.Utils;

import com.company.app.Activities.UtilsClasses.PopupDialog.PopupDialog;

public interface AsyncListener {



    void onFinish(PopupDialog dialog);


}
