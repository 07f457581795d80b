/*
 * Keeps a game object's collision shapes inside the Bullet CompoundShape owned by its master
 * parent's active physics controller, and draws an editor gizmo for them. Each update applies
 * queued target edits and any scheduled model file, then checks whether the compound is still the
 * one used last time. For non-static transforms it also recomputes the collider matrix, and when
 * that matrix differs from the one last pushed, it pulls the child shapes out so they are added
 * again with the new transform. Shapes are built lazily by generateCollisionList: a unit box, a
 * sphere of radius 0.5, a convex hull, or one triangle per mesh face, with the mesh read from the
 * gizmo's ModelRenderer. SDModel colliders periodically pass their triangles and named target
 * objects to SphericalDeactivation, and a static table of getters, setters and a constructor
 * exposes the collider to node scripts.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Collider;

import android.content.Context;
import android.opengl.Matrix;

import com.bulletphysics.collision.shapes.BoxShape;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.collision.shapes.ConvexHullShape;
import com.bulletphysics.collision.shapes.SphereShape;
import com.bulletphysics.collision.shapes.TriangleShape;
import com.bulletphysics.linearmath.Transform;
import com.bulletphysics.util.ObjectArrayList;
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
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Triangle;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.Editor;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.ObjectUtils;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.PhysicsController;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Graphics.GraphicsEngine;
import com.company.app.Engines.Utils.Mathematicals.MatrixUtils;
import com.company.app.Engines.Utils.Mathematicals.RandomF;
import com.company.app.Utils.StringUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3f;

/**
 * Exposed fields are the saved settings; the rest is runtime state. shapeList plus onPhysics say
 * whether the shapes are currently children of onPhysicsCompound, and the two schedule flags ask
 * the next update to remove the shapes or rebuild them.
 */
public class Collider extends Component implements Serializable {
    public final static String SERIALIZED_NAME = "Collider";


    /**
     * Chooses how generateCollisionList builds shapes: one box, one sphere, one convex hull over
     * every mesh vertex, or one TriangleShape per mesh triangle for Model and SDModel.
     */
    public enum Type {
        BoxCollider,
        SphereCollider,
        ConvexModel,
        PlanarFillingModel,
        Model,
        SDModel,//sphericalDeactivation

    }

    /**
     * Picks which SphericalDeactivation function runs: FixedDistance uses sphericalRadius,
     * FaceMagnitude uses sphericalMagnitudeMulti.
     */
    public enum SphericalRadiusType {
        FixedDistance,
        FaceMagnitude
    }

    @Expose
    public Type shape = Type.BoxCollider;
    @Expose
    public SphericalRadiusType sphericalRadiusType = SphericalRadiusType.FaceMagnitude;
    /**
     * Used only with FixedDistance, and passed squared, so the default 50 becomes 2500.
     */
    @Expose
    public float sphericalRadius = 50;
    /**
     * Multiplier handed to the FaceMagnitude variants of SphericalDeactivation.
     */
    @Expose
    public float sphericalMagnitudeMulti = 1;
    /**
     * Interval between spherical deactivation passes, in the same unit as Time.deltaTime; sdct
     * counts up to it.
     */
    @Expose
    public float sphericalUpdateDelay = 0.5f;
    /**
     * When true, calculateMatrix puts the object's global scale into the physics matrix and
     * records global position and scale in sdPositionOffset and sdScalleOffset; it also selects
     * the position-and-scale variants of SphericalDeactivation.
     */
    @Expose
    public boolean sphericalPositionScale = true;


    /**
     * Objects the spherical deactivation measures against; each Target is resolved to a scene
     * object by its name when its current object is garbage.
     */
    @Expose
    public ObjectArrayList<Target> targetNames = new ObjectArrayList<>(2);
    /**
     * Cached collision mesh, filled from shapeRenderer on first use and set back to null whenever
     * the model or shape changes, so the next build reads the new mesh.
     */
    public transient Vertex vertex;

    /**
     * Bullet shapes owned by this collider. Null means they must be built; removeFromPhysics sets
     * it back to null so the next update rebuilds them.
     */
    private ObjectArrayList<ColliderPair> shapeList = null;
    /**
     * The three SD lists are allocated on the first deactivation pass, with shapeList's size as
     * capacity, and are filled and read by SphericalDeactivation.
     */
    private ObjectArrayList<ColliderPair> outPhysicsShapeList = null;
    private ObjectArrayList<ColliderPair> sdRemovedShapeList = null;
    private ObjectArrayList<ColliderPair> sdToAddShapeList = null;

    /**
     * Set when the physics matrix changes or a script changes the shape; the next update removes
     * the current children so they are re-added.
     */
    private boolean scheduleShapeChange = false;
    /**
     * Forces generateCollisionList to run again even though shapeList is not null.
     */
    private boolean scheduleShapeListChange = false;
    /**
     * True only while the shapes in shapeList have been added to onPhysicsCompound.
     */
    private boolean onPhysics = false;
    /**
     * Mirrors whether the master's physics type is ForceField or AreaTrigger; it changes the gizmo
     * colour.
     */
    public transient boolean isForceField = false;

    /**
     * Compound the shapes were added to. Removal always targets this one, not the controller's
     * current compound, so shapes can still be taken out after the controller swaps compounds.
     */
    private CompoundShape onPhysicsCompound;
    /**
     * A single transform shared by every child shape added in one pass, set from
     * globalHierachyMatrix.
     */
    private Transform bulletTransform;

    /**
     * Model whose mesh feeds the gizmo and the model-based shapes; it is changed only by
     * committing scheduleModelFile.
     */
    @Expose
    public String modelFile;
    /**
     * Any non-null value, even an empty string, is applied by makeScheduledChanges on the next
     * update and then cleared.
     */
    @Expose
    public String scheduleModelFile;
    /**
     * offsetPosition, scale and offsetRotation may be null; the lazy getters fill in a zero
     * vector, a unit scale and a default quaternion.
     */
    @Expose
    public Vector3 offsetPosition;
    @Expose
    public Vector3 scale;
    @Expose
    public Quaternion offsetRotation;
    @Expose
    public boolean showGizmo;
    @Expose
    public Editor sphericalCompEditor;

