package com.company.app.Engines.Physics.Objects;

import com.bulletphysics.collision.shapes.CompoundShape;

/**
 * The compound shape of a static body, fed by the colliders of its object.
 */
public class StaticCompoundShape extends CompoundShape {
}
