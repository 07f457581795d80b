/*
 * Holds the constructor entries that are reachable as children of "new".
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects;

import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;

/**
 * Children of "new": every class's constructor entries, collected by CDDic.getConstructors.
 */
public class New {
    public static CD[] dictionary;

    public static void initInterpreteList(CD[] constructors){
        // The array reference is stored as given, not copied.
        dictionary = constructors;
    }
}
