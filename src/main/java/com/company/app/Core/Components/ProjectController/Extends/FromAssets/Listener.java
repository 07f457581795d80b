/*
 * FromAssets reports per-file progress against the folder's entry count, then finishes.
 */
package com.company.app.Core.Components.ProjectController.Extends.FromAssets;

public interface Listener {

    void onFinish();
    void onProgressChange(int progress, int max);

}