    /**
     * Draws the gizmo and also provides the mesh for model shapes, so the model shapes cannot be
     * built until it exists.
     */
    private transient ModelRenderer shapeRenderer;

    private transient Vector3 lastScalle = null;
    private float[] matrix = new float[16];
    /**
     * Reset at the start of each update, so calculateMatrix does its work at most once per update
     * however many callers need it.
     */
    private boolean matrixCalculatedThisFrame = false;
    /**
     * sdct accumulates deltaTime toward sphericalUpdateDelay and is reset to 0 after each pass.
     */
    private float sdct = 0;//sphericaldelaycountdownt

    private float[] localOffsetMatrix = new float[16];
    private float[] globalHierachyMatrix = new float[16];//transformacao GLOBALMENTE aplicada ao collider, onde ele se encontra no 'world', matriz para fisica
    private float[] globalHierachyMatrixGizmo = new float[16];//transformacao GLOBALMENTE aplicada ao collider, matriz para o gizmo

    /**
     * These two offsets are assigned only in calculateMatrix's SDModel branch when
     * sphericalPositionScale is true, and are passed on to SphericalDeactivation.
     */
    private Vector3 sdPositionOffset;//offset
    private Vector3 sdScalleOffset;//offset

    private float[] onPhysicsMatrix = new float[16];//ultima matriz aplicada na fisica, usada para detectar mudancas

    private float[] rotationMatrix = new float[16];

    /**
     * Queued target edits, applied to targetNames at the start of update, before anything in that
     * update iterates the targets.
     */
    private ObjectArrayList<Target> toRemoveTargets = new ObjectArrayList<>(2);
    private ObjectArrayList<Target> toAddTargets = new ObjectArrayList<>(2);

    /**
     * Maps 0 to Box, 1 to Sphere, 2 to ConvexModel, 3 to Model and 4 to SDModel; any other number
     * keeps the BoxCollider default. Every constructor seeds one placeholder target.
     */
    public Collider(int type) {
        super(SERIALIZED_NAME);
        if (type == 0) {
            shape = Type.BoxCollider;
        } else if (type == 1) {
            shape = Type.SphereCollider;
        } else if (type == 2) {
            shape = Type.ConvexModel;
        } else if (type == 3) {
            shape = Type.Model;
        } else if (type == 4) {
            shape = Type.SDModel;
        }
        showGizmo = true;
        targetNames = new ObjectArrayList<>();
        targetNames.add(new Target("Object Name"));
    }

    /**
     * Takes the shape directly, with the gizmo shown and one placeholder target.
     */
    public Collider(Type type) {
        super(SERIALIZED_NAME);
        shape = type;
        showGizmo = true;
        targetNames = new ObjectArrayList<>();
        targetNames.add(new Target("Object Name"));
    }

    /**
     * Stores the given vectors as references, so later changes to them change this collider's
     * offset and scale.
     */
    public Collider(Type type, String meshFile, String scheduleMeshFile, Vector3 offsetPosition, Vector3 scale, boolean showGizmo) {
        super(SERIALIZED_NAME);
        this.shape = type;
        this.modelFile = meshFile;
        this.scheduleModelFile = scheduleMeshFile;
        this.offsetPosition = offsetPosition;
        this.scale = scale;
        this.showGizmo = showGizmo;
        targetNames = new ObjectArrayList<>();
        targetNames.add(new Target("Object Name"));
    }

    /**
     * Sets shape, model and gizmo flag only; offsets fall back to the lazy getters' defaults.
     */
    public Collider(Type type, String modelFile, boolean showGizmo) {
        super(SERIALIZED_NAME);
        this.shape = type;
        this.modelFile = modelFile;
        this.showGizmo = showGizmo;
        targetNames = new ObjectArrayList<>();
        targetNames.add(new Target("Object Name"));
    }

    /**
     * Starting the countdown at a random point between 0 and sphericalUpdateDelay spreads
     * deactivation passes of colliders started together over different frames.
     */
    @Override
    public void start(GameObject master, Engine engine, Context context, boolean playing) {
        super.start(master, engine, context, playing);

        sdct = RandomF.Range(0, sphericalUpdateDelay);
    }

