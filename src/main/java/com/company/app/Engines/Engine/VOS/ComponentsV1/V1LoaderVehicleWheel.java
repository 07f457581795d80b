/*
 * Converts a deprecated V1 wheel record into a VehicleWheel. It maps its own Type enum onto
 * VehicleWheel.Type and passes radius, rest length, friction slip, steerable and showGizmo
 * through.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Vehicle.VehicleWheel;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Deprecated
public class V1LoaderVehicleWheel implements Serializable {
    @Expose
    private float radius = 0.5f;
    @Expose
    private float suspensionRestLength = 0.2f;
    @Expose
    private float frictionSlip = 0.9f;
    @Expose
    private boolean steerable = false;
    @Expose
    private Type type = Type.Model;
    /**
     * Unlike the other fields this one has no initializer, so it is false when absent.
     */
    @Expose
    public boolean showGizmo;

    public V1LoaderVehicleWheel() {}
    public VehicleWheel upgrade() {
        // Only Model maps to Model. ContactPoint and a null type both become ContactPoint.
        VehicleWheel.Type tp = VehicleWheel.Type.ContactPoint;
        if (this.type == Type.Model) tp = VehicleWheel.Type.Model;
        // The last constructor argument is always false, whatever the V1 record holds.
        VehicleWheel wheel = new VehicleWheel(
                radius, suspensionRestLength, frictionSlip,
                steerable, tp, showGizmo, false
        );
        return wheel;
    }

    public enum Type {
        ContactPoint,
        Model
    }
}
