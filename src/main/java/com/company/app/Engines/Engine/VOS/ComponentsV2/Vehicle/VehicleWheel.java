/*
 * Describes one wheel of a raycast vehicle and moves values between its settings and a jbullet
 * WheelInfo. addToVehicle registers the wheel with a RaycastVehicle and records its index.
 * updateValues pushes the settings into its WheelInfo, and getValues pulls the simulated pose back
 * onto a Model wheel. Once the wheel has an index, update keeps its transform out of the parent's
 * matrix, because the pose it receives is in world space. Scripts read and write five settings
 * through a property table.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Vehicle;

import android.content.Context;

import com.bulletphysics.dynamics.vehicle.RaycastVehicle;
import com.bulletphysics.dynamics.vehicle.VehicleTuning;
import com.bulletphysics.dynamics.vehicle.WheelInfo;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.VehiclePhysics;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

/**
 * One wheel of the VehiclePhysics on the root above it. The object's position says where the
 * wheel is at rest: its centre (Model) or the point where it touches the ground (ContactPoint).
 * A Model wheel is then moved, steered and spun by the vehicle; a ContactPoint one stays put.
 */
public class VehicleWheel extends Component implements Serializable {

    /**
     * This enum shadows Component.Type inside the class, so the component type is always written
     * out in full.
     */
    public enum Type {ContactPoint, Model}

    @Expose
    public float radius = 0.5f;
    @Expose
    public float suspensionRestLength = 0.2f;
    @Expose
    public float frictionSlip = 0.9f;
    @Expose
    public boolean steerable;
    @Expose
    public Type type = Type.Model;
    @Expose
    public boolean showGizmo;
    @Expose
    public boolean showSuspensionGizmo;

    /**
     * Index in the vehicle, -1 until added. The connection point is kept, because a Model wheel
     * overwrites its own transform once driven.
     */
    private transient int myID = -1;
    private transient Vector3f connectionPoint;

    public VehicleWheel() {
        super(Component.Type.VehicleWheel.name());
    }

    public VehicleWheel(float radius, float suspensionRestLength, float frictionSlip, boolean steerable, Type type, boolean showGizmo, boolean showSuspensionGizmo) {
        super(Component.Type.VehicleWheel.name());
        this.radius = radius;
        this.suspensionRestLength = suspensionRestLength;
        this.frictionSlip = frictionSlip;
        this.steerable = steerable;
        this.type = type;
        this.showGizmo = showGizmo;
        this.showSuspensionGizmo = showSuspensionGizmo;
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        // Set on every update, not only in getValues, so the flag holds even in frames where
        // getValues is not called.
        if (type == Type.Model && myID >= 0) gameObject.transform.ignoreParentMatrix = true;
    }

    /**
     * Adds the wheel below its connection point, in the chassis space of the root: the suspension
     * points down (-Y) and the axle along -X.
     */
    public void addToVehicle(RaycastVehicle vehicle, VehicleTuning tuning, VehiclePhysics vehiclePhysics) {
        // Computed once and cached, so adding the wheel again later reuses the rest position
        // rather than the pose the vehicle has written since.
        if (connectionPoint == null) {
            // Translation of the local hierarchy matrix, stored column-major, so m[12], m[13] and
            // m[14] hold x, y and z.
            float[] m = gameObject.transform.getMatrixPack().getLocalHierarchyMatrix();
            // Example: radius 0.5 and rest length 0.2. A Model wheel centred at y 0.5 gets its
            // connection at y 0.7. A ContactPoint at y 0 also gets y 0.7, because the ground point
            // sits one radius below the centre.
            float up = suspensionRestLength + (type == Type.ContactPoint ? radius : 0);
            connectionPoint = new Vector3f(m[12], m[13] + up, m[14]);
        }
        // steerable goes in as the front-wheel flag, the same flag that updateValues later writes
        // to bIsFrontWheel.
        WheelInfo info = vehicle.addWheel(connectionPoint, new Vector3f(0, -1, 0), new Vector3f(-1, 0, 0), suspensionRestLength, radius, tuning, steerable);
        info.frictionSlip = frictionSlip;
        // addWheel appends, so the new wheel has the last index.
        myID = vehicle.getNumWheels() - 1;
    }

    public int getMyID() {
        return myID;
    }

