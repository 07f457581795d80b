/*
 * Describes a call to a named function along with its argument slots. The Caller is looked up by
 * name through CDDic only when first needed, and it is kept until deleteCaller clears it. entries
 * holds one CompostVariable per argument and is the only field marked for Gson. changeNulls
 * empties the argument slots that hold no usable value.
 */
package com.company.app.Engines.Engine.NodeScript.Executors.Variables;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.CompostVariable.CompostVariable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.CDDic;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class GetFromFunction implements Serializable {
    public transient String functionName;
    private transient Caller caller;
    @Expose
    public List<CompostVariable> entries;

    public GetFromFunction(String funcName) {
        this.functionName = funcName;
        this.caller = null;
        this.entries = new LinkedList<>();
    }

    public GetFromFunction(Caller caller) {
        // With a null caller the constructor returns early, so functionName, caller and entries
        // all stay null.
        if (caller == null) return;
        this.functionName = caller.name;
        this.caller = caller;
        this.entries = new LinkedList<>();
        // Fills entryQuantity null slots so that arguments can later be set by index.
        for (int x = 0; x < caller.entryQuantity; x++) entries.add(null);
    }

    /**
     * If the lookup returns null, nothing is cached, so the next call looks the name up again.
     */
    public Caller getCaller() {
        if (caller == null)
            caller = CDDic.getCaller(functionName);
        return caller;
    }

    public void deleteCaller() {
        caller = null;
    }

    public void changeNulls() {
        if (entries != null) {
            int x = 0;
            for (CompostVariable entry : entries) {
                if (entry != null) {
                    if (entry.variables != null && entry.variables.size() > 0) {
                        // Replacing an element with set does not change the list's structure, so
                        // it is allowed during the for-each loop. x keeps the matching index.
                        if (entry.variables.get(0).type == Variable.Type.NULL) entries.set(x, null);
                        else entry.changeNulls();
                    } else entries.set(x, null);
                }
                x++;
            }
        }
    }

}
