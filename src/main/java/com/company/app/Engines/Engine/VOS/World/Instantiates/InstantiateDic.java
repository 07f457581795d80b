/*
 * A record for one pending world change: place a game object under a parent, optionally at an
 * index, carry an instantiate call on, or name an object to destroy. The constructor used decides
 * which fields are set, and the others stay null. TurnGarbage releases the placed object and its
 * parent through turnGarbage, then drops the references.
 */
package com.company.app.Engines.Engine.VOS.World.Instantiates;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;

public class InstantiateDic
{
    public GameObject gameObject;
    public GameObject parent;

    /**
     * Aimed to propagate an instantiate call
     */
    public InstantiateObj instantiateObj;

    /**
     * Aimed to propagate an object to destroy
     */
    public GameObject toDelet;

    /**
     * When useIndex is false, index keeps its default of 0 and carries no meaning.
     */
    public boolean useIndex;
    public int index;

    public InstantiateDic(GameObject gameObject, GameObject parent)
    {
        this.gameObject = gameObject;
        this.parent = parent;
        useIndex = false;
    }

    public InstantiateDic(GameObject gameObject, GameObject parent, int index)
    {
        this.gameObject = gameObject;
        this.parent = parent;
        this.index = index;
        useIndex = true;
    }

    public InstantiateDic(InstantiateObj instantiateObj)
    {
        this.instantiateObj = instantiateObj;
    }

    public InstantiateDic(GameObject toDelet)
    {
        this.toDelet = toDelet;
    }

    /**
     * Both gameObject and parent are passed to turnGarbage, so the parent is released as well as
     * the placed object; toDelet is not touched here.
     */
    public void TurnGarbage(Engine engine, Context context)
    {
        if (gameObject != null)
            gameObject.turnGarbage(engine, context);
        gameObject = null;
        if (parent != null)
            parent.turnGarbage(engine, context);
        parent = null;
        instantiateObj = null;
    }
}
