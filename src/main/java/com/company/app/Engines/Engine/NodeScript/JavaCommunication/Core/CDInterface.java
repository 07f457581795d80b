/*
 * Read and write contract behind a CD value entry; both methods receive the ObjectScripts and the
 * entered Variable, and set also receives the new value.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;

public interface CDInterface {
    Variable get(ObjectScripts objectScripts, Variable enter);
    void set(ObjectScripts objectScripts, Variable enter, Variable value);
}
