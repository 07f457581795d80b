/*
 * Lets scripts build, read, overwrite and copy a rotation. All state lives in the wrapped engine
 * quaternion, so two wrappers around one engine object always see each other's changes.
 */
package JAVARuntime;

/**
 * Script-facing wrapper around the engine Quaternion, held by reference.
 */
public class Quaternion {
    public com.company.app.Engines.Engine.VOS.Quaternion.Quaternion quaternion;

    public Quaternion(com.company.app.Engines.Engine.VOS.Quaternion.Quaternion quaternion) {
        this.quaternion = quaternion;
    }

    public Quaternion() {
        this.quaternion = new com.company.app.Engines.Engine.VOS.Quaternion.Quaternion();
    }

    /**
     * Arguments go in w, x, y, z order, with the scalar part first.
     */
    public Quaternion(float w, float x, float y, float z) {
        this.quaternion = new com.company.app.Engines.Engine.VOS.Quaternion.Quaternion(w, x, y, z);
    }

    public float getW() {
        return quaternion.w;
    }

    public float getX() {
        return quaternion.x;
    }

    public float getY() {
        return quaternion.y;
    }

    public float getZ() {
        return quaternion.z;
    }

    public void set(Quaternion other) {
        quaternion.set(other.quaternion);
    }

    public void set(float w, float x, float y, float z) {
        quaternion.set(w, x, y, z);
    }

    /**
     * Sets the rotation from euler angles in degrees.
     */
    public void fromEuler(Vector3 angles) {
        quaternion.fromEuler(angles.vector3);
    }

    public Quaternion copy() {
        // Wraps a clone of the engine quaternion rather than the original.
        return quaternion.clone().toJAVARuntime();
    }
}
