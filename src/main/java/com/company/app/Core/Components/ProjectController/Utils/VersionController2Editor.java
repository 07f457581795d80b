/*
 * Single-method callback interface; implementers supply exitZeroEditor().
 */
package com.company.app.Core.Components.ProjectController.Utils;

public interface VersionController2Editor {

    void exitZeroEditor();

}
