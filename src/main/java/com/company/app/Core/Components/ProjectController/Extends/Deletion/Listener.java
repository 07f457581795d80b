/*
 * Deletion calls onFileDeleted per entry, then onSucess or onError.
 */
package com.company.app.Core.Components.ProjectController.Extends.Deletion;

public interface Listener
{



    void onSucess();
    void onError();
    void onFileDeleted();

}
