/*
 * Static script entry points into the world held by Core.worldController: loading a world file,
 * finding and queueing objects, and reading the loaded scene's light and physics settings.
 */
package JAVARuntime;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.World.Instantiates.InstantiateDic;

public class WorldController {
    public static void loadWorld(PFile pFile) {
        Core.worldController.loadWorld(pFile.getFilePath(), false, Core.eventListeners.core2Renderer.getContext());
    }

    public static SpatialObject findObject(String pathOrName) {
        GameObject obj =
                Core.worldController.loadedScene.findGameObjectWithName(pathOrName);
        // A name with no match yields null rather than an exception, so callers have to check the
        // result.
        if(obj != null) {
            return obj.toJAVARuntime();
        }
        return null;
    }

    /**
     * The object is queued on toInstantiate rather than added to the scene directly, with null as
     * the entry's second value.
     */
    public static void addObject(SpatialObject obj) {
        // sets it to instantiate
        Core.worldController.loadedScene.toInstantiate.add(new InstantiateDic(obj.gameObject, null));
    }

    public static LightSettings getLightSettings() {
        return Core.worldController.loadedScene.getLigthSettings().toJAVARuntime();
    }

    public static PhysicsSettings getPhysicsSettings() {
        return Core.worldController.loadedScene.getPhysicsSettings().toJAVARuntime();
    }
}
