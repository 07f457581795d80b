package JAVARuntime;

/**
 * Script-facing wrapper for an engine transform holding position, rotation, scale, a static flag
 * and a matrix.
 */
public class HPO {
    /**
     * HPO
     */
    public com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils.HPO hpo;

    public HPO(com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils.HPO hpo) {
        this.hpo = hpo;
    }

    public HPO(){
        this.hpo = new com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils.HPO();
    }

    public HPO(Vector3 position, Quaternion rotation, Vector3 scale){
        // Reads the engine objects out of all three arguments, so a null argument throws here.
        this.hpo = new com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils.HPO(position.vector3, rotation.quaternion, scale.vector3, true);
    }

    /**
     * Getter method fo the position
     * @return the vector3 of the hpo position
     */
    public Vector3 getPosition(){
        return hpo.getPosition().toJAVARuntime();
    }

    /**
     * Setter method for the position
     * @param position Set the position of the hpo
     */
    public void setPosition(Vector3 position){
        hpo.setPosition(position.vector3);
    }

    /**
     * Getter method for the rotation
     * @return a quaternion of the hpo
     */
    public Quaternion getRotation(){
        return hpo.getRotation().toJAVARuntime();
    }

    /**
     * Setter method for rotation
     * @param quaternion Set the rotation
     */
    public void setPosition(Quaternion quaternion){
        hpo.setRotation(quaternion.quaternion);
    }

    /**
     * Getter method for scale
     * @return the scale of the hpo
     */
    public Vector3 getScale(){
        return hpo.getScale().toJAVARuntime();
    }

    /**
     * Set method for the scale
     * @param scale Set the scale
     */
    public void setScale(Vector3 scale){
        hpo.setScale(scale.vector3);
    }

    /**
     * Method that indicate if the game object is statics
     * @return true if static and don't move
     */
    public boolean isStatic(){
        return hpo.isStatic();
    }

    /**
     * Method that tell if the game object is static/not to move
     * @param value For the game object to be static or not
     */
    public void setStatic(boolean value){
        hpo.setStatic(value);
    }

    /**
     * Method that return the matrix
     * @return the matrix of the game object
     */
    public float[] getMatrix(){
        // Returns the engine's matrix result directly with no conversion.
        return hpo.getMatrix();
    }
}
