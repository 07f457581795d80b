/*
 * Gives the layout script type an empty member list and also initialises MImage's, so MImage is
 * ready whenever this has run.
 */
package com.company.app.Core.Components.PluginController.Controllers.Objects;

import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;

import java.util.ArrayList;
import java.util.List;

/**
 * Script type of a plugin's horizontal layout; scripts have no members on it yet.
 */
public class MHLayout {
    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    /**
     * Also builds MImage's list, which CDDic.init does not call itself.
     */
    public static void initInterpreteList()
    {
        // Empty, not null, once initialised.
        dictionary = new CD[0];
        MImage.initInterpreteList();
    }
}