    /**
     * The order matters: queued edits and scheduled changes first, then compound and matrix
     * checks, then removal, then re-adding, and the gizmo last.
     */
    @Override
    public void update(GameObject master, Engine engine, Context context, boolean playing) {
        super.update(master, engine, context, playing);

        // Removals are applied before additions, so a target queued for both ends up present.
        if (toRemoveTargets != null && toRemoveTargets.size() > 0) {
            getTargetNames().removeAll(toRemoveTargets);
            toRemoveTargets.clear();
        }
        if (toAddTargets != null && toAddTargets.size() > 0) {
            getTargetNames().addAll(toAddTargets);
            toAddTargets.clear();
        }

        // Clears the per-update cache so the matrix reflects this frame's transform.
        matrixCalculatedThisFrame = false;
        boolean force = false;

        if (master != null) {

            // Both ForceField and AreaTrigger count as force fields.
            force = master.getObjectPhysics().getType() == PhysicsController.Type.ForceField || master.getObjectPhysics().getType() == PhysicsController.Type.AreaTrigger;

            // Dropping the renderer makes drawGizmo rebuild it, with the force-field colour when
            // isForceField is true.
            if (force != isForceField) {
                isForceField = force;
                shapeRenderer = null;
            }

            // A model change here calls removeFromPhysics and nulls shapeList, so the block below
            // rebuilds and re-adds the shapes within this same update.
            makeScheduledChanges(engine, context);

            // Shapes always go into the master parent's compound, not the one on this object.
            if (master.masterParent.getObjectPhysics().getActivePhysicsController() != null) {

                CompoundShape compound = master.masterParent.getObjectPhysics().getActivePhysicsController().getBulletShape();
                if (compound != null) {

                    if (compound != onPhysicsCompound) {
                        // The controller has replaced its compound. The shapes are removed from
                        // the compound they were added to, and shapeList is cleared, so they get
                        // rebuilt for the new compound.
                        removeFromPhysics();
                    }

                    // Remembered so the next update can detect a replaced compound and so
                    // removeFromPhysics knows where the children live.
                    onPhysicsCompound = compound;

                    //static object do not change its transform
                    if (!master.transform.staticTransform) {

                        // A static object skips this, so moving it never triggers a re-add; its
                        // shapes keep the matrix computed when they were added.
                        calculateMatrix();

                        // For example, moving the object by one unit changes the translation in
                        // globalHierachyMatrix, the arrays differ, the new matrix is stored, and
                        // the shapes are scheduled to be re-added.
                        if (!MatrixUtils.equals(globalHierachyMatrix, onPhysicsMatrix)) {
                            MatrixUtils.copy(globalHierachyMatrix, onPhysicsMatrix);
                            scheduleShapeChange = true;
                        }
                    }

                    if (onPhysics && shapeList != null) {

                        // Spherical deactivation runs only while the game is running and no re-add
                        // is pending, so it never works on shapes about to be removed.
                        if (!scheduleShapeChange && shape == Type.SDModel && Core.gameController.gameRunning) {
                            workSphericalDeactivation(master, compound);
                        }

                        // Removing every child and clearing onPhysics lets the block below add
                        // them back with the new transform in this same update.
                        if (scheduleShapeChange) {
                            for (ColliderPair pair : shapeList) {
                                compound.removeChildShape(pair.getShape());
                            }

                            onPhysics = false;
                            scheduleShapeChange = false;
                        }
                    }
                    //add to the compound shape

                    if (!onPhysics) {
                        // Built when a script changed the shape or when the list was dropped.
                        if (scheduleShapeListChange || shapeList == null) {
                            generateCollisionList(engine, context);
                            scheduleShapeListChange = false;
                        }

                        // An empty list adds nothing, so onPhysics stays false. The next update
                        // tries again without rebuilding, because shapeList is not null.
                        if (shapeList != null && shapeList.size() > 0) {
                            calculateMatrix();
                            // Recomputation is skipped if the matrix was already computed in this
                            // update; every child shares this one transform.
                            getBulletTransform().setFromOpenGLMatrix(globalHierachyMatrix);

                            for (ColliderPair pair : shapeList) {
                                if (pair != null) {
                                    CollisionShape shape = pair.getShape();

                                    if (shape != null) {
                                        compound.addChildShape(bulletTransform, shape);
                                    }
                                }
                            }
                            // The compound's bounds must be recomputed after its children change,
                            // or collision tests use stale bounds.
                            compound.recalculateLocalAabb();

                            onPhysics = true;
                            scheduleShapeChange = false;
                        }
                    }
                }
            } else {
                // With no active controller the shapes are dropped and shapeList is nulled, so
                // they are rebuilt once a controller appears.
                removeFromPhysics();
            }

            // The gizmo is updated whenever there is a master, whatever the physics state.
            drawGizmo(engine, context);
        }
    }

    /**
     * Runs one deactivation pass every sphericalUpdateDelay. It refreshes target objects, then
     * calls one of four SphericalDeactivation functions chosen by radius type and
     * sphericalPositionScale, all sharing the same lists and transform.
     */
    private void workSphericalDeactivation(GameObject master, CompoundShape compound) {
        // With a delay of 0.5 and deltaTime of 0.016, sdct reaches 0.512 after 32 updates from
        // zero, and the pass runs on that update.
        sdct += Time.deltaTime * 1;

        if (sdct >= sphericalUpdateDelay) {
            // Any overshoot past the delay is discarded rather than carried into the next
            // interval.
            sdct = 0;

            if (sdRemovedShapeList == null) {
                sdRemovedShapeList = new ObjectArrayList<>(shapeList.size());
            }
            if (sdToAddShapeList == null) {
                sdToAddShapeList = new ObjectArrayList<>(shapeList.size());
            }
            if (outPhysicsShapeList == null) {
                outPhysicsShapeList = new ObjectArrayList<>(shapeList.size());
            }

            boolean result = false;

            //refreshs target gameobjects
            for (int i = 0; i < getTargetNames().size(); i++) {
                Target target = targetNames.getQuick(i);
                if (!ObjectUtils.notGarbage(target.gameObject)) {
                    target.gameObject = Core.worldController.loadedScene.findGameObjectWithName(target.name);
                }
            }

            // All four calls receive the current result (false) and return whether the compound
            // was changed.
            if (sphericalRadiusType == SphericalRadiusType.FaceMagnitude) {
                if (sphericalPositionScale) {
                    result = SphericalDeactivation.magnitude(sphericalMagnitudeMulti, compound, result, targetNames, shapeList, sdPositionOffset, sdScalleOffset, sdRemovedShapeList, outPhysicsShapeList, bulletTransform, sdToAddShapeList);
                } else {
                    result = SphericalDeactivation.magnitudeNonPositionScale(sphericalMagnitudeMulti, compound, result, targetNames, shapeList, sdPositionOffset, sdScalleOffset, sdRemovedShapeList, outPhysicsShapeList, bulletTransform, sdToAddShapeList);
                }
            } else {
                if (sphericalPositionScale) {
                    // The radius is squared before the call, so the default radius of 50 is passed
                    // as 2500.
                    result = SphericalDeactivation.fixed(sphericalRadius * sphericalRadius, compound, result, targetNames, shapeList, sdPositionOffset, sdScalleOffset, sdRemovedShapeList, outPhysicsShapeList, bulletTransform, sdToAddShapeList);
                } else {
                    result = SphericalDeactivation.fixedNonPositionScale(sphericalRadius * sphericalRadius, compound, result, targetNames, shapeList, sdPositionOffset, sdScalleOffset, sdRemovedShapeList, outPhysicsShapeList, bulletTransform, sdToAddShapeList);
                }
            }

            // After a change, the compound's bounds are recomputed and the physics controller is
            // notified through onDeletedCollider.
            if (result) {
                compound.recalculateLocalAabb();
                master.masterParent.getObjectPhysics().getPhysicsController().onDeletedCollider();
            }
        }
    }

