/*
 * Holds the engine physics controller that script physics wrappers act on; it adds no behaviour of
 * its own.
 */
package JAVARuntime;

import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.PhysicsController;

/**
 * Base wrapper for the engine physics controllers.
 */
public class PhysicsEntity {
    public PhysicsController physicsController;

    public PhysicsEntity(PhysicsController physicsController) {
        this.physicsController = physicsController;
    }
}
