/*
 * Drives a Bullet raycast vehicle built on an existing rigid body, using wheel components found in
 * the game object's hierarchy. create() must run first: it builds the shared tuning, the raycaster
 * and the vehicle, then registers every wheel; until then the action methods return without effect
 * and getSpeedInKMH reports 0. prePhysic pushes suspension settings into each wheel before a
 * physics step, but only when staticConfigs is false, and posPhysic copies wheel state back
 * afterward. The static dictionary and constructors lists expose these methods to the node-script
 * interpreter, which dispatches through the calling variable's vehiclePhysics field.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Physics;

import android.content.Context;

import com.bulletphysics.dynamics.DynamicsWorld;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.dynamics.vehicle.RaycastVehicle;
import com.bulletphysics.dynamics.vehicle.VehicleRaycaster;
import com.bulletphysics.dynamics.vehicle.VehicleTuning;
import com.bulletphysics.dynamics.vehicle.WheelInfo;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Vehicle.CustomVehicleRaycaster;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Vehicle.VehicleWheel;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Vehicle.VehicleWheelSearch;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.Editor;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VehiclePhysics implements Serializable {

    /**
     * Copied as-is into the tuning and, when configs are not static, into every wheel's
     * maxSuspensionTravelCm on each prePhysic.
     */
    @Expose
    public float maxSuspensionTravelCm = 50;
    /**
     * Not used directly as a damping value: updateTunning multiplies it by
     * 2*sqrt(suspensionStiffness) before it reaches the wheels.
     */
    @Expose
    public float suspensionCompression = 0.7f;
    @Expose
    public float suspensionDamping = 0.8f;
    @Expose
    public float suspensionStiffness = 40;
    /**
     * When true, the suspension values reach the wheels only through the tuning handed over in
     * create(), and later field changes have no effect; when false, prePhysic reapplies them every
     * step.
     */
    @Expose
    public boolean staticConfigs = true;

    /**
     * List order defines the index returned by findWheelID; it is filled by create() and emptied
     * by turnGarbage.
     */
    private transient List<VehicleWheel> wheels;
    public GameObject gameObject;

    /**
     * One tuning object is created lazily and shared by every wheel added in create().
     */
    private transient VehicleTuning tuning;
    /**
     * Stays null until create(); every method that touches the vehicle checks for null first.
     */
    private transient RaycastVehicle vehicle;

    /**
     * Divisor of the speed ratio in setSteeringRV; it stays 0 until setMaxSpeed is called.
     */
    public transient float maxSpeed = 0;
    /**
     * In degrees, like maxSteerAngle: setSteeringRV clamps in degrees and converts to radians only
     * at the end.
     */
    public transient float minSteerAngle;
    public transient float maxSteerAngle;
    @Expose
    private Editor editor;

    /**
     * Cached script-facing wrapper, created on first toJAVARuntime call and reused after that.
     */
    JAVARuntime.VehiclePhysics run;

    public VehiclePhysics(){ wheels = new LinkedList<>(); }

    /**
     * Stores only the configuration values; the tuning and vehicle are still built later by
     * create().
     */
    public VehiclePhysics(float maxSuspensionTravelCm, float suspensionCompression, float suspensionDamping, float suspensionStiffness, boolean staticConfigs)
    {
        this.maxSuspensionTravelCm = maxSuspensionTravelCm;
        this.suspensionCompression = suspensionCompression;
        this.suspensionDamping = suspensionDamping;
        this.suspensionStiffness = suspensionStiffness;

        this.staticConfigs = staticConfigs;

        wheels = new LinkedList<>();
    }

    /**
     * Only records the owning object; the vehicle itself advances through prePhysic and posPhysic.
     */
    public void update(GameObject gameObject, Engine engine, Context context) { this.gameObject = gameObject; }

    public void disabledUpdate(GameObject gameObject, Engine engine, Context context) {
        this.gameObject = gameObject;
    }

    public void disable() {

    }

    /**
     * Order matters here: the tuning must exist before wheels are added, because addToVehicle
     * receives it.
     */
    public void create(RigidBody rigidBody, GameObject gameObject, DynamicsWorld dynamicsWorld)
    {
        this.gameObject = gameObject;

        createDefaultTunning();

        VehicleRaycaster caster = new CustomVehicleRaycaster(dynamicsWorld);

        // If a tuning already existed from an earlier create, createDefaultTunning leaves it as it
        // was, so this call refreshes it from the current fields.
        updateTunning();

        vehicle = new RaycastVehicle(null, rigidBody, caster);

        // choose coordinate system
        vehicle.setCoordinateSystem(0, 1, 2);

        // Each search result pairs a wheel component with the object that owns it.
        List<VehicleWheelSearch> allVehicleWheels = gameObject.getAllVehicleWheels();

        for (VehicleWheelSearch v : allVehicleWheels)
        {
            // Gives each wheel a reference to its own object before it is registered.
            v.wheel.gameObject = v.object;
            // Wheels are appended and the list is not cleared first, so it is emptied only by
            // turnGarbage.
            wheels.add(v.wheel);
        }

        // Runs only after the whole list is built; each wheel gets the shared tuning and this
        // owner.
        for (VehicleWheel w : wheels) w.addToVehicle(vehicle, tuning, this);
    }

    @Override
    public VehiclePhysics clone() { return new VehiclePhysics(maxSuspensionTravelCm, suspensionCompression, suspensionDamping, suspensionStiffness, staticConfigs); }

    /**
     * Position in the wheels list, or -1 when the wheel is not in it, as List.indexOf returns.
     */
    public int findWheelID(VehicleWheel wheel) { return wheels.indexOf(wheel); }

    /**
     * Drops the wheel references but leaves the vehicle object in place.
     */
    public void turnGarbage(Engine engine, Context context) { if(wheels != null) wheels.clear(); }

    /**
     * Only meaningful after create(), since vehicle is assigned there.
     */
    public void addToWorld(DynamicsWorld dynamicsWorld) { if (dynamicsWorld != null) dynamicsWorld.addVehicle(vehicle); }

    /**
     * Runs before each physics step, and only after create() with non-static configs.
     */
    public void prePhysic()
    {
        if (vehicle != null && !staticConfigs)
        {
            // Recomputes the tuning first so that the loop below copies current values. For
            // example, stiffness 40 gives a factor of 2*sqrt(40) ≈ 12.65, so compression 0.7
            // becomes about 8.85 and damping 0.8 becomes about 10.12.
            updateTunning();

            for (VehicleWheel wheel : wheels)
            {
               // Looks up the wheel by the ID the wheel itself reports, not by its place in the
               // list.
               WheelInfo w = vehicle.getWheelInfo(wheel.getMyID());
               // The wheel applies its own values first; the four suspension lines that follow
               // then override the same WheelInfo with the tuning values.
               wheel.updateValues(w, this);

               w.maxSuspensionTravelCm = tuning.maxSuspensionTravelCm;
               w.suspensionStiffness = tuning.suspensionStiffness;
               // The scaled compression goes into wheelsDampingCompression, and the scaled damping
               // into wheelsDampingRelaxation on the next line.
               w.wheelsDampingCompression = tuning.suspensionCompression;
               w.wheelsDampingRelaxation = tuning.suspensionDamping;
            }
        }
    }

    /**
     * Runs after the physics step and hands each wheel its WheelInfo so it can read back the
     * simulated state.
     */
    public void posPhysic(Engine engine, Context context)
    {
        if (vehicle != null)
        {
            for (VehicleWheel wheel : wheels)
            {
                WheelInfo w = vehicle.getWheelInfo(wheel.getMyID());
                wheel.getValues(w, engine, context);
            }
        }
    }

    public void applyTorque(float force, int wheelIndex)
    {
        if (vehicle != null)
        {
            // Any AssertionError from the vehicle call is printed and swallowed, so the caller
            // goes on without an exception.
            try { vehicle.applyEngineForce(force, wheelIndex); } catch (AssertionError e) { e.printStackTrace(); }
        }
    }

    public void setBrake(float _brake, int wheelIndex)
    {
        if (vehicle != null)
        {
            try { vehicle.setBrake(_brake, wheelIndex); } catch (AssertionError e) { e.printStackTrace(); }
        }
    }

    /**
     * Takes the angle in degrees and applies it unclamped, unlike setSteeringRV.
     */
    public void setSteering(float _steering, int wheelIndex)
    {
        if (vehicle != null)
        {
            vehicle.setSteeringValue(Mathf.toRadians(_steering), wheelIndex);
        }
    }

    /**
     * Limits the steering angle as speed rises. Example: maxSpeed 100, speed 50 km/h,
     * maxSteerAngle 30, minSteerAngle 5 gives a ratio of 0.5 and a limit of 30-15=15, so a request
     * of 25 is cut to 15 degrees. At 120 km/h the raw limit is -6, which the clamp raises to 5.
     */
    public void setSteeringRV(float _steering, int wheelIndex)
    {
        if (vehicle != null)
        {
            float curInd = (vehicle.getCurrentSpeedKmHour() / maxSpeed);
            // Reverse speeds are negative, so the ratio is negated to keep it positive; -50 km/h
            // gives the same limit as 50 km/h.
            if(vehicle.getCurrentSpeedKmHour() < 0) curInd =  -(vehicle.getCurrentSpeedKmHour() / maxSpeed);

            float angle = Mathf.clamp(minSteerAngle, maxSteerAngle - maxSteerAngle * curInd, maxSteerAngle);

            // The requested angle is clamped symmetrically, to the range minus angle to plus
            // angle, before conversion to radians.
            float clampedSteering = Mathf.clamp(-angle, _steering, angle);

            vehicle.setSteeringValue(Mathf.toRadians(clampedSteering), wheelIndex);
        }
    }

    /**
     * Returns 0 before create(), so callers cannot tell a stopped vehicle from one not yet built.
     */
    public float getSpeedInKMH()
    {
        if (vehicle != null)
        {
            return vehicle.getCurrentSpeedKmHour();
        }
        else return 0;
    }


    public void setMaxSpeed(float maxSpeed) { this.maxSpeed = maxSpeed; }

    public void setMinSteerAngle(float minSteerAngle) {
        this.minSteerAngle = minSteerAngle;
    }

    public void setMaxSteerAngle(float maxSteerAngle) {
        this.maxSteerAngle = maxSteerAngle;
    }

    /**
     * frictionSlip is always reset to 1; stiffness and travel pass straight through, while
     * compression and damping are scaled by twice the square root of the stiffness.
     */
    private void updateTunning()
    {
        float stiff = Mathf.sqrt(suspensionStiffness) * 2;

        tuning.frictionSlip = 1;
        tuning.maxSuspensionTravelCm = maxSuspensionTravelCm;
        tuning.suspensionCompression = suspensionCompression * stiff;
        tuning.suspensionDamping = suspensionDamping * stiff;
        tuning.suspensionStiffness = suspensionStiffness;
    }

    /**
     * Builds the tuning only once; later calls leave the existing object untouched.
     */
    private void createDefaultTunning()
    {
        if (tuning == null)
        {
            tuning = new VehicleTuning();
            updateTunning();
        }
    }

    /**
     * Created on first access, so this never returns null.
     */
    public Editor getEditor() { if(editor == null) editor = new Editor(); return editor; }

    /**
     * Static and shared by every instance; both lists stay null until initInterpreteList runs.
     */
    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * Always returns the same wrapper for this instance.
     */
    public JAVARuntime.VehiclePhysics toJAVARuntime() { if(run == null) return run = new JAVARuntime.VehiclePhysics(this); else return run; }

    /**
     * Every script handler follows the same steps. A null argument logs an error and returns null.
     * The caller must then be non-null, carry a vehiclePhysics, and have type VehiclePhysics. A
     * wrong argument type is logged, but the default value of 0 is still passed on.
     */
    public static void initInterpreteList(){

        List<CD> dictionaryL = new ArrayList<>();

        // The arguments to Caller are the script name, the handler, the argument count (2) and the
        // return type (Boolean).
        dictionaryL.add(new CD(new Caller("applyTorque()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                // A missing argument yields a null result, unlike a failed caller check, which
                // yields a false Variable.
                if(pl.getVariables().get(0) == null) { Core.console.LogError("NS Error: applyTorque() was called with the [0] variable null"); return null; }
                if(pl.getVariables().get(1) == null) { Core.console.LogError("NS Error: applyTorque() was called with the [1] variable null"); return null; }

                // If vehiclePhysics is set but the type is not VehiclePhysics, nothing is logged
                // and the handler falls through to return false.
                if(pl.getParent() != null) {
                    if (pl.getParent().vehiclePhysics != null) {
                        if (pl.getParent().type == Variable.Type.VehiclePhysics) {
                            float force = 0;
                            int index = 0;

                            // Int arguments are widened to float, so a script may pass either
                            // numeric type.
                            if(pl.getVariables().get(0).type == Variable.Type.Float) { force = pl.getVariables().get(0).float_value; }
                            else if(pl.getVariables().get(0).type == Variable.Type.Int) { force = (float) pl.getVariables().get(0).int_value; }
                            else Core.console.LogError("NS Error: applyTorque() needs a int/float [0] variable");

                            // A non-Int index is only logged; index stays 0, so the force is still
                            // applied to wheel 0.
                            if(pl.getVariables().get(1).type == Variable.Type.Int) { index = pl.getVariables().get(1).int_value; }
                            else Core.console.LogError("NS Error: applyTorque() needs a int [1] variable");

                            pl.getParent().vehiclePhysics.applyTorque(force, index);
                            // Reports true once dispatched, even if the vehicle was never created
                            // and applyTorque did nothing.
                            return new Variable("", true);
                        } }  else Core.console.LogError("NS Error: Calling applyTorque() on a null vehiclePhysics");
                } else Core.console.LogError("NS Error: Calling applyTorque() on a null vehiclePhysics");

                // Reached only when the caller checks failed.
                return new Variable("", false);
            }
        }, 2, Variable.Type.Boolean)));

        // Same steps as applyTorque(), with the value forwarded as the brake amount.
        dictionaryL.add(new CD(new Caller("setBrake()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                if(pl.getVariables().get(0) == null) { Core.console.LogError("NS Error: setBrake() was called with the [0] variable null"); return null; }
                if(pl.getVariables().get(1) == null) { Core.console.LogError("NS Error: setBrake() was called with the [1] variable null"); return null; }

                if(pl.getParent() != null) {
                    if (pl.getParent().vehiclePhysics != null) {
                        if (pl.getParent().type == Variable.Type.VehiclePhysics) {
                            float force = 0;
                            int index = 0;

                            if(pl.getVariables().get(0).type == Variable.Type.Float) { force = pl.getVariables().get(0).float_value; }
                            else if(pl.getVariables().get(0).type == Variable.Type.Int) { force = (float) pl.getVariables().get(0).int_value; }
                            else Core.console.LogError("NS Error: setBrake() needs a int/float [0] variable");

                            if(pl.getVariables().get(1).type == Variable.Type.Int) { index = pl.getVariables().get(1).int_value; }
                            else Core.console.LogError("NS Error: setBrake() needs a int [1] variable");

                            pl.getParent().vehiclePhysics.setBrake(force, index);
                            return new Variable("", true);
                        } }  else Core.console.LogError("NS Error: Calling setBrake() on a null vehiclePhysics");
                } else Core.console.LogError("NS Error: Calling setBrake() on a null vehiclePhysics");

                return new Variable("", false);
            }
        }, 2, Variable.Type.Boolean)));

        // Takes no arguments and returns a Float; when the caller checks fail, the result is 0.
        dictionaryL.add(new CD(new Caller("getSpeedKMH()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {

                if(pl.getParent() != null) {
                    if (pl.getParent().vehiclePhysics != null) {
                        if (pl.getParent().type == Variable.Type.VehiclePhysics) {
                            // This also returns 0 when the vehicle has not been created, because
                            // getSpeedInKMH does.
                            return new Variable("", pl.getParent().vehiclePhysics.getSpeedInKMH());
                            } }  else Core.console.LogError("NS Error: Calling getSpeedKMH() on a null vehiclePhysics");
                } else Core.console.LogError("NS Error: Calling getSpeedKMH() on a null vehiclePhysics");

                return new Variable("", 0f);
            }
        }, 0, Variable.Type.Float)));

        // The value is treated as degrees; setSteering converts it to radians with no speed limit.
        dictionaryL.add(new CD(new Caller("setSteering()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                if(pl.getVariables().get(0) == null) { Core.console.LogError("NS Error: setSteering() was called with the [0] variable null"); return null; }
                if(pl.getVariables().get(1) == null) { Core.console.LogError("NS Error: setSteering() was called with the [1] variable null"); return null; }

                if(pl.getParent() != null) {
                    if (pl.getParent().vehiclePhysics != null) {
                        if (pl.getParent().type == Variable.Type.VehiclePhysics) {
                            float force = 0;
                            int index = 0;

                            if(pl.getVariables().get(0).type == Variable.Type.Float) { force = pl.getVariables().get(0).float_value; }
                            else if(pl.getVariables().get(0).type == Variable.Type.Int) { force = (float) pl.getVariables().get(0).int_value; }
                            else Core.console.LogError("NS Error: setSteering() needs a int/float [0] variable");

                            if(pl.getVariables().get(1).type == Variable.Type.Int) { index = pl.getVariables().get(1).int_value; }
                            else Core.console.LogError("NS Error: setSteering() needs a int [1] variable");

                            pl.getParent().vehiclePhysics.setSteering(force, index);
                            return new Variable("", true);
                        } }  else Core.console.LogError("NS Error: Calling setSteering() on a null vehiclePhysics");
                } else Core.console.LogError("NS Error: Calling setSteering() on a null vehiclePhysics");

                return new Variable("", false);
            }
        }, 2, Variable.Type.Boolean)));

        // Forwards to setSteeringRV, so the angle is limited by the current speed and the steering
        // settings.
        dictionaryL.add(new CD(new Caller("setSteeringRelativeVelocity()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                if(pl.getVariables().get(0) == null) { Core.console.LogError("NS Error: setSteeringRelativeVelocity() was called with the [0] variable null"); return null; }
                if(pl.getVariables().get(1) == null) { Core.console.LogError("NS Error: setSteeringRelativeVelocity() was called with the [1] variable null"); return null; }

                if(pl.getParent() != null) {
                    if (pl.getParent().vehiclePhysics != null) {
                        if (pl.getParent().type == Variable.Type.VehiclePhysics) {
                            float force = 0;
                            int index = 0;

                            if(pl.getVariables().get(0).type == Variable.Type.Float) { force = pl.getVariables().get(0).float_value; }
                            else if(pl.getVariables().get(0).type == Variable.Type.Int) { force = (float) pl.getVariables().get(0).int_value; }
                            else Core.console.LogError("NS Error: setSteering() needs a int/float [0] variable");

                            if(pl.getVariables().get(1).type == Variable.Type.Int) { index = pl.getVariables().get(1).int_value; }
                            else Core.console.LogError("NS Error: setSteering() needs a int [1] variable");

                            pl.getParent().vehiclePhysics.setSteeringRV(force, index);
                            return new Variable("", true);
                        } }  else Core.console.LogError("NS Error: Calling setSteeringRelativeVelocity() on a null vehiclePhysics");
                } else Core.console.LogError("NS Error: Calling setSteeringRelativeVelocity() on a null vehiclePhysics");

                return new Variable("", false);
            }
        }, 2, Variable.Type.Boolean)));

        // The script name is setSteerMaxSpeed(), and it maps to setMaxSpeed, the divisor used by
        // relative-velocity steering.
        dictionaryL.add(new CD(new Caller("setSteerMaxSpeed()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                if(pl.getVariables().get(0) == null) { Core.console.LogError("NS Error: setMaxSpeed() was called with the 1 variable null"); return null; }

                if(pl.getParent() != null) {
                    if (pl.getParent().vehiclePhysics != null) {
                        if (pl.getParent().type == Variable.Type.VehiclePhysics) {
                            float force = 0;

                            if(pl.getVariables().get(0).type == Variable.Type.Float) { force = pl.getVariables().get(0).float_value; }
                            else if(pl.getVariables().get(0).type == Variable.Type.Int) { force = (float) pl.getVariables().get(0).int_value; }
                            else Core.console.LogError("NS Error: setMaxSpeed() needs a int/float 1 variable");

                            pl.getParent().vehiclePhysics.setMaxSpeed(force);
                            return new Variable("", true);
                        } }  else Core.console.LogError("NS Error: Calling setMaxSpeed() on a null vehiclePhysics");
                } else Core.console.LogError("NS Error: Calling setMaxSpeed() on a null vehiclePhysics");

                return new Variable("", false);
            }
        }, 1, Variable.Type.Boolean)));

        // Sets the upper steering bound, in degrees, used by setSteeringRV.
        dictionaryL.add(new CD(new Caller("setMaxSteerAngle()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                if(pl.getVariables().get(0) == null) { Core.console.LogError("NS Error: setMaxSteerAngle() was called with the 1 variable null"); return null; }

                if(pl.getParent() != null) {
                    if (pl.getParent().vehiclePhysics != null) {
                        if (pl.getParent().type == Variable.Type.VehiclePhysics) {
                            float force = 0;

                            if(pl.getVariables().get(0).type == Variable.Type.Float) { force = pl.getVariables().get(0).float_value; }
                            else if(pl.getVariables().get(0).type == Variable.Type.Int) { force = (float) pl.getVariables().get(0).int_value; }
                            else Core.console.LogError("NS Error: setMaxSteerAngle() needs a int/float 1 variable");

                            pl.getParent().vehiclePhysics.setMaxSteerAngle(force);
                            return new Variable("", true);
                        } }  else Core.console.LogError("NS Error: Calling setMaxSteerAngle() on a null vehiclePhysics");
                } else Core.console.LogError("NS Error: Calling setMaxSteerAngle() on a null vehiclePhysics");

                return new Variable("", false);
            }
        }, 1, Variable.Type.Boolean)));

        // Sets the lower bound that the speed-reduced steering limit cannot fall below.
        dictionaryL.add(new CD(new Caller("setMinSteerAngle()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                if(pl.getVariables().get(0) == null) { Core.console.LogError("NS Error: setMinSteerAngle() was called with the 1 variable null"); return null; }

                if(pl.getParent() != null) {
                    if (pl.getParent().vehiclePhysics != null) {
                        if (pl.getParent().type == Variable.Type.VehiclePhysics) {
                            float force = 0;

                            // The int is widened to float implicitly here, with no cast.
                            if(pl.getVariables().get(0).type == Variable.Type.Float) { force = pl.getVariables().get(0).float_value; }
                            else if(pl.getVariables().get(0).type == Variable.Type.Int) { force = pl.getVariables().get(0).int_value; }
                            else Core.console.LogError("NS Error: setMinSteerAngle() needs a int/float 1 variable");

                            pl.getParent().vehiclePhysics.setMinSteerAngle(force);
                            return new Variable("", true);
                        } }  else Core.console.LogError("NS Error: Calling setMinSteerAngle() on a null vehiclePhysics");
                } else Core.console.LogError("NS Error: Calling setMinSteerAngle() on a null vehiclePhysics");

                return new Variable("", false);
            }
        }, 1, Variable.Type.Boolean)));

        // Returns the wheel's position in the vehicle's wheels list as an Int.
        dictionaryL.add(new CD(new Caller("getWheelID()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                if(pl.getVariables().get(0) == null) { Core.console.LogError("NS Error: setMinSteerAngle() was called with the 1 variable null"); return null; }

                if(pl.getParent() != null) {
                    if (pl.getParent().vehiclePhysics != null) {
                        if (pl.getParent().type == Variable.Type.VehiclePhysics) {
                            VehicleWheel w = null;

                            // Any argument type other than VehicleWheel leaves w null, which
                            // findWheelID reports as -1.
                            if(pl.getVariables().get(0).type == Variable.Type.VehicleWheel) { w = pl.getVariables().get(0).vehicleWheel; }
                            else Core.console.LogError("NS Error: setMinSteerAngle() needs a VehicleWheel 1 variable");

                            return new Variable("", pl.getParent().vehiclePhysics.findWheelID(w));
                        } }  else Core.console.LogError("NS Error: Calling getWheelID() on a null vehiclePhysics");
                } else Core.console.LogError("NS Error: Calling getWheelID() on a null vehiclePhysics");

                // -1 is the same value findWheelID gives for an unknown wheel.
                return new Variable("", -1);
            }
        }, 1, Variable.Type.Int)));

        // The array is sized to match so that toArray fills it in place.
        dictionary = new CD[dictionaryL.size()];
        dictionary = dictionaryL.toArray(dictionary);

        // One call to initInterpreteList fills both the method dictionary and the constructor
        // list.
        getConstructors();
    }

    /**
     * Replaces the constructor list on each call rather than adding to it.
     */
    public static void getConstructors() {
        constructors = new ArrayList<>();

        constructors.add(new CD(new Caller("VehiclePhysics()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                if(pl.getParent() != null) {
                    // A new instance is built only in a "new" expression; any other context
                    // returns null.
                    if (pl.getParent().type == Variable.Type.New)
                        return new Variable("", new VehiclePhysics());
                }

                return null;
            }
        }, 0, Variable.Type.VehiclePhysics)));
    }
}
