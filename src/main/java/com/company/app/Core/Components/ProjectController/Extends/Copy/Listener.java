/*
 * Callbacks for a copy job: success, failure, and per-file progress.
 */
package com.company.app.Core.Components.ProjectController.Extends.Copy;

public interface Listener {

    void onSucess();
    void onError();
    void onFileCopied();

}
