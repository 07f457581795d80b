/*
 * Owns an object's physics controller and optional vehicle physics, and forwards update,
 * disabledUpdate and turnGarbage to both. A controller swap is requested with changePhysicsTo and
 * applied by runSchedules; both are synchronized on the instance, so the pending pair of fields is
 * set and read together. A controller turned to garbage counts as absent everywhere through
 * getActivePhysicsController. The controller is transient and is written and read back by hand in
 * serialize and deserialize, with its Type picking the class.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Physics;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The physics of one object: its controller (one kind at a time) and its vehicle. A controller
 * change asked for while physics runs is applied by runSchedules, between frames.
 */
public class ObjectPhysics implements Serializable {
    /**
     * deserialize indexes this array by PhysicsController.Type ordinal, so its order must match
     * the declaration order of the Type constants; a new Type needs its class at the same
     * position.
     */
    private static final Class<?>[] CONTROLLER_CLASSES = {Staticbody.class, Rigidbody.class, AreaTrigger.class, ForceField.class, TerrainStaticbody.class};

    /**
     * physicsController is the one in use; scheduledController and scheduleChange hold a pending
     * swap. The flag is needed because swapping to null, no controller, is a valid request.
     */
    private transient PhysicsController physicsController;
    private transient PhysicsController scheduledController;
    private transient boolean scheduleChange;
    @Expose
    private VehiclePhysics vehiclePhysics;

    public ObjectPhysics() {
    }

    public ObjectPhysics(PhysicsController physicsController) {
        this.physicsController = physicsController;
    }

    public void update(GameObject gameObject, Engine engine, Context context) {
        PhysicsController pc = getActivePhysicsController();
        // A garbage controller is skipped, but vehicle physics still updates.
        if (pc != null) pc.update(gameObject, engine, context);
        if (vehiclePhysics != null) vehiclePhysics.update(gameObject, engine, context);
    }

    public void disabledUpdate(GameObject gameObject, Engine engine, Context context) {
        PhysicsController pc = getActivePhysicsController();
        if (pc != null) pc.disabledUpdate(gameObject, engine, context);
        if (vehiclePhysics != null) vehiclePhysics.disabledUpdate(gameObject, engine, context);
    }

    /**
     * Applies a change asked through changePhysicsTo: the old controller is turned to garbage and
     * the new one (or none) takes its place.
     */
    public synchronized void runSchedules(GameObject gameObject, Engine engine, Context context) {
        if (scheduleChange) {
            // The old controller is released only if it is a different object and not already
            // garbage, so scheduling the current controller again keeps it alive and nothing is
            // released twice.
            if (physicsController != null && physicsController != scheduledController && !physicsController.isGarbage()) {
                physicsController.turnGarbage(engine, context);
            }
            // A null schedule leaves the object without a controller.
            physicsController = scheduledController;
            scheduledController = null;
            scheduleChange = false;
        }
    }

    public synchronized void changePhysicsTo(PhysicsController physicsController) {
        // A later request before runSchedules replaces an earlier one, so only the last scheduled
        // controller is applied.
        scheduledController = physicsController;
        scheduleChange = true;
    }

    /**
     * A garbage controller is skipped so it is not released twice; a pending schedule is left in
     * place.
     */
    public void turnGarbage(Engine engine, Context context) {
        PhysicsController pc = getActivePhysicsController();
        if (pc != null) pc.turnGarbage(engine, context);
        if (vehiclePhysics != null) vehiclePhysics.turnGarbage(engine, context);
    }

    /**
     * The copy has no pending schedule, and a garbage controller is not copied, so the clone then
     * has none.
     */
    public ObjectPhysics clone(Engine engine, Context context) {
        ObjectPhysics cloned = new ObjectPhysics();
        PhysicsController pc = getActivePhysicsController();
        if (pc != null) cloned.physicsController = pc.clone(engine, context);
        if (vehiclePhysics != null) cloned.vehiclePhysics = vehiclePhysics.clone();
        return cloned;
    }

    public PhysicsController.Type getType() {
        PhysicsController pc = getActivePhysicsController();
        return pc == null ? null : pc.getType();
    }

    /**
     * The controller in use; null when there is none or it has been turned to garbage.
     */
    public PhysicsController getActivePhysicsController() {
        PhysicsController pc = physicsController;
        return pc == null || pc.isGarbage() ? null : pc;
    }

    /**
     * Unlike getActivePhysicsController, this returns the controller even after it was turned to
     * garbage.
     */
    public PhysicsController getPhysicsController() {
        return physicsController;
    }

    /**
     * Sets the controller at once, bypassing the schedule and without releasing the one it
     * replaces.
     */
    public void setPhysicsController(PhysicsController physicsController) {
        this.physicsController = physicsController;
    }

    public VehiclePhysics getVehiclePhysics() {
        return vehiclePhysics;
    }

    public void setVehiclePhysics(VehiclePhysics vehiclePhysics) {
        this.vehiclePhysics = vehiclePhysics;
    }

