/*
 * mergeVariables overwrites one Variable with another's value while keeping the target object, so
 * anything that holds the target sees the new value. equals compares two variables of the same
 * type field by field, uses reference() to choose the engine handle to compare by identity, and
 * recurses into lists element by element.
 */
package com.company.app.Engines.Engine.NodeScript.Executors.Variables;

import com.company.app.Engines.Engine.VOS.Vector.Vector3.VectorUtils;

import java.util.LinkedList;
import java.util.List;

public class VariableUtils {

    /**
     * Copies source's value into target in place and returns target. Target keeps its name, flags,
     * parentToCD and type (a NULL type takes the source's); Int and Float convert into each other.
     * Vectors, quaternions, colours and lists are copied, engine objects shared. A null source
     * clears the target.
     */
    public static Variable mergeVariables(Variable target, Variable source){
        // A null source resets the target through setNull and returns early, so no field below is
        // read.
        if(source == null){
            target.setNull();
            return target;
        }
        // The type is settled before the conversions below so they test the final type; a NULL
        // target that takes Int from an Int source needs no conversion.
        if(target.type == null || target.type == Variable.Type.NULL) target.type = source.type;

        // Both numeric fields are copied raw first, and the next two lines override the one the
        // target's type reads.
        target.float_value = source.float_value;
        target.int_value = source.int_value;
        // A Float target from an Int source takes its float from getFloatValueFromType, so Int 3
        // gives 3.0.
        if(target.type == Variable.Type.Float && source.type == Variable.Type.Int) target.float_value = source.getFloatValueFromType();
        // The cast truncates toward zero, so Float 2.7 gives 2 and -2.7 gives -2.
        if(target.type == Variable.Type.Int && source.type == Variable.Type.Float) target.int_value = (int) source.float_value;
        target.booolean_value = source.booolean_value;
        target.str_value = source.str_value;
        // The list is rebuilt with each element cloned; null elements stay null, and a null list
        // stays null.
        target.list_value = cloneList(source.list_value);
        target.vector2_value = source.vector2_value != null ? source.vector2_value.clone() : null;
        target.vector3_value = source.vector3_value != null ? source.vector3_value.clone() : null;
        target.quaternion_value = source.quaternion_value != null ? source.quaternion_value.clone() : null;
        target.color_value = source.color_value != null ? source.color_value.clone() : null;
        // From here on every field is assigned by reference, so both variables point at the same
        // object.
        target.rayDirection_value = source.rayDirection_value;
        target.ioFile = source.ioFile;
        target.getFromFunction = source.getFromFunction;

        target.view_value = source.view_value;
        target.mPlugin_value = source.mPlugin_value;
        target.mhLayout_value = source.mhLayout_value;
        target.mimage_value = source.mimage_value;
        target.nodeScript_value = source.nodeScript_value;
        target.animation_value = source.animation_value;
        target.animationPlayer = source.animationPlayer;
        target.camera = source.camera;
        target.collider = source.collider;
        target.hpop = source.hpop;
        target.light = source.light;
        target.modelRenderer = source.modelRenderer;
        target.vertex = source.vertex;
        target.skeletonBone = source.skeletonBone;
        target.soundListener = source.soundListener;
        target.soundPlayer = source.soundPlayer;
        target.uiAnchor = source.uiAnchor;
        target.uiAspectRatio = source.uiAspectRatio;
        target.uiController = source.uiController;
        target.uiEventListener = source.uiEventListener;
        target.uiImage = source.uiImage;
        target.uiJoystick = source.uiJoystick;
        target.uiProgressBar = source.uiProgressBar;
        target.uiRect = source.uiRect;
        target.uiText = source.uiText;
        target.vehicleWheel = source.vehicleWheel;
        target.laser_value = source.laser_value;
        target.laserHit_value = source.laserHit_value;
        target.ray_value = source.ray_value;
        target.material_value = source.material_value;
        target.gameObject_value = source.gameObject_value;
        target.areaTrigger = source.areaTrigger;
        target.forceField = source.forceField;
        target.objectPhysics = source.objectPhysics;
        target.rigidbody = source.rigidbody;
        target.staticbody = source.staticbody;
        target.collision_value = source.collision_value;
        target.vehiclePhysics = source.vehiclePhysics;
        target.transform_value = source.transform_value;
        target.ligthSettings_value = source.ligthSettings_value;
        target.axis_value = source.axis_value;
        target.key_value = source.key_value;
        target.touch_value = source.touch_value;
        target.asyncLoader_value = source.asyncLoader_value;
        return target;
    }

