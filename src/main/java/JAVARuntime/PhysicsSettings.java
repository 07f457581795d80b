/*
 * Lets scripts read and set world gravity through the engine settings' own getGravity and
 * setGravity methods, rather than through a field.
 */
package JAVARuntime;

/**
 * Script-facing wrapper for the world's physics settings.
 */
public class PhysicsSettings {
    public com.company.app.Engines.Engine.VOS.World.Settings.PhysicsSettings physicsSettings;

    public PhysicsSettings(com.company.app.Engines.Engine.VOS.World.Settings.PhysicsSettings physicsSettings) {
        this.physicsSettings = physicsSettings;
    }

    public Vector3 getGravity() {
        return physicsSettings.getGravity().toJAVARuntime();
    }

    public void setGravity(Vector3 gravity) {
        physicsSettings.setGravity(gravity.vector3);
    }
}
