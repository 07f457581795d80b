package JAVARuntime;

/**
 * Script-facing wrapper for an engine collision record.
 */
public class Collision {
    /**
     * Collision
     */
    public com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision collision;

    public Collision(com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision collision){
        this.collision = collision;
    }

    public Collision() {
        // Starts with every engine field null, which is why the getters check for null before
        // converting.
        this.collision = new com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision(null, null, null);
    }

    /**
     * Collision normal getter method
     * @return the normal, or null if there is none
     */
    public Vector3 getNormal(){
        if(this.collision.normal!=null){
            return this.collision.normal.toJAVARuntime();
        }
        return null;
    }

    /**
     * Collision normal setter method
     * @param normal The normal
     */
    public void setNormal(Vector3 normal){
        this.collision.normal = normal.vector3;
    }

    /**
     * Get the other object
     * @return the other game object
     */
    public SpatialObject getOtherObject(){
        if(this.collision.other!=null){
            return this.collision.other.toJAVARuntime();
        }
        return null;
    }

    /**
     * Set the other
     * @param gameObject the other game object
     */
    public void setOtherObject(SpatialObject gameObject){
        // Throws if the given object is null, since its field is read directly.
        this.collision.other = gameObject.gameObject;
    }
}
