/*
 * Static helpers over GameObject trees. upgradeObject moves an object's deprecated components into
 * the newer component list, the physics controller or the scripts. The add and destroy helpers
 * repeat a failing call a bounded number of times. The search, count and GUID helpers walk
 * getChildren depth-first, and collapseColliders moves collider components from every descendant
 * onto one target object through the queues of ObjectComponents.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject;

import android.content.Context;

import com.bulletphysics.linearmath.Transform;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.company.app.Engines.Engine.VOS.ComponentsV1.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Collider.Collider;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Utils.Interator;
import com.company.app.Engines.Utils.ListInterator;

import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;

import javax.vecmath.Quat4f;

public class ObjectUtils {
    /**
     * Shared retry cap for the append-style addToChild and for destroy; the index-based addToChild
     * uses its own limit of 3.
     */
    private static final int MAX_TRIES = 5;

    /**
     * Converts each deprecated component by its type. Rigidbody, AreaTrigger, ForceField and
     * Staticbody fill the physics controller only while none is set, so the first in list order
     * wins: with [Staticbody, Rigidbody] the static body becomes the controller and the rigidbody
     * is ignored. A NodeBehaviour replaces the object's scripts, so a later one overwrites an
     * earlier one. An exception on one component is logged and the rest still convert.
     */
    public static void upgradeObject(GameObject object){
        if(object != null && object.getDeprecatedComponents() != null){
            for(Component component : object.getDeprecatedComponents()){
                try {
                    if (component.type == Component.Type.Rigidbody && object.getObjectPhysics().getPhysicsController() == null) {
                        object.getObjectPhysics().setPhysicsController(component.rigidbody.upgrade());
                    }
                    if (component.type == Component.Type.AreaTrigger && object.getObjectPhysics().getPhysicsController() == null) {
                        object.getObjectPhysics().setPhysicsController(component.areaTrigger.upgrade());
                    }
                    if (component.type == Component.Type.ForceField && object.getObjectPhysics().getPhysicsController() == null) {
                        object.getObjectPhysics().setPhysicsController(component.forceField.upgrade());
                    }

                    // The else-if chain starts here, so the three physics checks above are tested
                    // for every component, apart from this chain.
                    if (component.type == Component.Type.NodeBehaviour) object.setObjectScripts(component.nodeBehaviour.upgrade());

                    else if (component.type == Component.Type.Camera) {
                    // Added straight to componentsList rather than queued with appendComponent, so
                    // the component is in the list as soon as this returns.
                    object.getObjectComponents().getComponentsList().add(component.camera.upgrade());
                     }else if (component.type == Component.Type.MeshRenderer) {
                    object.getObjectComponents().getComponentsList().add(component.meshRenderer.upgrade());
                     }
                    else if (component.type == Component.Type.Staticbody) {
                    if (object.getObjectPhysics().getPhysicsController() == null)
                            object.getObjectPhysics().setPhysicsController(component.staticBody.upgrade());
                     }
                    else if (component.type == Component.Type.Light) {
                    object.getObjectComponents().getComponentsList().add(component.light_value.upgrade());
                     }
                    else if (component.type == Component.Type.AnimationPlayer) {
                    object.getObjectComponents().getComponentsList().add(component.animationPlayer.upgrade());
                     }
                    else if (component.type == Component.Type.Collider) {
                    object.getObjectComponents().getComponentsList().add(component.collider.upgrade());
                     }
                    else if (component.type == Component.Type.SkeletonBone) {
                    object.getObjectComponents().getComponentsList().add(component.skeletonBone.upgrade());
                     }
                    else if (component.type == Component.Type.SoundListener) {
                    object.getObjectComponents().getComponentsList().add(component.soundListener.upgrade());
                     }
                    else if (component.type == Component.Type.HPOP) {
                    object.getObjectComponents().getComponentsList().add(component.hpop.upgrade());
                     }
                    else if (component.type == Component.Type.UIImage) {
                    object.getObjectComponents().getComponentsList().add(component.uiImage.upgrade());
                     }
                    else if (component.type == Component.Type.UIProgressBar) {
                    object.getObjectComponents().getComponentsList().add(component.uiProgressBar.upgrade());
                     }
                    else if (component.type == Component.Type.UIJoystick) {
                    object.getObjectComponents().getComponentsList().add(component.uiJoystick.upgrade());
                     }
                    else if (component.type == Component.Type.UIText) {
                    object.getObjectComponents().getComponentsList().add(component.uiText.upgrade());
                     }
                    else if (component.type == Component.Type.UIAspectRatio) {
                    object.getObjectComponents().getComponentsList().add(component.uiAspectRatio.upgrade());
                     }
                    else if (component.type == Component.Type.UIController) {
                    object.getObjectComponents().getComponentsList().add(component.uiController.upgrade());
                     }
                    else if (component.type == Component.Type.UIEventListener) {
                    object.getObjectComponents().getComponentsList().add(component.uiEventListener.upgrade());
                     }
                    else if (component.type == Component.Type.UIRect) {
                    object.getObjectComponents().getComponentsList().add(component.uiRect.upgrade());
                     }
                    else if (component.type == Component.Type.UIAnchor) {
                    object.getObjectComponents().getComponentsList().add(component.uiAnchor.upgrade());
                     }
                    else if (component.type == Component.Type.VehicleWheel) {
                    object.getObjectComponents().getComponentsList().add(component.vehicleWheel.upgrade());
                     }
                    else if (component.type == Component.Type.VehiclePhysics) {
                    // Vehicle physics is set whether or not a controller is already present.
                    object.getObjectPhysics().setVehiclePhysics(component.vehiclePhysics.upgrade());
                     }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Clearing and nulling the list makes a second call skip the whole body through the
            // null check at the top.
            object.getDeprecatedComponents().clear();
            object.setDeprecatedComponents(null);
        }
    }


    /**
     * Inserts child at index. Only ConcurrentModificationException is retried, and only while
     * tries is below 3, so a call starting at 0 makes up to 4 attempts. Any other exception, such
     * as an index out of range, propagates to the caller.
     */
    public static void addToChild(GameObject parent, GameObject child, int index, int tries){
        try {
            parent.getChildren().add(index, child);
        }catch (ConcurrentModificationException e){
            if(tries < 3){
                addToChild(parent, child, index, tries+1);
            }
        }
    }


    /**
     * Appends child at the end of parent's children, starting the retry count at 0.
     */
    public static void addToChild(GameObject parent, GameObject child){
        addToChild(parent, child, 0);
    }

    /**
     * Any exception is retried while tries is below MAX_TRIES, so starting from 0 gives up to 6
     * attempts; the last failure is dropped silently.
     */
    public static void addToChild(GameObject parent, GameObject child, int tries){
        try {
            parent.getChildren().add(child);
        }catch (Exception e){
            if(tries < MAX_TRIES){
                addToChild(parent, child, tries+1);
            }
        }
    }

    /**
     * Counts all descendants but not parent itself: a root with two children, one of which has
     * three children, gives 2 + (3 + 0) + 0 = 5.
     */
    public static int totalChildCount(GameObject parent){
        int count = 0;
        count+=parent.getChildren().size();
        for(GameObject children : parent.getChildren()){
            count += totalChildCount(children);
        }

        return  count;
    }

    /**
     * Uses findComponent, so components still in the append queue do not count; a null object
     * gives false.
     */
    public static boolean hasComponentFromType(GameObject o, com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type type){
        if(o != null)
            return o.getObjectComponents().findComponent(type) != null;
        return false;
    }

    /**
     * Only the first component of the type is checked: if the first is disabled and a later one is
     * enabled, the result is false.
     */
    public static boolean hasEnabledComponentFromType(GameObject o, com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type type){
        if(o != null){
            com.company.app.Engines.Engine.VOS.ComponentsV2.Component comp = o.getObjectComponents().findComponent(type);
            return comp != null && comp.enabled;
        }
        return false;
    }

    /**
     * Treats an object as live only if it exists, is not flagged garbage and still has a
     * transform.
     */
    public static boolean notGarbage(GameObject object){
        return object != null && !object.isGarbage() && object.transform != null;
    }

    /**
     * Same test as notGarbage plus the object's own enabled flag.
     */
    public static boolean isEnabled(GameObject object){
        return object != null && !object.isGarbage() && object.transform != null && object.enabled;
    }

    public static void destroy(GameObject object){
        destroy(object, 0);
    }

    /**
     * Returns at once for an object failing notGarbage. A throwing Destroy is retried while tries
     * is below MAX_TRIES. Each retry checks notGarbage again, so retries stop if the failed call
     * already marked the object garbage.
     */
    public static void destroy(GameObject object, int tries){
        if(!notGarbage(object)) return;
        try {
            object.Destroy();
        }catch (Exception e){
            if(tries < MAX_TRIES){
                destroy(object, tries+1);
            }
        }
    }

    /**
     * Checks object itself first and then its descendants, so the root wins over any child with
     * the same id; object must not be null.
     */
    public static GameObject findAnySGUID(GameObject object, String SGUID){
        if(object.getGuid().getSINGLE_GUID().equals(SGUID))return object;
        return findSGUIDInChilds(object, SGUID);
    }

    /**
     * Searches depth-first in pre-order: each child is compared before its own subtree is
     * searched, and the next sibling is tried only if that subtree has no match. Null children are
     * skipped, and null is returned when nothing matches.
     */
    public static GameObject findSGUIDInChilds(GameObject object, String SGUID){
        for(GameObject children : object.getChildren()){
            if(children == null) continue;

            if(children.getGuid().getSINGLE_GUID().equals(SGUID)){
                return children;
            }else {
                GameObject found = findSGUIDInChilds(children, SGUID);
                if(found != null)return found;
            }
        }
        return null;
    }

    /**
     * Same search as findAnySGUID but by duplicable GUID; when several objects share the value,
     * the first in pre-order is returned, starting with object itself.
     */
    public static GameObject findAnyDGUID(GameObject object, String DUPLICABLE_GUID){
        if(object.getGuid().getDUPLICABLE_GUID().equals(DUPLICABLE_GUID))return object;
        return findDGUIDInChilds(object, DUPLICABLE_GUID);
    }

    public static GameObject findDGUIDInChilds(GameObject object, String DUPLICABLE_GUID){
        for(GameObject children : object.getChildren()){
            if(children == null) continue;

            if(children.getGuid().getDUPLICABLE_GUID().equals(DUPLICABLE_GUID)){
                return children;
            }else {
                GameObject found = findDGUIDInChilds(children, DUPLICABLE_GUID);
                if(found != null)return found;
            }
        }
        return null;
    }


    /**
     * Visits object and each descendant depth-first, calling getSINGLE_GUID on each; the returned
     * string is not kept here. A null object ends that branch.
     */
    public static void generateSGUID(GameObject object){
        if(object != null) {
            String sguid = object.getGuid().getSINGLE_GUID();
            for (GameObject children : object.getChildren()) {
                generateSGUID(children);
            }
        }
    }

    /**
     * Returns an empty list for a null object or a null or empty name. Otherwise it walks each
     * non-null script and each non-null function, adding one FuncSearch for every exact,
     * case-sensitive name match. A name defined in two scripts therefore yields two entries, in
     * script order.
     */
    public static List<FuncSearch> searchFunctions(GameObject object, String funcName) {
        if(object == null || funcName == null || funcName.isEmpty())return new LinkedList<>();
        List<FuncSearch> list = new LinkedList<>();
        new ListInterator().interate(object.getObjectScripts().scripts, new Interator() {
            @Override
            public void onObject(Object o, int index) {
                NodeScript script = (NodeScript) o;
                for(Function function : script.functions){
                    if(function == null) continue;
                    if(function.name.equals(funcName))list.add(new FuncSearch(function, script, object));
                }
            }
            @Override
            public void onNull(int index) {}
        });

        return list;
    }

    /**
     * Gathers colliders from every descendant of gameObject onto gameObject itself.
     */
    public static void collapseColliders(GameObject gameObject, Context context){
        collapseColliders(gameObject, gameObject, context);
    }

    /**
     * For each child of object, clones its colliders onto toObject, then recurses with the same
     * toObject so that grandchildren also end up on it. Both the append to toObject and the
     * removal from the child are only queued, so the move takes effect on each object's next
     * update or disabledUpdate pass.
     */
    public static void collapseColliders(GameObject object, GameObject toObject, Context context){
        new ListInterator().interate(object.getChildren(), new Interator() {
            @Override
            public void onObject(Object oo, int index) {
                GameObject chid = (GameObject) oo;

                // The clone's scale is this global scale combined with the collider's own scale
                // through Vector3.multiply.
                com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3 gScale = chid.transform.getGlobalScale();

                Vector3 hiercachyPos = new Vector3();
                Quaternion hiercachyRot = new Quaternion();

                // The child's local hierarchy matrix is loaded into a Bullet Transform to split
                // out its translation and rotation, which become the clone's offsets.
                Transform transform = new Transform();
                transform.setIdentity();
                // setFromOpenGLMatrix reads a column-major 4x4 float matrix.
                transform.setFromOpenGLMatrix(chid.transform.getMatrixPack().getLocalHierarchyMatrix());
                hiercachyPos.set(transform.origin);
                Quat4f outRot = new Quat4f();
                transform.getRotation(outRot);
                // The rotation goes through setInvertLeftHanded before it is stored as the offset
                // rotation.
                hiercachyRot.setInvertLeftHanded(outRot);

                List<com.company.app.Engines.Engine.VOS.ComponentsV2.Component> colliders = chid.getObjectComponents().findComponents(com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type.Collider);

                for(com.company.app.Engines.Engine.VOS.ComponentsV2.Component component : colliders){
                    Collider collider = (Collider) component;
                    Collider clone = (Collider) collider.clone(Core.engine, context);
                    clone.scale = gScale.multiply(collider.scale);
                    // Each clone gets its own copies of the offset values, so clones made from the
                    // same child do not share them.
                    clone.offsetPosition = hiercachyPos.clone();
                    clone.offsetRotation = hiercachyRot.clone();
                    toObject.getObjectComponents().appendComponent(clone);
                    chid.getObjectComponents().removeComponent(component);
                }
                
                ObjectUtils.collapseColliders(chid, toObject, context);

            }

            @Override
            public void onNull(int index) {

            }
        });


    }

}
