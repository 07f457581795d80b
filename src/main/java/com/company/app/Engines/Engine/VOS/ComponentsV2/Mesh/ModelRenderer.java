/*
 * ModelRenderer is a game-object component that draws a model loaded from a mesh file with a
 * material. Loading is deferred: constructors and reload only copy the persisted file names into
 * the scheduled fields, and update later calls makeScheduledChanges. That method imports a .obj
 * file as a Mesh or a .vertex file into the Model, and resolves the material through the engine's
 * materialManager. After loading, update decides allowRender and copies the transform's global
 * matrix. The static dictionary and constructors, built by initInterpreteList, expose the enabled,
 * modelFile, material and vertex properties and a no-argument constructor to scripts.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Mesh;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Model;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Skeleton.Skeleton;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Utils.GLCache;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelRenderer extends Component implements Serializable {
    public static final String SERIALIZED_NAME = "ModelRenderer";

    /**
     * Script property descriptors; this stays null until initInterpreteList runs.
     */
    public static CD[] dictionary;
    /**
     * Script constructor descriptors, filled by getConstructors.
     */
    public static List<CD> constructors;

    /**
     * Script-side wrapper, created on the first toJAVARuntime call and reused after that.
     */
    JAVARuntime.ModelRenderer run;

    @Expose
    public String meshFile = "";
    public boolean allowRender = true;
    public float sqrtDistanceFromCamera;

    private transient Mesh mesh;
    private transient GLCache glCache;
    private transient Model model;

    /**
     * Each update replaces this with the transform's global matrix, so it holds zeros only before
     * the first update.
     */
    public float[] renderMatrix = new float[16];
    public transient Material material;
    /**
     * These are pending load requests. A non-null value is consumed by the next
     * makeScheduledChanges, which then sets it back to null.
     */
    public transient String scheduledMeshF, scheduledMaterialF;
    public transient boolean scheduledMeshFFA;
    @Expose
    public boolean meshFileFromAssets;
    @Expose
    public String materialFile;
    @Expose
    public Skeleton skeleton;

    /**
     * meshFileFromAssets is a boxed Boolean, so passing null throws NullPointerException when it
     * is unboxed into the primitive field.
     */
    public ModelRenderer( String meshFile, Boolean meshFileFromAssets, String materialFile ) {
        super(SERIALIZED_NAME);
        this.meshFile = meshFile;
        this.meshFileFromAssets = meshFileFromAssets;
        this.materialFile = materialFile;
        this.allowRender = true;

        // This only schedules the files; nothing is loaded until update runs makeScheduledChanges
        // with an Engine.
        reload();
    }

    /**
     * This constructor does not call reload, so the scheduled fields stay null until start calls
     * reload. allowRender keeps its field default of true.
     */
    public ModelRenderer( String meshFile, boolean meshFileFromAssets, String materialFile, Skeleton skeleton ) {
        super(SERIALIZED_NAME);
        this.meshFile = meshFile;
        this.meshFileFromAssets = meshFileFromAssets;
        this.materialFile = materialFile;
        this.skeleton = skeleton;
    }

    public ModelRenderer(String meshFile, Boolean meshFileFromAssets, String materialFile, boolean allowRender) {
        super(SERIALIZED_NAME);
        this.meshFile = meshFile;
        this.meshFileFromAssets = meshFileFromAssets;
        this.materialFile = materialFile;
        this.allowRender = allowRender;

        reload();
    }

    /**
     * materialFile stays null here, so the scheduled material is null and makeScheduledChanges
     * skips material resolution entirely.
     */
    public ModelRenderer(String meshFile, Boolean meshFileFromAssets) {
        super(SERIALIZED_NAME);
        this.meshFile = meshFile;
        this.meshFileFromAssets = meshFileFromAssets;
        this.allowRender = true;

        reload();
    }

    public ModelRenderer( String meshFile, String materialFile ) {
        super(SERIALIZED_NAME);

        this.meshFile = meshFile;
        this.meshFileFromAssets = false;
        this.materialFile = materialFile;
        this.allowRender = true;

        reload();
    }

    @Override public void start (GameObject gameObject, Engine engine, Context context, boolean isReloading) {
        super.start(gameObject, engine, context, isReloading);

        // Reloading on start makes instances built through any constructor, including the one
        // without reload, load from their persisted file names.
        reload();
    }

    /**
     * The order matters: the skeleton and material update first, then pending loads are applied,
     * then visibility is decided, and finally the matrix and vertex registration are refreshed.
     */
    @Override public void update (GameObject gameObject, Engine engine, Context context, boolean allowChange) {
        super.update(gameObject, engine, context, allowChange);
        if (skeleton != null) {
            // The skeleton's back-references are reassigned every frame, so it always points at
            // the current owner.
            skeleton.meshRenderer = this;
            skeleton.gameObject = gameObject;
            skeleton.update(engine, context);
        }

        if (material != null) {
            material.update();
        }

        // Loads are applied before the render check, so a model imported here can be counted by
        // hasModel in the same frame if it reports itself loaded.
        makeScheduledChanges(engine, context);

        allowRender = true;
        // In world edit mode, visibility comes from the object's editor flag. In all other cases
        // rendering starts out allowed.
        if (Core.editor.worldViewConfig != null && Core.editor.worldViewConfig.renderingWorldEditMode) {
            allowRender = gameObject.getEditor().visible;
        }
        // Rendering needs three things: the visibility flag, a loaded model or mesh, and a
        // material. Missing any one of them sets allowRender to false.
        if (allowRender && hasModel() && material != null) {
            allowRender = true;

            try {
                // Any exception from the shader lookup is swallowed, and allowRender stays true.
                if (material.getShaderV2(engine.graphicsEngine.shaderManager).useDIFFSolver) {
                    engine.graphicsEngine.allowDifRend = true;
                }

            } catch (Exception ignored) {
            }
        } else {
            allowRender = false;
        }

        renderMatrix = gameObject.transform.getMatrixPack().getGlobalMatrix();

        //MAKING SURE ALL LOADED CONTROLER ARE INSIDE THE GLOBAL BUFFER.
        if (getModel().missingController) {
            engine.vertexController.addVertex(getModel().getVertex());
            getModel().missingController = false;
        }
    }

    @Override public void disabledUpdate (GameObject gameObject, Engine engine, Context context, boolean allowChange) {
        super.disabledUpdate(gameObject, engine, context, allowChange);
    }

    @Override public Component clone (Engine engine, Context context) {
        // The copy receives only the file names. It gets no skeleton and no allowRender value, and
        // it loads its own mesh and material through reload.
        return new ModelRenderer(meshFile, meshFileFromAssets, materialFile);
    }

    @Override public void turnGarbage (Engine engine, Context context) {
        mesh = null;

        // The material is unlinked before the reference is dropped, so its link list no longer
        // includes this renderer.
        if (material != null)
            material.removeLink(this);
        material = null;

        super.turnGarbage(engine, context);
    }

    @Override public String getTittle () {
        return "ModelRenderer";
    }

    @Override public Type getType () {
        return Type.ModelRenderer;
    }

    /**
     * All loaded objects are cleared, and setting model to null makes getModel build a fresh one.
     * The persisted names are then queued, so the next makeScheduledChanges reloads everything.
     */
    @Override public void reload () {
        mesh = null;
        material = null;
        this.model = null;

        scheduledMeshF = meshFile;
        scheduledMeshFFA = meshFileFromAssets;

        scheduledMaterialF = materialFile;

    }

    /**
     * ignoreControllerMakeshift is passed unchanged to both the obj and vertex importers.
     */
    public void makeScheduledChanges (Engine engine, Context context, boolean ignoreControllerMakeshift) {

        if (scheduledMeshF != null) {
            // The prefix forces an asset load and is removed from the name. For example,
            // "@@ASSET@@cube.obj" becomes "cube.obj" with scheduledMeshFFA true.
            if (scheduledMeshF.startsWith("@@ASSET@@")) {
                scheduledMeshFFA = true;
                scheduledMeshF = scheduledMeshF.replace("@@ASSET@@", "");
            }
            // The file type is chosen by extension. A .obj file fills mesh and clears the model
            // vertex, and a .vertex file does the reverse. Any other name, including the "" that
            // the modelFile setter uses for null, clears both.
            if (scheduledMeshF.endsWith(".obj")) {
                mesh = engine.objController.importObj(scheduledMeshF, scheduledMeshFFA, context,
                        ignoreControllerMakeshift);
                getModel().setVertex(null);
            } else if (scheduledMeshF.endsWith(".vertex")) {
                mesh = null;
                getModel().setVertex(
                        engine.vertexController.importVertex(scheduledMeshF, scheduledMeshFFA, context,
                                ignoreControllerMakeshift));
            } else {
                mesh = null;
                getModel().setVertex(null);
            }

            // The resolved name and flag become the persisted values, so reload repeats the same
            // load. The prefix is already removed at this point.
            meshFile = scheduledMeshF;
            meshFileFromAssets = scheduledMeshFFA;
            scheduledMeshFFA = false;
            scheduledMeshF = null;
        }

        // A material marked garbage is dropped. Nothing re-queues materialFile, so it stays null
        // until a new material is scheduled.
        if (material != null && material.garbage) {
            material = null;
        }

        // Without an engine and a materialManager, the request is left pending and is retried on
        // the next call.
        if (scheduledMaterialF != null && engine != null && engine.graphicsEngine != null && engine.graphicsEngine.materialManager != null) {
            // An already-known material found by name is reused and linked to this renderer before
            // any load is attempted.
            Material compatibleMaterial = engine.graphicsEngine.materialManager.findMaterial(scheduledMaterialF);
            if (compatibleMaterial != null) {
                material = compatibleMaterial;
                compatibleMaterial.addLink(this);
                materialFile = scheduledMaterialF;
                scheduledMaterialF = null;
            } else if ("".equals(scheduledMaterialF)) {
                materialFile = scheduledMaterialF;
                scheduledMaterialF = null;
                material = null;
            } else {
                if (engine.graphicsEngine != null && engine.graphicsEngine.materialManager != null) {
                    // load may return null. Even then materialFile is set and the request is
                    // cleared, so a failed load is not retried automatically.
                    material = engine.graphicsEngine.materialManager.load(scheduledMaterialF);
                    if (material != null) material.addLink(this);
                } else {
                    Core.console.LogError("MODELRENDERER FAILED TO FIND GRAPHICS ENGINE");
                }

                materialFile = scheduledMaterialF;
                scheduledMaterialF = null;
            }
        }
    }

    public void makeScheduledChanges (Engine engine, Context context) {
        makeScheduledChanges(engine, context, false);
    }

    /**
     * The model is created lazily, so callers never receive null. Even a renderer with nothing
     * loaded returns an empty Model.
     */
    public Model getModel () {
        if (model == null) {
            model = new Model();
        }

        return model;
    }

    /**
     * The GL cache is created lazily on first access, in the same way as the model.
     */
    public GLCache getGlCache () {
        if (glCache == null) {
            glCache = new GLCache();
        }

        return glCache;
    }

    public Mesh getMesh () {
        return mesh;
    }

    /**
     * A loaded Model counts first; otherwise a loaded Mesh is enough.
     */
    public boolean hasModel () {
        if (getModel().isLoaded()) return true;
        if (getMesh() != null && getMesh().loaded) {
            return true;
        }

        return false;
    }

    /**
     * The Model's vertex is preferred. A mesh is converted through toVertex on every call, and
     * null means neither one is loaded.
     */
    public Vertex getVertex () {
        if (getModel().isLoaded()) {
            return getModel().getVertex();
        }
        if (getMesh() != null && getMesh().loaded) {
            return getMesh().toVertex();
        }

        return null;
    }

    public void setModel (Model model) {
        this.model = model;
    }

    @Override public JAVARuntime.ModelRenderer toJAVARuntime () {
        return run == null ? run = new JAVARuntime.ModelRenderer(this) : run;
    }

    /**
     * Each CD pairs a property name and its value type with a getter and a setter. They receive
     * the script Variable that wraps this component, whose type is MeshRenderer and whose
     * modelRenderer field points here.
     */
    public static void initInterpreteList () {
        List<CD> d = new ArrayList<>();
        d.add(new CD("enabled", Variable.Type.Boolean, new CDInterface() {
            @Override public Variable get (ObjectScripts os, Variable variable) {
                String componentName = "ModelRenderer";
                // On success this returns a new unnamed Variable. An invalid target is logged and
                // produces null.
                if (variable != null && variable.type == Variable.Type.MeshRenderer && variable.modelRenderer != null) {
                    return new Variable("_nv", variable.modelRenderer.enabled);
                } else {
                    Core.console.LogError("Trying to get enable on a null " + componentName);
                }
                return null;
            }

            @Override public void set (ObjectScripts os, Variable variable, Variable value) {
                String componentName = "ModelRenderer";
                if (variable != null && variable.type == Variable.Type.MeshRenderer && variable.modelRenderer != null) {
                    if (value != null && value.type == Variable.Type.Boolean) {
                        // A Boolean variable with no value sets enabled to false, and the null in
                        // the script variable is also replaced with false.
                        if (value.booolean_value == null) {
                            value.booolean_value = false;
                        }
                        variable.modelRenderer.enabled = value.booolean_value;
                    } else {
                        Core.console.LogError("Trying to set enable on a null " + componentName + " with a null variable or a variable that are not Boolean");
                    }
                } else {
                    Core.console.LogError("Trying to set enable on a null " + componentName);
                }
            }
        }));

        d.add(new CD("modelFile", Variable.Type.File, new CDInterface() {
            @Override public Variable get (ObjectScripts os, Variable variable) {
                if (variable.type == Variable.Type.MeshRenderer) {
                    if (variable.modelRenderer != null) {
                        // This returns the resolved meshFile, so a name still waiting in
                        // scheduledMeshF is not visible here until the next update applies it.
                        return new Variable("_nv", variable.modelRenderer.meshFile);
                    } else {
                        Core.console.LogError("Trying to call model on a null MODELRENDERER");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE " + variable.type + " Expected " + Variable.Type.MeshRenderer);
                }
                return null;
            }

            @Override public void set (ObjectScripts os, Variable variable, Variable value) {
                if (variable != null && value != null) {
                    if (value.type == Variable.Type.File) {
                        if (variable.modelRenderer != null) {
                            // A null file becomes "". On the next update that matches neither
                            // extension, so it clears both the mesh and the model vertex.
                            if (value.str_value == null) {
                                variable.modelRenderer.scheduledMeshF = "";
                            } else {
                                variable.modelRenderer.scheduledMeshF = value.str_value;
                            }
                        } else {
                            Core.console.LogError("Trying to call model on a null MODELRENDERER_value");
                        }
                    } else {
                        Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + Variable.Type.File + " ) Provided type ( " + value.type + " )");
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");

                }
            }
        }));

        d.add(new CD("material", Variable.Type.Material, new CDInterface() {
            @Override public Variable get (ObjectScripts os, Variable variable) {
                if (variable.type == Variable.Type.MeshRenderer) {
                    if (variable.modelRenderer != null) {
                        // The getter returns the loaded Material object, while the setter takes a
                        // File variable holding a material name.
                        return new Variable("_nv", variable.modelRenderer.material);
                    } else {
                        Core.console.LogError("Trying to call material on a null MODELRENDERER");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE " + variable.type + " Expected " + Variable.Type.MeshRenderer);
                }
                return null;
            }

            @Override public void set (ObjectScripts os, Variable variable, Variable value) {
                if (variable != null && value != null) {
                    if (value.type == Variable.Type.File) {
                        if (variable.modelRenderer != null) {
                            // A null str_value schedules null, which makeScheduledChanges skips,
                            // so the current material is kept.
                            variable.modelRenderer.scheduledMaterialF = value.str_value;
                        } else {
                            Core.console.LogError("Trying to call material on a null MODELRENDERER_value");
                        }
                    } else {
                        Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + Variable.Type.File + " ) Provided type ( " + value.type + " )");
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");

                }
            }
        }));

        d.add(new CD("vertex", Variable.Type.Vertex, new CDInterface() {
            @Override public Variable get (ObjectScripts os, Variable variable) {
                if (variable.type == Variable.Type.MeshRenderer) {
                    if (variable.modelRenderer != null) {
                        return new Variable("_nv", variable.modelRenderer.getVertex());
                    } else {
                        Core.console.LogError("Trying to call vertex on a null ModelRenderer");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE " + variable.type + " Expected " + Variable.Type.MeshRenderer);
                }
                return null;
            }

            @Override public void set (ObjectScripts os, Variable variable, Variable value) {
                if (variable != null) {
                    if (value != null && value.type == Variable.Type.Vertex) {
                        if (variable.modelRenderer != null) {
                            // The vertex is appended to the Model, and the mesh is dropped so that
                            // hasModel and getVertex read the Model only.
                            variable.modelRenderer.getModel().appendVertex(value.vertex);
                            variable.modelRenderer.mesh = null;
                        } else {
                            Core.console.LogError("Trying to call vertex on a null MODELRENDERER_value");
                        }
                    } else {
                        if (variable.modelRenderer != null) {
                            // A null value, or a value that is not of type Vertex, appends null
                            // instead of logging an error, and it still drops the mesh.
                            variable.modelRenderer.getModel().appendVertex(null);
                            variable.modelRenderer.mesh = null;
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // The array is sized from the list so that toArray fills it in place.
        CD[] dic = new CD[d.size()];
        dictionary = d.toArray(dic);

        // The constructor descriptors are rebuilt together with the property dictionary.
        getConstructors();
    }

    public static void getConstructors () {
        List<CD> d = new ArrayList<>();

        d.add(new CD(new Caller("ModelRenderer()", new CallerInterface() {
            @Override public Variable call (CallerPL callerPL) {
                // A renderer is created only when the call's parent is a New variable; any other
                // call returns null.
                if (callerPL.getParent() != null && callerPL.getParent().type == Variable.Type.New) {
                    // Both file names are "". The first update therefore clears the mesh and sets
                    // materialFile to "", unless findMaterial matches the empty name.
                    return new Variable("", new ModelRenderer("", ""));
                }
                return null;
            }
        }, 0, Variable.Type.MeshRenderer)));

        constructors = d;
    }
};
