/*
 * Defines the shared lifecycle and save format of game object components. start, update and
 * disabledUpdate each store the owning object, and start also sets privatedComponentStartRunned;
 * subclasses override them and call these bases, as AnimationPlayer does. Saving goes through the
 * Gson builder on exposed fields. Loading reads serializedName, looks it up in Type and has Gson
 * fill the class that constant names, which is also how clone copies a component.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer.AnimationPlayer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Collider.Collider;
import com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.HPOP;
import com.company.app.Engines.Engine.VOS.ComponentsV2.JavaComponent.JavaComponent;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Light.Light;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.SkeletonBone;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundListener;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundPlayer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain.Terrain;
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
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Base of every game object component. serializedName holds the Type name of the concrete class,
 * which deserialize uses to rebuild the right kind of component from a saved world.
 */
public abstract class Component implements Serializable {
    /**
     * Must equal the name of a Type constant, as AnimationPlayer does by passing SERIALIZED_NAME;
     * otherwise deserialize returns null.
     */
    @Expose
    public String serializedName;
    @Expose
    public boolean enabled = true;
    /**
     * The owning object, refreshed on every start, update and disabledUpdate call. It is null
     * until one of them runs, and again after loading or cloning.
     */
    public transient GameObject gameObject;
    /**
     * Set by start and never cleared here, so it tells whether start has run for this instance.
     */
    public transient boolean privatedComponentStartRunned;
    /**
     * Set by turnGarbage. Being transient, it is neither saved nor carried into a clone.
     */
    private transient boolean garbage;
    private transient JAVARuntime.Component run;

    public Component(String serializedName) {
        this.serializedName = serializedName;
    }

    public void start(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        this.gameObject = gameObject;
        privatedComponentStartRunned = true;
    }

    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        this.gameObject = gameObject;
    }

    public void disabledUpdate(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        this.gameObject = gameObject;
    }

    public void reload() {
    }

    public void turnGarbage(Engine engine, Context context) {
        garbage = true;
    }

    public boolean isGarbage() {
        return garbage;
    }

    /**
     * Ignores engine and context by default; subclasses such as AnimationPlayer build their own
     * copy instead.
     */
    public Component clone(Engine engine, Context context) {
        return clone();
    }

    /**
     * A copy made through the saved form, so it holds only the exposed fields and starts again.
     */
    @Override
    public Component clone() {
        // Round-trips through JSON, so transient state such as gameObject, the start flag and the
        // garbage mark is dropped. The result has the concrete class named by serializedName, or
        // is null if that name is not a Type constant.
        return deserialize(Core.classExporter.getBuilder().toJson(this));
    }

    public String getTittle() {
        return serializedName;
    }

    public abstract Type getType();

    public JAVARuntime.Component toJAVARuntime() {
        // Created lazily and reused, so each component has one runtime wrapper.
        if (run == null) run = new JAVARuntime.Component(this);
        return run;
    }

    public JsonElement serialize(Context context) {
        // Uses the same builder as deserialize, so the saved fields match what loading reads;
        // context is not used here.
        return Core.classExporter.getBuilder().toJsonTree(this);
    }

    /**
     * Returns null when the saved name is missing or names no known component.
     */
    public static Component deserialize(String json) {
        Gson gson = Core.classExporter.getBuilder();
        // Parsed into a tree first, so serializedName can be read before the target class is
        // chosen.
        JsonObject object = gson.fromJson(json, JsonObject.class);
        Type type;
        try {
            // Any failure lands in the catch: a missing key, a JSON null, or a name that no
            // constant has. valueOf is case-sensitive, so modelrenderer would not match
            // ModelRenderer.
            type = Type.valueOf(object.get("serializedName").getAsString());
        } catch (Exception e) {
            return null;
        }
        // Gson fills the concrete class from the same tree. The result has not been started, so
        // its gameObject stays null until start or update runs.
        return gson.fromJson(object, type.componentClass);
    }

    /**
     * The constant names are the saved serializedName values, so renaming one breaks loading of
     * worlds that used it. Each constant gives the class Gson builds.
     */
    public enum Type {
        ModelRenderer(ModelRenderer.class),
        Collider(Collider.class),
        Light(Light.class),
        Camera(Camera.class),
        VehicleWheel(VehicleWheel.class),
        UIProgressBar(UIProgressBar.class),
        UIRect(UIRect.class),
        UIAnchor(UIAnchor.class),
        UIText(UIText.class),
        UIJoystick(UIJoystick.class),
        UIImage(UIImage.class),
        UIAspectRatio(UIAspectRatio.class),
        UIController(UIController.class),
        UIEventListener(UIEventListener.class),
        SoundPlayer(SoundPlayer.class),
        SoundListener(SoundListener.class),
        AnimationPlayer(AnimationPlayer.class),
        HPOP(HPOP.class),
        SkeletonBone(SkeletonBone.class),
        Terrain(Terrain.class),
        JavaComponent(JavaComponent.class);

        public final Class<? extends Component> componentClass;

        Type(Class<? extends Component> componentClass) {
            this.componentClass = componentClass;
        }
    }
}
