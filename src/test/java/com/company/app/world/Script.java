/*
 * Calls script dictionary entries such as "SaveGame.save()" by name, in the same way a running
 * script does. It also builds string and file Variables for use as arguments, and reads back the
 * lines a script wrote to the "Console" log tag.
 */
package com.company.app.world;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.CDDic;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Calls the script dictionaries ("SaveGame.save()", "New.Object()" ...) as a running script does.
 */
class Script
{
    static final Variable NEW = new Variable("", Variable.Type.New);

    /**
     * Looks up the caller by name and passes it a fresh mutable list of args together with parent.
     * Parent is the Variable the method is called on, or null for entries that have no receiver.
     * The engine and renderer context come from the shared Core.
     */
    static Variable call(String name, Variable parent, Variable... args)
    {
        return CDDic.getCaller(name).delegate.call(new CallerPL(null, new ArrayList<>(Arrays.asList(args)),
                parent, Core.engine, Core.eventListeners.core2Renderer.getContext()));
    }

    static Variable str(String s)
    {
        return new Variable("_", s);
    }

    /**
     * A File-typed Variable carries its path in str_value. Entries such as
     * WorldController.loadWorld() need this type rather than a plain string.
     */
    static Variable file(String path)
    {
        Variable v = new Variable("", Variable.Type.File);
        v.str_value = path;
        return v;
    }

    /**
     * Joins the message of every "Console" log entry, one per line, in the order they were logged.
     */
    static String console()
    {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Console"))
            out.append(item.msg).append('\n');
        return out.toString();
    }
}
