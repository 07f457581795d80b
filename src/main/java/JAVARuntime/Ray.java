/*
 * Exposes only an engine ray's length to scripts, reading and writing its distance field directly.
 */
package JAVARuntime;

/**
 * Script-facing wrapper for an engine ray.
 */
public class Ray {
    public com.company.app.Engines.Engine.VOS.Laser.VOS.Ray ray;

    public Ray(com.company.app.Engines.Engine.VOS.Laser.VOS.Ray ray) {
        this.ray = ray;
    }

    public float getDistance() {
        return ray.distance;
    }

    public void setDistance(float distance) {
        ray.distance = distance;
    }
}
