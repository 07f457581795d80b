package JAVARuntime;

import java.util.ArrayList;

/**
 * Script-facing wrapper for an engine area trigger; the component field and the superclass physics
 * controller hold the same object.
 */
public class AreaTrigger extends PhysicsEntity {
    /**
     * Reference to the area trigger
     */
    public com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.AreaTrigger component;

    public AreaTrigger(com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.AreaTrigger physicsController){
        super(physicsController);
        this.component = physicsController;
    }

    public AreaTrigger(){
        super(new com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.AreaTrigger());
        // Casts the controller just built in the super call, so both fields share one trigger.
        this.component = (com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.AreaTrigger) super.physicsController;
    }

    /**
     * Method that return true if the trigger is triggering with a specific game object
     * @param gameObjectName the name of the game object
     * @return true if is triggering with it
     */
    public boolean triggerWithName(String gameObjectName){
        return this.component.colliderWith(gameObjectName);
    }

    /**
     * Method that return true if the area trigger is being triggered by someone
     * @return true if the area trigger is being triggered
     */
    public boolean isTriggering(){
        return this.component.isColliding();
    }

    /**
     * Method that return a list of all the colliders colliding with the area trigger
     * @return the list of collision
     *
     * @see com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision
     */
    public ArrayList getTriggerList(){
        // Builds a new raw list on each call, converting every engine collision; an empty list
        // means nothing is colliding.
        ArrayList output = new ArrayList();
        for(com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision collision : this.component.getCollisions()){
            output.add(collision.toJAVARuntime());
        }
        return output;
    }

    /**
     * Get one collision from its index
     * @param id The index
     * @return the collision, or null if it can't be read
     */
    public Collision getTrigger(int id){
        // Any failure, such as an out-of-range index, is printed and turned into a null return
        // instead of being thrown.
        try{
            return this.component.getCollisions().get(id).toJAVARuntime();
        }
        catch (Exception e){
            e.printStackTrace();
            return  null;
        }
    }
}