    /**
     * A disabled collider takes its shapes out of the compound; re-enabling rebuilds them, because
     * removeFromPhysics nulls shapeList.
     */
    @Override
    public void disabledUpdate(GameObject master, Engine engine, Context context, boolean playing) {
        super.disabledUpdate(master, engine, context, playing);
        //removes the collision list
        if (onPhysics && shapeList != null) {
            removeFromPhysics();
        }
    }

    /**
     * Notifies the active controller, removes each child from the compound it was added to, and
     * recomputes that compound's bounds.
     */
    private void removeFromPhysics() {
        if (onPhysics && shapeList != null) {
            try {
                if (gameObject.masterParent.getObjectPhysics().getActivePhysicsController() != null) {
                    gameObject.masterParent.getObjectPhysics().getActivePhysicsController().onDeletedCollider();
                }
                // Uses the stored compound, so this still works after the controller has replaced
                // its compound.
                CompoundShape compound = onPhysicsCompound;
                for (ColliderPair pair : shapeList) {
                    compound.removeChildShape(pair.getShape());
                }
                compound.recalculateLocalAabb();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reset even when nothing was on physics, so any call forces a rebuild on the next update.
        onPhysics = false;
        shapeList = null;
    }

    @Override
    public String getTittle() {
        return "Collider";
    }

    @Override
    public Component.Type getType() {
        return Component.Type.Collider;
    }

    @Override
    public Component clone(Engine engine, Context context) {
        // Copies settings only. The vector and rotation references are shared rather than copied,
        // and targets are copied by name.
        Collider c = new Collider(shape, modelFile, scheduleModelFile, offsetPosition, scale, showGizmo);
        c.offsetRotation = offsetRotation;
        c.sphericalRadiusType = sphericalRadiusType;
        c.sphericalRadius = sphericalRadius;
        c.sphericalMagnitudeMulti = sphericalMagnitudeMulti;
        c.sphericalUpdateDelay = sphericalUpdateDelay;
        c.sphericalPositionScale = sphericalPositionScale;
        // Runtime state (shapes, renderer, matrices) is not copied, so the clone starts with no
        // shapes and no gizmo.
        c.targetNames = new ObjectArrayList<>(getTargetNames().size());
        for (Target t : getTargetNames()) {
            c.targetNames.add(new Target(t.name));
        }
        return c;
    }

    /**
     * Shapes are removed before shape is cleared, because removal needs shapeList and onPhysics
     * intact.
     */
    @Override
    public void turnGarbage(Engine engine, Context context) {
        removeFromPhysics();
        shape = null;
        shapeRenderer = null;
        super.turnGarbage(engine, context);
    }

    /**
     * Fills globalHierachyMatrix for physics and globalHierachyMatrixGizmo for drawing, at most
     * once per update.
     */
    private void calculateMatrix() {
        if (!matrixCalculatedThisFrame) {
            //get positions & all

            if (localOffsetMatrix == null) {
                localOffsetMatrix = new float[16];
            }
            if (globalHierachyMatrix == null) {
                globalHierachyMatrix = new float[16];
            }
            if (onPhysicsMatrix == null) {
                onPhysicsMatrix = new float[16];
            }
            if (globalHierachyMatrixGizmo == null) {
                globalHierachyMatrixGizmo = new float[16];
            }

            // For ordinary shapes, the physics matrix starts from the local hierarchy matrix and
            // the gizmo matrix from the global matrix; both then apply the offset translation,
            // rotation and scale.
            if (shape != Type.SDModel) {
                // Called for their side effect: they ensure offsetPosition and scale are non-null
                // before the fields are read directly below.
                getOffsetPosition();
                getScale();

                Matrix.setIdentityM(globalHierachyMatrix, 0);
                //agora transforma a matriz na posicao global dela
                MatrixUtils.multiply(globalHierachyMatrix, globalHierachyMatrix, gameObject.transform.getMatrixPack().getLocalHierarchyMatrix());
                Matrix.translateM(globalHierachyMatrix, 0, offsetPosition.x, offsetPosition.y, offsetPosition.z);
                MatrixUtils.rotate(globalHierachyMatrix, getOffsetRotation());

                //aumento aplicado nos eixos cuja escala global e >= 3
                float mv = 1.08671f;
                Vector3 gscale = gameObject.transform.getGlobalScale();
                // Example: scale.x of 2 on an object whose global x scale is 4 gives mx = 2 ×
                // 1.08671 = 2.17342; a global x scale of 2.9 leaves mx at 2. The gizmo matrix does
                // not get this increase.
                float mx = scale.x;
                if (gscale.x >= 3) {
                    mx = scale.x * mv;
                }
                float my = scale.y;
                if (gscale.y >= 3) {
                    my = scale.y * mv;
                }
                float mz = scale.z;
                if (gscale.z >= 3) {
                    mz = scale.z * mv;
                }
                MatrixUtils.scale(globalHierachyMatrix, mx, my, mz);

                Matrix.setIdentityM(globalHierachyMatrixGizmo, 0);
                //agora transforma a matriz na posicao global dela
                MatrixUtils.multiply(globalHierachyMatrixGizmo, globalHierachyMatrixGizmo, gameObject.transform.getMatrixPack().getGlobalMatrix());
                Matrix.translateM(globalHierachyMatrixGizmo, 0, offsetPosition.x, offsetPosition.y, offsetPosition.z);
                MatrixUtils.rotate(globalHierachyMatrixGizmo, getOffsetRotation());
                MatrixUtils.scale(globalHierachyMatrixGizmo, getScale());

            } else {
                // SDModel keeps the physics matrix free of position and rotation. With position
                // and scale on, it holds only the global scale, and the global position goes into
                // sdPositionOffset; the gizmo matrix combines both.
                if (sphericalPositionScale) {
                    //base que eh usada como forma
                    sdScalleOffset = gameObject.transform.getGlobalScale();
                    Matrix.setIdentityM(globalHierachyMatrix, 0);
                    Matrix.translateM(globalHierachyMatrix, 0, 0, 0, 0);
                    MatrixUtils.rotate(globalHierachyMatrix, new Quaternion());
                    MatrixUtils.scale(globalHierachyMatrix, sdScalleOffset);
                    //gizmo
                    sdPositionOffset = gameObject.transform.getGlobalPosition();
                    Matrix.setIdentityM(globalHierachyMatrixGizmo, 0);
                    //agora transforma a matriz na posicao global dela
                    Matrix.translateM(globalHierachyMatrixGizmo, 0, sdPositionOffset.x, sdPositionOffset.y, sdPositionOffset.z);
                    MatrixUtils.rotate(globalHierachyMatrixGizmo, new Quaternion());
                    MatrixUtils.scale(globalHierachyMatrixGizmo, sdScalleOffset);
                } else {
                    //base que eh usada como forma
                    Matrix.setIdentityM(globalHierachyMatrix, 0);
                    // Without position and scale, both matrices stay identity and the offset
                    // fields keep their earlier values.
                    Matrix.translateM(globalHierachyMatrix, 0, 0, 0, 0);
                    MatrixUtils.rotate(globalHierachyMatrix, new Quaternion());
                    MatrixUtils.scale(globalHierachyMatrix, new Vector3(1f));
                    //gizmo
                    Matrix.setIdentityM(globalHierachyMatrixGizmo, 0);
                    Matrix.translateM(globalHierachyMatrixGizmo, 0, 0, 0, 0);
                    MatrixUtils.rotate(globalHierachyMatrixGizmo, new Quaternion());
                    MatrixUtils.scale(globalHierachyMatrixGizmo, new Vector3(1f));
                }

            }

            // Marked even for SDModel, so a second call in the same update returns without work.
            matrixCalculatedThisFrame = true;
        }
    }

    /**
     * Replaces shapeList according to shape, but only while the game object is not garbage.
     * Model-based shapes need the gizmo renderer to exist and to have applied its pending changes
     * before the mesh is read.
     */
    public void generateCollisionList(Engine engine, Context context) {
        if (ObjectUtils.notGarbage(gameObject)) {
            if (shape == Type.BoxCollider) {
                shapeList = new ObjectArrayList<>();
                shapeList.add(new ColliderPair(new BoxShape(new Vector3f(.5f, .5f, .5f))));//halfsize to entire size
            } else if (shape == Type.SphereCollider) {
                shapeList = new ObjectArrayList<>();
                shapeList.add(new ColliderPair(new SphereShape(.5f)));//ENTIRE RADIUS TO HALF RADIUS, halfsize to entire size
            } else if (shape == Type.ConvexModel) {
                // The list is created before the mesh check, so a missing mesh leaves an empty
                // list, not null.
                shapeList = new ObjectArrayList<>();
                if (shapeRenderer == null) {
                    // The renderer is created here if needed because it is the only mesh source;
                    // createGizmo can still leave it null without a graphics engine.
                    createGizmo(engine.graphicsEngine);
                }
                if (shapeRenderer != null) {
                    shapeRenderer.makeScheduledChanges(engine, context, true);
                }

                Vertex vertex = getCollisionVertex();
                if (vertex != null) {
                    ConvexHullShape hullShape = new ConvexHullShape(new ObjectArrayList<>());
                    // Every mesh vertex becomes a hull point, duplicates included.
                    for (Vector3 v : vertex.getVERTICES_LIST()) {
                        hullShape.addPoint(v.toVector3f());
                    }
                    shapeList.add(new ColliderPair(hullShape));
                }
            } else if (shape == Type.Model) {
                // Model and SDModel leave shapeList unchanged when no mesh is available, so a null
                // list is retried on the next update.
                if (shapeRenderer == null) {
                    createGizmo(engine.graphicsEngine);
                }
                if (shapeRenderer != null) {
                    shapeRenderer.makeScheduledChanges(engine, context, true);
                }

                //este é o meshShape, onde se monteia uma listaColidercomtrianguloCada
                Vertex vertex = getCollisionVertex();
                if (vertex != null) {
                    List<Triangle> lt = vertex.getTriangleList();
                    // Sized to the triangle count; each TriangleShape uses the triangle's
                    // mesh-space corners, and the shared transform places them.
                    shapeList = new ObjectArrayList<>(lt.size());
                    for (Triangle tri : lt) {
                        TriangleShape triShape = new TriangleShape(tri.v0.toVector3f(), tri.v1.toVector3f(), tri.v2.toVector3f());
                        // Model pairs keep only the first corner, while SDModel pairs below keep
                        // all three.
                        shapeList.add(new ColliderPair(triShape, tri.v0));
                    }
                }
            } else if (shape == Type.SDModel) {
                if (shapeRenderer == null) {
                    createGizmo(engine.graphicsEngine);
                }
                if (shapeRenderer != null) {
                    shapeRenderer.makeScheduledChanges(engine, context, true);
                }
                //este é o meshShape, onde se monteia uma listaColidercomtrianguloCada
                Vertex vertex = getCollisionVertex();
                if (vertex != null) {
                    List<Triangle> lt = vertex.getTriangleList();
                    shapeList = new ObjectArrayList<>(lt.size());
                    for (Triangle tri : lt) {
                        TriangleShape triShape = new TriangleShape(tri.v0.toVector3f(), tri.v1.toVector3f(), tri.v2.toVector3f());
                        shapeList.add(new ColliderPair(triShape, tri.v0, tri.v1, tri.v2));
                    }
                }
            }
        }
    }

    /**
     * Takes the renderer's vertex once and caches it until vertex is cleared.
     */
    public Vertex getCollisionVertex() {
        if (vertex == null && shapeRenderer != null) {
            vertex = shapeRenderer.getVertex();
        }

        return vertex;
    }

    /**
     * Moves a pending model file to the renderer and to modelFile, clears the pending value and
     * the cached mesh, and removes the shapes so update rebuilds them from the new model.
     */
    public void makeScheduledChanges(Engine engine, Context context) {
        if (scheduleModelFile != null) {

            if (shapeRenderer != null) {
                //makes scehduled changes
                shapeRenderer.scheduledMeshF = scheduleModelFile;
                // Set before the renderer applies its changes, so the file is taken as given.
                shapeRenderer.scheduledMeshFFA = false;

                shapeRenderer.makeScheduledChanges(engine, context, false);
            }
            modelFile = scheduleModelFile;
            scheduleModelFile = null;
            vertex = null;//resets vertex of collider (if is a mesharea)
            // Clearing shapeList here lets the same update rebuild the shapes.
            removeFromPhysics();
        }
    }

    /**
     * BoxCollider and a null shape both fall through to "Box".
     */
    public String getTypeName() {
        String t = "Box";
        if (shape == Type.SphereCollider) {
            t = "Sphere";
        } else if (shape == Type.ConvexModel) {
            t = "ConvexModel";
        } else if (shape == Type.PlanarFillingModel) {
            t = "PlanarFillingModel";
        } else if (shape == Type.Model) {
            t = "Model";
        } else if (shape == Type.SDModel) {
            t = "SDModel";
        }
        return t;
    }

    /**
     * Anything other than FixedDistance, null included, reports "FaceMagnitude".
     */
    public String getSphericalTypeName() {
        String t = "FaceMagnitude";
        if (sphericalRadiusType == SphericalRadiusType.FixedDistance) {
            t = "FixedDistance";
        }
        return t;
    }

    public Type getShape() {
        return shape;
    }

    /**
     * This and the next three getters create a default on first use and keep it in the field, so
     * callers never get null.
     */
    public Vector3 getOffsetPosition() {
        if (offsetPosition == null) {
            offsetPosition = new Vector3();

        }
        return offsetPosition;
    }

    public Quaternion getOffsetRotation() {
        if (offsetRotation == null) {
            offsetRotation = new Quaternion();
        }
        return offsetRotation;
    }

    public Vector3 getScale() {
        if (scale == null) {
            scale = new Vector3(1f);
        }
        return scale;
    }

    public ObjectArrayList<Target> getTargetNames() {
        if (targetNames == null) {
            targetNames = new ObjectArrayList<>();
        }
        return targetNames;
    }

    /**
     * Starts as identity; update overwrites it from the matrix before each add.
     */
    public Transform getBulletTransform() {
        if (bulletTransform == null) {
            bulletTransform = new Transform();
            bulletTransform.setIdentity();
        }
        return bulletTransform;
    }

    /**
     * Box and sphere use shared editor gizmos, while model shapes build a Gizmo from modelFile
     * with a random material name. A force field clones the gizmo before recolouring it, so the
     * shared one is never changed. The renderer is kept only if a material manager can register
     * its material.
     */
    public void createGizmo(GraphicsEngine graphicsEngine) {
        Gizmo go = Core.settingsController.editor.BOXCOLLIDER;
        String matF = "@BoxCollider";
        if (shape == Type.SphereCollider) {
            go = Core.settingsController.editor.SPHERECOLLIDER;
            matF = "@SphereCollider";
        } else if (shape == Type.ConvexModel || shape == Type.Model || shape == Type.PlanarFillingModel || shape == Type.SDModel) {
            // Each model collider gets its own uniquely named material, so colliders sharing a
            // model do not share a material.
            go = new Gizmo(modelFile, false, "SelfIlumin/Transparent", new ColorINT(100, 0, 255, 0));
            matF = "@CUSTOMMODELCOLLIDER" + StringUtils.randomUUID();
        }
        if (isForceField) {
            go = go.clone();
            go.color = new ColorINT(100, 0, 132, 255);
            matF = "@CUSTOMMODELCOLLIDER" + StringUtils.randomUUID();
        }

        // Does nothing if a renderer already exists; callers clear shapeRenderer to force a
        // rebuild.
        if (shapeRenderer == null && go != null) {
            shapeRenderer = new ModelRenderer(go.MESH, go.MESH_FROM_ASSETS, matF);

            //creates the new material
            Material mat = new Material();
            mat.file = matF;
            mat.saveable = false;
            mat.shaderName = go.SHADER;

            mat.getShadeEntries().add(new ShaderEntryMaterial("u_diffuseColor", "Color", go.color));
            if (go.TEXTURE != null) {
                mat.getShadeEntries().add(new ShaderEntryMaterial("a_albedoTexture", "Texture", go.TEXTURE, go.texConfig));
            }

            if (graphicsEngine != null && graphicsEngine.materialManager != null) {
                shapeRenderer.material = graphicsEngine.materialManager.addMaterial(mat);
                shapeRenderer.material.addLink(shapeRenderer);
            } else {
                // Without a graphics engine or material manager the renderer is discarded, and the
                // next call tries again.
                shapeRenderer = null;
            }
        }
    }

    /**
     * Ensures the renderer exists and is up to date every frame, even when nothing is drawn,
     * because generateCollisionList also relies on it.
     */
    public void drawGizmo(Engine engine, Context context) {

        if (engine != null && engine.graphicsEngine != null) {

            if (shapeRenderer == null) {
                createGizmo(engine.graphicsEngine);
            }

            if (shapeRenderer != null) {
                shapeRenderer.makeScheduledChanges(engine, context, true);
            }

            if (shapeRenderer != null) {
                // Drawing is allowed only while the world is rendered in edit mode; otherwise the
                // renderer is turned off.
                if (Core.editor.worldViewConfig != null ? Core.editor.worldViewConfig.renderingWorldEditMode : false) {
                    if (showGizmo && isSelectedAParent()) {
                        calculateMatrix();
                        shapeRenderer.gameObject = gameObject;
                        shapeRenderer.allowRender = true;
                        // The renderer keeps a reference to this array, so later recomputations in
                        // calculateMatrix update it in place.
                        shapeRenderer.renderMatrix = globalHierachyMatrixGizmo;
                    } else {
                        shapeRenderer.allowRender = false;
                    }
                } else {
                    shapeRenderer.allowRender = false;
                }
            }
        }
    }

    private boolean isSelectedAParent() {
        return false;
    }

    private boolean calculateParent(GameObject parent, GameObject searching) {
        if (parent != null) {
            if (parent == searching) {
                return true;
            } else {
                return calculateParent(parent.parent, searching);
            }
        }
        return false;
    }

    /**
     * Script-side wrapper, created once and reused so every call returns the same object.
     */
    JAVARuntime.Collider run;

    @Override
    public JAVARuntime.Collider toJAVARuntime() {

        if (run == null) {
            run = new JAVARuntime.Collider(this);

            return run;
        }

        return run;
    }

    /**
     * Property table for node scripts, built by initInterpreteList, with entries in the order they
     * are added.
     */
    public static CD[] dictionary;

    /**
     * Registers getters and setters for enabled, shape, modelFile, offsetPosition and scale, then
     * fills the constructor list. Errors are logged to the console and leave the collider
     * unchanged.
     */
    public static void initInterpreteList() {
        List<CD> list = new ArrayList<CD>();
        list.add(new CD("enabled", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable var) {
                String typeName = "Collider";
                //verifies validation of variable and content
                if (var != null && var.type == Variable.Type.Collider && var.collider != null) {
                    // Each getter wraps its value in a new Variable named "_nv".
                    return new Variable("_nv", var.collider.enabled);
                } else {
                    Core.console.LogError("Trying to get enable on a null " + typeName);
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable var, Variable newValue) {
                String typeName = "Collider";
                //verifies validation of variable AND CONTENT
                if (var != null && var.type == Variable.Type.Collider && var.collider != null) {
                    if (newValue != null && newValue.type == Variable.Type.Boolean) {
                        //if the new value has not a content any
                        if (newValue.booolean_value == null) {
                            newValue.booolean_value = false;
                        }
                        var.collider.enabled = newValue.booolean_value;
                    } else {
                        Core.console.LogError("Trying to set enable on a null " + typeName + " with a null variable or a variable that are not Boolean");
                    }
                } else {
                    Core.console.LogError("Trying to set enable on a null " + typeName);
                }
            }
        }));
        //------------------------------------------------------------------------------DIRECT PROPERTY
        list.add(new CD("shape", Variable.Type.Int, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable var) {
                // The getter checks the variable's type before its collider, but does not check
                // var itself for null.
                if (var.type != Variable.Type.Collider) {
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + var.name + " ) TYPE ( " + var.getTypeName() + " ) ");
                } else if (var.collider != null) {
                    // Box gives 0, Sphere 1, ConvexModel 2 and Model 3; PlanarFillingModel and
                    // SDModel also give 0.
                    int response = 0;
                    if (var.collider.shape == Type.SphereCollider) {
                        response = 1;
                    } else if (var.collider.shape == Type.ConvexModel) {
                        response = 2;
                    } else if (var.collider.shape == Type.Model) {
                        response = 3;
                    }
                    return new Variable("_nv", response);
                } else {
                    Core.console.LogError("NS Error: Trying to get projection on a null Collider");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable var, Variable newValue) {
                if (var == null || newValue == null) {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                    return;
                }
                // Int values take the branch below; Float values take this one; any other type is
                // ignored without a log.
                Variable.Type stype = Variable.Type.Int;//expected type of newValue
                if (newValue.type != stype) {
                    if (newValue.type == Variable.Type.Float) {
                        if (var.type != Variable.Type.Collider) {
                            Core.console.LogError("NS Error: Trying to set projection on a null Collider");
                        } else if (var.collider != null) {
                            // Float 0 to 4 map to Box, Sphere, ConvexModel, PlanarFillingModel and
                            // Model. Each change clears the cached mesh and renderer and sets both
                            // flags, so update removes the old children and builds new ones.
                            if (newValue.float_value == 0) {
                                var.collider.shape = Type.BoxCollider;
                                var.collider.vertex = null;
                                var.collider.shapeRenderer = null;
                                var.collider.scheduleShapeListChange = true;
                                var.collider.scheduleShapeChange = true;
                            } else if (newValue.float_value == 1) {
                                var.collider.shape = Type.SphereCollider;
                                var.collider.vertex = null;
                                var.collider.shapeRenderer = null;
                                var.collider.scheduleShapeListChange = true;
                                var.collider.scheduleShapeChange = true;
                            } else if (newValue.float_value == 2) {
                                var.collider.shape = Type.ConvexModel;
                                var.collider.vertex = null;
                                var.collider.shapeRenderer = null;
                                var.collider.scheduleShapeListChange = true;
                                var.collider.scheduleShapeChange = true;
                            } else if (newValue.float_value == 3) {
                                var.collider.shape = Type.PlanarFillingModel;
                                var.collider.vertex = null;
                                var.collider.shapeRenderer = null;
                                var.collider.scheduleShapeListChange = true;
                                var.collider.scheduleShapeChange = true;
                            } else if (newValue.float_value == 4) {
                                var.collider.shape = Type.Model;
                                var.collider.vertex = null;
                                var.collider.shapeRenderer = null;
                                var.collider.scheduleShapeListChange = true;
                                var.collider.scheduleShapeChange = true;
                            }
                        } else {
                            Core.console.LogError("NS Error: Trying to set projection on a null Collider");
                        }
                    }
                } else {
                    if (var.type != Variable.Type.Collider) {
                        Core.console.LogError("NS Error: Trying to set projection on a null Collider");
                    } else if (var.collider != null) {
                        // Int 0 to 3 map to Box, Sphere, ConvexModel and Model; other numbers
                        // change nothing.
                        if (newValue.int_value == 0) {
                            var.collider.shape = Type.BoxCollider;
                            var.collider.vertex = null;
                            var.collider.shapeRenderer = null;
                            var.collider.scheduleShapeListChange = true;
                            var.collider.scheduleShapeChange = true;
                        } else if (newValue.int_value == 1) {
                            var.collider.shape = Type.SphereCollider;
                            var.collider.vertex = null;
                            var.collider.shapeRenderer = null;
                            var.collider.scheduleShapeListChange = true;
                            var.collider.scheduleShapeChange = true;
                        } else if (newValue.int_value == 2) {
                            var.collider.shape = Type.ConvexModel;
                            var.collider.vertex = null;
                            var.collider.shapeRenderer = null;
                            var.collider.scheduleShapeListChange = true;
                            var.collider.scheduleShapeChange = true;
                        } else if (newValue.int_value == 3) {
                            var.collider.shape = Type.Model;
                            var.collider.vertex = null;
                            var.collider.shapeRenderer = null;
                            var.collider.scheduleShapeListChange = true;
                            var.collider.scheduleShapeChange = true;
                        }
                    } else {
                        Core.console.LogError("NS Error: Trying to set projection on a null Collider");
                    }
                }
            }
        }));

