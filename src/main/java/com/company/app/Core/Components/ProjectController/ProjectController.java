/*
 * Stores the loaded project's name and location as volatile strings, so a change made on one
 * thread is seen by others. LoadCompiled is the only setter here.
 */
package com.company.app.Core.Components.ProjectController;

import android.content.Context;

/**
 * Knows which project is loaded. The game bundled in the app's assets is named "@compiled@" and
 * lives at "@@ASSET@@/compiled", so its files are read from the assets folder "compiled/".
 */
public class ProjectController {
    private volatile String loadedProjectName = "";
    private volatile String loadedProjectLocation = "";

    public ProjectController(){}

    public void LoadCompiled()
    {
        loadedProjectName = "@compiled@";
        loadedProjectLocation = "@@ASSET@@/compiled";
    }

    /**
     * "" while no project is loaded.
     */
    public String getLoadedProjectName()
    {
        return loadedProjectName;
    }

    public String getLoadedProjectLocation(Context context)
    {
        // The context is not used; until LoadCompiled runs, this returns an empty string.
        return loadedProjectLocation;
    }
}