    private static List<Variable> cloneList(List<Variable> list){
        // The copy is always a LinkedList, whatever kind of list the source holds.
        if(list == null) return null;
        List<Variable> copy = new LinkedList<>();
        for(Variable v : list) copy.add(v != null ? v.clone() : null);
        return copy;
    }

    /**
     * Same-type equality: by value for numbers, text, vectors, quaternions, colours, files and
     * lists, by reference for engine objects. Null-safe.
     */
    public static boolean equals(Variable a, Variable b){
        // Two nulls are equal and a single null is not.
        if(a == null || b == null) return a == b;
        // Types must match exactly, so Int 1 and Float 1.0 are not equal.
        if(a.type != b.type) return false;
        switch (a.type){
            case Float: return a.float_value == b.float_value;
            case Int: return a.int_value == b.int_value;
            case Boolean: return a.booolean_value == null ? b.booolean_value == null : a.booolean_value.equals(b.booolean_value);
            case String: case File: return a.getStr_value().equals(b.getStr_value());
            // Vectors are compared through VectorUtils.equals, which handles the null cases
            // itself.
            case Vector2: return VectorUtils.equals(a.vector2_value, b.vector2_value);
            case Vector3: return VectorUtils.equals(a.vector3_value, b.vector3_value);
            // Two null quaternions are equal, one null is not, and otherwise equally() decides.
            case Quaternion: return a.quaternion_value == null ? b.quaternion_value == null : b.quaternion_value != null && a.quaternion_value.equally(b.quaternion_value);
            // Colours are compared by their packed intColor.
            case Color: return a.color_value == null ? b.color_value == null : b.color_value != null && a.color_value.intColor == b.color_value.intColor;
            // Files are compared by their toString text, so two distinct objects with the same
            // text are equal.
            case IOFile: return a.ioFile == null ? b.ioFile == null : b.ioFile != null && a.ioFile.toString().equals(b.ioFile.toString());
            case List:
                // Two null lists are equal; otherwise sizes must match and each pair is compared
                // in order by this method, so [1, 2] and [2, 1] differ and nested lists recurse.
                if(a.list_value == null || b.list_value == null) return a.list_value == b.list_value;
                if(a.list_value.size() != b.list_value.size()) return false;
                for(int i = 0; i < a.list_value.size(); i++){
                    if(!equals(a.list_value.get(i), b.list_value.get(i))) return false;
                }
                return true;
            // Any other type compares the handle from reference() by identity, so two variables of
            // the same type that both hold a null handle are equal.
            default: return reference(a) == reference(b);
        }
    }

    /**
     * The engine object a variable holds for its type; null for the fixed-name types, which are
     * all the same object.
     */
    private static Object reference(Variable v){
        switch (v.type){
            case Transform: return v.transform_value;
            case GameObject: return v.gameObject_value;
            case ObjectPhysics: return v.objectPhysics;
            case Vertex: return v.vertex;
            case Key: return v.key_value;
            case Axis: return v.axis_value;
            case Touch: return v.touch_value;
            case Collision: return v.collision_value;
            case Material: return v.material_value;
            case Laser: return v.laser_value;
            case Ray: return v.ray_value;
            case RayDirection: return v.rayDirection_value;
            case LaserHit: return v.laserHit_value;
            case Animation: return v.animation_value;
            case MeshRenderer: return v.modelRenderer;
            case Collider: return v.collider;
            case Light: return v.light;
            case Camera: return v.camera;
            case VehiclePhysics: return v.vehiclePhysics;
            case VehicleWheel: return v.vehicleWheel;
            case SoundPlayer: return v.soundPlayer;
            case AnimationPlayer: return v.animationPlayer;
            case Rigidbody: return v.rigidbody;
            case StaticBody: return v.staticbody;
            case ForceField: return v.forceField;
            case AreaTrigger: return v.areaTrigger;
            case HPOP: return v.hpop;
            case SkeletonBone: return v.skeletonBone;
            case SoundListener: return v.soundListener;
            case GetFromFunction: return v.getFromFunction;
            case NodeScript: return v.nodeScript_value;
            case AsyncLoader: return v.asyncLoader_value;
            case UIAnchor: return v.uiAnchor;
            case UIProgressBar: return v.uiProgressBar;
            case UIRect: return v.uiRect;
            case UIText: return v.uiText;
            case UIAspectRatio: return v.uiAspectRatio;
            case UIController: return v.uiController;
            case UIEventListener: return v.uiEventListener;
            case UIImage: return v.uiImage;
            case UIJoystick: return v.uiJoystick;
            case View: return v.view_value;
            case WorldLightSettings: return v.ligthSettings_value;
            case MPlugin: return v.mPlugin_value;
            case MImage: return v.mimage_value;
            case MHLayout: return v.mhLayout_value;
            default: return null;
        }
    }
}
