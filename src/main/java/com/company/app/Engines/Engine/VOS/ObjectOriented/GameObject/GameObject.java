/*
 * Represents one node of a scene tree. Each node holds a Transform, an enabled flag, a list of
 * child objects, and physics, component and script holders that are created lazily. The class also
 * builds the static table through which the node-script interpreter reads properties and calls
 * methods on these objects. Instantiate, Destroy and setParent do not change the tree themselves;
 * they only queue requests on Core.worldController.loadedScene, which applies them later.
 * serialize and deserialize handle the Gson-exposed fields and add the physics, components,
 * scripts and children as nested JSON entries, recursing through the tree. After a load, reload
 * walks the tree to restore each child's transient parent link, and turnGarbage tears a subtree
 * down depth-first, children before their owner.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject;

import JAVARuntime.SpatialObject;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.company.app.Engines.Engine.VOS.ComponentsV1.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer.AnimationPlayer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Collider.Collider;
import com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.HPOP;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Light.Light;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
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
import com.company.app.Engines.Engine.VOS.ComponentsV2.Vehicle.VehicleWheelSearch;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Components.ObjectComponents;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.AreaTrigger;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ForceField;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ObjectPhysics;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.PhysicsController;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Rigidbody;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Staticbody;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.VehiclePhysics;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Engine.VOS.World.Instantiates.InstantiateDic;
import com.company.app.Engines.Engine.VOS.World.Moves;
import com.company.app.Utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transient fields are skipped by Java serialization, and Gson also skips transient fields by
 * default. The parent, garbage and editor-mode state therefore never travels with a saved object
 * and must be rebuilt after loading.
 */
public class GameObject implements Serializable {
    /**
     * Scripts read and write this flag under the name dontDestroyOL. It is saved with the object,
     * but clone does not copy it, because the full constructor has no parameter for it.
     */
    @Expose
    public boolean dontDestroyOnLoad;
    /**
     * reload clears this flag at its start. No code in this class sets it to true, so any request
     * for a reload comes from outside.
     */
    public transient boolean scheduleReload = false;
    /**
     * Only setEditor changes this field. reload takes its own isEditor argument and passes it down
     * the tree without storing it here.
     */
    private transient boolean isEditor = false;
    /**
     * Holds components of the older ComponentsV1 type and is reached only through the deprecated
     * accessors below. Every component lookup in this class goes through objectComponents instead.
     */
    @Expose
    @Deprecated
    private List<Component> components = Collections.synchronizedList(new ArrayList<>());
    /**
     * When this is false, getAllVehicleWheels returns an empty list for this object and skips its
     * whole subtree. Scripts toggle it through the enabled property.
     */
    @Expose
    public boolean enabled = true;
    /**
     * Because this field is transient, it is null after deserialize. reload refills it for every
     * child it visits. Instantiate requests and clones also start with a null parent.
     */
    public transient GameObject parent;
    /**
     * The field initialiser makes a synchronized ArrayList, but the Transform constructors replace
     * it with a plain LinkedList. turnGarbage sets it to null, after which getChildren creates a
     * fresh empty list the next time it is asked.
     */
    private List<GameObject> children = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set only by turnGarbage. isGarbage also reports true for any object whose transform is null,
     * even when this flag is false.
     */
    private transient boolean garbage = false;
    /**
     * The physics, component and script holders are all created on first access by their getters.
     * They are not written by Gson directly; serialize stores them under serializedPhysics,
     * serializedComponents and serializedScripts.
     */
    private ObjectPhysics objectPhysics;
    private ObjectComponents objectComponents;
    private ObjectScripts objectScripts;
    @Expose
    public Transform transform;
    /**
     * Created by getGuid on first access when the loaded data had none. clone gives the copy a
     * cloned GUID.
     */
    @Expose
    private GUID guid;
    @Expose
    private Editor editor;
    /**
     * Script-visible constructors, rebuilt by getConstructors; initInterpreteList calls it as its
     * last step.
     */
    public static List<CD> constructors;
    /**
     * Property accessors and callable methods for GameObject values in scripts. initInterpreteList
     * fills this array in the order the entries are added.
     */
    public static CD [] dictionary;

    /**
     * Never returns null. An object loaded without editor data receives a new Editor the first
     * time this getter is called.
     */
    public Editor getEditor(){
        if (editor==null){ editor = new Editor();}
        return this.editor;
    }
    public transient GameObject attachedTo;
    public transient boolean hasUIRect;

