/*
 * Holds one typed value for script code: the type field picks which of many per-kind fields
 * carries the value, and each typed constructor stores its argument in the matching field and sets
 * type to match. Static tables convert between the Type enum and three kinds of text: display
 * names from getTypeName, InterpreterList keys from getTypeInterpreter, and script keywords from
 * getAllVarNames and createFromKeywordValue. isNull, toString and getFloatValueFromType read
 * whichever field type selects. setNull clears every slot but keeps type. Fields marked @Expose
 * are the ones a Gson instance that honors that annotation writes, while transient fields hold
 * live engine objects that Java serialization skips and that come back null.
 */
package com.company.app.Engines.Engine.NodeScript.Executors.Variables;

import android.view.View;

import com.company.app.Core.Components.PluginController.Controllers.MPlugin;
import com.company.app.Core.Components.PluginController.Controllers.Objects.MHLayout;
import com.company.app.Core.Components.PluginController.Controllers.Objects.MImage;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.InterpreterList;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.JavaIO.IOFile;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.company.app.Engines.Engine.VOS.Animation.Animation;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer.AnimationPlayer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Collider.Collider;
import com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.HPOP;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Light.Light;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;
import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.SkeletonBone;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundListener;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundPlayer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAnchor;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAspectRatio;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIController;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIEventListener;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIImage;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIJoystick;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIProgressBar;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIRect;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIText;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Vehicle.VehicleWheel;
import com.company.app.Engines.Engine.VOS.Laser.Laser;
import com.company.app.Engines.Engine.VOS.Laser.VOS.LaserHit;
import com.company.app.Engines.Engine.VOS.Laser.VOS.Ray;
import com.company.app.Engines.Engine.VOS.Laser.VOS.RayDirection;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.AreaTrigger;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ForceField;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ObjectPhysics;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Rigidbody;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Staticbody;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.VehiclePhysics;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Engine.VOS.World.Settings.LigthSettings;
import com.company.app.Engines.Input.VOS.Axis;
import com.company.app.Engines.Input.VOS.Key;
import com.company.app.Engines.Input.VOS.Touch;
import com.company.app.Engines.Utils.AsyncLoader.AsyncLoader;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Variable implements Serializable {

    /**
     * Fixed stream version for Java serialization. Changing it makes streams written under the old
     * value fail to read with InvalidClassException. Adding or removing fields under the same
     * value is tolerated, and the missing fields are simply left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    public boolean isFromJava = false; //если эта переменная пришла из джавы
    /**
     * Starts true, and no constructor or method in this class sets it to false, so its meaning
     * rests with callers together with nonEditableNote.
     */
    @Expose
    public boolean editableInNSE = true;
    /**
     * Defaults to an empty string rather than null, so readers need no null check unless a caller
     * assigns null; setNull leaves it untouched.
     */
    @Expose
    public String nonEditableNote = "";
    /**
     * Set from the first constructor argument. createFromKeywordValue always gives an empty name,
     * and clone(String) is the way to copy a Variable under a different one.
     */
    @Expose
    public String name;
    /**
     * Read by toString and getFloatValueFromType only when type is Float; setNull resets it to 0f.
     * Variables of other types still carry this field, and it is exposed, so it is stored with
     * them as well.
     */
    @Expose
    public float float_value;
    /**
     * Selects which value field the rest of the class reads. setType can change it later without
     * moving any value between fields.
     */
    @Expose
    public Type type;
    /**
     * A wrapper, so it can be null. The Type-only constructor leaves it null, and every typed
     * constructor except the two Boolean ones sets it to false. toString prints a null here as the
     * word null, while isNull still returns false for Boolean.
     */
    @Expose
    public Boolean booolean_value;
    /**
     * Read when type is Int. getFloatValueFromType widens it to float, so magnitudes above
     * 16777216 can lose their low digits; for example, 16777217 comes back as 16777216.0.
     */
    @Expose
    public int int_value;
    /**
     * The transient fields from here on hold live view, plugin and engine objects. Java
     * serialization skips them, and they are null after reading back, so for each of these kinds
     * except View, isNull reports true until a value is set again.
     */
    public transient View view_value;
    public transient MPlugin mPlugin_value;
    public transient MHLayout mhLayout_value;
    public transient MImage mimage_value;
    /**
     * Exposed and so written with the Variable, but getTypeName and getTypeInterpreter both return
     * an empty string for Type.GetFromFunction, isNull returns false for it, and toString prints
     * nothing for it.
     */
    @Expose
    public GetFromFunction getFromFunction;
    /**
     * Exposed and not transient, so under Java serialization a non-null IOFile must itself be
     * serializable, or writing throws NotSerializableException. toString prints it through the
     * IOFile's own toString.
     */
    @Expose
    public IOFile ioFile;
    public transient NodeScript nodeScript_value;
    public transient Animation animation_value;
    /**
     * Stored for Type.Color, although the class is ColorINT. toString returns an empty string, not
     * the word null, when it is missing.
     */
    @Expose
    public ColorINT color_value;
    public transient AnimationPlayer animationPlayer;
    public transient Camera camera;
    public transient Collider collider;
    public transient HPOP hpop;
    public transient Light light;
    public transient ModelRenderer modelRenderer;
    public transient Vertex vertex;
    public transient SkeletonBone skeletonBone;
    public transient SoundListener soundListener;
    public transient SoundPlayer soundPlayer;
    public transient UIAnchor uiAnchor;
    public transient UIAspectRatio uiAspectRatio;
    public transient UIController uiController;
    public transient UIEventListener uiEventListener;
    public transient UIImage uiImage;
    public transient UIJoystick uiJoystick;
    public transient UIProgressBar uiProgressBar;
    public transient UIRect uiRect;
    public transient UIText uiText;
    public transient VehicleWheel vehicleWheel;
    public transient Laser laser_value;
    public transient LaserHit laserHit_value;
    public transient Ray ray_value;
    /**
     * Exposed and not transient, unlike ray_value, laser_value and laserHit_value, so a
     * RayDirection variable keeps its value across serialization while the other laser kinds come
     * back null.
     */
    @Expose
    public RayDirection rayDirection_value;
    public transient Material material_value;
    public transient GameObject gameObject_value;
    public transient AreaTrigger areaTrigger;
    public transient ForceField forceField;
    public transient ObjectPhysics objectPhysics;
    public transient Rigidbody rigidbody;
    public transient Staticbody staticbody;
    public transient Collision collision_value;
    public transient VehiclePhysics vehiclePhysics;
    public transient Transform transform_value;
    /**
     * Exposed, so quaternions survive serialization. toString puts the word Quaternion before the
     * value's own text.
     */
    @Expose
    public Quaternion quaternion_value;
    @Expose
    public Vector2 vector2_value;
    /**
     * Vector2 and Vector3 print only their own toString, with no prefix, and print the bare word
     * null when unset.
     */
    @Expose
    public Vector3 vector3_value;
    public transient LigthSettings ligthSettings_value;
    public transient Axis axis_value;
    public transient Key key_value;
    public transient Touch touch_value;
    public transient AsyncLoader asyncLoader_value;
    /**
     * Shared by Type.String and Type.File: isNull and toString read this one field for either
     * type, so an empty string counts as present. Read it through getStr_value when a non-null
     * result is needed.
     */
    @Expose
    public String str_value;
    /**
     * Holds nested Variables, so the same exposure and transient rules apply again at each level
     * when a list is serialized. getList_value creates the list on demand.
     */
    @Expose
    public List<Variable> list_value;

    /**
     * Never assigned in this class, so it is false unless a caller sets it.
     */
    @Expose
    public boolean hideInProperties;

    /**
     * Transient reference of type CD that no code in this class assigns; it is null after Java
     * deserialization.
     */
    public transient CD parentToCD;

    /**
     * Sets only name and type. booolean_value stays null because the wrapper field has no
     * initializer, isFromJava and editableInNSE keep their initializer values, and every value
     * slot is empty. createFromKeywordValue builds all of its type-only results through this
     * constructor, so for object kinds isNull is true right after creation.
     */
    public Variable(String name, Type type){
        this.type = type;
        this.name = name;
    }

    /**
     * The compiler picks an overload from the static type of the second argument. new Variable(n,
     * 1.5f) lands here, while new Variable(n, 1) goes to the int constructor because int is an
     * exact match. A bare null as the second argument does not compile, since many overloads
     * accept a reference.
     */
    public Variable(String name, float float_value) {
        this.name = name;
        this.float_value = float_value;
        type = Type.Float;
        isFromJava = false;
        editableInNSE = true;
        // Typed constructors force the wrapper to false, so a non-Boolean Variable does not start
        // with a null booolean_value. Only the Type-only constructor, or a Boolean constructor
        // given null, leaves it null.
        booolean_value = false;
    }

    /**
     * One of eight constructors that take isFromJava, covering Float, Int, GameObject, Transform,
     * Quaternion, Vector3, Boolean and String. Variables of any other kind must have the field set
     * after construction.
     */
    public Variable(String name, float float_value, boolean isFromJava) {
        this.name = name;
        this.float_value = float_value;
        type = Type.Float;
        this.isFromJava = isFromJava;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Stores the int unchanged; getFloatValueFromType converts it to float only when it is read.
     */
    public Variable(String name, int int_value) {
        this.name = name;
        this.int_value = int_value;
        type = Type.Int;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, int int_value, boolean isFromJava) {
        this.name = name;
        this.int_value = int_value;
        type = Type.Int;
        this.isFromJava = isFromJava;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * View is transient and has no display name or interpreter key, so it shows as an empty string
     * in both tables, and isNull returns false for it even when view_value is null.
     */
    public Variable(String name, View view_value) {
        this.name = name;
        this.view_value = view_value;
        type = Type.View;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * MPlugin, MHLayout and MImage each have their own field and Type constant, and isNull checks
     * the matching field, so passing null here makes isNull true.
     */
    public Variable(String name, MPlugin mPlugin_value) {
        this.name = name;
        this.mPlugin_value = mPlugin_value;
        type = Type.MPlugin;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, MHLayout mhLayout_value) {
        this.name = name;
        this.mhLayout_value = mhLayout_value;
        type = Type.MHLayout;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, MImage mimage_value) {
        this.name = name;
        this.mimage_value = mimage_value;
        type = Type.MImage;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Stores the reference in an exposed field. No method in this class reads it back, and
     * toString gives an empty string for this type.
     */
    public Variable(String name, GetFromFunction getFromFunction) {
        this.name = name;
        this.getFromFunction = getFromFunction;
        type = Type.GetFromFunction;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * toString prints the IOFile's own text, or an empty string when it is null; isNull tests this
     * same field.
     */
    public Variable(String name, IOFile ioFile) {
        this.name = name;
        this.ioFile = ioFile;
        type = Type.IOFile;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * NodeScript variables are written Script both as a keyword and as the display name from
     * getTypeName.
     */
    public Variable(String name, NodeScript nodeScript_value) {
        this.name = name;
        this.nodeScript_value = nodeScript_value;
        type = Type.NodeScript;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Animation animation_value) {
        this.name = name;
        this.animation_value = animation_value;
        type = Type.Animation;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * The Type is named Color while the stored class is ColorINT. The color is exposed, so unlike
     * most object kinds it survives serialization.
     */
    public Variable(String name, ColorINT color_value) {
        this.name = name;
        this.color_value = color_value;
        type = Type.Color;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, AnimationPlayer animationPlayer) {
        this.name = name;
        this.animationPlayer = animationPlayer;
        type = Type.AnimationPlayer;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Camera camera) {
        this.name = name;
        this.camera = camera;
        type = Type.Camera;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Collider collider) {
        this.name = name;
        this.collider = collider;
        type = Type.Collider;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, HPOP hpop) {
        this.name = name;
        this.hpop = hpop;
        type = Type.HPOP;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Light light) {
        this.name = name;
        this.light = light;
        type = Type.Light;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Type.MeshRenderer is paired with the modelRenderer field. Code that switches on type must
     * use MeshRenderer, even though the keyword and the display name are both ModelRenderer.
     */
    public Variable(String name, ModelRenderer modelRenderer) {
        this.name = name;
        this.modelRenderer = modelRenderer;
        type = Type.MeshRenderer;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Vertex vertex) {
        this.name = name;
        this.vertex = vertex;
        type = Type.Vertex;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, SkeletonBone skeletonBone) {
        this.name = name;
        this.skeletonBone = skeletonBone;
        type = Type.SkeletonBone;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, SoundListener soundListener) {
        this.name = name;
        this.soundListener = soundListener;
        type = Type.SoundListener;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, SoundPlayer soundPlayer) {
        this.name = name;
        this.soundPlayer = soundPlayer;
        type = Type.SoundPlayer;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, UIAnchor uiAnchor) {
        this.name = name;
        this.uiAnchor = uiAnchor;
        type = Type.UIAnchor;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, UIAspectRatio uiAspectRatio) {
        this.name = name;
        this.uiAspectRatio = uiAspectRatio;
        type = Type.UIAspectRatio;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, UIController uiController) {
        this.name = name;
        this.uiController = uiController;
        type = Type.UIController;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, UIEventListener uiEventListener) {
        this.name = name;
        this.uiEventListener = uiEventListener;
        type = Type.UIEventListener;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, UIImage uiImage) {
        this.name = name;
        this.uiImage = uiImage;
        type = Type.UIImage;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, UIJoystick uiJoystick) {
        this.name = name;
        this.uiJoystick = uiJoystick;
        type = Type.UIJoystick;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, UIProgressBar uiProgressBar) {
        this.name = name;
        this.uiProgressBar = uiProgressBar;
        type = Type.UIProgressBar;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, UIRect uiRect) {
        this.name = name;
        this.uiRect = uiRect;
        type = Type.UIRect;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, UIText uiText) {
        this.name = name;
        this.uiText = uiText;
        type = Type.UIText;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, VehicleWheel vehicleWheel) {
        this.name = name;
        this.vehicleWheel = vehicleWheel;
        type = Type.VehicleWheel;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Laser, LaserHit and Ray objects are transient, so among the laser kinds only RayDirection
     * values are written by serialization.
     */
    public Variable(String name, Laser laser_value) {
        this.name = name;
        this.laser_value = laser_value;
        type = Type.Laser;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, LaserHit laserHit_value) {
        this.name = name;
        this.laserHit_value = laserHit_value;
        type = Type.LaserHit;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Ray ray_value) {
        this.name = name;
        this.ray_value = ray_value;
        type = Type.Ray;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, RayDirection rayDirection_value) {
        this.name = name;
        this.rayDirection_value = rayDirection_value;
        type = Type.RayDirection;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Material material_value) {
        this.name = name;
        this.material_value = material_value;
        type = Type.Material;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Keyword and display name for this kind are both Object. toString prints Object followed by
     * the transform's name in parentheses.
     */
    public Variable(String name, GameObject gameObject_value) {
        this.name = name;
        this.gameObject_value = gameObject_value;
        type = Type.GameObject;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Same as the two-argument form, but lets a caller mark the object as coming from Java at
     * creation.
     */
    public Variable(String name, GameObject gameObject_value, boolean isFromJava) {
        this.name = name;
        this.gameObject_value = gameObject_value;
        type = Type.GameObject;
        this.isFromJava = isFromJava;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, AreaTrigger areaTrigger) {
        this.name = name;
        this.areaTrigger = areaTrigger;
        type = Type.AreaTrigger;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, ForceField forceField) {
        this.name = name;
        this.forceField = forceField;
        type = Type.ForceField;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, ObjectPhysics objectPhysics) {
        this.name = name;
        this.objectPhysics = objectPhysics;
        type = Type.ObjectPhysics;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Rigidbody rigidbody) {
        this.name = name;
        this.rigidbody = rigidbody;
        type = Type.Rigidbody;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Type.StaticBody holds the Staticbody class. The constant and the class differ in
     * capitalization, and so do the keyword StaticBody and the display name Staticbody.
     */
    public Variable(String name, Staticbody staticbody) {
        this.name = name;
        this.staticbody = staticbody;
        type = Type.StaticBody;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Collision collision_value) {
        this.name = name;
        this.collision_value = collision_value;
        type = Type.Collision;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, VehiclePhysics vehiclePhysics) {
        this.name = name;
        this.vehiclePhysics = vehiclePhysics;
        type = Type.VehiclePhysics;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Transform transform_value) {
        this.name = name;
        this.transform_value = transform_value;
        type = Type.Transform;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Transform transform_value, boolean isFromJava) {
        this.name = name;
        this.transform_value = transform_value;
        type = Type.Transform;
        this.isFromJava = isFromJava;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Quaternion quaternion_value) {
        this.name = name;
        this.quaternion_value = quaternion_value;
        type = Type.Quaternion;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Quaternion quaternion_value, boolean isFromJava) {
        this.name = name;
        this.quaternion_value = quaternion_value;
        type = Type.Quaternion;
        this.isFromJava = isFromJava;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Vector2, Vector3 and Quaternion are exposed values that survive serialization, while
     * Transform and GameObject values are transient and do not.
     */
    public Variable(String name, Vector2 vector2_value) {
        this.name = name;
        this.vector2_value = vector2_value;
        type = Type.Vector2;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Vector3 vector3_value) {
        this.name = name;
        this.vector3_value = vector3_value;
        type = Type.Vector3;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Vector3 vector3_value, boolean isFromJava) {
        this.name = name;
        this.vector3_value = vector3_value;
        type = Type.Vector3;
        this.isFromJava = isFromJava;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Holds a LigthSettings object under Type.WorldLightSettings, whose keyword and display name
     * are both LightSettings.
     */
    public Variable(String name, LigthSettings ligthSettings_value) {
        this.name = name;
        this.ligthSettings_value = ligthSettings_value;
        type = Type.WorldLightSettings;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Axis, Key and Touch objects are transient; isNull tests each one's own field, and toString
     * prints nothing for these kinds.
     */
    public Variable(String name, Axis axis_value) {
        this.name = name;
        this.axis_value = axis_value;
        type = Type.Axis;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Key key_value) {
        this.name = name;
        this.key_value = key_value;
        type = Type.Key;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, Touch touch_value) {
        this.name = name;
        this.touch_value = touch_value;
        type = Type.Touch;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, AsyncLoader asyncLoader_value) {
        this.name = name;
        this.asyncLoader_value = asyncLoader_value;
        type = Type.AsyncLoader;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Unlike the typed constructors, this one keeps whatever wrapper it receives, so a null
     * Boolean leaves booolean_value null and toString prints null. The literals true and false
     * autobox to this overload, because no other overload accepts a boolean.
     */
    public Variable(String name, Boolean booolean_value) {
        this.name = name;
        this.booolean_value = booolean_value;
        type = Type.Boolean;
        isFromJava = false;
        editableInNSE = true;
    }

    public Variable(String name, Boolean booolean_value, boolean isFromJava) {
        this.name = name;
        this.booolean_value = booolean_value;
        type = Type.Boolean;
        this.isFromJava = isFromJava;
        editableInNSE = true;
    }

    /**
     * Stores the string as given. A null argument makes isNull true until getStr_value or toString
     * replaces it with an empty string.
     */
    public Variable(String name, String str_value) {
        this.name = name;
        this.str_value = str_value;
        type = Type.String;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    public Variable(String name, String str_value, boolean isFromJava) {
        this.name = name;
        this.str_value = str_value;
        type = Type.String;
        this.isFromJava = isFromJava;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes made through either
     * reference are seen by both. A null list makes isNull true until getList_value creates one.
     */
    public Variable(String name, List<Variable> list_value) {
        this.name = name;
        this.list_value = list_value;
        type = Type.List;
        isFromJava = false;
        editableInNSE = true;
        booolean_value = false;
    }

    /**
     * Replaces a null str_value with an empty string and then returns it. Calling it on a String
     * or File variable therefore turns a later isNull from true to false, and toString goes
     * through this same path.
     */
    public String getStr_value() {
        if (this.str_value == null) this.str_value = "";
        return this.str_value;
    }

    /**
     * Creates and stores an empty LinkedList when list_value is null, so the returned list is the
     * stored one and adding to it changes this Variable. After the call, isNull for a List
     * variable is false.
     */
    public List<Variable> getList_value() {
        if (this.list_value == null) this.list_value = new LinkedList<>();
        return this.list_value;
    }

    /**
     * Looks up the display name for the current type through the static table below, so the result
     * follows any earlier setType call.
     */
    public String getTypeName() {
        return getTypeName(this.type);
    }

    /**
     * Delegates to the static table with the current type; the result is an InterpreterList
     * constant or an empty string.
     */
    public String getTypeInterpreter() {
        return getTypeInterpreter(this.type);
    }

    /**
     * Display names do not always match the constant or the keyword: GameObject shows as Object,
     * MeshRenderer as ModelRenderer, StaticBody as Staticbody, NodeScript as Script,
     * WorldLightSettings as LightSettings and ITsMagic as JAVARuntime. NULL, View,
     * GetFromFunction, ArrayList and MVLayout have no branch and get an empty string. A null type
     * also falls through, since each test is an identity comparison.
     */
    public static String getTypeName(Type type) {
        if (type == Type.Float) return "Float";
        else if (type == Type.Int) return "Int";
        else if (type == Type.String) return "String";
        else if (type == Type.Transform) return "Transform";
        else if (type == Type.ObjectPhysics) return "ObjectPhysics";
        else if (type == Type.Boolean) return "Boolean";
        else if (type == Type.List) return "List";
        else if (type == Type.Vector2) return "Vector2";
        else if (type == Type.Vector3) return "Vector3";
        else if (type == Type.GameObject) return "Object";
        else if (type == Type.Quaternion) return "Quaternion";
        else if (type == Type.MeshRenderer) return "ModelRenderer";
        else if (type == Type.Camera) return "Camera";
        else if (type == Type.Light) return "Light";
        else if (type == Type.Collider) return "Collider";
        else if (type == Type.VehiclePhysics) return "VehiclePhysics";
        else if (type == Type.VehicleWheel) return "VehicleWheel";
        else if (type == Type.SoundPlayer) return "SoundPlayer";
        else if (type == Type.AnimationPlayer) return "AnimationPlayer";
        else if (type == Type.Rigidbody) return "Rigidbody";
        else if (type == Type.StaticBody) return "Staticbody";
        else if (type == Type.ForceField) return "ForceField";
        else if (type == Type.AreaTrigger) return "AreaTrigger";
        else if (type == Type.HPOP) return "HPOP";
        else if (type == Type.File) return "File";
        else if (type == Type.Color) return "Color";
        else if (type == Type.Material) return "Material";
        else if (type == Type.Laser) return "Laser";
        else if (type == Type.RayDirection) return "RayDirection";
        else if (type == Type.Ray) return "Ray";
        else if (type == Type.LaserHit) return "LaserHit";
        else if (type == Type.Animation) return "Animation";
        else if (type == Type.AsyncLoader) return "AsyncLoader";
        else if (type == Type.Time) return "Time";
        else if (type == Type.ITsMagic) return "JAVARuntime";
        else if (type == Type.WorldController) return "WorldController";
        else if (type == Type.GameController) return "GameController";
        else if (type == Type.Directories) return "Directories";
        else if (type == Type.IOFileLoader) return "IOFileLoader";
        else if (type == Type.Console) return "Console";
        else if (type == Type.Input) return "Input";
        else if (type == Type.Key) return "Key";
        else if (type == Type.Axis) return "Axis";
        else if (type == Type.Touch) return "Touch";
        else if (type == Type.Collision) return "Collision";
        else if (type == Type.Math) return "Math";
        else if (type == Type.Random) return "Random";
        else if (type == Type.New) return "New";
        else if (type == Type.SaveGame) return "SaveGame";
        else if (type == Type.WorldLightSettings) return "LightSettings";
        else if (type == Type.UIAnchor) return "UIAnchor";
        else if (type == Type.UIProgressBar) return "UIProgressBar";
        else if (type == Type.UIRect) return "UIRect";
        else if (type == Type.UIText) return "UIText";
        else if (type == Type.NodeScript) return "Script";
        else if (type == Type.SkeletonBone) return "SkeletonBone";
        else if (type == Type.SoundListener) return "SoundListener";
        else if (type == Type.UIAspectRatio) return "UIAspectRatio";
        else if (type == Type.UIController) return "UIController";
        else if (type == Type.UIEventListener) return "UIEventListener";
        else if (type == Type.UIImage) return "UIImage";
        else if (type == Type.UIJoystick) return "UIJoystick";
        else if (type == Type.MPlugin) return "MPlugin";
        else if (type == Type.MImage) return "MImage";
        else if (type == Type.MHLayout) return "MHLayout";
        else if (type == Type.Vertex) return "Vertex";
        else if (type == Type.IOFile) return "IOFile";
        else return "";
    }

    /**
     * This maps a type to its InterpreterList key. Float, Int, Boolean, NULL, View,
     * GetFromFunction, ArrayList and MVLayout have no entry and return "". When adding a type, add
     * it here and in getTypeName, or it shows with no interpreter.
     */
    public static String getTypeInterpreter(Type type) {
        // Identity comparison is exact for enum constants, and a null type matches no branch and
        // returns an empty string. Some keys use constant names that differ from the Type:
        // MeshRenderer maps to MODELREDENRER and MHLayout to MLAYOUT, and those names must be kept
        // when editing these branches.
        if (type == Type.Transform) return InterpreterList.TRANSFORM;
        else if (type == Type.ObjectPhysics) return InterpreterList.OBJECTPHYSICS;
        else if (type == Type.List) return InterpreterList.LIST;
        else if (type == Type.String) return InterpreterList.STRING;
        else if (type == Type.File) return InterpreterList.FILE;
        else if (type == Type.Vector2) return InterpreterList.VECTOR2;
        else if (type == Type.Vector3) return InterpreterList.VECTOR3;
        else if (type == Type.GameObject) return InterpreterList.GAMEOBJECT;
        else if (type == Type.Quaternion) return InterpreterList.QUATERNION;
        else if (type == Type.Color) return InterpreterList.COLOR;
        else if (type == Type.MeshRenderer) return InterpreterList.MODELREDENRER;
        else if (type == Type.Camera) return InterpreterList.CAMERA;
        else if (type == Type.Light) return InterpreterList.LIGHT;
        else if (type == Type.VehiclePhysics) return InterpreterList.VEHICLEPHYSICS;
        else if (type == Type.VehicleWheel) return InterpreterList.VEHICLEWHEEL;
        else if (type == Type.SoundPlayer) return InterpreterList.SOUNDPLAYER;
        else if (type == Type.AnimationPlayer) return InterpreterList.ANIMATIONPLAYER;
        else if (type == Type.Rigidbody) return InterpreterList.RIGIDBODY;
        else if (type == Type.StaticBody) return InterpreterList.STATICBODY;
        else if (type == Type.ForceField) return InterpreterList.FORCEFIELD;
        else if (type == Type.AreaTrigger) return InterpreterList.AREATRIGGER;
        else if (type == Type.HPOP) return InterpreterList.HPOP;
        else if (type == Type.Material) return InterpreterList.MATERIAL;
        else if (type == Type.Laser) return InterpreterList.LASER;
        else if (type == Type.RayDirection) return InterpreterList.RAYDIRECTION;
        else if (type == Type.Ray) return InterpreterList.RAY;
        else if (type == Type.LaserHit) return InterpreterList.LASERHIT;
        else if (type == Type.Animation) return InterpreterList.ANIMATION;
        else if (type == Type.AsyncLoader) return InterpreterList.ASYNCLOADER;
        else if (type == Type.Time) return InterpreterList.TIME;
        else if (type == Type.ITsMagic) return InterpreterList.ITSMAGIC;
        else if (type == Type.WorldController) return InterpreterList.WORLDCONTROLLER;
        else if (type == Type.Directories) return InterpreterList.DIRECTORIES;
        else if (type == Type.GameController) return InterpreterList.GAMECONTROLLER;
        else if (type == Type.IOFileLoader) return InterpreterList.IOFILELOADER;
        else if (type == Type.Console) return InterpreterList.CONSOLE;
        else if (type == Type.Input) return InterpreterList.INPUT;
        else if (type == Type.Key) return InterpreterList.KEY;
        else if (type == Type.Axis) return InterpreterList.AXIS;
        else if (type == Type.Touch) return InterpreterList.TOUCH;
        else if (type == Type.Collision) return InterpreterList.COLLISION;
        else if (type == Type.Math) return InterpreterList.MATH;
        else if (type == Type.Random) return InterpreterList.RANDOM;
        else if (type == Type.New) return InterpreterList.NEW;
        else if (type == Type.SaveGame) return InterpreterList.SAVEGAME;
        else if (type == Type.WorldLightSettings) return InterpreterList.WORLDLIGHTSETTINGS;
        else if (type == Type.UIAnchor) return InterpreterList.UIANCHOR;
        else if (type == Type.UIProgressBar) return InterpreterList.UIPROGRESSBAR;
        else if (type == Type.UIRect) return InterpreterList.UIRECT;
        else if (type == Type.UIText) return InterpreterList.UITEXT;
        else if (type == Type.NodeScript) return InterpreterList.NODESCRIPT;
        else if (type == Type.Collider) return InterpreterList.COLLIDER;
        else if (type == Type.SkeletonBone) return InterpreterList.SKELETONBONE;
        else if (type == Type.SoundListener) return InterpreterList.SOUNDLISTENER;
        else if (type == Type.UIAspectRatio) return InterpreterList.UIASPECTRATIO;
        else if (type == Type.UIController) return InterpreterList.UICONTROLLER;
        else if (type == Type.UIEventListener) return InterpreterList.UIEVENTLISTENER;
        else if (type == Type.UIImage) return InterpreterList.UIIMAGE;
        else if (type == Type.UIJoystick) return InterpreterList.UIJOYSTICK;
        else if (type == Type.MPlugin) return InterpreterList.MPLUGIN;
        else if (type == Type.MImage) return InterpreterList.MIMAGE;
        else if (type == Type.MHLayout) return InterpreterList.MLAYOUT;
        else if (type == Type.Vertex) return InterpreterList.VERTEX;
        else if (type == Type.IOFile) return InterpreterList.IOFILE;
        else return "";
    }

    /**
     * Builds a new list on each call, so callers may change the result freely. Each entry is a
     * spelling that createFromKeywordValue accepts, including the aliases Vec3, Vec2 and Quat and
     * the literals false, true and null.
     */
    public static List<String> getAllVarNames() {
        List<String> list = new LinkedList<>();
        // The lower-case keywords name the primitive kinds, and their display names from
        // getTypeName are capitalized differently; for example, bool maps to Type.Boolean, whose
        // display name is Boolean.
        list.add("int");
        list.add("float");
        list.add("bool");
        list.add("string");
        list.add("Transform");
        list.add("ObjectPhysics");
        list.add("Object");
        list.add("List");
        list.add("Vector3");
        list.add("Vector2");
        list.add("Vec3");
        list.add("Vec2");
        list.add("Quaternion");
        list.add("Quat");
        list.add("File");
        list.add("Color");
        list.add("Material");
        list.add("Laser");
        list.add("RayDirection");
        list.add("Ray");
        list.add("LaserHit");
        list.add("ModelRenderer");
        list.add("Collider");
        list.add("Light");
        list.add("Camera");
        list.add("VehiclePhysics");
        list.add("VehicleWheel");
        list.add("SoundPlayer");
        list.add("AnimationPlayer");
        list.add("Rigidbody");
        list.add("StaticBody");
        list.add("ForceField");
        list.add("AreaTrigger");
        list.add("HPOP");
        list.add("JAVARuntime");
        list.add("WorldController");
        list.add("Directories");
        list.add("GameController");
        list.add("Console");
        list.add("Time");
        list.add("Input");
        list.add("New");
        list.add("View");
        list.add("SaveGame");
        list.add("Key");
        list.add("Axis");
        list.add("Touch");
        list.add("Animation");
        list.add("Collision");
        list.add("AsyncLoader");
        list.add("Math");
        list.add("LightSettings");
        list.add("UIAnchor");
        list.add("UIProgressBar");
        list.add("UIRect");
        list.add("UIText");
        list.add("Script");
        list.add("SkeletonBone");
        list.add("SoundListener");
        list.add("UIAspectRatio");
        list.add("UIController");
        list.add("UIEventListener");
        list.add("UIImage");
        list.add("UIJoystick");
        list.add("MPlugin");
        list.add("MImage");
        list.add("MHLayout");
        list.add("Vertex");
        list.add("IOFile");
        list.add("IOFileLoader");
        list.add("false");
        list.add("true");
        list.add("null");
        return list;
    }

    /**
     * Matching is exact and case-sensitive: Vec3 gives a Vector3 variable, while vec3, Int or any
     * unknown word returns null. The argument must not be null, since each test calls equals on
     * it. Each result has an empty name.
     */
    public static Variable createFromKeywordValue(String string) {
        // true and false produce a Boolean holding that value. Every other keyword produces a
        // Variable with only its type set, through the Type-only constructor. So bool yields a
        // booolean_value of null, and toString of that result prints null.
        if (string.equals("int")) return new Variable("", Type.Int);
        else if (string.equals("float")) return new Variable("", Type.Float);
        else if (string.equals("bool")) return new Variable("", Type.Boolean);
        else if (string.equals("string")) return new Variable("", Type.String);
        else if (string.equals("true")) return new Variable("", true);
        else if (string.equals("false")) return new Variable("", false);
        else if (string.equals("null")) return new Variable("", Type.NULL);
        else if (string.equals("Transform")) return new Variable("", Type.Transform);
        else if (string.equals("ObjectPhysics")) return new Variable("", Type.ObjectPhysics);
        else if (string.equals("Object")) return new Variable("", Type.GameObject);
        else if (string.equals("List")) return new Variable("", Type.List);
        else if (string.equals("Vector3") || string.equals("Vec3")) return new Variable("", Type.Vector3);
        else if (string.equals("Vector2") || string.equals("Vec2")) return new Variable("", Type.Vector2);
        else if (string.equals("Quaternion") || string.equals("Quat")) return new Variable("", Type.Quaternion);
        else if (string.equals("File")) return new Variable("", Type.File);
        else if (string.equals("Color")) return new Variable("", Type.Color);
        else if (string.equals("Material")) return new Variable("", Type.Material);
        else if (string.equals("Laser")) return new Variable("", Type.Laser);
        else if (string.equals("RayDirection")) return new Variable("", Type.RayDirection);
        else if (string.equals("Ray")) return new Variable("", Type.Ray);
        else if (string.equals("LaserHit")) return new Variable("", Type.LaserHit);
        else if (string.equals("ModelRenderer")) return new Variable("", Type.MeshRenderer);
        else if (string.equals("Collider")) return new Variable("", Type.Collider);
        else if (string.equals("Light")) return new Variable("", Type.Light);
        else if (string.equals("Camera")) return new Variable("", Type.Camera);
        else if (string.equals("SoundPlayer")) return new Variable("", Type.SoundPlayer);
        else if (string.equals("VehiclePhysics")) return new Variable("", Type.VehiclePhysics);
        else if (string.equals("VehicleWheel")) return new Variable("", Type.VehicleWheel);
        else if (string.equals("AnimationPlayer")) return new Variable("", Type.AnimationPlayer);
        else if (string.equals("JAVARuntime")) return new Variable("", Type.ITsMagic);
        else if (string.equals("Math")) return new Variable("", Type.Math);
        else if (string.equals("Random")) return new Variable("", Type.Random);
        else if (string.equals("WorldController")) return new Variable("", Type.WorldController);
        else if (string.equals("Directories")) return new Variable("", Type.Directories);
        else if (string.equals("GameController")) return new Variable("", Type.GameController);
        else if (string.equals("Console")) return new Variable("", Type.Console);
        else if (string.equals("Time")) return new Variable("", Type.Time);
        else if (string.equals("Input")) return new Variable("", Type.Input);
        else if (string.equals("New")) return new Variable("", Type.New);
        else if (string.equals("SaveGame")) return new Variable("", Type.SaveGame);
        else if (string.equals("View")) return new Variable("", Type.View);
        else if (string.equals("Key")) return new Variable("", Type.Key);
        else if (string.equals("Axis")) return new Variable("", Type.Axis);
        else if (string.equals("Touch")) return new Variable("", Type.Touch);
        else if (string.equals("Animation")) return new Variable("", Type.Animation);
        else if (string.equals("AsyncLoader")) return new Variable("", Type.AsyncLoader);
        else if (string.equals("Collision")) return new Variable("", Type.Collision);
        else if (string.equals("Rigidbody")) return new Variable("", Type.Rigidbody);
        else if (string.equals("StaticBody")) return new Variable("", Type.StaticBody);
        else if (string.equals("ForceField")) return new Variable("", Type.ForceField);
        else if (string.equals("AreaTrigger")) return new Variable("", Type.AreaTrigger);
        else if (string.equals("HPOP")) return new Variable("", Type.HPOP);
        else if (string.equals("SoundListener")) return new Variable("", Type.SoundListener);
        else if (string.equals("LightSettings")) return new Variable("", Type.WorldLightSettings);
        else if (string.equals("UIAnchor")) return new Variable("", Type.UIAnchor);
        else if (string.equals("UIProgressBar")) return new Variable("", Type.UIProgressBar);
        else if (string.equals("UIRect")) return new Variable("", Type.UIRect);
        else if (string.equals("UIText")) return new Variable("", Type.UIText);
        else if (string.equals("Script")) return new Variable("", Type.NodeScript);
        else if (string.equals("SkeletonBone")) return new Variable("", Type.SkeletonBone);
        else if (string.equals("UIAspectRatio")) return new Variable("", Type.UIAspectRatio);
        else if (string.equals("UIController")) return new Variable("", Type.UIController);
        else if (string.equals("UIEventListener")) return new Variable("", Type.UIEventListener);
        else if (string.equals("UIImage")) return new Variable("", Type.UIImage);
        else if (string.equals("UIJoystick")) return new Variable("", Type.UIJoystick);
        else if (string.equals("Vertex")) return new Variable("", Type.Vertex);
        else if (string.equals("IOFile")) return new Variable("", Type.IOFile);
        else if (string.equals("IOFileLoader")) return new Variable("", Type.IOFileLoader);
        else if (string.equals("MPlugin")) return new Variable("", Type.MPlugin);
        else if (string.equals("MImage")) return new Variable("", Type.MImage);
        else if (string.equals("MHLayout")) return new Variable("", Type.MHLayout);
        else return null;
    }

    /**
     * Only the types tested below produce text, and every other type prints as an empty string.
     * Numbers use Java's default formatting: a float of 2 gives 2.0 and an int of 2 gives 2.
     */
    @Override
    public String toString() {
        // String and File go through getStr_value, which stores an empty string in place of null
        // as a side effect. GameObject prints Object (null) both when the object is missing and
        // when its transform is. Transform, Vector2, Vector3 and Quaternion print the bare word
        // null, while Color and IOFile print nothing.
        if (type == Type.Float) return "" + this.float_value;
        else if (type == Type.Int) return "" + this.int_value;
        else if (type == Type.String || type == Type.File) return this.getStr_value();
        else if (type == Type.Transform) return this.transform_value != null ? "Transform (" + this.transform_value.name + ")" : "null";
        else if (type == Type.Vector2) return this.vector2_value != null ? this.vector2_value.toString() : "null";
        else if (type == Type.Vector3) return this.vector3_value != null ? this.vector3_value.toString() : "null";
        else if (type == Type.Quaternion) return this.quaternion_value != null ? "Quaternion " + this.quaternion_value.toString() : "null";
        else if (type == Type.GameObject) return this.gameObject_value != null ? (this.gameObject_value.transform != null ? "Object (" + this.gameObject_value.transform.name + ")" : "Object (null)") : "Object (null)";
        else if (type == Type.Boolean) return "" + this.booolean_value;
        else if (type == Type.Color) return this.color_value != null ? "" + this.color_value.toString() : "";
        else if (type == Type.IOFile) return this.ioFile != null ? "" + this.ioFile.toString() : "";
        // Reached for each type without a branch above, including a Variable whose type is null.
        return "";
    }

    /**
     * Turns a numeric Variable into a float: Float returns float_value, Int widens int_value, and
     * every other type, Boolean included, gives 0. For example, an Int holding 7 returns 7.0, but
     * after setType(Float) the same Variable returns float_value, which is still 0 unless it was
     * set.
     */
    public float getFloatValueFromType() {
        if (type == Type.Float) return this.float_value;
        else if (type == Type.Int) return this.int_value;
        return 0;
    }

    /**
     * Clears the held values but leaves name, type, flags and parentToCD as they are. str_value is
     * set to "", not null, so isNull() for String and File stays false after this. list_value is
     * set to null, so isNull() for List becomes true. booolean_value becomes false, not null.
     * getFromFunction and hideInProperties keep their values.
     */
    public void setNull() {
        // Every value slot is cleared regardless of type, so stale values left in fields that do
        // not match the current type are removed as well.
        this.transform_value = null;
        this.objectPhysics = null;
        this.gameObject_value = null;
        // Numeric slots go to zero rather than to a null marker, so for Float and Int, isNull
        // stays false after this call and getFloatValueFromType returns 0.
        this.float_value = 0f;
        this.int_value = 0;
        this.str_value = "";
        laser_value = null;
        ioFile = null;
        this.vector2_value = null;
        this.vector3_value = null;
        this.quaternion_value = null;
        list_value = null;
        booolean_value = false;
        key_value = null;
        axis_value = null;
        touch_value = null;
        color_value = null;
        material_value = null;
        ray_value = null;
        rayDirection_value = null;
        laserHit_value = null;
        animation_value = null;
        asyncLoader_value = null;
        modelRenderer = null;
        collider = null;
        rigidbody = null;
        staticbody = null;
        light = null;
        camera = null;
        vehiclePhysics = null;
        vehicleWheel = null;
        soundPlayer = null;
        animationPlayer = null;
        collision_value = null;
        // The view and plugin slots are cleared here too; for Type.View, isNull returns false
        // whatever view_value holds.
        view_value = null;
        mPlugin_value = null;
        mimage_value = null;
        mhLayout_value = null;
        forceField = null;
        areaTrigger = null;
        hpop = null;
        ligthSettings_value = null;
        nodeScript_value = null;
        skeletonBone = null;
        soundListener = null;
        uiAspectRatio = null;
        uiController = null;
        uiEventListener = null;
        uiImage = null;
        uiJoystick = null;
        vertex = null;
        uiAnchor = null;
        uiProgressBar = null;
        uiRect = null;
        uiText = null;
    }

    /**
     * Reports whether the field that type selects is empty. Float, Int and Boolean are never null,
     * and neither are keyword-only kinds such as Time, Console, Math or SaveGame, which carry no
     * field at all. String and File both test str_value.
     */
    public boolean isNull() {

        // Example: a Vector3 variable from createFromKeywordValue("Vec3") has no vector3_value, so
        // it reports true here until a vector is assigned.
        if(type == Type.Float) return false;
        else if(type == Type.Int) return false;
        else if(type == Type.String) return str_value == null;
        else if(type == Type.Transform) return transform_value == null;
        else if(type == Type.ObjectPhysics) return objectPhysics == null;
        else if(type == Type.Boolean) return false;
        else if(type == Type.List) return list_value == null;
        else if(type == Type.Vector2) return vector2_value == null;
        else if(type == Type.Vector3) return vector3_value == null;
        else if(type == Type.GameObject) return gameObject_value == null;
        else if(type == Type.Quaternion) return quaternion_value == null;
        else if(type == Type.MeshRenderer) return modelRenderer == null;
        else if(type == Type.Camera) return camera == null;
        else if(type == Type.Light) return light == null;
        else if(type == Type.Collider) return collider == null;
        else if(type == Type.VehiclePhysics) return vehiclePhysics == null;
        else if(type == Type.VehicleWheel) return vehicleWheel == null;
        else if(type == Type.SoundPlayer) return soundPlayer == null;
        else if(type == Type.AnimationPlayer) return animationPlayer == null;
        else if(type == Type.Rigidbody) return rigidbody == null;
        else if(type == Type.StaticBody) return staticbody == null;
        else if(type == Type.ForceField) return forceField == null;
        else if(type == Type.AreaTrigger) return areaTrigger == null;
        else if(type == Type.HPOP) return hpop == null;
        else if(type == Type.File) return str_value == null;
        else if(type == Type.Color) return color_value == null;
        else if(type == Type.Material) return material_value == null;
        else if(type == Type.Laser) return laser_value == null;
        else if(type == Type.RayDirection) return rayDirection_value == null;
        else if(type == Type.Ray) return ray_value == null;
        else if(type == Type.LaserHit) return laserHit_value == null;
        else if(type == Type.Animation) return animation_value == null;
        else if(type == Type.AsyncLoader) return asyncLoader_value == null;
        else if(type == Type.Time) return false;
        else if(type == Type.ITsMagic) return false;
        else if(type == Type.WorldController) return false;
        else if(type == Type.Directories) return false;
        else if(type == Type.GameController) return false;
        else if(type == Type.IOFileLoader) return false;
        else if(type == Type.Console) return false;
        else if(type == Type.Input) return false;
        else if(type == Type.Key) return key_value == null;
        else if(type == Type.Axis) return axis_value == null;
        else if(type == Type.Touch) return touch_value == null;
        else if(type == Type.Collision) return collision_value == null;
        else if(type == Type.Math) return false;
        else if(type == Type.Random) return false;
        else if(type == Type.New) return false;
        else if(type == Type.SaveGame) return false;
        else if(type == Type.WorldLightSettings) return ligthSettings_value == null;
        else if(type == Type.UIAnchor) return uiAnchor == null;
        else if(type == Type.UIProgressBar) return uiProgressBar == null;
        else if(type == Type.UIRect) return uiRect == null;
        else if(type == Type.UIText) return uiText == null;
        else if(type == Type.NodeScript) return nodeScript_value == null;
        else if(type == Type.SkeletonBone) return skeletonBone == null;
        else if(type == Type.SoundListener) return soundListener == null;
        else if(type == Type.UIAspectRatio) return uiAspectRatio == null;
        else if(type == Type.UIController) return uiController == null;
        else if(type == Type.UIEventListener) return uiEventListener == null;
        else if(type == Type.UIImage) return uiImage == null;
        else if(type == Type.UIJoystick) return uiJoystick == null;
        else if(type == Type.Vertex) return vertex == null;
        else if(type == Type.IOFile) return ioFile == null;
        else if(type == Type.MPlugin) return mPlugin_value == null;
        else if(type == Type.MImage) return mimage_value == null;
        else if(type == Type.MHLayout) return mhLayout_value == null;
        // Also reached for NULL, View, GetFromFunction, ArrayList, MVLayout and a null type, none
        // of which has a branch, so a Variable of type NULL reports false.
        return false;
    }

    /**
     * Builds a fresh Variable that carries newName and this Variable's type, then passes it with
     * this Variable to VariableUtils.mergeVariables and returns that call's result. Which fields
     * are carried over is decided there. The literal 0 selects the int constructor, so the fresh
     * Variable starts with int_value 0, isFromJava false and booolean_value false before merging.
     */
    public Variable clone(String newName){
        Variable nv = new Variable(newName, 0); // тип перезаписывается ниже
        nv.type = this.type; // копируем тип

        return VariableUtils.mergeVariables(nv, this);
    }

    /**
     * Keeps the current name. It overrides Object.clone with a covariant return type and does not
     * call super.clone, so no Cloneable check is made and no CloneNotSupportedException can arise.
     */
    @Override
    public Variable clone(){
        return clone(this.name);
    }

    /**
     * Changes only the tag; no value is moved or cleared. For example, a String variable holding
     * abc switched to File still prints abc, because both types read str_value, while the same
     * variable switched to Int prints 0.
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Java serialization and Gson's default enum handling both write constants by name, so
     * reordering constants keeps stored data readable, while renaming one does not. ArrayList and
     * MVLayout have no value field in Variable and no entry in any of the name tables.
     */
    public enum Type{

        NULL, // лушче явно указывать что переменная null
        Transform,
        /**
         * Keyword and display name are both Object, not GameObject.
         */
        GameObject,
        ObjectPhysics,
        Float,
        Int,
        String,
        Vector3,
        Vector2,
        Quaternion,
        List,
        ArrayList,
        Vertex,
        Boolean,
        Key,
        Axis,
        Touch,
        Collision,
        /**
         * Has no field of its own and shares str_value with String. It is a separate kind from
         * IOFile, which holds an IOFile object.
         */
        File,
        Color,
        Material,
        Laser,
        Ray,
        RayDirection,
        LaserHit,
        Animation,
        /**
         * Paired with the modelRenderer field; its keyword and display name are both
         * ModelRenderer.
         */
        MeshRenderer,
        Collider,
        Light,
        Camera,
        VehiclePhysics,
        VehicleWheel,
        SoundPlayer,
        AnimationPlayer,
        Rigidbody,
        /**
         * Keyword StaticBody, display name Staticbody; createFromKeywordValue accepts only the
         * first spelling.
         */
        StaticBody,
        ForceField,
        AreaTrigger,
        HPOP,
        SkeletonBone,
        SoundListener,
        /**
         * Has a field, but has no display name, no interpreter key and no keyword.
         */
        GetFromFunction,
        /**
         * Keyword and display name are both Script.
         */
        NodeScript,
        AsyncLoader,
        UIAnchor,
        UIProgressBar,
        UIRect,
        UIText,
        UIAspectRatio,
        UIController,
        UIEventListener,
        UIImage,
        UIJoystick,

        //ничего, что переменная, но тут объекты с заранее сожанными именемами(ключами)
        ITsMagic,
        WorldController,
        GameController,
        Console,
        Time,
        Input,
        /**
         * The keyword View exists, but getTypeName and getTypeInterpreter both return empty
         * strings for it, and isNull returns false for it.
         */
        View,
        New,
        SaveGame,
        Directories,
        /**
         * Holds a LigthSettings value in ligthSettings_value; its keyword and display name are
         * both LightSettings.
         */
        WorldLightSettings,
        IOFile,
        IOFileLoader,
        MPlugin,
        MImage,
        MHLayout,
        /**
         * No field, table entry or keyword refers to it, so each lookup method here returns its
         * fallback.
         */
        MVLayout,
        Math,
        /**
         * Accepted by createFromKeywordValue as Random and named Random by getTypeName. It has no
         * value field, so isNull is false for it.
         */
        Random
    }

}
