/*
 * Lets scripts move, rotate and orient an object, read its local and global position, rotation and
 * scale, and get its six direction vectors. Every call is delegated to the engine transform.
 * Results come back as wrappers made by toJAVARuntime, and setters pass the wrapper's engine
 * object rather than a copy.
 */
package JAVARuntime;

/**
 * Script-facing wrapper for an object's transform; setters store the given engine values.
 */
public class Transform {
    public com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform transform;

    public Transform(com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform transform) {
        this.transform = transform;
    }

    public Vector3 getPosition() {
        return transform.getPosition().toJAVARuntime();
    }

    public void setPosition(Vector3 position) {
        transform.setPosition(position.vector3);
    }

    public Quaternion getRotation() {
        return transform.getRotation().toJAVARuntime();
    }

    public void setRotation(Quaternion rotation) {
        // This passes the engine quaternion held by the wrapper, not the wrapper itself.
        transform.setRotation(rotation.quaternion);
    }

    public Vector3 getScale() {
        return transform.getScale().toJAVARuntime();
    }

    public void setScale(Vector3 scale) {
        transform.setScale(scale.vector3);
    }

    /**
     * Moves along the object's own axes.
     */
    public void move(Vector3 direction) {
        transform.translate(direction.vector3);
    }

    /**
     * Rotates by euler angles in degrees.
     */
    public void rotate(Vector3 angles) {
        transform.rotate(angles.vector3);
    }

    public void lookTo(Vector3 target) {
        transform.lookTo(target.vector3);
    }

    public Vector3 forward() {
        return transform.forward().toJAVARuntime();
    }

    /**
     * back, left and down come from their own engine methods rather than from negating forward,
     * right and up here.
     */
    public Vector3 back() {
        return transform.back().toJAVARuntime();
    }

    public Vector3 right() {
        return transform.right().toJAVARuntime();
    }

    public Vector3 left() {
        return transform.left().toJAVARuntime();
    }

    public Vector3 up() {
        return transform.up().toJAVARuntime();
    }

    public Vector3 down() {
        return transform.down().toJAVARuntime();
    }

    /**
     * The three global getters have no setters here, so only the local values can be written
     * through this wrapper.
     */
    public Vector3 getGlobalPosition() {
        return transform.getGlobalPosition().toJAVARuntime();
    }

    public Quaternion getGlobalRotation() {
        return transform.getGlobalRotation().toJAVARuntime();
    }

    public Vector3 getGlobalScale() {
        return transform.getGlobalScale().toJAVARuntime();
    }
}
