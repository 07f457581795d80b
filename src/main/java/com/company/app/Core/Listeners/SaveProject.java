/*
 * Callback interface with one no-argument method, saveProject, for implementers to supply.
 */
package com.company.app.Core.Listeners;

public interface SaveProject {
    void saveProject();
}
