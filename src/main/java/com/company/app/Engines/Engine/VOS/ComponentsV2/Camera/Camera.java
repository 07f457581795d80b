/*
 * A scene camera component that stores projection and viewport settings and returns view and
 * projection matrices built from the owning object's transform. On its first enabled update it
 * adds itself to the graphics engine's CAMERAS_LINK list, and it leaves that list when disabled or
 * turned to garbage. Each update may also step renderPercentage toward a frame-rate target and,
 * during world edit rendering, prepare a gizmo model for the non-editor pass. initInterpreteList
 * exposes the settings to node scripts as a static table of named get/set pairs plus a "Camera()"
 * constructor, and two methods turn a screen touch into a world-space ray. The getters replace
 * zero or missing settings with defaults and store them back.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Camera;

import android.content.Context;
import android.opengl.Matrix;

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
import com.company.app.Engines.Engine.VOS.Laser.VOS.RayDirection;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Profiller.Profiller;
import com.company.app.Engines.Engine.VOS.Screen;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Graphics.FBOS.FrameBuffer;
import com.company.app.Engines.Graphics.GraphicsEngine;
import com.company.app.Engines.Graphics.VOS.FSQ;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Camera extends Component implements Serializable {
    /**
     * Wrapper handed out by toJAVARuntime; it is built on the first call and reused afterwards, so
     * every caller gets the same instance.
     */
    JAVARuntime.Camera run;

    /**
     * Passed to the Component constructor by all three constructors, returned by getTittle and
     * used in the "enabled" error messages.
     */
    public static final String SERIALIZED_NAME = "Camera";
    /**
     * Script property table built by initInterpreteList; it stays null until that method runs, and
     * each run replaces it with a fresh array.
     */
    public static CD[] dictionary;
    /**
     * Script constructor list, rebuilt from scratch each time getConstructors runs.
     */
    public static List<CD> constructors;

    public enum Projection {
        Perspective,
        Orthographic
    }

    public FSQ fsq;
    /**
     * Deleted and cleared by reload, which start calls, so a started camera begins with no
     * framebuffer here.
     */
    public FrameBuffer geometryFBO;

    /**
     * Far plane for calculateFrustum, read through getRenderDistance, which swaps a value of zero
     * or below for 500.
     */
    @Expose
    public float renderDistance = 500f;
    /**
     * Near plane for calculateFrustum; getMinimalDistance swaps a value of zero or below for 0.5.
     */
    @Expose
    public float minimalDistance = 0.5f;
    /**
     * Returned by getLayer and readable and writable from scripts; the script setter truncates a
     * Float, so 2.9 becomes 2.
     */
    @Expose
    public int layer = 1;


    /**
     * Passed to Matrix.perspectiveM as its vertical field of view, in degrees as that call
     * expects, and used as the vertical span in screenCoordToWorldNormal. It has no initializer;
     * getFov turns zero or below into 70.
     */
    @Expose
    public float fov;

    /**
     * Left null by the no-argument and six-argument constructors; getProjection stores Perspective
     * on its first read, but screenPointToWorldRay reads the field directly.
     */
    @Expose
    public Projection projection;


    /**
     * Vertical extent of the orthographic view; the horizontal extent is this value times the
     * width/height ratio. getOrtho_diameter replaces only an exact 0, with 15.
     */
    @Expose
    public float ortho_diameter;

    /**
     * When true, update accumulates time and calls dynamicResolution each time drUpdateDelay is
     * reached.
     */
    @Expose
    public boolean dynamicResolution = true;

    /**
     * Frame rate that dynamicResolution compares Profiller.frameRate against.
     */
    @Expose
    public int targetFPS = 30;

    /**
     * Percentage that dynamicResolution changes within minResolution..maxResolution; the
     * constructors and script setters store it without clamping.
     */
    @Expose
    public int renderPercentage;

    /**
     * Lower bound for renderPercentage when dynamicResolution adjusts it.
     */
    @Expose
    public int minResolution = 50;

    /**
     * Upper bound for renderPercentage when dynamicResolution adjusts it.
     */
    @Expose
    public int maxResolution = 100;

    /**
     * Time between two dynamicResolution steps, in the units of Time.deltaTime.
     */
    @Expose
    public float drUpdateDelay = 1f;

    /**
     * Largest change, in percentage points and in either direction, that one dynamicResolution
     * step may apply.
     */
    @Expose
    public int incrementLimit = 5;


    /**
     * Fraction of Screen.width that screenCoordToWorldNormal takes as the camera rect; 1 means the
     * full width.
     */
    @Expose
    public float rect_width = 1;
    /**
     * Fraction of Screen.height that screenCoordToWorldNormal takes as the camera rect; 1 means
     * the full height.
     */
    @Expose
    public float rect_height = 1;

    @Expose
    public float rect_desloc_x = 0;
    @Expose
    public float rect_desloc_y = 0;


    @Expose
    public boolean showInScreen = true;

    /**
     * When false, getCameraMatrix uses world +Y as up instead of the transform's up vector, so
     * rolling the object does not roll the view.
     */
    @Expose
    public boolean allowZRotation = true;

    /**
     * Checked by update during world edit rendering to decide whether to build and drive
     * gizmoRenderer in the non-editor pass.
     */
    @Expose
    public boolean showGizmo;

    /**
     * Rewritten on every update: during world edit rendering it equals isEditor, otherwise it is
     * the opposite of isEditor.
     */
    public boolean allowRender;

    private boolean requestFrustumRotation;
    /**
     * True while this camera is in engine.graphicsEngine.CAMERAS_LINK. It keeps update from adding
     * the camera twice and removeFromGraphics from removing it when it is absent.
     */
    private boolean onGraphics;

    public Vector3 globalPosition = new Vector3();
    /**
     * Output buffer for Matrix.setLookAtM, reused by every getCameraMatrix call; callers receive a
     * clone.
     */
    private final float[] positionMatrix = new float[16];

    /**
     * Time accumulated since the last dynamicResolution step. It is reset to 0 rather than reduced
     * by drUpdateDelay, so any overshoot is dropped.
     */
    float timerFPS = 0;


    float[] frustumRotation = new float[16];

    /**
     * Model for the camera gizmo, created once by createGizmo and left null when the gizmo
     * settings or the material manager are missing.
     */
    public ModelRenderer gizmoRenderer;
    public float resultantFov;


    /**
     * Default camera, and also what the script constructor "Camera()" creates. projection and
     * ortho_diameter keep their Java defaults (null and 0) until getProjection and
     * getOrtho_diameter fill them on first read; the dynamic resolution fields keep their
     * initializers.
     */
    public Camera() {
        super(SERIALIZED_NAME);
        renderDistance = 500f;
        fov = 70f;
        showGizmo = true;
        renderPercentage = 100;
        layer = 1;
        rect_width = 1;
        rect_height = 1;
        rect_desloc_x = 0;
        rect_desloc_y = 0;
        showInScreen = true;
    }

    /**
     * Sets every persisted setting from the arguments; clone uses it. allowZRotation is not a
     * parameter, so it keeps its initializer value true.
     */
    public Camera(float renderDistance, float fov, float minimalDistance, int renderPercentage, int layer, Projection projection, float ortho_diameter, boolean dynamicResolution, int targetFPS, int minResolution, int maxResolution, float drUpdateDelay, int incrementLimit, boolean showGizmo, float rect_width, float rect_height, float rect_desloc_x, float rect_desloc_y, boolean showInScreen) {
        super(SERIALIZED_NAME);
        this.renderDistance = renderDistance;
        this.fov = fov;
        this.minimalDistance = minimalDistance;
        this.renderPercentage = renderPercentage;
        this.layer = layer;
        this.projection = projection;
        this.ortho_diameter = ortho_diameter;
        this.dynamicResolution = dynamicResolution;
        this.targetFPS = targetFPS;
        this.minResolution = minResolution;
        this.maxResolution = maxResolution;
        this.drUpdateDelay = drUpdateDelay;
        this.incrementLimit = incrementLimit;
        this.showGizmo = showGizmo;
        this.rect_width = rect_width;
        this.rect_height = rect_height;
        this.rect_desloc_x = rect_desloc_x;
        this.rect_desloc_y = rect_desloc_y;
        this.showInScreen = showInScreen;
    }

    /**
     * Sets renderPercentage to 100 and the rect to the full screen. projection stays null and
     * ortho_diameter 0 until their getters supply defaults, and dynamicResolution keeps its
     * initializer true, with target 30 and bounds 50..100.
     */
    public Camera(float renderDistance, float fov, float minimalDistance, boolean showGizmo, int layer, boolean allowZRotation) {
        super(SERIALIZED_NAME);
        this.renderDistance = renderDistance;
        this.fov = fov;
        this.showGizmo = showGizmo;
        this.renderPercentage = 100;
        this.layer = layer;
        this.minimalDistance = minimalDistance;
        this.rect_width = 1;
        this.rect_height = 1;
        this.rect_desloc_x = 0;
        this.rect_desloc_y = 0;
        this.showInScreen = true;
        this.allowZRotation = allowZRotation;
    }


    /**
     * Runs reload after the base start, so the camera begins with geometryFBO deleted and null.
     */
    @Override
    public void start(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.start(gameObject, engine, context, isEditor);
        reload();
    }

    /**
     * Per frame, in this order: the dynamic resolution timer, one-time registration in
     * CAMERAS_LINK, then the allowRender decision and gizmo upkeep.
     */
    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);

        // Example: with drUpdateDelay 1 and a steady deltaTime of 0.016, timerFPS reaches 1.008 on
        // the 63rd frame, so renderPercentage moves about once per time unit.
        if (dynamicResolution) {
            timerFPS += Time.deltaTime;

            if (timerFPS >= drUpdateDelay) {
                dynamicResolution();
                timerFPS = 0;
            }
        }

        // Registration happens here rather than in start, so a camera that disabledUpdate removed
        // is added back on its next update.
        if (!onGraphics) {
            engine.graphicsEngine.CAMERAS_LINK.add(this);
            onGraphics = true;
        }

        // A null worldViewConfig sends control to the else branch. During world edit rendering the
        // camera renders only in the editor pass, and the other pass draws its gizmo instead.
        if (Core.editor.worldViewConfig != null && Core.editor.worldViewConfig.renderingWorldEditMode) {
            allowRender = isEditor;
            if (!isEditor) {
                if (showGizmo) {
                    // createGizmo does nothing once gizmoRenderer exists, so the renderer is built
                    // only on the first frame that needs it.
                    createGizmo(engine.graphicsEngine);
                    if (gizmoRenderer != null) {
                        gizmoRenderer.makeScheduledChanges(engine, context);
                        gizmoRenderer.gameObject = gameObject;
                        gizmoRenderer.allowRender = true;
                        // Reassigned every frame so the gizmo follows the object's current global
                        // matrix.
                        gizmoRenderer.renderMatrix = gameObject.transform.getMatrixPack().getGlobalMatrix();
                    }
                }
            }
        } else {
            // Outside world edit rendering, the camera renders only in the non-editor pass.
            allowRender = !isEditor;
        }

    }

    /**
     * Leaves CAMERAS_LINK while disabled; onGraphics is cleared, so update registers the camera
     * again when it next runs.
     */
    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.disabledUpdate(gameObject, engine, context, isEditor);
        removeFromGraphics(engine);
    }

    /**
     * Removes the camera from CAMERAS_LINK only if onGraphics says it was added, so calls after
     * the first do nothing.
     */
    public void removeFromGraphics(Engine engine) {
        if (onGraphics) {
            engine.graphicsEngine.CAMERAS_LINK.remove(this);
            onGraphics = false;
        }
    }


    @Override
    public String getTittle() {
        return SERIALIZED_NAME;
    }


    /**
     * Copies only the persisted settings. Runtime state such as onGraphics, timerFPS,
     * gizmoRenderer, geometryFBO and run starts fresh, so the copy registers itself on its own
     * first update. allowZRotation is not passed, so the copy gets true.
     */
    @Override
    public Component clone(Engine engine, Context context) {
        return new Camera(renderDistance, fov, minimalDistance, renderPercentage, layer, projection, ortho_diameter, dynamicResolution, targetFPS, minResolution, maxResolution, drUpdateDelay, incrementLimit, showGizmo, rect_width, rect_height, rect_desloc_x, rect_desloc_y, showInScreen);
    }


    /**
     * Removes the camera from CAMERAS_LINK before the base cleanup runs.
     */
    @Override
    public void turnGarbage(Engine engine, Context context) {
        removeFromGraphics(engine);
        super.turnGarbage(engine, context);
    }

    @Override
    public Type getType() {
        return Type.Camera;
    }


    /**
     * Builds the script-facing property list and then the constructor list; dictionary and
     * constructors stay null until this runs. Each entry pairs a property name and Variable.Type
     * with a CDInterface. Its get wraps the field in a new Variable named "_nv", and its set
     * writes the field on enter.camera. On a wrong or null target, get logs to Core.console and
     * returns null, and set logs and leaves the field unchanged.
     */
    public static void initInterpreteList() {
        List<CD> list = new ArrayList<>();


        // Unlike the other getters here, this one also checks enter for null before reading its
        // type. The setter maps a null booolean_value to false and writes that false back into the
        // Variable it was given.
        list.add(new CD("enabled", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                String compName = SERIALIZED_NAME;
                if (enter != null && enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.enabled);
                    } else {
                        Core.console.LogError("Trying to get enable on a null " + compName);
                    }
                } else {
                    Core.console.LogError("Trying to get enable on a null " + compName);
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                String compName = SERIALIZED_NAME;

                if (enter != null && enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        if (value != null && value.type == Variable.Type.Boolean) {
                            if (value.booolean_value == null) {
                                value.booolean_value = false;
                            }
                            enter.camera.enabled = value.booolean_value;
                        } else {
                            Core.console.LogError("Trying to set enable on a null " + compName + " with a null variable or a variable that are not Boolean");
                        }
                    } else {
                        Core.console.LogError("Trying to set enable on a null " + compName);
                    }
                } else {
                    Core.console.LogError("Trying to set enable on a null " + compName);
                }

            }
        }));


        // This setter accepts Int or Float values and widens Int to float; any other value type is
        // ignored without a log message. A stored distance of zero or below is replaced by 500 the
        // next time getRenderDistance runs.
        list.add(new CD("renderDistance", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.renderDistance);
                    } else {
                        Core.console.LogError("NS Error: Trying to get renderDistance on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.renderDistance = value.int_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set renderDistance on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set renderDistance on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.renderDistance = value.float_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set renderDistance on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set renderDistance on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // Int and Float values are stored as float. A value of zero or below becomes 70 on the
        // next getFov call, though screenCoordToWorldNormal reads the stored field as it is.
        list.add(new CD("fov", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.fov);
                    } else {
                        Core.console.LogError("NS Error: Trying to get fov on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.fov = value.int_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set fov on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set fov on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.fov = value.float_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set fov on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set fov on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // A value of zero or below is kept here, and getMinimalDistance swaps it for 0.5 when the
        // frustum is next built.
        list.add(new CD("minimalDistance", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.minimalDistance);
                    } else {
                        Core.console.LogError("NS Error: Trying to get minimalDistance on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.minimalDistance = value.int_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set minimalDistance on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set minimalDistance on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.minimalDistance = value.float_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set minimalDistance on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set minimalDistance on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // Float input is truncated toward zero, so 75.9 stores 75. The setter does no clamping;
        // minResolution and maxResolution bound the value only when dynamicResolution next changes
        // it, which needs a frame-rate gap above 1.
        list.add(new CD("renderPercentage", Variable.Type.Int, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.renderPercentage);
                    } else {
                        Core.console.LogError("NS Error: Trying to get renderPercentage on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.renderPercentage = value.int_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set renderPercentage on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set renderPercentage on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.renderPercentage = (int) value.float_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set renderPercentage on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set renderPercentage on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // Int and Float are accepted; a Float is cast to int before it is stored.
        list.add(new CD("layer", Variable.Type.Int, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.layer);
                    } else {
                        Core.console.LogError("NS Error: Trying to get layer on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.layer = value.int_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set layer on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set layer on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.layer = (int) value.float_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set layer on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set layer on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // The script name is orthoDiameter while the field is ortho_diameter. Storing 0 makes
        // getOrtho_diameter restore 15 on its next call.
        list.add(new CD("orthoDiameter", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.ortho_diameter);
                    } else {
                        Core.console.LogError("NS Error: Trying to get ortho_diameter on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.ortho_diameter = value.int_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set ortho_diameter on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set ortho_diameter on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.ortho_diameter = value.float_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set ortho_diameter on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set ortho_diameter on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // Turning this off stops update from advancing timerFPS, which keeps its accumulated value
        // until the flag is turned back on.
        list.add(new CD("dynamicResolution", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.dynamicResolution);
                    } else {
                        Core.console.LogError("NS Error: Trying to get dynamicResolution on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    // Only Boolean is accepted. A null booolean_value is mapped to false, as in
                    // "enabled".
                    if (value.type == Variable.Type.Boolean) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                if (value.booolean_value == null) {
                                    value.booolean_value = false;
                                }
                                enter.camera.dynamicResolution = value.booolean_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set dynamicResolution on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set dynamicResolution on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // Float input is truncated, so 29.7 stores 29.
        list.add(new CD("targetFPS", Variable.Type.Int, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.targetFPS);
                    } else {
                        Core.console.LogError("NS Error: Trying to get targetFPS on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.targetFPS = value.int_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set targetFPS on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set targetFPS on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.targetFPS = (int) value.float_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set targetFPS on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set targetFPS on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // No check against maxResolution is made here; Float input is truncated.
        list.add(new CD("minResolution", Variable.Type.Int, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.minResolution);
                    } else {
                        Core.console.LogError("NS Error: Trying to get minResolution on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.minResolution = value.int_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set minResolution on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set minResolution on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.minResolution = (int) value.float_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set minResolution on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set minResolution on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // Same shape as minResolution: Int is stored directly, Float is truncated, and other types
        // are ignored.
        list.add(new CD("maxResolution", Variable.Type.Int, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.maxResolution);
                    } else {
                        Core.console.LogError("NS Error: Trying to get maxResolution on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.maxResolution = value.int_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set maxResolution on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set maxResolution on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.maxResolution = (int) value.float_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set maxResolution on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set maxResolution on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // Int input is widened to float before it is stored.
        list.add(new CD("drUpdateDelay", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.drUpdateDelay);
                    } else {
                        Core.console.LogError("NS Error: Trying to get drUpdateDelay on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.drUpdateDelay = value.int_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set drUpdateDelay on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set drUpdateDelay on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.drUpdateDelay = value.float_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set drUpdateDelay on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set drUpdateDelay on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // Float input is truncated; the stored value becomes the symmetric bound of each
        // dynamicResolution step.
        list.add(new CD("incrementLimit", Variable.Type.Int, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        return new Variable("_nv", enter.camera.incrementLimit);
                    } else {
                        Core.console.LogError("NS Error: Trying to get incrementLimit on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.incrementLimit = value.int_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set incrementLimit on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set incrementLimit on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                enter.camera.incrementLimit = (int) value.float_value;
                            } else {
                                Core.console.LogError("NS Error: Trying to set incrementLimit on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set incrementLimit on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // Projection reaches scripts as an Int: 1 for Orthographic and 0 otherwise, so a
        // projection that is still null reads as 0.
        list.add(new CD("projection", Variable.Type.Int, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable enter) {
                if (enter.type == Variable.Type.Camera) {
                    if (enter.camera != null) {
                        int project = 0;
                        if (enter.camera.projection == Projection.Orthographic)
                            project = 1;

                        return new Variable("_nv", project);
                    } else {
                        Core.console.LogError("NS Error: Trying to get projection on a null Camera");
                    }
                } else {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + enter.name + " ) TYPE ( " + enter.getTypeName() + " ) ");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable enter, Variable value) {
                if (enter != null && value != null) {

                    if (value.type == Variable.Type.Int) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                // Only exactly 1 selects Orthographic; 0, 2 or -1 all select
                                // Perspective.
                                if (value.int_value == 1)
                                    enter.camera.projection = Projection.Orthographic;
                                else
                                    enter.camera.projection = Projection.Perspective;
                            } else {
                                Core.console.LogError("NS Error: Trying to set projection on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set projection on a null Camera");
                        }
                    } else if (value.type == Variable.Type.Float) {
                        if (enter.type == Variable.Type.Camera) {
                            if (enter.camera != null) {
                                // A Float must equal 1 exactly: 1.0 selects Orthographic, while
                                // 0.99 selects Perspective.
                                if (value.float_value == 1)
                                    enter.camera.projection = Projection.Orthographic;
                                else
                                    enter.camera.projection = Projection.Perspective;
                            } else {
                                Core.console.LogError("NS Error: Trying to set projection on a null Camera");
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set projection on a null Camera");
                        }
                    }
                } else {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }
            }
        }));

        // The array is sized to the list, so toArray fills it rather than allocating another.
        dictionary = new CD[list.size()];
        dictionary = list.toArray(dictionary);

        // Called last, so one initInterpreteList call fills both static tables.
        getConstructors();
    }

    /**
     * Registers one script constructor, "Camera()", which yields a new default Camera only when
     * the parent Variable has type New, and null otherwise.
     */
    public static void getConstructors() {
        constructors = new ArrayList<>();

        constructors.add(new CD(new Caller("Camera()", new CallerInterface() {
            @Override
            public Variable call(CallerPL callerPL) {
                if (callerPL.getParent() != null && callerPL.getParent().type == Variable.Type.New) {
                    return new Variable("", new Camera());
                }
                return null;
            }
        }, 0, Variable.Type.Camera)));

    }


    /**
     * Moves renderPercentage toward targetFPS, with a dead band of 1 frame per second and a step
     * limit. Example: percentage 80, frame rate 20 and target 30 give a diff of -10, clamped to
     * -5, so 75, which stays within 50..100. At frame rate 30.5 the diff of 0.5 falls inside the
     * band and nothing changes; at 60 the diff of 30 clamps to +5, giving 85.
     */
    private void dynamicResolution() {
        float cr = renderPercentage;
        float diff = Profiller.frameRate - targetFPS;

        if (diff > 1f || diff < -1f) {
            diff = Mathf.clamp(-incrementLimit, diff, incrementLimit);
            cr += diff;
            // The cast truncates: a diff of -1.5 from 80 gives 78.5, which is stored as 78.
            renderPercentage = (int) Mathf.clamp(minResolution, cr, maxResolution);
        }
    }

    /**
     * Builds a look-at view matrix from the object's global position toward one forward step
     * ahead. Up comes from the transform or from world +Y, depending on allowZRotation. gameObject
     * must be set.
     */
    public float[] getCameraMatrix() {

        Vector3 pos = gameObject.transform.getGlobalPosition();
        // The target is the position plus the forward vector, so only the direction of forward
        // affects the view, not its length.
        Vector3 targetPos = gameObject.transform.getGlobalPosition().add(gameObject.transform.forward());
        Vector3 up;

        if (allowZRotation) {
            up = gameObject.transform.up();
        } else {
            up = new Vector3(0, 1, 0);
        }

        Matrix.setLookAtM(positionMatrix, 0,
                pos.x, pos.y, pos.z,
                targetPos.x, targetPos.y, targetPos.z,
                up.x, up.y, up.z);

        // Returns a copy, so later calls, which overwrite positionMatrix, do not change matrices
        // already handed out.
        return positionMatrix.clone();
    }


    /**
     * Writes the projection into the caller's frustumMatrix and returns that same array. Values
     * come through the getters, so zero or missing settings use their defaults. Orthographic
     * example: diameter 15 at 1920x1080 gives ratio 1.778, x from -13.33 to 13.33 and y from -7.5
     * to 7.5.
     */
    public float[] calculateFrustum(int width, int height, float[] frustumMatrix) {
        float ratio = ((float) width) / height;


        // getProjection turns a null projection into Perspective, so one of the two branches
        // always runs.
        if (getProjection() == Projection.Perspective) {
            Matrix.perspectiveM(frustumMatrix, 0, getFov(), ratio, getMinimalDistance(), getRenderDistance());
        } else if (getProjection() == Projection.Orthographic) {
            Matrix.orthoM(frustumMatrix, 0, -(getOrtho_diameter() * ratio) / 2, (getOrtho_diameter() * ratio) / 2, -(getOrtho_diameter()) / 2, (getOrtho_diameter()) / 2, getMinimalDistance(), getRenderDistance());
        }

        return frustumMatrix;
    }

    /**
     * Stores Perspective on the first read of a null projection, so later direct reads of the
     * field see it too.
     */
    public Projection getProjection() {
        if (projection == null) {
            projection = Projection.Perspective;
        }

        return projection;
    }

    /**
     * Only an exact 0 is replaced; a negative diameter is returned unchanged.
     */
    public float getOrtho_diameter() {
        if (ortho_diameter == 0) {
            ortho_diameter = 15f; //default
        }
        return ortho_diameter;
    }

    /**
     * Values of zero or below are replaced by 500 and written back to the field.
     */
    public float getRenderDistance() {
        if (renderDistance <= 0) {
            renderDistance = 500f; //default
        }
        return renderDistance;
    }

    /**
     * Values of zero or below are replaced by 0.5 and written back to the field.
     */
    public float getMinimalDistance() {
        if (minimalDistance <= 0) {
            minimalDistance = 0.5f; //default
        }
        return minimalDistance;
    }

    /**
     * Values of zero or below are replaced by 70 and written back to the field.
     */
    public float getFov() {
        if (fov <= 0) {
            fov = 70f;
        }
        return fov;
    }

    public int getLayer() {
        return layer;
    }

    /**
     * Deletes the framebuffer in geometryFBO and drops the reference; when none is held, it does
     * nothing.
     */
    @Override
    public void reload() {
        if (geometryFBO != null) {
            geometryFBO.delete();
            geometryFBO = null;
        }
    }

    public void createGizmo(GraphicsEngine graphicsEngine) {
        Gizmo gizmo = Core.settingsController.editor.CAMERA;

        // Skips building when a renderer already exists or no camera gizmo is configured.
        if (gizmoRenderer == null && gizmo != null) {
            gizmoRenderer = new ModelRenderer(gizmo.MESH, gizmo.MESH_FROM_ASSETS, "@@CAMERA@@");
            Material material = new Material();
            material.file = "@@CAMERA@@";
            material.saveable = false;
            material.shaderName = gizmo.SHADER;
            material.getShadeEntries().add(new ShaderEntryMaterial("a_albedoTexture", "Texture", gizmo.TEXTURE));


            // Without a material manager the material cannot be registered, so the renderer is
            // dropped and the next call tries again.
            if (graphicsEngine == null || graphicsEngine.materialManager == null) {
                gizmoRenderer = null;
            } else {
                graphicsEngine.materialManager.addMaterial(material);
            }
        }
    }

    /**
     * Returns the same wrapper on every call after the first.
     */
    @Override
    public JAVARuntime.Camera toJAVARuntime() {
        if (run == null) {
            run = new JAVARuntime.Camera(this);
        }

        return run;
    }

    /**
     * Turns a touch position in screen pixels into a ray. Perspective rays start at the camera and
     * fan out through screenCoordToWorldNormal; orthographic rays start on the camera plane and
     * all point along forward. A null touch gives null, and so does a null projection, because the
     * field is read without getProjection.
     */
    public RayDirection screenPointToWorldRay(Vector2 touchPos) {
        if (touchPos == null) {
            return null;
        }


        RayDirection direction = null;


        if (projection == Camera.Projection.Perspective) {
            Vector3 dir = screenCoordToWorldNormal(touchPos);

            // The perspective ray starts at the camera's global position.
            direction = new RayDirection(gameObject.transform.getGlobalPosition(), dir);
        } else if (projection == Camera.Projection.Orthographic) {
            Vector3 incrementedPosition = new Vector3();
            incrementedPosition.set(gameObject.transform.getGlobalPosition());

            // Ratio of the full screen; unlike screenCoordToWorldNormal, the orthographic path
            // does not use rect_width or rect_height.
            float ratio = Screen.width / ((float) Screen.height);

            // On any screen diameter*ratio spans x and the diameter spans y, matching
            // calculateFrustum, which always scales x by the ratio.
            // rangeConverter maps the normalized coordinate from [0,1] to [-1,1]. Example: with
            // diameter 10 on a square screen, touching the right edge gives x = 5.
            float x = ((getOrtho_diameter() * ratio) / 2f) * Mathf.rangeConverter(touchPos.x / Screen.width, 0, 1, -1, 1);
            float y = (getOrtho_diameter() / 2f) * Mathf.rangeConverter(touchPos.y / Screen.height, 0, 1, -1, 1);


            // Subtracting right*x and up*y moves the origin against the transform's right and up
            // axes, so x = 5 shifts it 5 units along -right. A touch at the left edge gives x =
            // -diameter*ratio/2 and moves the origin along +right.
            incrementedPosition.selfRemove(gameObject.transform.right().multiply(new Vector3(x)));
            incrementedPosition.selfRemove(gameObject.transform.up().multiply(new Vector3(y)));


            // Every orthographic ray shares the camera's forward direction; only its start point
            // depends on the touch.
            direction = new RayDirection(incrementedPosition, gameObject.transform.forward());
        }

        return direction;
    }

    /**
     * Builds a unit direction from the camera through a touch point. The rect is the camera's
     * share of the screen in pixels; its horizontal angular span is fov*ratio_x and its vertical
     * span is fov. Returns null when there is no gameObject or transform.
     */
    public Vector3 screenCoordToWorldNormal(Vector2 touchPos) {
        if (gameObject == null ||  gameObject.transform == null) {
            return null;
        }

        // The rect size is truncated to whole pixels; with both rect fractions at 1 it covers the
        // full screen.
        int rect_width = (int) (Screen.width * this.rect_width);
        int rect_height = (int) (Screen.height * this.rect_height);

        // F_SIZE is 0, so both subtractions below leave the spans unchanged.
        float F_SIZE = 0f;
        float ratio_x = (float) rect_width / rect_height;
        float ratio_y = 1;


        float fov = ((this.fov * ratio_x) - F_SIZE);
        float fov2 = ((this.fov * ratio_y) - F_SIZE * ratio_y);

        // Touch offsets are measured in pixels from the rect centre at (rect_width/2,
        // rect_height/2).
        float tpx = touchPos.x - (rect_width / 2f);
        float tpy = touchPos.y - (rect_height / 2f);


        // Scales the offset into half the span. The divisor rect_width / 2 uses integer division,
        // so an odd width of 1081 divides by 540. Example: fov 70 at 1920x1080 gives a horizontal
        // span of 124.4; a touch at x = 1920 gives tpx 960 and ax 62.2, while the centre gives 0.
        float ax = (fov / 2f * (tpx / (rect_width / 2)));
        float ay = (fov2 / 2f * (tpy / (rect_height / 2)));


        float Xsin = Mathf.sin(ax);
        float Xcos = Mathf.cos(ax);

        float Ysin = Mathf.sin(ay);
        float Ycos = Mathf.cos(ay);


        // At the centre both angles are 0, giving the local vector (0, 0, 1) before rotation. The
        // z part averages the two cosines. The global rotation then turns the vector into world
        // space, and the result is normalized.
        Vector3 rTP = gameObject.transform.getGlobalRotation().rot(new Vector3(-Xsin, -Ysin, (Xcos + Ycos) / 2.0f), true);
        rTP.selfNormalize();

        return rTP;
    }
}
