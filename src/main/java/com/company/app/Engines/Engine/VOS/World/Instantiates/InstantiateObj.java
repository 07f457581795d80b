/*
 * Plain data holder for one object-creation request: the source path in the project, the scene
 * name, the kind, and an optional material.
 */
package com.company.app.Engines.Engine.VOS.World.Instantiates;

/**
 * A queued request to add an object from a project file: an OBJ model, or a prefab.
 */
public class InstantiateObj
{
    public enum Type { OBJ, PREFAB }

    public Type type;
    public String inProjectDirectory;
    public String onSceneName;
    /**
     * Material file of an OBJ model; null leaves the renderer without one.
     */
    public String material;

    /**
     * material is not set here and stays null until it is assigned.
     */
    public InstantiateObj(String inProjectDirectory, String onSceneName, Type type)
    {
        this.inProjectDirectory = inProjectDirectory;
        this.onSceneName = onSceneName;
        this.type = type;
    }
}
