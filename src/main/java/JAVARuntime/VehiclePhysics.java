/*
 * Lets scripts drive a vehicle: per-wheel torque, brake and steering, plus a speed readout and
 * steering limits. Every method forwards its arguments unchanged to the engine vehicle physics, so
 * value ranges and what a given wheel index does are decided there.
 */
package JAVARuntime;

/**
 * Script-facing wrapper for an object's vehicle physics; wheels are addressed by index.
 */
public class VehiclePhysics {
    public com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.VehiclePhysics vehiclePhysics;

    public VehiclePhysics(com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.VehiclePhysics vehiclePhysics) {
        this.vehiclePhysics = vehiclePhysics;
    }

    public void applyTorque(float force, int wheelIndex) {
        vehiclePhysics.applyTorque(force, wheelIndex);
    }

    public void setBrake(float brake, int wheelIndex) {
        vehiclePhysics.setBrake(brake, wheelIndex);
    }

    public void setSteering(float steering, int wheelIndex) {
        vehiclePhysics.setSteering(steering, wheelIndex);
    }

    public void setSteeringRelativeVelocity(float steering, int wheelIndex) {
        // Forwards to setSteeringRV, the engine's relative-velocity steering, with the same
        // argument order as setSteering.
        vehiclePhysics.setSteeringRV(steering, wheelIndex);
    }

    public float getSpeedKMH() {
        return vehiclePhysics.getSpeedInKMH();
    }

    public void setSteerMaxSpeed(float maxSpeed) {
        // This calls the engine's setMaxSpeed; no steering method is involved here.
        vehiclePhysics.setMaxSpeed(maxSpeed);
    }

    public void setMaxSteerAngle(float angle) {
        vehiclePhysics.setMaxSteerAngle(angle);
    }

    public void setMinSteerAngle(float angle) {
        vehiclePhysics.setMinSteerAngle(angle);
    }
}
