package JAVARuntime;

import java.util.ArrayList;

/**
 * Script-facing wrapper for an engine force field; the component field and the superclass physics
 * controller hold the same object.
 */
public class ForceField extends PhysicsEntity{
    /**
     * Force field reference
     */
    public com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ForceField component;

    public ForceField(com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ForceField forceField){
        super(forceField);
        this.component = forceField;
    }

    public ForceField(){
        super(new com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ForceField());
        // Casts the controller just built in the super call, so both fields share one field
        // instance.
        this.component = (com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ForceField) super.physicsController;
    }

    /**
     * Method that return true if the field is triggering with a specific game object
     * @param gameObjectName the name of the game object
     * @return true if is triggering with it
     */
    public boolean triggerWithName(String gameObjectName){
        return this.component.colliderWith(gameObjectName);
    }

    /**
     * Method that return true if the force field being triggered by someone colliding with it
     * @return true if the force field being triggered
     */
    public boolean isTriggering(){
        return this.component.isColliding();
    }

    /**
     * Method that return a list of all the colliders colliding with the force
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
