/*
 * Pairs a title with a handle name; Serializable so the lists inside a serialized Shader can be
 * written too.
 */
package com.company.app.Engines.Engine.Renders.ShaderVZERO;

import java.io.Serializable;

public class ShaderTexEntry implements Serializable {
    public String tittle;
    public String handle;

    public ShaderTexEntry(String Tittle , String handle){
        this.tittle = Tittle;
        this.handle = handle;
    }
}
