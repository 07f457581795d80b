/*
 * Gives the image script type an empty, non-null member list; it is set up when
 * MHLayout.initInterpreteList runs.
 */
package com.company.app.Core.Components.PluginController.Controllers.Objects;

import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;

import java.util.ArrayList;
import java.util.List;

/**
 * Script type of a plugin's image; scripts have no members on it yet.
 */
public class MImage {
    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    public static void initInterpreteList()
    {
        dictionary = new CD[0];
    }
}
