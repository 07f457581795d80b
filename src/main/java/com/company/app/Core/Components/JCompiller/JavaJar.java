/*
 * Runs the callback, silently swallowing any Exception or Error it throws.
 */
package com.company.app.Core.Components.JCompiller;

public class JavaJar {
    public static void execute(Interface interfaceListener){
        try {
            interfaceListener.run();
        } catch (java.lang.Error | Exception ignored){ }
    }
}
