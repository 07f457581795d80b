/*
 * Wraps an engine two-component float vector so scripts can read, write and combine it through a
 * small API. Every operation forwards to the engine object held in the public vector2 field.
 * Methods that return Vector2 or Vector3 convert the engine result back through toJAVARuntime. The
 * void methods call straight into the wrapped object. Most operations come in three overloads:
 * another wrapper, separate x and y values, or a single scalar.
 */
package JAVARuntime;

import com.company.app.Engines.Engine.VOS.Vector.Vector3.VectorUtils;

public class Vector2 {
    /**
     * Engine vector that every accessor and operation reads and writes. The first constructor
     * stores the given object by reference, so edits made through this wrapper are seen by any
     * other holder of that engine vector.
     */
    public com.company.app.Engines.Engine.VOS.Vector.Vector2 vector2;

    public Vector2(com.company.app.Engines.Engine.VOS.Vector.Vector2 vector2) {
        this.vector2 = vector2;
    }

    public Vector2() {
        this.vector2 = new com.company.app.Engines.Engine.VOS.Vector.Vector2();
    }

    public Vector2(float x, float y) {
        this.vector2 = new com.company.app.Engines.Engine.VOS.Vector.Vector2(x, y);
    }

    public float getX() {
        return vector2.x;
    }

    public void setX(float x) {
        vector2.x = x;
    }

    public float getY() {
        return vector2.y;
    }

    public void setY(float y) {
        vector2.y = y;
    }

    /**
     * A null argument throws NullPointerException here because the parameter's field is read
     * before the engine call. The same holds for every overload that takes a Vector2 wrapper.
     */
    public Vector2 mul(Vector2 vector2) {
        return this.vector2.multiply(vector2.vector2).toJAVARuntime();
    }

    public Vector2 mul(float x, float y) {
        return this.vector2.multiply(x, y).toJAVARuntime();
    }

    public Vector2 mul(float scalar) {
        return this.vector2.multiply(scalar).toJAVARuntime();
    }

    public Vector2 div(Vector2 vector2) {
        return this.vector2.divide(vector2.vector2).toJAVARuntime();
    }

    public Vector2 div(float x, float y) {
        return this.vector2.divide(x, y).toJAVARuntime();
    }

    public Vector2 div(float scalar) {
        return this.vector2.divide(scalar).toJAVARuntime();
    }

    public Vector2 sum(Vector2 vector2) {
        return this.vector2.add(vector2.vector2).toJAVARuntime();
    }

    public Vector2 sum(float x, float y) {
        return this.vector2.add(x, y).toJAVARuntime();
    }

    public Vector2 sum(float scalar) {
        return this.vector2.add(scalar).toJAVARuntime();
    }

    public Vector2 sub(Vector2 vector2) {
        return this.vector2.remove(vector2.vector2).toJAVARuntime();
    }

    public Vector2 sub(float x, float y) {
        return this.vector2.remove(x,y).toJAVARuntime();
    }

    public Vector2 sub(float scalar) {
        return this.vector2.remove(scalar).toJAVARuntime();
    }

    /**
     * This overloads equals(Object) rather than overriding it, so collections and any call typed
     * as Object still compare wrappers by reference. The actual comparison is left to VectorUtils.
     */
    public boolean equals(Vector2 other) {
        return VectorUtils.equals(vector2, other.vector2);
    }

    public boolean equals(float x, float y) {
        return VectorUtils.equals(vector2, x,y);
    }

    public boolean equals(float value) {
        return VectorUtils.equals(vector2, value);
    }

    public void set(Vector2 vector2) {
        this.vector2.set(vector2.vector2);
    }

    public void set(float x, float y) {
        this.vector2.set(x, y);
    }

    public void set(float value) {
        this.vector2.set(value);
    }

    public void lerp(Vector2 b, float speed) {
        this.vector2.lerpQuick(b.vector2, speed);
    }

    public void lerp(float x, float y, float speed) {
        this.vector2.lerpQuick(x, y, speed);
    }

    public void lerp(float value, float speed) {
        this.vector2.lerpQuick(value, speed);
    }

    /**
     * Speed is multiplied by the engine frame time before lerping, so the step grows with frame
     * duration. For example, speed 2 with a deltaTime of 0.016 passes 0.032 as the factor.
     */
    public void lerpInSeconds(Vector2 b, float speed) {
        this.vector2.lerpQuick(b.vector2, com.company.app.Engines.Engine.VOS.Time.deltaTime * speed);
    }

    public void lerpInSeconds(float x, float y, float speed) {
        this.vector2.lerpQuick(x, y, com.company.app.Engines.Engine.VOS.Time.deltaTime * speed);
    }

    public void lerpInSeconds(float value, float speed) {
        this.vector2.lerpQuick(value, com.company.app.Engines.Engine.VOS.Time.deltaTime * speed);
    }

    public void blend(Vector2 b, float percentage) {
        this.vector2.blendQuick(b.vector2, percentage);
    }

    public void blend(float x, float y, float percentage) {
        this.vector2.blendQuick(x, y, percentage);
    }

    public void blend(float value, float percentage) {
        this.vector2.blendQuick(value, percentage);
    }

    public Vector2 normalize() {
        return this.vector2.normalize().toJAVARuntime();
    }

    /**
     * Calls normalize on the wrapped vector and discards its return value, whereas normalize()
     * converts that value through toJAVARuntime and returns it.
     */
    public void normalizeLocal() {
        this.vector2.normalize();
    }

    public float length() {
        return this.vector2.length();
    }

    public float sqrLength() {
        return this.vector2.sqrtLength();
    }

    public float distance(Vector2 other) {
        return this.vector2.distance(other.vector2);
    }

    public float sqrDistance(Vector2 other) {
        return this.vector2.sqrtDistance(other.vector2);
    }

    public float dot(Vector2 vector2) {
        return this.vector2.dot(vector2.vector2);
    }

    public float dot(float x, float y) {
        return this.vector2.dot(x,y);
    }

    public float dot(float scalar) {
        return this.vector2.dot(scalar);
    }

    /**
     * The cross product of two 2D vectors comes back as a three-component wrapper, converted from
     * the engine result.
     */
    public Vector3 cross(Vector2 vector2) {
        return this.vector2.cross(vector2.vector2).toJAVARuntime();
    }

    public Vector3 cross(float x, float y) {
        return this.vector2.cross(x, y).toJAVARuntime();
    }

    public Vector2 copy() {
        return this.vector2.clone().toJAVARuntime();
    }

    /**
     * Static factory that asks the engine type for its zero vector and wraps it.
     */
    public static Vector2 zero() {
        return com.company.app.Engines.Engine.VOS.Vector.Vector2.zero().toJAVARuntime();
    }
}
