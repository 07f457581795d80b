/*
 * Single method a Caller's delegate implements; all call context arrives in one CallerPL.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;

public interface CallerInterface {
    Variable call(CallerPL callerPL);
}
