/*
 * Keeps the engine's sound listener at its owning object's global position and rotation, and
 * registers itself as that listener on each update. In world-edit mode it builds a gizmo model
 * renderer once, with a non-saveable material, and aims it at the object's global matrix. It also
 * keeps one cached script runtime wrapper. Static tables let node scripts read and write its
 * enabled flag and construct new instances. initInterpreteList fills both tables, which stay null
 * until it runs.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Sound;

import android.content.Context;

import com.company.app.Core.Components.Settings.Editor.Gizmo;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderEntryMaterial;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Graphics.GraphicsEngine;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SoundListener extends Component implements Serializable {

    public final static String SERIALIZED_NAME = "SoundListener";

    @Expose
    public boolean showGizmo = true;
    /**
     * Not serialized; createGizmo builds it and turnGarbage releases it.
     */
    public transient ModelRenderer gizmoRenderer;

    /**
     * Created on the first toJAVARuntime call and reused after that.
     */
    JAVARuntime.SoundListener run;
    public SoundListener() {
        super(SERIALIZED_NAME);
    }
    public SoundListener(boolean showGizmo) {
        super(SERIALIZED_NAME);
        this.showGizmo = showGizmo;
    }
    @Override
    public void update(final GameObject gameObject, final Engine engine, final Context context, boolean editorScene) {
        super.update(gameObject, engine, context, editorScene);
        // The shared listener is overwritten on every update, so if several SoundListener
        // components update, the last one to run sets the pose.
        engine.soundEngine.listener.comp = this;
        engine.soundEngine.listener.position = gameObject.transform.getGlobalPosition();
        engine.soundEngine.listener.rotation = gameObject.transform.getGlobalRotation();

        // The gizmo is only prepared while the editor is rendering edit mode and showGizmo is set.
        if (Core.editor.worldViewConfig != null && Core.editor.worldViewConfig.renderingWorldEditMode && showGizmo) {
            createGizmo(engine.graphicsEngine);
            // createGizmo can leave the renderer null when settings have no gizmo or no material
            // manager exists, so it is checked again here.
            if (gizmoRenderer != null) {
                gizmoRenderer.makeScheduledChanges(engine, context);
                gizmoRenderer.gameObject = gameObject;
                gizmoRenderer.allowRender = true;
                // The matrix is refreshed every update so the gizmo follows the transform.
                gizmoRenderer.renderMatrix = gameObject.transform.getMatrixPack().getGlobalMatrix();
            }
        }

    }
    @Override
    public String getTittle() {
        return SERIALIZED_NAME;
    }

    @Override
    public Type getType() {
        return Type.SoundListener;
    }

    @Override
    public Component clone(Engine engine, Context context) {
        // Only showGizmo is copied; the copy builds its own gizmo renderer and runtime wrapper
        // lazily.
        SoundListener copy = new SoundListener(showGizmo);
        return copy;
    }
    @Override
    public void turnGarbage(Engine engine, Context context) {
        if (gizmoRenderer != null) {
            // The field is nulled after release so a later createGizmo can build a fresh renderer.
            gizmoRenderer.turnGarbage(engine, context);
            gizmoRenderer = null;
        }
    }

    public void createGizmo(GraphicsEngine graphicsEngine) {
        Gizmo gizmo = Core.settingsController.editor.SOUNDLISTENER;
        // Does nothing while a renderer already exists, so the gizmo is built at most once until
        // turnGarbage clears it.
        if (gizmoRenderer == null && gizmo != null) {
            gizmoRenderer = new ModelRenderer(gizmo.MESH, gizmo.MESH_FROM_ASSETS,"@@SOUNDLISTENER@@");
            Material material = new Material();
            material.file = "@@SOUNDLISTENER@@";
            material.saveable = false;
            material.shaderName = gizmo.SHADER;
            // The gizmo texture is bound to the shader entry a_albedoTexture as a Texture entry.
            material.getShadeEntries().add(new ShaderEntryMaterial("a_albedoTexture","Texture",gizmo.TEXTURE));
            if (graphicsEngine != null && graphicsEngine.materialManager != null) {
                graphicsEngine.materialManager.addMaterial(material);
            } else
                gizmoRenderer = null;
        }
    }

    @Override
    public JAVARuntime.SoundListener toJAVARuntime() {
        // Lazily creates the wrapper; later calls return the same instance.
        if (run == null) {
            run = new JAVARuntime.SoundListener(this);
            return run;
        }
        return run;
    }

    public static CD[] dictionary;

    public static List<CD> constructors = null;

    public static void initInterpreteList() {
        List<CD> JAVA_RT = new ArrayList<>();
        // Script property "enabled". get returns a Boolean variable, or logs an error and returns
        // null when enter is not a non-null SoundListener variable.
        JAVA_RT.add(new CD("enabled", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts script, Variable enter) {
                String compName = SERIALIZED_NAME;
                if (enter != null && enter.type == Variable.Type.SoundListener && enter.soundListener != null) {
                    return new Variable("_nv",enter.soundListener.enabled);
                } else {
                    Core.console.LogError("Trying to get enable on a null " + compName);
                }
                return null;
            }
            @Override
            public void set(ObjectScripts script, Variable enter, Variable value) {
                String compName = SERIALIZED_NAME;
                if (enter != null && enter.type == Variable.Type.SoundListener && enter.soundListener != null) {
                    if (value != null && value.type == Variable.Type.Boolean) {
                        // A Boolean variable with no value counts as false, and that false is also
                        // written back into the passed variable.
                        if (value.booolean_value == null) {
                            value.booolean_value = false;
                        }
                        enter.soundListener.enabled = value.booolean_value;
                    } else {
                        // Non-Boolean or null values are logged and leave enabled unchanged.
                        Core.console.LogError("Trying to set enable on a null " + compName + " with a null variable or a variable that are not Boolean");
                    }
                } else {
                    Core.console.LogError("Trying to set enable on a null " + compName);
                }
            }
        }));

        // The list is copied into an array sized to match, one CD per property.
        dictionary = new CD[JAVA_RT.size()];
        dictionary = JAVA_RT.toArray(dictionary);
        // Every call rebuilds constructors, replacing the previous list.
        getConstructors();
    }

    public static void getConstructors() {
        String name = SERIALIZED_NAME;
        constructors = new ArrayList<>();
        constructors.add(new CD(
                new Caller(name + "()", new CallerInterface() {
                    @Override
                    public Variable call(CallerPL parameters) {
                        // Construction is honoured only when the parent variable has type New; any
                        // other call yields null.
                        if (parameters.getParent() == null || parameters.getParent().type != Variable.Type.New) return null;
                        return new Variable("", new SoundListener());
                    }
                },
                0, Variable.Type.SoundListener)));
    }
}
