/*
 * A CollisionDispatcher subclass that adds no behaviour of its own; its constructor only passes
 * the collision configuration on to the JBullet base class.
 */
package com.company.app.Engines.Physics.Objects;

import com.bulletphysics.collision.dispatch.CollisionConfiguration;
import com.bulletphysics.collision.dispatch.CollisionDispatcher;

/**
 * The collision dispatcher of the engine's dynamics world.
 */
public class FastCollisionDispatcher extends CollisionDispatcher {
    public FastCollisionDispatcher(CollisionConfiguration collisionConfiguration) {
        super(collisionConfiguration);
    }
}
