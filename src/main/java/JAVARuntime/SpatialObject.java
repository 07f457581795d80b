/*
 * Gives scripts an engine object's name, enabled flag, transform and parent, and lets them destroy
 * it. Each call reads or writes the live GameObject, so nothing here goes stale.
 */
package JAVARuntime;

import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.ObjectUtils;

/**
 * Script-facing wrapper for an engine object; the name lives on its transform.
 */
public class SpatialObject {
    public GameObject gameObject;

    public SpatialObject(GameObject gameObject) {
        this.gameObject = gameObject;
    }

    public String getName() {
        return gameObject.transform.name;
    }

    public void setName(String name) {
        gameObject.transform.name = name;
    }

    public boolean isEnabled() {
        return gameObject.enabled;
    }

    public void setEnabled(boolean enabled) {
        gameObject.enabled = enabled;
    }

    public Transform getTransform() {
        return gameObject.transform.toJAVARuntime();
    }

    public SpatialObject getParent() {
        // A root object has no parent and gives null rather than a wrapper.
        return gameObject.parent == null ? null : gameObject.parent.toJAVARuntime();
    }

    public void destroy() {
        // Removal is left to ObjectUtils, and this wrapper still holds its gameObject reference
        // afterwards.
        ObjectUtils.destroy(gameObject);
    }
}
