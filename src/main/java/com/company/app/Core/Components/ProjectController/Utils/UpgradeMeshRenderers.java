/*
 * updateProject(Context) has an empty body, so calling it does nothing.
 */
package com.company.app.Core.Components.ProjectController.Utils;

import android.content.Context;

public class UpgradeMeshRenderers {

    public void updateProject(Context context){

    }

}
