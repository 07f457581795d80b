/*
 * Ties a plugin id to its main node script and exposes the id to scripts through dictionary, which
 * initInterpreteList builds. Its one entry is read-only: reading needs a non-null MPlugin inside
 * the Variable, and both failure cases log to the engine console instead of throwing.
 */
package com.company.app.Core.Components.PluginController.Controllers;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;

import java.util.ArrayList;
import java.util.List;

/**
 * Handed to a plugin's Main script as "mplugin" so the plugin can refer to itself.
 */
public class MPlugin {
    public String pluginId;
    public NodeScript mainScript;

    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    public MPlugin(String pluginId, NodeScript mainScript)
    {
        this.pluginId = pluginId;
        this.mainScript = mainScript;
    }

    public static void initInterpreteList()
    {
        List<CD> list = new ArrayList<>();

        list.add(new CD("id", Variable.Type.String, new CDInterface() {
            @Override
            public Variable get(ObjectScripts owner, Variable enter) {
                // Either the Variable or its MPlugin may be null, for example when a script reads
                // id from an unset value. In that case an error is logged and null is returned.
                if(enter != null && enter.mPlugin_value != null)
                    return new Variable("_nv", enter.mPlugin_value.pluginId);
                Core.console.LogError("NS Error: Trying to get id on a null MPlugin");
                return null;
            }

            @Override
            public void set(ObjectScripts owner, Variable enter, Variable value) {
                // Writes are ignored after logging, so a script cannot change the id.
                Core.console.LogError("NS Error: MPlugin.id is read only");
            }
        }));

        dictionary = list.toArray(new CD[list.size()]);
    }
}
