/*
 * Callback pair for a yes/no choice: confirm or cancel.
 */
package com.company.app.Core.Components.ProjectController.Utils;

public interface AskUpdate
{



    void confirm();
    void cancel();



}
