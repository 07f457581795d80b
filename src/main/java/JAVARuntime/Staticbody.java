/*
 * Script-facing wrapper around the engine's static physics body. It keeps the engine object in
 * component and forwards collision queries to it. It converts each engine Collision into the
 * runtime Collision type through toJAVARuntime.
 */
package JAVARuntime;

import java.util.ArrayList;

public class Staticbody extends PhysicsEntity {

    public Staticbody (com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Staticbody physicsController) {
        super(physicsController);
        this.component = physicsController;
        this.component = physicsController;
    }

    public Staticbody () {
        super(new com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Staticbody());
        // The no-arg constructor builds an engine body and hands it to PhysicsEntity. It then
        // reads it back through physicsController, so both references point at one object.
        this.component = (com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Staticbody) this.physicsController;
    }

    public boolean colliderWithName(String objectName) {
        return component.colliderWith(objectName);
    }

    public boolean isColliding() {
        return component.isColliding();
    }

    public ArrayList getCollisionList() {
        ArrayList collisions = new ArrayList();
        for (com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision collision : component.getCollisions()) {
            collisions.add(collision.toJAVARuntime());
        }
        return collisions;
    }

    /**
     * An index outside the list, or any other failure, is caught: the trace is printed and null is
     * returned, so callers must check for null.
     */
    public Collision getCollisionAt(int idx) {
        try {
            return component.getCollisions().get(idx).toJAVARuntime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Staticbody component;
}
