/*
 * Sends script text to the engine console as a normal or an error log entry.
 */
package JAVARuntime;

import com.company.app.Core.Core;

public class Console {

    public static void log(String text){
        Core.console.Log(text);
    }

    public static void logError(String text){
        Core.console.LogError(text);
    }
}
