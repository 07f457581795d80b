/*
 * Tree nodes for the shader picker. addChild links a child to its folder in both directions, and
 * getTotalTittle climbs those parent links to build the slash-separated path.
 */
package com.company.app.Core.Components.Settings.Engine.Shaders;

import java.util.LinkedList;
import java.util.List;

/**
 * A node of the shader picker tree: a folder holding shaders, or a shader.
 */
public class Shader {
    public enum Type { Folder, Shader }

    public Type type;
    public String tittle;
    public List<Shader> childs;
    private Shader parent;

    public Shader(Type type, String tittle)
    {
        this.type = type;
        this.tittle = tittle;
    }

    /**
     * childs stays null until the first child is added, so callers must allow null on a leaf.
     */
    public void addChild(Shader shader)
    {
        if(childs == null)
            childs = new LinkedList<>();
        shader.parent = this;
        childs.add(shader);
    }

    /**
     * The name with its folders, e.g. "SelfIlumin/Simple".
     */
    public String getTotalTittle()
    {
        return parent == null ? tittle : parent.getTotalTittle() + "/" + tittle;
    }
}
