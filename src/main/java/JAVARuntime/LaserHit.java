/*
 * Gives scripts the point, normal, hit object and distance of one laser hit. The vector and object
 * getters return null when the engine hit has no value for them, rather than failing.
 */
package JAVARuntime;

/**
 * Script-facing wrapper for a laser (ray) hit.
 */
public class LaserHit {
    public com.company.app.Engines.Engine.VOS.Laser.VOS.LaserHit laserHit;

    public LaserHit(com.company.app.Engines.Engine.VOS.Laser.VOS.LaserHit laserHit) {
        this.laserHit = laserHit;
    }

    public Vector3 getPoint() {
        return laserHit.point == null ? null : laserHit.point.toJAVARuntime();
    }

    public Vector3 getNormal() {
        return laserHit.normal == null ? null : laserHit.normal.toJAVARuntime();
    }

    public SpatialObject getObject() {
        return laserHit.gameObject == null ? null : laserHit.gameObject.toJAVARuntime();
    }

    public float getDistance() {
        return laserHit.distance;
    }
}
