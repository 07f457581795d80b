/*
 * Carries a compile result: the preprocessed source and the NodeScript list built from it, with
 * both exposed fields written out as JSON by Gson.
 */
package com.company.app.Engines.Engine.MagicScript;

import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class MSCompiled implements Serializable {
    @Expose
    public List<NodeScript> scripts;
    @Expose
    public String compiledCode;
    public transient int plugin_main;
    public MSCompiled(String compiledCode){
        this.compiledCode = compiledCode;
        scripts = new LinkedList<NodeScript>();
    }

    public MSCompiled(String compiledCode,List<NodeScript> scripts){
        this.compiledCode = compiledCode;
        this.scripts = scripts;
    }

    /**
     * Calls changeNulls on each script; MagicScript.compile runs this right after construction and
     * before export.
     */
    public void PosCompile(){
        for (NodeScript script:this.scripts){
            script.changeNulls();
        }
    }
}
