/*
 * Gives scripts a three-component float vector by forwarding every call to the engine object
 * stored in the public vector3 field. Arithmetic, normalize, cross, copy and zero hand their
 * engine results back through toJAVARuntime, so callers only ever see this wrapper type. set, lerp
 * and blend return nothing and act on the held engine vector. Most operations accept another
 * wrapper, three separate components, or one scalar.
 */
package JAVARuntime;

import com.company.app.Engines.Engine.VOS.Vector.Vector3.VectorUtils;

public class Vector3 {
    /**
     * Held by reference: the wrapping constructor keeps the caller's engine vector, so this
     * wrapper and the code that built it share one set of x, y and z fields.
     */
    public com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3 vector3;

    public Vector3(com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3 vector3) {
        this.vector3 = vector3;
    }

    public Vector3() {
        this.vector3 = new com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3();
    }

    public Vector3(float x, float y, float z) {
        this.vector3 = new com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3(x, y, z);
    }

    public float getX() {
        return vector3.x;
    }

    public void setX(float x) {
        vector3.x = x;
    }

    public float getY() {
        return vector3.y;
    }

    public void setY(float y) {
        vector3.y = y;
    }

    public float getZ() {
        return vector3.z;
    }

    public void setZ(float z) {
        vector3.z = z;
    }

    /**
     * Reading vector3.vector3 from a null argument throws NullPointerException before the engine
     * is reached. This applies to every overload here that takes a Vector3 wrapper.
     */
    public Vector3 mul(Vector3 vector3) {
        return this.vector3.multiply(vector3.vector3).toJAVARuntime();
    }

    public Vector3 mul(float x, float y, float z) {
        return this.vector3.multiply(x, y, z).toJAVARuntime();
    }

    public Vector3 mul(float value) {
        return this.vector3.multiply(value).toJAVARuntime();
    }

    public Vector3 div(Vector3 other) {
        return this.vector3.divide(other.vector3).toJAVARuntime();
    }

    public Vector3 div(float x, float y, float z) {
        return this.vector3.divide(x,y,z).toJAVARuntime();
    }

    public Vector3 div(float scalar) {
        return this.vector3.divide(scalar).toJAVARuntime();
    }

    public Vector3 sum(Vector3 vector3) {
        return this.vector3.add(vector3.vector3).toJAVARuntime();
    }

    public Vector3 sum(float x, float y, float z) {
        return this.vector3.add(x,y,z).toJAVARuntime();
    }

    public Vector3 sum(float scalar) {
        return this.vector3.add(scalar).toJAVARuntime();
    }

    public Vector3 sub(Vector3 vector3) {
        return this.vector3.remove(vector3.vector3).toJAVARuntime();
    }

    public Vector3 sub(float x, float y, float z) {
        return this.vector3.remove(x,y,z).toJAVARuntime();
    }

    public Vector3 sub(float scalar) {
        return this.vector3.remove(scalar).toJAVARuntime();
    }

    /**
     * Because the parameter type is Vector3, not Object, this is an overload. Hash-based
     * collections and Object-typed comparisons keep using reference identity.
     */
    public boolean equals(Vector3 other) {
        return VectorUtils.equals(this.vector3, other.vector3);
    }

    public boolean equals(float x, float y, float z) {
        return VectorUtils.equals(this.vector3, x,y,z);
    }

    public boolean equals(float scalar) {
        return VectorUtils.equals(this.vector3, scalar);
    }

    public void set(Vector3 vector3) {
        this.vector3.set(vector3.vector3);
    }

    public void set(float x, float y, float z) {
        this.vector3.set(x,y, z);
    }

    public void set(float scalar) {
        this.vector3.set(scalar);
    }

    public void lerp(Vector3 b, float speed) {
        this.vector3.lerpQuick(b.vector3, speed);
    }

    public void lerp(float x, float y, float z, float speed) {
        this.vector3.lerpQuick(x,y,z, speed);
    }

    public void lerp(float value, float speed) {
        this.vector3.lerpQuick(value, speed);
    }

    /**
     * The factor passed to lerpQuick is Time.deltaTime times speed. For example, a speed of 5 at a
     * deltaTime of 0.02 lerps with 0.1 on that frame.
     */
    public void lerpInSeconds(Vector3 b, float speed) {
        this.vector3.lerpQuick(b.vector3, com.company.app.Engines.Engine.VOS.Time.deltaTime * speed);
    }

    public void lerpInSeconds(float x, float y, float z, float speed) {
        this.vector3.lerpQuick(x,y,z, com.company.app.Engines.Engine.VOS.Time.deltaTime * speed);
    }

    public void lerpInSeconds(float value, float speed) {
        this.vector3.lerpQuick(value, com.company.app.Engines.Engine.VOS.Time.deltaTime * speed);
    }

    public void blend(Vector3 b, float percentage) {
        this.vector3.blendQuick(b.vector3, percentage);
    }

    public void blend(float x,float y,float z,float percentage) {
        this.vector3.blendQuick(x,y,z,percentage);
    }

    public void blend(float value, float percentage) {
        this.vector3.blendQuick(value, percentage);
    }

    public Vector3 normalize() {
        return this.vector3.normalize().toJAVARuntime();
    }

    /**
     * Invokes the engine normalize and drops what it returns; only normalize() passes that result
     * back to the caller.
     */
    public void normalizeLocal() {
        this.vector3.normalize();
    }

    /**
     * Length is read through lengthF on the engine vector, a different engine method from the one
     * Vector2 calls.
     */
    public float length() {
        return this.vector3.lengthF();
    }

    public float sqrLength() {
        return this.vector3.sqrtLength();
    }

    public float distance(Vector3 other) {
        return this.vector3.distance(other.vector3);
    }

    public float sqrDistance(Vector3 other) {
        return this.vector3.sqrtDistance(other.vector3);
    }

    /**
     * The dot overloads all route to dotProduct on the engine type, which decides how the scalar
     * form is computed.
     */
    public float dot(Vector3 other) {
        return this.vector3.dotProduct(other.vector3);
    }

    public float dot(float x, float y, float z) {
        return this.vector3.dotProduct(x,y,z);
    }

    public float dot(float scalar) {
        return this.vector3.dotProduct(scalar);
    }

    public Vector3 cross(Vector3 vector3) {
        return this.vector3.cross(vector3.vector3).toJAVARuntime();
    }

    public Vector3 cross(float x, float y, float z) {
        return this.vector3.cross(x,y,z).toJAVARuntime();
    }

    public Vector3 copy() {
        return this.vector3.clone().toJAVARuntime();
    }

    /**
     * Static factory that wraps the engine type's zero vector.
     */
    public static Vector3 zero() {
        return com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3.zero().toJAVARuntime();
    }
}
