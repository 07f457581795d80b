/*
 * Returns the engine's internal directory string, resolved through the renderer's current context.
 */
package JAVARuntime;

import com.company.app.Core.Core;

public class Directories {

    public static String internal(){
        return com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.Directories.internal(Core.eventListeners.core2Renderer.getContext());
    }
}