    /**
     * Sends the wheel's own settings, for vehicles whose configuration may change while running.
     */
    public void updateValues(WheelInfo info, VehiclePhysics vehiclePhysics) {
        // Nothing is checked or clamped; each value reaches the WheelInfo exactly as the component
        // holds it.
        info.wheelsRadius = radius;
        info.suspensionRestLength1 = suspensionRestLength;
        info.frictionSlip = frictionSlip;
        info.bIsFrontWheel = steerable;
    }

    /**
     * A Model wheel takes the wheel's world pose; its matrix then ignores the parent's.
     */
    public void getValues(WheelInfo info, Engine engine, Context context) {
        if (type == Type.Model) {
            // Scale is left untouched; only position and rotation come from the simulation.
            gameObject.transform.position.set(info.worldTransform.origin);
            gameObject.transform.rotation.set(info.worldTransform.getRotation(new Quat4f()));
            gameObject.transform.ignoreParentMatrix = true;
        }
    }

    @Override
    public Component.Type getType() {
        return Component.Type.VehicleWheel;
    }

    //-------------------------------------------
    //(((((((((((((((Interpreter List)))))))))))))
    //-------------------------------------------
    public static CD[] dictionary;
    /**
     * Null until initInterpreteList runs getConstructors.
     */
    public static List<CD> constructors;

    /**
     * Script properties: enabled and steerable (Boolean), radius, suspensionRestLength and
     * frictionSlip (Float, an Int is taken too).
     */
    public static void initInterpreteList() {
        List<CD> list = new ArrayList<>();
        list.add(property("enabled", Variable.Type.Boolean));
        list.add(property("steerable", Variable.Type.Boolean));
        list.add(property("radius", Variable.Type.Float));
        list.add(property("suspensionRestLength", Variable.Type.Float));
        list.add(property("frictionSlip", Variable.Type.Float));
        dictionary = list.toArray(new CD[list.size()]);

        // Constructors are built here too, so one initInterpreteList call readies both tables.
        getConstructors();
    }

    private static CD property(final String name, final Variable.Type type) {
        return new CD(name, type, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                // Besides a null variable, a variable of another type or one with no wheel is
                // rejected, logged and answered with null.
                if (enter == null || enter.type != Variable.Type.VehicleWheel || enter.vehicleWheel == null) {
                    Core.console.LogError("NS Error: trying to get " + name + " on a null VehicleWheel");
                    return null;
                }
                VehicleWheel w = enter.vehicleWheel;
                // Dispatch is by property name; default handles frictionSlip, the only name left.
                switch (name) {
                    case "enabled": return new Variable("_nv", w.enabled);
                    case "steerable": return new Variable("_nv", w.steerable);
                    case "radius": return new Variable("_nv", w.radius);
                    case "suspensionRestLength": return new Variable("_nv", w.suspensionRestLength);
                    default: return new Variable("_nv", w.frictionSlip);
                }
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter == null || enter.type != Variable.Type.VehicleWheel || enter.vehicleWheel == null) {
                    Core.console.LogError("NS Error: trying to set " + name + " on a null VehicleWheel");
                    return;
                }
                // number marks an Int given for a Float property, which is then accepted and
                // widened.
                boolean number = type == Variable.Type.Float && value != null && value.type == Variable.Type.Int;
                // A null value, or a type that is neither the property's own nor an Int given for
                // a Float, is logged and the wheel is left unchanged.
                if (value == null || (value.type != type && !number)) {
                    Core.console.LogError("NS Error: " + name + " needs a " + type + " variable");
                    return;
                }
                VehicleWheel w = enter.vehicleWheel;
                // Read before the switch for every property, Boolean ones included, where it goes
                // unused; an Int 3 becomes 3.0.
                float f = number ? value.int_value : value.float_value;
                switch (name) {
                    // A Boolean variable with a null booolean_value sets the flag to false.
                    case "enabled": w.enabled = Boolean.TRUE.equals(value.booolean_value); break;
                    case "steerable": w.steerable = Boolean.TRUE.equals(value.booolean_value); break;
                    case "radius": w.radius = f; break;
                    case "suspensionRestLength": w.suspensionRestLength = f; break;
                    default: w.frictionSlip = f;
                }
            }
        });
    }

    public static void getConstructors() {
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("VehicleWheel()", pl -> {
            // Answers only inside a new expression, building a wheel with default settings;
            // anywhere else it returns null.
            if (pl.getParent() != null && pl.getParent().type == Variable.Type.New) {
                return new Variable("", new VehicleWheel());
            }
            return null;
        }, 0, Variable.Type.VehicleWheel)));
    }
}