    /**
     * Keeps the field initialisers: children starts as a synchronized list and enabled starts as
     * true. Gson uses a no-argument constructor when one exists, so deserialize starts from these
     * defaults before filling the exposed fields.
     */
    public GameObject() {
    }
    /**
     * Replaces children with an empty LinkedList. The script constructor Object() builds new
     * objects through this overload.
     */
    public GameObject(Transform transform) {
        this.transform = transform;
        this.children = new LinkedList<GameObject>();
    }
    /**
     * Gives the object a single starting component. getObjectComponents creates the holder before
     * the component is added to its list.
     */
    public GameObject(Transform transform, com.company.app.Engines.Engine.VOS.ComponentsV2.Component component) {
        this.transform = transform;
        children = new LinkedList<GameObject>();
        getObjectComponents().getComponentsList().add(component);
    }
    /**
     * Same as the previous constructor, but sets the GUID before adding the component, so getGuid
     * will not generate a new one.
     */
    public GameObject(Transform transform, com.company.app.Engines.Engine.VOS.ComponentsV2.Component component, GUID guid) {
        this.transform = transform;
        children = new LinkedList<GameObject>();
        this.guid = guid;
        getObjectComponents().getComponentsList().add(component);
    }
    /**
     * Stores every argument as given, with no copying and no null checks. clone builds its result
     * through this constructor and passes null as the parent. dontDestroyOnLoad, the editor data
     * and the editor flag keep their defaults.
     */
    public GameObject(Transform transform, GameObject parent, List<GameObject> children, boolean enabled, GUID guid, ObjectPhysics objectPhysics, ObjectComponents objectComponents, ObjectScripts objectScripts) {
        this.transform = transform;
        this.parent = parent;
        this.children = children;
        this.enabled = enabled;
        this.guid = guid;
        this.objectPhysics = objectPhysics;
        this.objectComponents = objectComponents;
        this.objectScripts = objectScripts;
    }
    public transient GameObject masterParent;
    /**
     * Queues the object for creation without a parent. The call does not use this instance at all.
     * When no scene is loaded, the request is dropped without any log message; only a null object
     * produces an error.
     */
    public void Instantiate(GameObject ngameObject){
        if (ngameObject != null) {
            if (Core.worldController.loadedScene != null) {
                Core.worldController.loadedScene.toInstantiate.add(new InstantiateDic(ngameObject, null));
            }
        }else{
            Core.console.LogError("Trying to instantiate a null GameObject");
        }
    }
    /**
     * Delegates with a null parent, so the object is placed at the given position at the top of
     * the scene.
     */
    public void Instantiate(GameObject ngameObject, Vector3 position){
        Instantiate(ngameObject,position,null);
    }
    /**
     * Same as the single-argument overload, but the parent travels with the InstantiateDic
     * request, so the scene can attach the new object when it processes the queue.
     */
    public void Instantiate(GameObject ngameObject, GameObject parent){
        if (ngameObject != null) {
            if (Core.worldController.loadedScene != null) {
                Core.worldController.loadedScene.toInstantiate.add(new InstantiateDic(ngameObject, parent));
            }
        }else{
            Core.console.LogError("Trying to instantiate a null GameObject");
        }
    }
    /**
     * Writes the position into ngameObject.transform before checking for a scene. The object keeps
     * the new position even when no scene is loaded and nothing is queued. The caller must supply
     * an object with a non-null transform.
     */
    public void Instantiate(GameObject ngameObject, Vector3 position, GameObject parent){
        if (ngameObject != null) {
            ngameObject.transform.position = position;
            if (Core.worldController.loadedScene != null) {
                Core.worldController.loadedScene.toInstantiate.add(new InstantiateDic(ngameObject, parent));
            }
        }else{
            Core.console.LogError("Trying to instantiate a null GameObject");
        }
    }
    /**
     * Forwards to the script holder and creates an empty holder if this object had none. Scripts
     * reach this method through the callFunction() caller below, which converts their arguments
     * into the list.
     */
    public void callFunction(String name, List<Variable> callEntries, Engine engine, Context context){
        getObjectScripts().callFunction(name,callEntries,engine,context);
    }
    /**
     * Uses the single-argument InstantiateDic constructor and adds the request to the same
     * toInstantiate queue that Instantiate uses. Removal therefore happens when the scene
     * processes that queue. A scene must be loaded when this is called.
     */
    public void Destroy(){
       Core.worldController.loadedScene.toInstantiate.add(new InstantiateDic(this));
    }
    /**
     * Adds a Moves request instead of changing the parent field, so the parent and the children
     * lists stay unchanged until the scene applies its moves. Passing null is how the script
     * methods setParent() and removeParent() detach an object. A scene must be loaded when this is
     * called.
     */
    public void setParent(GameObject parent){
        Core.worldController.loadedScene.moves.add(new Moves(this,parent));
    }
    public Transform getTransform() {
        return transform;
    }
    public void setTransform(Transform transform) {
        this.transform = transform;
    }
    /**
     * Never returns null. After turnGarbage has set children to null, this getter installs a new
     * empty synchronized list. Callers that add to the returned list change this object's own
     * children.
     */
    public List<GameObject> getChildren() {
        if (children==null){children = Collections.synchronizedList(new ArrayList<>());}
        return children;
    }
    /**
     * Checks only the upper bound. With three children, getChild(2) returns the last child and
     * getChild(3) returns null. The children list must not be null when this is called.
     */
    public GameObject getChild(int index){
        if (children.size()>index){
            return children.get(index);
        }
        return null;
    }
    /**
     * Stores the given list itself, so later changes the caller makes to that list also change
     * this object's children.
     */
    public void setChildren(List<GameObject> children) {
        this.children = children;
    }
    /**
     * Lazily creates a GUID, so even an object loaded without one gets a stable identifier after
     * the first call.
     */
    public GUID getGuid() {
        if (guid==null){ guid = new GUID(); }
        return guid;
    }
    /**
     * Never returns null. Script lookups such as findComponent("Rigidbody") call this getter and
     * will create an empty ObjectPhysics on objects that had none.
     */
    public ObjectPhysics getObjectPhysics() {
        if (this.objectPhysics==null){ this.objectPhysics = new ObjectPhysics(); }
        return objectPhysics;
    }
    public void setObjectPhysics(ObjectPhysics objectPhysics) {
        this.objectPhysics = objectPhysics;
    }
    /**
     * Never returns null. The component constructors rely on this getter to have a list ready
     * before they add their component.
     */
    public ObjectComponents getObjectComponents() {
        if (objectComponents==null){
            objectComponents = new ObjectComponents();
        }
        return objectComponents;
    }
    public void setObjectComponents(ObjectComponents objectComponents) {
        this.objectComponents = objectComponents;
    }
    /**
     * Never returns null. findScript and callFunction iterate over or call into this holder
     * without checking for null first.
     */
    public ObjectScripts getObjectScripts() {
        if (objectScripts==null){ objectScripts = new ObjectScripts(); }
        return objectScripts;
    }
    public void setObjectScripts(ObjectScripts objectScripts) {
        this.objectScripts = objectScripts;
    }
    /**
     * Makes a deep copy of the subtree. Returns null when transform is null, which is the state
     * turnGarbage leaves behind, so a torn-down object cannot be cloned. The copy always has a
     * LinkedList of children and a null parent.
     */
    public GameObject clone(Engine engine, Context context){
        if (transform!=null) {
            List<GameObject> clonedchildren = new LinkedList<>();
            if (children!=null) {
                // The loop variable shadows the children field. Children are cloned only when an
                // engine is given; with a null engine the copy has an empty child list. Children
                // whose clone returns null are dropped without a message.
                for (GameObject children : children) {
                    if (children!=null && engine!=null) {
                        GameObject cloned = children.clone(engine,context);
                        if (cloned != null) {
                            clonedchildren.add(cloned);
                        }
                    }
                }
            }
            // The transform, GUID, physics, components and scripts are each cloned, so the copy
            // shares none of them with the source. Only the enabled flag is copied as a plain
            // value.
            return new GameObject(transform.clone(), null, clonedchildren,enabled,getGuid().clone(),getObjectPhysics().clone(engine,context),getObjectComponents().clone(engine,context),getObjectScripts().clone(engine,context));
        }
        return null;
    }
    public boolean isEditor() {
        return isEditor;
    }
    public void setEditor(boolean editor) {
        isEditor = editor;
    }
    /**
     * An object counts as garbage either after turnGarbage or whenever its transform is null. For
     * example, JSON with no transform entry produces an object that already reports true here.
     */
    public boolean isGarbage() {
        return garbage || transform==null;
    }
    /**
     * Tears the subtree down depth-first: every child is torn down before this object releases its
     * own parts. The engine and context are passed unchanged to each child and to each holder.
     */
    public void turnGarbage(Engine engine, Context context){
        if (this.children!=null) {
            for (GameObject o : this.children){
                o.turnGarbage(engine,context);
            }
            // The list is cleared before the reference is dropped, so any other holder of the same
            // list instance also sees it empty.
            this.children.clear();
            this.children = null;
        }
        // The getters create an empty holder if one is missing, so all three turnGarbage calls
        // always run on a non-null object.
        getObjectComponents().turnGarbage(engine,context);
        getObjectScripts().turnGarbage(engine,context);
        getObjectPhysics().turnGarbage(engine,context);
        // After this point transform is null, so isGarbage returns true and clone returns null
        // even before the garbage flag is set two statements later.
        if (this.transform!=null){ this.transform.TurnGarbage(); } this.transform = null;
        this.parent = null;
        garbage = true;
    }
    /**
     * Rebuilds runtime state after a load or when a reload has been scheduled. The order is: clear
     * the schedule flag, reload this object's components, run ObjectUtils.upgradeObject on this
     * object, then recurse into the children.
     */
    public void reload(Context context, boolean isEditor){
        this.scheduleReload = false;
        // Null entries in the component list are skipped rather than rejected.
        for (com.company.app.Engines.Engine.VOS.ComponentsV2.Component component: this.getObjectComponents().getComponentsList()) {
            if (component != null) {
                component.reload();
            }
        }
        ObjectUtils.upgradeObject(this);
        // The parent link is set before each child reloads, so the child and its own subtree are
        // fully linked once the recursion finishes. This is the step that restores the transient
        // parent field after deserialize.
        for (GameObject o : this.getChildren()){
            o.parent = this;
            o.reload(context,isEditor);
        }
    }
    /**
     * Caches the SpatialObject wrapper, so repeated calls hand the Java runtime the same wrapper
     * instance for this object.
     */
    SpatialObject run;
    /**
     * Creates the wrapper on the first call and returns the cached one afterwards. deserialize
     * calls this for every child it reads from serializedChildren, so those children have their
     * wrapper ready.
     */
    public SpatialObject toJAVARuntime(){
      if (run==null){
          run = new SpatialObject(this);
          return run;
      }else{
          return run;
      }
    }
    /**
     * Returns the stored list itself, not a copy.
     */
    @Deprecated
    public List<Component> getDeprecatedComponents() {
        return components;
    }
    @Deprecated
    public void setDeprecatedComponents(List<Component> components) {
        this.components = components;
    }
    /**
     * Collects every VehicleWheel component in this subtree, depth-first and parent first. Each
     * wheel is paired with the object that owns it. A disabled object contributes nothing and its
     * descendants are not visited, even when they are enabled. For example, an enabled car with a
     * disabled child holding two wheels yields an empty list from those wheels.
     */
    public List<VehicleWheelSearch> getAllVehicleWheels() {
        List<VehicleWheelSearch> list = new LinkedList<VehicleWheelSearch>();
        if (enabled) {
            ArrayList<com.company.app.Engines.Engine.VOS.ComponentsV2.Component> wheels = getObjectComponents().findComponents(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.VehicleWheel);
            for (com.company.app.Engines.Engine.VOS.ComponentsV2.Component wheel : wheels) {
                list.add(new VehicleWheelSearch((VehicleWheel) wheel, this));
            }
            // children.size() is called directly, so this requires a non-null children list, which
            // holds for any object that has not been torn down.
            if (children.size() > 0) {
                for (GameObject child : children) {
                    list.addAll(child.getAllVehicleWheels());
                }
            }
        }
        return list;
    }
    /**
     * Depth-first search by transform name with exact, case-sensitive matching. The search goes
     * into each child's subtree before moving on to the next sibling. For example, if child A has
     * a descendant named "x" and a later child C is also named "x", the result is A's descendant.
     * Returns null when nothing matches.
     */
    public GameObject findChildObject(String name){
        for (GameObject child: children){
           if (child.transform.name.equals(name)){
               return child;
           }else{
               GameObject childFind = child.findChildObject(name);
               if (childFind!=null){
                   return childFind;
               }
           }
        }
        return null;
    }
    /**
     * Builds the property accessors and callable methods that scripts can use on GameObject
     * variables. In every entry, callerPL.getParent() is the variable the script calls the method
     * on, and getVariables() holds the call's arguments. The number passed with each Caller
     * matches how many arguments its body reads. The list is finally copied into dictionary, and
     * then the constructors are rebuilt.
     */
    public static void initInterpreteList(){
        List<CD> list = new ArrayList<>();
        // The enabled property. The getter rejects a null variable, a variable that is not a
        // GameObject, and an empty GameObject variable. In each of these cases it logs the error
        // and returns null.
        list.add(new CD("enabled"  , Variable.Type.Boolean , new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter==null){Core.console.LogError("Trying to get enable on a null Object ");return null; }
                if (enter.type!= Variable.Type.GameObject){Core.console.LogError("Trying to get enable on a a variable that are not a Object");return null; }
                if (enter.gameObject_value==null){Core.console.LogError("Trying to get enable on a null Object ");return null; }
                return new Variable("_nv",enter.gameObject_value.enabled);
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter==null){Core.console.LogError("Trying to set enable on a null Object ");return; }
                if (enter.type!= Variable.Type.GameObject){Core.console.LogError("Trying to set enable on a a variable that are not a Object");return; }
                if (enter.gameObject_value==null){Core.console.LogError("Trying to set enable on a null Object ");return; }
                // The setter accepts only a Boolean variable with a non-null value. An Int 1, for
                // example, is rejected with a log message and leaves enabled unchanged.
                if (value==null || value.type!= Variable.Type.Boolean){Core.console.LogError("Trying to set enable on a null Object with a null variable or a variable that are not Boolean");return; }
                if (value.booolean_value==null){Core.console.LogError("Trying to set enable on a null Object with a null Boolean");return; }
                enter.gameObject_value.enabled = value.booolean_value;
            }
        }));
        // The name property reads and writes the transform's name, so both the getter and the
        // setter require the object to have a transform.
        list.add(new CD("name"  , Variable.Type.String , new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter==null || enter.gameObject_value==null || enter.gameObject_value.transform==null){
                    Core.console.LogError("Trying to get Name on a null Object");
                    return null;
                }
                if(enter.type== Variable.Type.GameObject) {
                    return new Variable("_nv", enter.gameObject_value.transform.name);
                }else{
                    Core.console.LogError("INVALID VARIABLE TYPE " + enter.name);
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter==null || enter.gameObject_value==null || enter.gameObject_value.transform==null){ Core.console.LogError("Trying to set Name on a null Object"); return; }
                // Numbers are accepted and turned into text by string concatenation. A Float 2.5
                // becomes "2.5" and an Int 7 becomes "7". Any other type is rejected with a
                // message that names the type it received.
                if (value!=null) {
                    if (value.type == Variable.Type.String) {
                        enter.gameObject_value.transform.name = value.str_value;
                    } else if (value.type == Variable.Type.Float) {
                        enter.gameObject_value.transform.name = value.float_value + "";
                    } else if (value.type == Variable.Type.Int) {
                        enter.gameObject_value.transform.name = value.int_value + "";
                    } else {
                        Core.console.LogError("trying to set object.name with with (" + value.type + ") but it needs a string/int/float variable.");
                    }
                }else{ Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) "); }
            }
        }));
        // The getter returns a Variable that wraps the object's own transform. Changes a script
        // makes through it therefore change this object.
        list.add(new CD("transform"  , Variable.Type.Transform, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter==null){ Core.console.LogError("NS Error: trying to get transform on a null variable"); return null; }
                if (enter.gameObject_value==null){ Core.console.LogError("NS Error: trying to get transform on a null Object");  return null; }
                if(enter.type== Variable.Type.GameObject) {
                    return new Variable("_nv", enter.gameObject_value.transform);
                }else{
                    Core.console.LogError("INVALID VARIABLE TYPE " + enter.name);
                    return null;
                }
            }

            // The setter body is empty, so a script assignment to transform has no effect and logs
            // nothing.
            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {

            }
        }));
        // The getter goes through getObjectPhysics, so reading the property on an object without
        // physics creates an empty ObjectPhysics for it. The setter below is empty, so assignments
        // are ignored.
        list.add(new CD("objectPhysics"  , Variable.Type.ObjectPhysics, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter==null){ Core.console.LogError("NS Error: trying to get ObjectPhysics on a null variable"); return null; }
                if (enter.gameObject_value==null){ Core.console.LogError("NS Error: trying to get ObjectPhysics on a null Object");  return null; }
                if(enter.type== Variable.Type.GameObject) {
                    return new Variable("_nv", enter.gameObject_value.getObjectPhysics());
                }else{
                    Core.console.LogError("INVALID VARIABLE TYPE " + enter.name);
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {

            }
        }));
        // destroy() passes the object to ObjectUtils.destroy and returns a Boolean true. It
        // returns null, without logging, when the receiver is missing or is not a GameObject
        // variable.
        list.add(new CD( new Caller("destroy()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getParent()!=null) {
                    if (callerPL.getParent().type == Variable.Type.GameObject) {
                        ObjectUtils.destroy(callerPL.getParent().gameObject_value);
                        return new Variable("", true);
                    }
                }
                return null;
            }
        },0, Variable.Type.Boolean )));
        // instantiate(file) loads an object from a file and queues it at the caller's location.
        // The file path comes from the File variable's str_value, which
        // Core.classExporter.loadJson reads before the JSON is passed to deserialize.
        list.add(new CD( new Caller("instantiate()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getVariables().get(0)==null){Core.console.LogError("NS Error: Instantiate() was called with the 1 variable null"); return null;}
                if (callerPL.getParent()!=null) {
                    // The caller must have a transform with both a global position and a global
                    // rotation, because the new object is placed there. If any of these is
                    // missing, the method returns null without logging.
                    if(callerPL.getParent().type!=Variable.Type.GameObject || callerPL.getParent().gameObject_value==null || callerPL.getParent().gameObject_value.transform==null || callerPL.getParent().gameObject_value.transform.getGlobalPosition()==null || callerPL.getParent().gameObject_value.transform.getGlobalRotation()==null){ return null; }
                    if (callerPL.getVariables().get(0).type== Variable.Type.File){
                        if (callerPL.getVariables().get(0).str_value!=null){
                            GameObject o = GameObject.deserialize(Core.classExporter.loadJson(callerPL.getVariables().get(0).str_value,callerPL.getContext()));
                            if (o==null){ Core.console.LogError("NS Error: Instantiate() object could not be instantiated"); return null;}
                            // A loaded object without a transform would count as garbage, so it
                            // gets a default Transform before it is positioned.
                            if (o.transform==null){o.transform = new Transform();}
                            o.parent = null;
                            // The global position and rotation are cloned, so later movement of
                            // the caller does not move the spawned object.
                            o.transform.position = callerPL.getParent().gameObject_value.transform.getGlobalPosition().clone();
                            o.transform.rotation = callerPL.getParent().gameObject_value.transform.getGlobalRotation().clone();
                            // Only queues the object through Instantiate. The Variable returned to
                            // the script refers to an object the scene has not yet added.
                            callerPL.getParent().gameObject_value.Instantiate(o);
                            return new Variable("",o);
                        }else{
                            return null;
                        }
                    }else{Core.console.LogError("NS Error: Instantiate() needs a file variable with an object"); return null; }
                }
                return null;
            }
        },1, Variable.Type.GameObject )));
        // Works like instantiate(file) but also takes an optional second argument, the parent to
        // attach the new object to once the queue is processed.
        list.add(new CD( new Caller("instantiateHasChild()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getVariables().get(0)==null){Core.console.LogError("NS Error: instantiateHasChild() was called with the 1 variable null"); return null;}
                if (callerPL.getParent()!=null) {
                    if(callerPL.getParent().type!=Variable.Type.GameObject || callerPL.getParent().gameObject_value==null || callerPL.getParent().gameObject_value.transform==null || callerPL.getParent().gameObject_value.transform.getGlobalPosition()==null || callerPL.getParent().gameObject_value.transform.getGlobalRotation()==null){ return null; }
                    if (callerPL.getVariables().get(0).type== Variable.Type.File){
                        if (callerPL.getVariables().get(0).str_value!=null){
                            GameObject o = GameObject.deserialize(Core.classExporter.loadJson(callerPL.getVariables().get(0).str_value,callerPL.getContext()));
                            if (o==null){ Core.console.LogError("NS Error: instantiateHasChild() object could not be instantiated"); return null;}
                            if (o.transform==null){o.transform = new Transform();}
                            GameObject parent = null;
                            // A missing second argument means no parent. A second argument of the
                            // wrong type is logged, but the object is still created, without a
                            // parent, instead of the call failing.
                            if (callerPL.getVariables().get(1)!=null){
                                if (callerPL.getVariables().get(1).type== Variable.Type.GameObject){
                                    parent = callerPL.getVariables().get(1).gameObject_value;
                                }else{
                                    Core.console.LogError("NS Error: instantiateHasChild() needs a Object second variable");
                                }
                            }
                            // The parent field is set right away so that scripts can read it
                            // before the queued request is applied. The same parent is also sent
                            // along with the Instantiate request.
                            o.parent = parent;
                            o.transform.position = callerPL.getParent().gameObject_value.transform.getGlobalPosition().clone();
                            o.transform.rotation = callerPL.getParent().gameObject_value.transform.getGlobalRotation().clone();
                            callerPL.getParent().gameObject_value.Instantiate(o,parent);
                            return new Variable("",o);
                        }else{
                            return null;
                        }
                    }else{Core.console.LogError("NS Error: instantiateHasChild() needs a file variable with an object"); return null; }
                }
                return null;
            }
        },2, Variable.Type.GameObject )));
        // instantiateToPosition(file, position) loads an object and queues it at an explicit world
        // position instead of the caller's position. It keeps whatever rotation the file stores.
        list.add(new CD( new Caller("instantiateToPosition()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getVariables().get(0)==null){Core.console.LogError("NS Error: Instantiate() was called with the 1 variable null"); return null;}
                if (callerPL.getVariables().get(1)==null){Core.console.LogError("NS Error: Instantiate() was called with the 2 variable null"); return null;}
                if (callerPL.getParent()!=null) {
                    if(callerPL.getParent().type!=Variable.Type.GameObject){ return null; }
                    if (callerPL.getVariables().get(0).type== Variable.Type.File){
                        if (callerPL.getVariables().get(0).str_value!=null){
                            GameObject o = GameObject.deserialize(Core.classExporter.loadJson(callerPL.getVariables().get(0).str_value,callerPL.getContext()));
                            // ObjectUtils.notGarbage decides whether the loaded object can be
                            // used. Unlike instantiate(), this method does not create a transform
                            // for an object that lacks one.
                            if (!ObjectUtils.notGarbage(o)){ Core.console.LogError("NS Error: Instantiate() object could not be instantiated"); return null;}
                            o.parent = null;
                            // If the second argument has no vector value, the position stored in
                            // the file is kept.
                            if (callerPL.getVariables().get(1) != null && callerPL.getVariables().get(1).vector3_value != null){
                                o.transform.position = callerPL.getVariables().get(1).vector3_value.clone();
                            }
                            callerPL.getParent().gameObject_value.Instantiate(o);
                            return new Variable("",o);
                        }else{
                            return null;
                        }
                    }else{Core.console.LogError("NS Error: Instantiate() needs a file variable with an object"); return null; }
                }
                return null;
            }
        },2, Variable.Type.GameObject )));
        // findComponent(x) returns the first matching component of the caller. x can be a
        // component name given as a String, matched without regard to case, or a variable whose
        // own type selects the component. When nothing matches, the result is null, and only
        // unknown names or types are logged.
        list.add(new CD( new Caller("findComponent()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getVariables().get(0)==null){Core.console.LogError("NS Error: FindComponent() was called with the 1 variable null"); return null;}
                if (callerPL.getParent()!=null) {
                    if(callerPL.getParent().type!=Variable.Type.GameObject){ return null; }
                    if(callerPL.getParent().gameObject_value==null){ Core.console.LogError("NS Error: calling findComponent() on a null Object"); return null;}
                    // Name mode. For example, "modelrenderer", "ModelRenderer" and "MODELRENDERER"
                    // all find the ModelRenderer component. The string value must not be null.
                    if (callerPL.getVariables().get(0).type== Variable.Type.String){
                        if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("Modelrenderer")){
                            ModelRenderer component = (ModelRenderer) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.ModelRenderer);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("Collider")){
                            Collider component = (Collider) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.Collider);
                            if (component!=null){ return new Variable("",component); }
                        }else
                        if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("Staticbody")){
                            // Physics bodies are returned only when the object's active physics
                            // controller has the requested type. findComponent("Rigidbody") on an
                            // object whose active type is Staticbody returns null without any
                            // error.
                            if (callerPL.getParent().gameObject_value.getObjectPhysics().getType()== PhysicsController.Type.Staticbody){
                                Staticbody component =  (Staticbody) callerPL.getParent().gameObject_value.getObjectPhysics().getActivePhysicsController();
                                if (component!=null){ return new Variable("",component); }
                            }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("Rigidbody")){
                            if (callerPL.getParent().gameObject_value.getObjectPhysics().getType()== PhysicsController.Type.Rigidbody){
                                Rigidbody component =  (Rigidbody) callerPL.getParent().gameObject_value.getObjectPhysics().getActivePhysicsController();
                                if (component!=null){ return new Variable("",component); }
                            }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("Light")){
                            Light component = (Light) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.Light);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("Camera")){
                            Camera component = (Camera) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.Camera);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("VehiclePhysics")){
                            // VehiclePhysics is read directly from the physics holder and needs no
                            // active-type check.
                            VehiclePhysics component = callerPL.getParent().gameObject_value.getObjectPhysics().getVehiclePhysics();
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("VehicleWheel")){
                            VehicleWheel component = (VehicleWheel) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.VehicleWheel);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("UIProgressBar")){
                            UIProgressBar component = (UIProgressBar) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIProgressBar);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("UIRect")){
                            UIRect component = (UIRect) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIRect);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("UIAnchor")){
                            UIAnchor component = (UIAnchor) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIAnchor);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("UIText")){
                            UIText component = (UIText) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIText);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("UIJoystick")){
                            UIJoystick component = (UIJoystick) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIJoystick);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("UIImage")){
                            UIImage component = (UIImage) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIImage);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("UIAspectRatio")){
                            UIAspectRatio component = (UIAspectRatio) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIAspectRatio);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("UIController")){
                            UIController component = (UIController) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIController);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("UIEventListener")){
                            UIEventListener component = (UIEventListener) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIEventListener);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("SoundPlayer")){
                            SoundPlayer component = (SoundPlayer) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.SoundPlayer);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("SoundListener")){
                            SoundListener component = (SoundListener) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.SoundListener);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("AnimationPlayer")){
                            AnimationPlayer component = (AnimationPlayer) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.AnimationPlayer);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("AreaTrigger")){
                            if (callerPL.getParent().gameObject_value.getObjectPhysics().getType()== PhysicsController.Type.AreaTrigger){
                                AreaTrigger component =  (AreaTrigger) callerPL.getParent().gameObject_value.getObjectPhysics().getActivePhysicsController();
                                if (component!=null){ return new Variable("",component); }
                            }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("ForceField")){
                            if (callerPL.getParent().gameObject_value.getObjectPhysics().getType()== PhysicsController.Type.ForceField){
                                ForceField component = (ForceField) callerPL.getParent().gameObject_value.getObjectPhysics().getActivePhysicsController();
                                if (component!=null){ return new Variable("",component); }
                            }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("HPOP")){
                            HPOP component = (HPOP) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.HPOP);
                            if (component!=null){ return new Variable("",component); }
                        }else if (callerPL.getVariables().get(0).str_value.equalsIgnoreCase("SkeletonBone")){
                            SkeletonBone component = (SkeletonBone) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.SkeletonBone);
                            if (component!=null){ return new Variable("",component); }
                        }else {
                            // Runs only for names outside the list above. A known component that
                            // the object lacks falls through to the null result without this log
                            // line.
                            Core.console.LogError("NS Error: FindComponent() unknown component (" + callerPL.getVariables().get(0).str_value + ")");
                        }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.MeshRenderer){
                        ModelRenderer component = (ModelRenderer) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.ModelRenderer);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.Collider){
                        Collider component = (Collider) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.Collider);
                        if (component!=null){ return new Variable("",component); }
                    }else
                    if (callerPL.getVariables().get(0).type== Variable.Type.StaticBody){
                        if (callerPL.getParent().gameObject_value.getObjectPhysics().getType()== PhysicsController.Type.Staticbody){
                            Staticbody component =  (Staticbody) callerPL.getParent().gameObject_value.getObjectPhysics().getActivePhysicsController();
                            if (component!=null){ return new Variable("",component); }
                        }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.Rigidbody){
                        if (callerPL.getParent().gameObject_value.getObjectPhysics().getType()== PhysicsController.Type.Rigidbody){
                            Rigidbody component =  (Rigidbody) callerPL.getParent().gameObject_value.getObjectPhysics().getActivePhysicsController();
                            if (component!=null){ return new Variable("",component); }
                        }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.Light){
                        Light component = (Light) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.Light);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.Camera){
                        Camera component = (Camera) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.Camera);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.VehiclePhysics){
                        VehiclePhysics component = callerPL.getParent().gameObject_value.getObjectPhysics().getVehiclePhysics();
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.VehicleWheel){
                        VehicleWheel component = (VehicleWheel) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.VehicleWheel);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIProgressBar){
                        UIProgressBar component = (UIProgressBar) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIProgressBar);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIRect){
                        UIRect component = (UIRect) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIRect);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIAnchor){
                        UIAnchor component = (UIAnchor) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIAnchor);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIText){
                        UIText component = (UIText) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIText);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIImage){
                        UIImage component = (UIImage) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIImage);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIAspectRatio){
                        UIAspectRatio component = (UIAspectRatio) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIAspectRatio);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIController){
                        UIController component = (UIController) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIController);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIEventListener){
                        UIEventListener component = (UIEventListener) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIEventListener);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIJoystick){
                        UIJoystick component = (UIJoystick) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.UIJoystick);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.SoundPlayer){
                        SoundPlayer component = (SoundPlayer) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.SoundPlayer);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.SoundListener){
                        SoundListener component = (SoundListener) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.SoundListener);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.AnimationPlayer){
                        AnimationPlayer component = (AnimationPlayer) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.AnimationPlayer);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.AreaTrigger){
                        if (callerPL.getParent().gameObject_value.getObjectPhysics().getType()== PhysicsController.Type.AreaTrigger){
                            AreaTrigger component =  (AreaTrigger) callerPL.getParent().gameObject_value.getObjectPhysics().getActivePhysicsController();
                            if (component!=null){ return new Variable("",component); }
                        }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.ForceField){
                        if (callerPL.getParent().gameObject_value.getObjectPhysics().getType()== PhysicsController.Type.ForceField){
                            ForceField component = (ForceField) callerPL.getParent().gameObject_value.getObjectPhysics().getActivePhysicsController();
                            if (component!=null){ return new Variable("",component); }
                        }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.HPOP){
                        HPOP component = (HPOP) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.HPOP);
                        if (component!=null){ return new Variable("",component); }
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.SkeletonBone){
                        SkeletonBone component = (SkeletonBone) callerPL.getParent().gameObject_value.getObjectComponents().findComponent(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.SkeletonBone);
                        if (component!=null){ return new Variable("",component); }
                    }else {
                        Core.console.LogError("NS Error: FindComponent() unknown component.");
                    }
                }
                return null;
            }
        },1, Variable.Type.Boolean )));
        // findScript(name) compares the name with each attached script's file name as returned by
        // StringUtils.getFileName, using exact, case-sensitive matching. It returns the first
        // match, or null when no script matches or the argument is not a String.
        list.add(new CD( new Caller("findScript()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getVariables().get(0)==null){Core.console.LogError("NS Error: findScript() was called with the 1 variable null"); return null;}
                if (callerPL.getParent()!=null) {
                    if(callerPL.getParent().type!=Variable.Type.GameObject){ return null; }
                    if(callerPL.getParent().gameObject_value==null){ Core.console.LogError("NS Error: calling findComponent() on a null Object"); return null;}
                    if (callerPL.getVariables().get(0).type== Variable.Type.String) {
                        for (NodeScript script : callerPL.getParent().gameObject_value.getObjectScripts().scripts) {
                           // fileName is processed by StringUtils.getFileName with true before the
                           // comparison, so the script must give the name in the form that call
                           // returns.
                           String name =  StringUtils.getFileName(script.fileName,true);
                           if (name.equals(callerPL.getVariables().get(0).str_value)){
                               return new Variable("",script);
                           }
                        }
                    }
                }
                return null;
            }
        },1, Variable.Type.Boolean )));
        // addComponent(component) reads the component from the Variable field that matches the
        // argument's type and appends it to the caller's components. Physics bodies such as
        // Rigidbody have no branch here and are logged as unknown. The script always receives
        // null.
        list.add(new CD( new Caller("addComponent()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getVariables().get(0)==null){Core.console.LogError("NS Error: addComponent() was called with the 1 variable null"); return null;}
                if (callerPL.getParent()!=null) {
                    if(callerPL.getParent().type!=Variable.Type.GameObject){ return null; }
                    if(callerPL.getParent().gameObject_value==null){ Core.console.LogError("NS Error: calling addComponent() on a null Object"); return null;}
                        if (callerPL.getVariables().get(0).type== Variable.Type.MeshRenderer){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).modelRenderer);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.Collider){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).collider);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.Light){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).light);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.Camera){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).camera);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.VehicleWheel){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).vehicleWheel);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.UIProgressBar){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).uiProgressBar);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.UIRect){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).uiRect);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.UIAnchor){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).uiAnchor);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.UIText){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).uiText);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.UIImage){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).uiImage);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.UIAspectRatio){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).uiAspectRatio);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.UIController){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).uiController);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.UIEventListener){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).uiEventListener);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.UIJoystick){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).uiJoystick);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.SoundPlayer){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).soundPlayer);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.SoundListener){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).soundListener);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.AnimationPlayer){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).animationPlayer);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.HPOP){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).hpop);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.SkeletonBone){
                            callerPL.getParent().gameObject_value.getObjectComponents().appendComponent(callerPL.getVariables().get(0).skeletonBone);
                        }else {
                            Core.console.LogError("NS Error: addComponent() unknown component.");
                        }
                }
                return null;
            }
        },1, Variable.Type.Boolean )));
        // removeComponent(component) mirrors addComponent: it selects the same Variable field for
        // each type and asks the component holder to remove that instance. It always returns null
        // to the script.
        list.add(new CD( new Caller("removeComponent()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getVariables().get(0)==null){Core.console.LogError("NS Error: removeComponent() was called with the 1 variable null"); return null;}
                if (callerPL.getParent()!=null) {
                    if(callerPL.getParent().type!=Variable.Type.GameObject){ return null; }
                    if(callerPL.getParent().gameObject_value==null){ Core.console.LogError("NS Error: calling removeComponent() on a null Object"); return null;}
                    if (callerPL.getVariables().get(0).type== Variable.Type.MeshRenderer){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).modelRenderer);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.Collider){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).collider);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.Light){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).light);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.Camera){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).camera);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.VehicleWheel){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).vehicleWheel);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIProgressBar){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).uiProgressBar);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIRect){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).uiRect);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIAnchor){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).uiAnchor);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIText){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).uiText);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIImage){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).uiImage);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIAspectRatio){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).uiAspectRatio);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIController){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).uiController);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIEventListener){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).uiEventListener);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.UIJoystick){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).uiJoystick);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.SoundPlayer){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).soundPlayer);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.SoundListener){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).soundListener);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.AnimationPlayer){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).animationPlayer);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.HPOP){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).hpop);
                    }else if (callerPL.getVariables().get(0).type== Variable.Type.SkeletonBone){
                        callerPL.getParent().gameObject_value.getObjectComponents().removeComponent(callerPL.getVariables().get(0).skeletonBone);
                    }else {
                        Core.console.LogError("NS Error: removeComponent() unknown component.");
                    }
                }
                return null;
            }
        },1, Variable.Type.Boolean )));
        // getParent() returns the parent currently stored in the field. A top-level object yields
        // a Variable that wraps null. Because setParent() is applied later, a parent set in the
        // same frame may not show up yet.
        list.add(new CD( new Caller("getParent()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getParent()!=null) {
                    if(callerPL.getParent().gameObject_value!=null){
                        return new Variable("",callerPL.getParent().gameObject_value.parent);
                    }else{
                        Core.console.LogError("NS Error: trying to find a Parent on a null Object.");
                    }
                }else{
                    Core.console.LogError("NS Error: trying to find a Parent on a null Object.");
                }
                return null;
            }
        },0, Variable.Type.GameObject )));
        // setParent(obj) queues a reparenting request through GameObject.setParent. A null
        // argument detaches the object instead of raising an error.
        list.add(new CD( new Caller("setParent()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {

                // The detach branch runs before the receiver is checked for null, so it expects
                // the call to be made on a real variable.
                if (callerPL.getVariables().get(0)==null){
                    //delete parent
                    if (callerPL.getParent().type==Variable.Type.GameObject && callerPL.getParent().gameObject_value!=null) {
                        callerPL.getParent().gameObject_value.setParent(null);
                    } else {
                        Core.console.LogError("NS Error: trying to set parent on a null Object");
                    }
                    return null;
                }

                if (callerPL.getParent()!=null) {
                    if(callerPL.getParent().type==Variable.Type.GameObject && callerPL.getParent().gameObject_value!=null) {
                        if (callerPL.getVariables().get(0).type==Variable.Type.GameObject) {
                            if (callerPL.getVariables().get(0).gameObject_value!=null) {
                                callerPL.getParent().gameObject_value.setParent(callerPL.getVariables().get(0).gameObject_value);
                            } else {
                                Core.console.LogError("NS Error: setParent() called with a Object, but the Object is null");
                            }
                        } else {
                            Core.console.LogError("NS Error: setParent() needs a Object variable");
                        }
                    }else{
                        Core.console.LogError("NS Error: trying to set parent on a null Object");
                    }
                }
                return null;
            }
        },1, Variable.Type.GameObject )));
        // removeParent() queues a move to a null parent, with the same effect as setParent(null).
        list.add(new CD( new Caller("removeParent()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if(callerPL.getParent().type==Variable.Type.GameObject && callerPL.getParent().gameObject_value!=null) {
                    callerPL.getParent().gameObject_value.setParent(null);
                }else{
                    Core.console.LogError("NS Error: trying to remove parent on a null Object");
                }

                return null;
            }
        },0, Variable.Type.GameObject )));
        // findChildObject(name) runs the depth-first name search over the caller's whole subtree.
        list.add(new CD( new Caller("findChildObject()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                // Failures return a Variable of type GameObject with no value instead of null, so
                // scripts always receive a GameObject-typed result. A search with no match still
                // returns a wrapped null through the success path.
                Variable nullReturn = new Variable("",  Variable.Type.GameObject);
                if (callerPL.getVariables().get(0)==null){ Core.console.LogError("NS Error: findChildObject() was called with the 1 variable null");return nullReturn; }
                if (callerPL.getVariables().get(0).str_value==null){ Core.console.LogError("NS Error: findChildObject() was called with the 1 variable null");return nullReturn;}
                if (callerPL.getVariables().get(0).str_value.equals("")){ Core.console.LogError("NS Error: findChildObject() was called with the 1 variable empty"); return nullReturn;}
                if (callerPL.getParent()!=null) {
                    if(callerPL.getParent().gameObject_value!=null){
                        if (callerPL.getVariables().get(0).type== Variable.Type.String){
                            GameObject find = callerPL.getParent().gameObject_value.findChildObject(callerPL.getVariables().get(0).str_value);
                            return new Variable("_NV",find);
                        }else{
                            Core.console.LogError("NS Error: findChildObject() needs a string variable");
                        }
                    }else{
                        Core.console.LogError("NS Error: trying to find a child on a null Object.");
                    }
                }else{
                    Core.console.LogError("NS Error: trying to find a child on a null Object.");
                }
                return nullReturn;
            }
        },1, Variable.Type.GameObject )));
        // getChildAt(index) accepts a Float or an Int index. A Float is truncated toward zero, so
        // 1.9 selects index 1. An index at or beyond the child count yields a wrapped null.
        list.add(new CD( new Caller("getChildAt()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                Variable nullReturn = new Variable("",  Variable.Type.GameObject);
                if (callerPL.getVariables().get(0)==null){ Core.console.LogError("NS Error: getChildAt() was called with the 1 variable null");return nullReturn; }
                if (callerPL.getParent()!=null) {
                    if(callerPL.getParent().gameObject_value!=null){
                        if (callerPL.getVariables().get(0).type== Variable.Type.Float){
                            GameObject find = callerPL.getParent().gameObject_value.getChild((int) callerPL.getVariables().get(0).float_value);
                            return new Variable("_NV",find);
                        }else if (callerPL.getVariables().get(0).type== Variable.Type.Int){
                            GameObject find = callerPL.getParent().gameObject_value.getChild(callerPL.getVariables().get(0).int_value);
                            return new Variable("_NV",find);
                        }else{
                            Core.console.LogError("NS Error: getChildAt() needs a Float/Int variable");
                        }
                    }else{
                        Core.console.LogError("NS Error: trying to find a child on a null Object.");
                    }
                }else{
                    Core.console.LogError("NS Error: trying to find a child on a null Object.");
                }
                return nullReturn;
            }
        },1, Variable.Type.GameObject )));
        // getChildList() builds a new List variable with one GameObject variable for each child,
        // in list order. Scripts that change the returned list do not change the object's own
        // children.
        list.add(new CD( new Caller("getChildList()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                Variable nullReturn = new Variable("",  Variable.Type.GameObject);
                if (callerPL.getParent()!=null) {
                    if(callerPL.getParent().gameObject_value!=null){
                        List<Variable> childs = new LinkedList<>();
                        for (GameObject children: callerPL.getParent().gameObject_value.getChildren()){
                            childs.add(new Variable("",children));
                        }
                        return new Variable("",childs);
                    }else{
                        Core.console.LogError("NS Error: trying get child list on a null Object.");
                    }
                }else{
                    Core.console.LogError("NS Error: trying to get child list on a null Object.");
                }
                return nullReturn;
            }
        },0, Variable.Type.GameObject )));
        // callFunction(name, args) runs a named function in the caller's scripts. The engine and
        // context of the current call are passed through to the scripts.
        list.add(new CD( new Caller("callFunction()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getVariables().get(0)==null){Core.console.LogError("NS Error: callFunction() was called with the 1 variable null");return null;}
                if (callerPL.getParent()!=null) {
                        if (callerPL.getParent().type==Variable.Type.GameObject && callerPL.getParent().gameObject_value!=null) {
                            if (callerPL.getVariables().get(0).type== Variable.Type.String){
                                if (callerPL.getVariables().get(0).str_value!=null){
                                    // The second argument is handled three ways. A List variable
                                    // is passed as the argument list, and nothing is called if its
                                    // list is null. Any other variable is wrapped in a one-element
                                    // list. A missing argument is passed as a null list.
                                    if (callerPL.getVariables().get(1)!=null){
                                        if (callerPL.getVariables().get(1).type== Variable.Type.List){
                                            if (callerPL.getVariables().get(1).list_value!=null){
                                                callerPL.getParent().gameObject_value.callFunction(callerPL.getVariables().get(0).str_value, callerPL.getVariables().get(1).list_value, callerPL.getEngine(), callerPL.getContext());
                                            }
                                        }else{
                                            List<Variable> list = new LinkedList<>();
                                            list.add(callerPL.getVariables().get(1));
                                            callerPL.getParent().gameObject_value.callFunction(callerPL.getVariables().get(0).str_value,list,callerPL.getEngine(), callerPL.getContext());
                                        }
                                    }else{
                                        callerPL.getParent().gameObject_value.callFunction(callerPL.getVariables().get(0).str_value,null,callerPL.getEngine(),callerPL.getContext());
                                    }
                                }
                                return null;
                            }else{
                                Core.console.LogError("NS Error: callFunction() needs a String 1 variable");
                                return null;
                            }
                        }else{
                            Core.console.LogError("NS Error: callFunction() was called on a null Object");
                            return null;
                        }
                }
                Core.console.LogError("NS Error: callFunction() was called on a null Object");
                return null;
            }
        },2, Variable.Type.Boolean )));
        // Exposes dontDestroyOnLoad to scripts under this shorter name. The getter and the setter
        // perform the same checks as the enabled property.
        list.add(new CD("dontDestroyOL"  , Variable.Type.Boolean , new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter==null){Core.console.LogError("Trying to get dontDestroyOnLoad on a null Object ");return null; }
                if (enter.type!= Variable.Type.GameObject){Core.console.LogError("Trying to get dontDestroyOnLoad on a a variable that are not a Object");return null; }
                if (enter.gameObject_value==null){Core.console.LogError("Trying to get dontDestroyOnLoad on a null Object ");return null; }
                return new Variable("_nv",enter.gameObject_value.dontDestroyOnLoad);
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter==null){Core.console.LogError("Trying to set dontDestroyOnLoad on a null Object ");return; }
                if (enter.type!= Variable.Type.GameObject){Core.console.LogError("Trying to set dontDestroyOnLoad on a a variable that are not a Object");return; }
                if (enter.gameObject_value==null){Core.console.LogError("Trying to set dontDestroyOnLoad on a null Object ");return; }
                if (value==null || value.type!= Variable.Type.Boolean){Core.console.LogError("Trying to set dontDestroyOnLoad on a null Object with a null variable or a variable that are not Boolean");return; }
                if (value.booolean_value==null){Core.console.LogError("Trying to set dontDestroyOnLoad on a null Object with a null Boolean");return; }
                enter.gameObject_value.dontDestroyOnLoad = value.booolean_value;
            }
        }));
        // getChildIndex() returns the caller's position among its siblings. Siblings are the
        // parent's children when the parent passes ObjectUtils.notGarbage, and the loaded scene's
        // top-level objects otherwise. List.indexOf gives -1 when the object is not in that list.
        list.add(new CD( new Caller("getChildIndex()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                GameObject me = callerPL.getParent()!=null ? callerPL.getParent().gameObject_value : null;
                if (callerPL.getParent()!=null && ObjectUtils.notGarbage(me)){
                    if (ObjectUtils.notGarbage(me.parent)) {
                        int idx = me.parent.getChildren().indexOf(me);
                        return new Variable("", idx);
                    }else{
                        int idx = Core.worldController.loadedScene.getChildren().indexOf(me);
                        return new Variable("", idx);
                    }
                }else{
                    Core.console.LogError("NS Error: trying to getChildIndex on a null Object.");
                }
                // A null or garbage caller is logged but still gets index 0, which scripts cannot
                // tell apart from being the first child.
                return new Variable("", 0);
            }
        },0, Variable.Type.GameObject )));
        // toArray fills the pre-sized array in list order, so each entry keeps the position in
        // which it was added above.
        dictionary = new CD[list.size()];
        dictionary= list.toArray(dictionary);
        getConstructors();
    }
    /**
     * Replaces the constructor list on every call, so calling it again does not create duplicate
     * entries.
     */
    public static void getConstructors(){
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("Object()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getParent()!=null) {
                    // Object() only responds when the variable it is called on has type New. Each
                    // call returns a separate object whose Transform is named "New Object" and
                    // whose children list is empty.
                    if (callerPL.getParent().type == Variable.Type.New) {
                        return new Variable("", new GameObject(new Transform("New Object")));
                    }
                }
                return null;
            }
        },0, Variable.Type.GameObject )));
    }
    //CUSTOM SERIALIZER
    public JsonElement serialize(Context context){
        // Gson converts the fields the shared builder allows into a JSON object. The result is
        // cast to JsonObject because the extra entries below are added to it.
        Gson gson = Core.classExporter.getBuilder();
        JsonElement serialize = gson.toJsonTree(this);
        JsonObject o = (JsonObject) serialize;
        // Each getter creates an empty holder if one is missing, so all three keys are always
        // written, even for objects with no physics, components or scripts.
        o.add("serializedPhysics",getObjectPhysics().serialize(context));
        o.add("serializedComponents",getObjectComponents().serialize(context));
        o.add("serializedScripts",getObjectScripts().serialize(context));
        //ADD CHILDREN
        JsonArray objects = new JsonArray();
        // Each child is serialized recursively and written under serializedChildren, in list
        // order. This is the child key deserialize reads last.
        for (GameObject children : getChildren()){
            objects.add(children.serialize(context));
        }
        o.add("serializedChildren",objects);
        return serialize;
    }
    /**
     * Rebuilds a subtree from the JSON that serialize writes. The physics, components, scripts and
     * each child list are all optional. A missing key throws JSONException, which is caught, so
     * the affected part stays empty and is created later by its getter. Parent links are not set
     * here; reload restores them. The method returns null when Gson yields null.
     */
    public static GameObject deserialize(String json){
        Gson gson = Core.classExporter.getBuilder();
        GameObject gameObject = gson.fromJson(json,GameObject.class);
        if (gameObject!=null){
            // Ensures that the child-appending steps below always have a list to add to, even when
            // the JSON carried no children.
            if (gameObject.children==null){
                gameObject.children = Collections.synchronizedList(new ArrayList<>());
            }
            //PHYSICS
            try {
                // The JSON text is parsed again for every optional section. The extracted section
                // is then turned back into a string for the holder's own deserialize method.
                JSONObject serialized = new JSONObject(json).getJSONObject("serializedPhysics");
                ObjectPhysics objectPhysics = ObjectPhysics.deserialize(serialized.toString());
                gameObject.setObjectPhysics(objectPhysics);
            }catch(JSONException e){
            }
            //COMPONENTS
            try {
                JSONObject serialized = new JSONObject(json).getJSONObject("serializedComponents");
                ObjectComponents objectComponents = ObjectComponents.deserialize(serialized.toString());
                gameObject.setObjectComponents(objectComponents);
            }catch(JSONException e){
            }
            //SCRIPTS
            try {
                JSONObject serialized = new JSONObject(json).getJSONObject("serializedScripts");
                ObjectScripts objectScripts = ObjectScripts.deserialize(serialized.toString());
                gameObject.setObjectScripts(objectScripts);
            }catch(JSONException e){
            }
            //CHILDREN STORED UNDER "childrens"
            try {
                // Children can also be stored under a childrens array. Both arrays are read and
                // their children appended in turn, so a document that contains both ends up with
                // the children of both.
                JSONArray serializedObjects = new JSONObject(json).getJSONArray("childrens");
                if (serializedObjects!=null) {
                    for (int i = 0; i < serializedObjects.length(); i++) {
                        JSONObject objJson = serializedObjects.getJSONObject(i);
                        GameObject child = deserialize(objJson.toString());
                        gameObject.getChildren().add(child);
                    }
                }
            }catch(JSONException e){
            }
            //CHILDREN STORED UNDER "serializedChildren"
            try {
                JSONArray serializedObjects = new JSONObject(json).getJSONArray("serializedChildren");
                for (int i = 0; i < serializedObjects.length(); i++) {
                    JSONObject objJson = serializedObjects.getJSONObject(i);
                    GameObject child = deserialize(objJson.toString());
                    gameObject.getChildren().add(child);
                    // Only children read from serializedChildren get their SpatialObject wrapper
                    // created here. Children from childrens get theirs the first time
                    // toJAVARuntime is called on them.
                    if (child!=null){ child.toJAVARuntime(); }
                }
            }catch(JSONException e){
            }
        }
        return gameObject;
    }
}
