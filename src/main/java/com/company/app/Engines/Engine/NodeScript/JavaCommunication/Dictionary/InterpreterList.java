/*
 * Holds the fixed name strings that the script dictionary compares with the text before the first
 * dot of a full name. Each key is a compile-time String constant, so lookups compare against these
 * fields rather than literals. Changing a value changes the name a script must write, while
 * renaming a field changes nothing a script sees. Fields and values do not always match in
 * spelling, and only the value is ever compared.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary;

/**
 * Interpreter keys: the prefix before the first dot of a CD full name (see CDDic.getListFromParent).
 * Each is distinct, non-empty and dot-free.
 */
public class InterpreterList {
    /**
     * The key a script writes here is the value on the right, which shares no text with the field
     * name.
     */
    public static final String ITSMAGIC = "JAVARuntime";
    public static final String WORLDCONTROLLER = "WorldController";
    public static final String GAMECONTROLLER = "GameController";
    public static final String CONSOLE = "Console";
    public static final String TIME = "Time";
    public static final String INPUT = "Input";
    public static final String NEW = "New";
    public static final String SAVEGAME = "SaveGame";
    public static final String KEY = "Key";
    public static final String AXIS = "Axis";
    public static final String TOUCH = "Touch";
    public static final String MATH = "Math";
    public static final String RANDOM = "Random";
    public static final String COLLISION = "Collision";
    /**
     * Game objects are looked up under "Object", not under the field's own name.
     */
    public static final String GAMEOBJECT = "Object";
    public static final String TRANSFORM = "Transform";
    public static final String LASER = "Laser";
    public static final String RAY = "Ray";
    public static final String LASERHIT = "LaserHit";
    public static final String MATERIAL = "Material";
    public static final String COLOR = "Color";
    public static final String VECTOR3 = "Vector3";
    public static final String VECTOR2 = "Vector2";
    public static final String QUATERNION = "Quaternion";
    public static final String LIST = "List";
    public static final String FILE = "File";
    public static final String RIGIDBODY = "Rigidbody";
    public static final String STATICBODY = "Staticbody";
    public static final String MODELREDENRER = "ModelRenderer";
    public static final String LIGHT = "Light";
    public static final String VEHICLEPHYSICS = "VehiclePhysics";
    public static final String VEHICLEWHEEL = "VehicleWheel";
    public static final String CAMERA = "Camera";
    public static final String SOUNDPLAYER = "SoundPlayer";
    public static final String MPLUGIN = "MPlugin";
    public static final String MIMAGE = "MImage";
    /**
     * The stored key carries an extra letter that the field name lacks, so scripts must use the
     * value as written.
     */
    public static final String MLAYOUT = "MHLayout";
    public static final String RAYDIRECTION = "RayDirection";
    public static final String UIPROGRESSBAR = "UIProgressBar";
    public static final String ANIMATIONPLAYER = "AnimationPlayer";
    public static final String ANIMATION = "Animation";
    public static final String ASYNCLOADER = "AsyncLoader";
    public static final String FORCEFIELD = "ForceField";
    public static final String AREATRIGGER = "AreaTrigger";
    /**
     * Scripts reach world light settings through the shorter key "LightSettings".
     */
    public static final String WORLDLIGHTSETTINGS = "LightSettings";
    public static final String UIANCHOR = "UIAnchor";
    public static final String UIRECT = "UIRect";
    public static final String UITEXT = "UIText";
    /**
     * Node scripts are keyed as "Script", so a lookup built from the field name would not match.
     */
    public static final String NODESCRIPT = "Script";
    public static final String HPOP = "HPOP";
    public static final String COLLIDER = "Collider";
    public static final String SKELETONBONE = "SkeletonBone";
    public static final String SOUNDLISTENER = "SoundListener";
    public static final String UIASPECTRATIO = "UIAspectRatio";
    public static final String UICONTROLLER = "UIController";
    public static final String UIEVENTLISTENER = "UIEventListener";
    public static final String UIIMAGE = "UIImage";
    public static final String UIJOYSTICK = "UIJoystick";
    public static final String OBJECTPHYSICS = "ObjectPhysics";
    public static final String VERTEX = "Vertex";
    public static final String DIRECTORIES = "Directories";
    public static final String IOFILE = "IOFile";
    public static final String IOFILELOADER = "IOFileLoader";
    /**
     * String members are reached under the key "String".
     */
    public static final String STRING = "String";
}
