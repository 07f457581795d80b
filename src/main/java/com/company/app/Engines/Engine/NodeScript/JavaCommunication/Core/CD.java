/*
 * Describes one named entry that scripts can reach: either a typed value whose reads and writes go
 * to a CDInterface delegate, or a callable whose name and type are copied from a Caller. Without a
 * delegate, get returns null and set does nothing.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;

public class CD {
    public String name;
    public Variable.Type type;
    public Caller caller;

    private CDInterface delegate;

    public CD(String name, Variable.Type type, CDInterface delegate){
        this.delegate = delegate;
        this.name = name;
        this.type = type;
        this.caller = null;
    }

    /**
     * Leaves the delegate null, so an entry built this way only carries its Caller; a null caller
     * leaves name, type and caller all null.
     */
    public CD(Caller caller){
        if(caller != null){
            this.name = caller.name;
            this.type = caller.returnType;
            this.caller = caller;
        }
    }

    public Variable get(ObjectScripts objectScripts, Variable enter){
        if(delegate!=null){
            return delegate.get(objectScripts, enter);
        }

        return null;
    }

    public void set(ObjectScripts objectScripts, Variable enter, Variable value){
        if(delegate != null){
            delegate.set(objectScripts, enter, value);
        }
    }

}
