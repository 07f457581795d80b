/*
 * Converts a deprecated V1 vehicle-physics record into a VehiclePhysics. It passes the suspension
 * travel, compression, damping, stiffness and the staticConfigs flag.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.VehiclePhysics;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Deprecated
public class V1LoaderVehiclePhysics implements Serializable {
    /**
     * These initializers apply to keys a V1 record omits: 50 cm of travel, 0.7 compression, 0.8
     * damping and 40 stiffness.
     */
    @Expose
    public float maxSuspensionTravelCm = 50f;
    @Expose
    public float suspensionCompression = 0.7f;
    @Expose
    public float suspensionDamping = 0.8f;
    @Expose
    public float suspensionStiffness = 40f;
    @Expose
    public boolean staticConfigs = true;

    public V1LoaderVehiclePhysics() {}
    public VehiclePhysics upgrade() {
        // The arguments follow the constructor's order. Swapping the float arguments would not be
        // caught by the compiler.
        VehiclePhysics physics = new VehiclePhysics(
                maxSuspensionTravelCm, suspensionCompression,
                suspensionDamping, suspensionStiffness,staticConfigs
        );
        return physics;
    }
}