    /**
     * The controller is written under "physicsController" with its kind in "physicsType", so
     * deserialize can rebuild the right class.
     */
    public JsonElement serialize(Context context) {
        Gson gson = Core.classExporter.getBuilder();
        // physicsController is transient, so Gson leaves it out of this tree. An absent or garbage
        // controller writes neither extra key and loads back as none.
        JsonObject o = (JsonObject) gson.toJsonTree(this);
        PhysicsController pc = getActivePhysicsController();
        if (pc != null) {
            // This name is what Type.valueOf reads back in deserialize, so renaming a Type
            // constant stops saved files from loading their controller.
            o.addProperty("physicsType", pc.getType().name());
            o.add("physicsController", gson.toJsonTree(pc));
        }
        return o;
    }

    public static ObjectPhysics deserialize(String json) {
        Gson gson = Core.classExporter.getBuilder();
        // The text is parsed twice: once as a tree to read the extra keys, then into ObjectPhysics
        // for the exposed fields; a null result becomes an empty ObjectPhysics.
        JsonObject o = gson.fromJson(json, JsonObject.class);
        ObjectPhysics objectPhysics = gson.fromJson(o, ObjectPhysics.class);
        if (objectPhysics == null) objectPhysics = new ObjectPhysics();
        JsonElement type = o == null ? null : o.get("physicsType");
        // Both keys are needed, and a type name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        if (type != null && o.has("physicsController")) {
            int kind = PhysicsController.Type.valueOf(type.getAsString()).ordinal();
            // The controller is read as the concrete class at its ordinal and set directly, not
            // scheduled.
            objectPhysics.physicsController = (PhysicsController) gson.fromJson(o.get("physicsController"), CONTROLLER_CLASSES[kind]);
        }
        return objectPhysics;
    }

    //-------------------------------------------
    //(((((((((((((((Interpreter List)))))))))))))
    //-------------------------------------------
    public static CD[] dictionary;
    public static List<CD> constructors;

    /**
     * Each kind is a property: reading it gives the controller when it is of that kind (else
     * null), writing it makes the object change to the given controller.
     */
    public static void initInterpreteList() {
        List<CD> list = new ArrayList<>();
        list.add(property("rigidbody", Variable.Type.Rigidbody));
        list.add(property("staticbody", Variable.Type.StaticBody));
        list.add(property("areaTrigger", Variable.Type.AreaTrigger));
        list.add(property("forceField", Variable.Type.ForceField));
        list.add(property("vehiclePhysics", Variable.Type.VehiclePhysics));
        dictionary = list.toArray(new CD[list.size()]);

        getConstructors();
    }

    private static CD property(final String name, final Variable.Type type) {
        // The type argument selects both the field read or written and the controller class that
        // matches.
        return new CD(name, type, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter == null || enter.type != Variable.Type.ObjectPhysics || enter.objectPhysics == null) {
                    Core.console.LogError("NS Error: trying to get " + name + " on a null ObjectPhysics");
                    return null;
                }
                // Vehicle physics is independent of the controller, so it is read whatever
                // controller is active.
                if (type == Variable.Type.VehiclePhysics) {
                    VehiclePhysics vp = enter.objectPhysics.getVehiclePhysics();
                    return vp == null ? null : new Variable("_nv", vp);
                }
                // Reading a kind that is not the active one gives null with no error, as when
                // rigidbody is read on an object whose controller is a Staticbody.
                PhysicsController pc = enter.objectPhysics.getActivePhysicsController();
                if (type == Variable.Type.Rigidbody && pc instanceof Rigidbody) return new Variable("_nv", (Rigidbody) pc);
                if (type == Variable.Type.StaticBody && pc instanceof Staticbody) return new Variable("_nv", (Staticbody) pc);
                if (type == Variable.Type.AreaTrigger && pc instanceof AreaTrigger) return new Variable("_nv", (AreaTrigger) pc);
                if (type == Variable.Type.ForceField && pc instanceof ForceField) return new Variable("_nv", (ForceField) pc);
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter == null || enter.type != Variable.Type.ObjectPhysics || enter.objectPhysics == null) {
                    Core.console.LogError("NS Error: trying to set " + name + " on a null ObjectPhysics");
                } else if (value == null || value.type != type) {
                    Core.console.LogError("NS Error: " + name + " needs a " + type + " variable");
                } else if (type == Variable.Type.VehiclePhysics) {
                    // Vehicle physics is replaced at once, without turning the old one to garbage.
                    enter.objectPhysics.setVehiclePhysics(value.vehiclePhysics);
                } else {
                    // Controller writes are only scheduled, so the properties still read the old
                    // controller until runSchedules applies the swap; a null field in the value
                    // schedules removal.
                    enter.objectPhysics.changePhysicsTo(type == Variable.Type.Rigidbody ? value.rigidbody
                            : type == Variable.Type.StaticBody ? value.staticbody
                            : type == Variable.Type.AreaTrigger ? value.areaTrigger : value.forceField);
                }
            }
        });
    }

    public static void getConstructors() {
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("ObjectPhysics()", (CallerPL pl) -> {
            // Only through new; the result has no controller and no vehicle.
            if (pl.getParent() != null && pl.getParent().type == Variable.Type.New) {
                return new Variable("", new ObjectPhysics());
            }
            return null;
        }, 0, Variable.Type.ObjectPhysics)));
    }
}
