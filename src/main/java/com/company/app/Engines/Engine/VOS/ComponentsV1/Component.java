/*
 * Gives the component layout of old saved worlds, which Gson reads through the exposed fields.
 * Each loader field's class has its own upgrade method that builds the matching current component
 * or physics controller.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A component as old worlds saved it: type tells which one of the loader fields holds the data.
 * ObjectUtils.upgradeObject turns it into the current component or physics controller.
 */
@Deprecated
public class Component implements Serializable {
    /**
     * These field names are the keys in the saved JSON. Renaming one, such as light_value, stops
     * old worlds from loading that data.
     */
    @Expose
    public Type type;
    @Expose
    public V1LoaderRigidbody rigidbody;
    @Expose
    public V1LoaderAreaTrigger areaTrigger;
    @Expose
    public V1LoaderForceField forceField;
    @Expose
    public V1LoaderStaticbody staticBody;
    @Expose
    public V1LoaderNodeBehaviour nodeBehaviour;
    @Expose
    public V1LoaderCamera camera;
    @Expose
    public V1LoaderMeshRenderer meshRenderer;
    @Expose
    public V1LoaderLight light_value;
    @Expose
    public V1LoaderAnimationPlayer animationPlayer;
    @Expose
    public V1LoaderCollider collider;
    @Expose
    public V1LoaderSkeletonBone skeletonBone;
    @Expose
    public V1LoaderSoundListener soundListener;
    @Expose
    public V1LoaderHPOP hpop;
    @Expose
    public V1LoaderUIImage uiImage;
    @Expose
    public V1LoaderUIProgressBar uiProgressBar;
    @Expose
    public V1LoaderUIJoystick uiJoystick;
    @Expose
    public V1LoaderUIText uiText;
    @Expose
    public V1LoaderUIAspectRatio uiAspectRatio;
    @Expose
    public V1LoaderUIController uiController;
    @Expose
    public V1LoaderUIEventListener uiEventListener;
    @Expose
    public V1LoaderUIRect uiRect;
    @Expose
    public V1LoaderUIAnchor uiAnchor;
    @Expose
    public V1LoaderVehicleWheel vehicleWheel;
    @Expose
    public V1LoaderVehiclePhysics vehiclePhysics;

    /**
     * Gson reads enum constants by name. Renaming or removing one breaks loading of worlds that
     * use it, while reordering them does not matter.
     */
    public enum Type {
        Rigidbody,
        AreaTrigger,
        ForceField,
        NodeBehaviour,
        Camera,
        MeshRenderer,
        Staticbody,
        Light,
        AnimationPlayer,
        Collider,
        SkeletonBone,
        SoundListener,
        HPOP,
        UIImage,
        UIProgressBar,
        UIJoystick,
        UIText,
        UIAspectRatio,
        UIController,
        UIEventListener,
        UIRect,
        UIAnchor,
        VehicleWheel,
        VehiclePhysics
    }
}