        //------------------------------------------------------------------------------DIRECT PROPERTY
        list.add(new CD("modelFile", Variable.Type.File, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable var) {
                if (var.type != Variable.Type.Collider) {
                    Core.console.LogError("INVALID VARIABLE TYPE " + var.type + " Expected " + Variable.Type.Collider);
                } else if (var.collider != null) {
                    // Returns the committed file, not a pending scheduled one.
                    return new Variable("_nv", var.collider.modelFile);
                } else {
                    Core.console.LogError("Trying to call model on a null Collider");
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable var, Variable newValue) {
                if (var == null || newValue == null) {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                    return;
                }
                Variable.Type stype = Variable.Type.File;//expected type of newValue
                if (newValue.type != stype) {
                    Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + stype + " ) Provided type ( " + newValue.type + " )");
                } else {
                    if (var.collider != null) {
                        // The file is only scheduled; makeScheduledChanges applies it on the next
                        // update. A null value becomes an empty string, which still counts as a
                        // pending change.
                        if (newValue.str_value == null) {
                            var.collider.scheduleModelFile = "";
                        } else {
                            var.collider.scheduleModelFile = newValue.str_value;
                        }
                    } else {
                        Core.console.LogError("Trying to call model on a null Collider");
                    }
                }
            }
        }));

        //------------------------------------------------------------------------------DIRECT PROPERTY
        list.add(new CD("offsetPosition", Variable.Type.Vector3, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable var) {
                if (var.type != Variable.Type.Collider || var.collider == null) {
                    Core.console.LogError("INVALID VARIABLE TYPE " + var.name);
                } else {
                    // Reads the field directly, not through the lazy getter, so the result can be
                    // null before calculateMatrix or a setter has filled it.
                    return new Variable("_nv", var.collider.offsetPosition);
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable var, Variable newValue) {
                if (var == null || newValue == null || var.collider == null) {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                    return;
                }
                Variable.Type stype = Variable.Type.Vector3;//expected type of newValue
                if (newValue.type != stype) {
                    Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + stype + " ) Provided type ( " + newValue.type + " )");
                } else {
                    // Stores the script's vector reference. For a non-static object, the next
                    // update sees the changed matrix and re-adds the shapes.
                    var.collider.offsetPosition = newValue.vector3_value;
                }
            }
        }));

        //------------------------------------------------------------------------------DIRECT PROPERTY
        list.add(new CD("scale", Variable.Type.Vector3, new CDInterface() {
            @Override
            public Variable get(ObjectScripts objectScripts, Variable var) {
                if (var.type != Variable.Type.Collider || var.collider == null) {
                    Core.console.LogError("INVALID VARIABLE TYPE " + var.name);
                } else {
                    return new Variable("_nv", var.collider.scale);
                }
                return null;
            }

            @Override
            public void set(ObjectScripts objectScripts, Variable var, Variable newValue) {
                if (var == null || newValue == null || var.collider == null) {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                    return;
                }
                Variable.Type stype = Variable.Type.Vector3;//expected type of newValue
                if (newValue.type != stype) {
                    Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + stype + " ) Provided type ( " + newValue.type + " )");
                } else {
                    // Same as offsetPosition: the reference is shared, and the change reaches
                    // physics through the matrix comparison in update.
                    var.collider.scale = newValue.vector3_value;
                }
            }
        }));

        // Copies the list into a presized array.
        dictionary = list.toArray(dictionary = new CD[list.size()]);

        // Constructors are rebuilt each time the dictionary is built.
        getConstructors();
    }

    /**
     * Registers the zero-argument script constructor "Collider()", whose result type is Collider.
     */
    public static void getConstructors() {
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("Collider()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                // A collider is returned only when the call is made in a "new" expression; it is
                // always a BoxCollider.
                if (parameters.getParent() != null && parameters.getParent().type == Variable.Type.New) {
                    return new Variable("", new Collider(Type.BoxCollider));
                }
                return null;
            }
        }, 0, Variable.Type.Collider)));
    }

    /**
     * Script constructors, filled by getConstructors.
     */
    public static List<CD> constructors;
}
