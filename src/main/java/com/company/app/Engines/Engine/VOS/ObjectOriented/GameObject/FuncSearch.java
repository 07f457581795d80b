/*
 * Pairs a node-script Function with the NodeScript that declares it and the GameObject whose
 * scripts hold that script; ObjectUtils.searchFunctions creates one of these per name match. All
 * three fields are set in the constructor and can be replaced through setters.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject;

import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.NodeScript;

public class FuncSearch {
    private Function function;
    private NodeScript script;
    private GameObject gameObject;

    public FuncSearch(Function function, NodeScript script, GameObject gameObject) {
        this.function = function;
        this.script = script;
        this.gameObject = gameObject;
    }

    public Function getFunction() {
        return function;
    }

    public void setFunction(Function function) {
        this.function = function;
    }

    public NodeScript getScript() {
        return script;
    }

    public void setScript(NodeScript script) {
        this.script = script;
    }

    public GameObject getGameObject() {
        return gameObject;
    }

    public void setGameObject(GameObject gameObject) {
        this.gameObject = gameObject;
    }
}
