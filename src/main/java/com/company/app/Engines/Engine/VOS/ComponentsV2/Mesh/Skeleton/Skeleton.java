/*
 * Builds and drives a bone hierarchy attached to a mesh's game object. It finds or creates a root
 * joint, numbers every SkeletonBone depth-first, binds each mesh vertex to its nearest bone, and
 * produces per-bone animation matrices. update must run first to find rootJoint. generateWeights
 * then sets jointQuantity and each bone's index, which getJointTransforms uses to size and fill
 * its array. The per-vertex bone indices and offsets are kept as exposed float arrays, three
 * floats per vertex, and handed to rendering as FloatBuffers built on demand.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Skeleton;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.SkeletonBone;
import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.Utils.AnimationMatrix;
import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.Utils.ParentalArgs;
import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.Utils.SBoneTransform;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GUID;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Engine.VOS.World.Instantiates.InstantiateDic;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.List;

public class Skeleton implements Serializable {

    /**
     * Size of the matrix array made by getJointTransforms; every bone index must stay below it.
     */
    @Expose
    public int jointQuantity;

    /**
     * Set once a root bone tree has been generated; update looks for rootJoint only when this is
     * true.
     */
    @Expose
    public boolean rootCreated;

    public transient ModelRenderer meshRenderer;
    /**
     * gameObject is the object whose transform is zeroed during weighting and under which
     * generated bones are instantiated; rootJoint is the top of the bone tree.
     */
    public transient GameObject gameObject, rootJoint;
    public transient boolean animateMode;

    /**
     * Flattened per-vertex data with three floats per vertex: verticeJIA holds the nearest bone
     * index in the first slot, and verticesPA holds the vertex offset from that bone.
     */
    @Expose
    public float[] verticeJIA, verticesPA;

    /**
     * Built on demand from the arrays above; setting them to null forces a rebuild.
     */
    private transient FloatBuffer verticesJIB, verticesPB;

    /**
     * Makes the root search run only once, even when no child was found.
     */
    private transient boolean rootSearched;

    List<Vector3> vertices;
    /**
     * Bones in depth-first order, filled by jointEntrty, so position i holds the bone whose index
     * is i.
     */
    List<SkeletonBone> joints = new LinkedList<>();

    private Context context;

    /**
     * The context is stored on every call. The search takes the first child of gameObject as
     * rootJoint and turns on animateMode. If there are no children, rootSearched still becomes
     * true, so this method will not pick up a child added later.
     */
    public void update(Engine engine, Context context) {

        this.context = context;

        if (gameObject != null) {
            // search root joint
            if (rootCreated && rootJoint == null && !rootSearched) {
                if (gameObject.getChildren().size() > 0) {
                    rootJoint = gameObject.getChildren().get(0);
                    animateMode = true;
                }
                rootSearched = true;
            }
        }
    }

    /**
     * Returns null when the root, the game object or its transform is missing, or when any node in
     * the bone tree fails. The array has jointQuantity slots, indexed by each bone's index.
     */
    public AnimationMatrix[] getJointTransforms() {
        if (rootJoint != null && gameObject != null && gameObject.transform != null) {
            AnimationMatrix[] jointMatrices = new AnimationMatrix[jointQuantity];
            boolean result = addJointsToArray(rootJoint, null, null, jointMatrices);
            return result ? jointMatrices : null;
        }
        return null;
    }

    /**
     * Depth-first walk: each bone computes its current matrix from its parent's, recurses into all
     * its children with that matrix, and only then writes its own slot. A node without a
     * SkeletonBone or transform returns false, and that false travels up the tree so the whole
     * result is dropped.
     */
    private boolean addJointsToArray(GameObject headJoint, float[] parentMatrix, ParentalArgs parentalArgs, AnimationMatrix[] jointMatrices) {
        if (headJoint != null && headJoint.transform != null && jointMatrices != null && jointMatrices.length > 0) {
            SkeletonBone animationJoint = (SkeletonBone) headJoint.getObjectComponents().findComponent(Component.Type.SkeletonBone);
            if (animationJoint != null && animationJoint.gameObject != null && animationJoint.gameObject.transform != null) {
                // Creates the slot on the first visit. The bone's index must be below the array
                // length, or the access throws.
                if (jointMatrices[animationJoint.index] == null)
                    jointMatrices[animationJoint.index] = new AnimationMatrix();

                float[] currentMatrix = animationJoint.getCurrentMatrix(parentMatrix);

                for (GameObject childJoint : headJoint.getChildren()) {
                    ParentalArgs args = null;
                    boolean returned = addJointsToArray(childJoint, currentMatrix, args, jointMatrices);
                    if (!returned)
                        return false;
                }

                // The root stores its current matrix directly; every other bone stores the bone
                // matrix derived from its parent's matrix.
                if (parentMatrix != null) {
                    float[] currentMatrix1 = animationJoint.getBoneMatrix(parentMatrix);
                    jointMatrices[animationJoint.index].setMatrix(currentMatrix1);
                } else {
                    jointMatrices[animationJoint.index].setMatrix(currentMatrix);
                }

                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * Rebuilds the numbering from scratch before recomputing vertex bindings, because the bindings
     * read joints and their indices.
     */
    private void generateWeights() {
        joints.clear();
        jointQuantity = 0;
        jointEntrty(rootJoint, null);
        generateVerticeIndices();
    }

    /**
     * Pre-order numbering: a bone gets its index before its children, so the root is 0. For
     * example, a root with children A (which has child A1) and B gives A=1, A1=2, B=3. A node
     * without a SkeletonBone stops the descent, so its subtree gets no numbers. Each bone's
     * original matrix is set from its parent's original matrix and global transform before
     * recursing, or from nulls for the root.
     */
    private void jointEntrty(GameObject o, SkeletonBone parent) {
        if (o != null) {
            SkeletonBone joint = (SkeletonBone) o.getObjectComponents().findComponent(Component.Type.SkeletonBone);
            if (joint != null) {
                if (parent == null)
                    joint.setOriginalMatrix(null, null, null, null);
                else
                    joint.setOriginalMatrix(parent.originalMatrix, parent.globalPosition, parent.globalRotation, parent.globalScale);

                joints.add(joint);
                joint.index = jointQuantity;
                jointQuantity++;

                for (GameObject children : o.getChildren())
                    jointEntrty(children, joint);
            }
        }
    }

    /**
     * Calls saveTransform on each bone, recursing through the tree and stopping at any node
     * without a SkeletonBone.
     */
    private void savePositions(GameObject o) {
        if (o != null) {
            SkeletonBone joint = (SkeletonBone) o.getObjectComponents().findComponent(Component.Type.SkeletonBone);
            if (joint != null) {
                joint.saveTransform();
                for (GameObject children : o.getChildren()) {
                    savePositions(children);
                }
            }
        }
    }

    /**
     * Mirrors savePositions, calling resetToEditionTransform down the same bone tree.
     */
    private void restorePositions(GameObject o) {
        if (o != null) {
            SkeletonBone joint = (SkeletonBone) o.getObjectComponents().findComponent(Component.Type.SkeletonBone);
            if (joint != null) {
                joint.resetToEditionTransform();
                for (GameObject children : o.getChildren()) {
                    restorePositions(children);
                }
            }
        }
    }

    /**
     * Destroys any existing root, then builds a fixed humanoid tree. Thorax and Abdomen hang under
     * the root, two legs under Abdomen, and UpperThorax under Thorax with Neck, Head and two arms.
     * The tree is queued for instantiation under gameObject in the loaded scene, not added
     * directly, and it becomes rootJoint at once.
     */
    private void generateHumanSkeleton() {
        if (rootJoint != null)
            rootJoint.Destroy();

        GameObject rootBoneObj = new GameObject(new Transform("HumanSkeleton"), new SkeletonBone(),
                new GUID("HumanSkeleton"));

        GameObject Thorax = new GameObject(new Transform("Thorax", new Vector3(0f, 0.3456f, 0f)), new SkeletonBone(),
                new GUID("Thorax"));
        GameObject Abdomen = new GameObject(new Transform("Abdomen", new Vector3(0f, -0.2578f, 0f)), new SkeletonBone(),
                new GUID("Abdomen"));
        rootBoneObj.getChildren().add(Thorax);
        rootBoneObj.getChildren().add(Abdomen);

        // The right side passes (-1, 1, 1) as its multiplier to mirror the left side's offsets
        // along x.
        addLeg(new Vector3(1), Abdomen, "Left ");
        addLeg(new Vector3(-1, 1, 1), Abdomen, "Right ");

        GameObject UpperThorax = new GameObject(new Transform("UpperThorax", new Vector3(0f, 0.0797f, 0f)), new SkeletonBone(),
                new GUID("UpperThorax"));

        Thorax.getChildren().add(UpperThorax);

        GameObject Neck = new GameObject(new Transform("Neck", new Vector3(0f, 0.1423f, 0f)), new SkeletonBone(),
                new GUID("Neck"));
        UpperThorax.getChildren().add(Neck);
        GameObject Head = new GameObject(new Transform("Head", new Vector3(0f, 0.0572f, 0f)), new SkeletonBone(),
                new GUID("Head"));
        Neck.getChildren().add(Head);

        addArm(new Vector3(1), UpperThorax, "Left ");
        addArm(new Vector3(-1, 1, 1), UpperThorax, "Right ");

        Core.worldController.loadedScene.toInstantiate.add(new InstantiateDic(rootBoneObj, gameObject, 0));
        this.rootJoint = rootBoneObj;
        rootCreated = true;
    }

    /**
     * Builds a chain that alternates pivot bones and named bones: pivot, Arm, pivot, Forearm,
     * pivot, with each offset multiplied by sideMultiplayer. The pivot objects share the transform
     * name "Ignore (PivotBone)" and differ only by their GUID, which includes the prefix and the
     * next segment.
     */
    private void addArm(Vector3 sideMultiplayer, GameObject parent, String prefix) {
        GameObject Ignore1 = new GameObject(new Transform("Ignore (PivotBone)", new Vector3(0.2682f, -0.03167f, 0.0219f).multiply(sideMultiplayer)), new SkeletonBone(),
                new GUID("Ignore (PivotBone) " + prefix + " Arm"));
        parent.getChildren().add(Ignore1);
        GameObject arm = new GameObject(new Transform(prefix + "Arm", new Vector3(0.0423f, 0.0107f, 0.00802f).multiply(sideMultiplayer)), new SkeletonBone(),
                new GUID(prefix + "Arm"));
        Ignore1.getChildren().add(arm);
        GameObject Ignore2 = new GameObject(new Transform("Ignore (PivotBone)", new Vector3(0.2957f, 0.0206f, 0.02121f).multiply(sideMultiplayer)), new SkeletonBone(),
                new GUID("Ignore (PivotBone) " + prefix + " Forearm"));
        arm.getChildren().add(Ignore2);
        GameObject forearm = new GameObject(new Transform(prefix + "Forearm", new Vector3(0.0285f, -0.01919f, 0f).multiply(sideMultiplayer)), new SkeletonBone(),
                new GUID(prefix + "Forearm"));
        Ignore2.getChildren().add(forearm);
        GameObject Ignore3 = new GameObject(new Transform("Ignore (PivotBone)", new Vector3(0.36086f, 0.0031f, 0f).multiply(sideMultiplayer)), new SkeletonBone(),
                new GUID("Ignore (PivotBone) " + prefix + " Hand"));
        forearm.getChildren().add(Ignore3);
    }

    /**
     * Follows the same pattern as addArm, building pivot, Thigh, pivot, Knee and a final foot
     * pivot.
     */
    private void addLeg(Vector3 sideMultiplayer, GameObject parent, String prefix) {
        GameObject Ignore1 = new GameObject(new Transform("Ignore (PivotBone)", new Vector3(0.1058f, -0.0878f, -0.0123f).multiply(sideMultiplayer)), new SkeletonBone(),
                new GUID("Ignore (PivotBone) " + prefix + " Thigh"));
        parent.getChildren().add(Ignore1);
        GameObject Thigh = new GameObject(new Transform(prefix + "Thigh", new Vector3(0f, -0.02051f, 0.01612f).multiply(sideMultiplayer)), new SkeletonBone(),
                new GUID(prefix + "Thigh"));
        Ignore1.getChildren().add(Thigh);
        GameObject Ignore2 = new GameObject(new Transform("Ignore (PivotBone)", new Vector3(0.0082f, -0.3072f, 0.0131f).multiply(sideMultiplayer)), new SkeletonBone(),
                new GUID("Ignore (PivotBone) " + prefix + " Knee"));
        Thigh.getChildren().add(Ignore2);
        GameObject knee = new GameObject(new Transform(prefix + "Knee", new Vector3(0.0051f, -0.0379f, -0.0046f).multiply(sideMultiplayer)), new SkeletonBone(),
                new GUID(prefix + "Knee"));
        Ignore2.getChildren().add(knee);
        GameObject Ignore3 = new GameObject(new Transform("Ignore (PivotBone)", new Vector3(0.0243f, -0.7303f, -0.0844f).multiply(sideMultiplayer)), new SkeletonBone(),
                new GUID("Ignore (PivotBone) " + prefix + " Foot"));
        knee.getChildren().add(Ignore3);
    }

    /**
     * Replaces any root with a single bone, queued for instantiation in the same way as
     * generateHumanSkeleton.
     */
    private void generateEmptyBone() {
        if (rootJoint != null)
            rootJoint.Destroy();

        GameObject rootBoneObj = new GameObject(new Transform("RootBone"), new SkeletonBone());
        Core.worldController.loadedScene.toInstantiate.add(new InstantiateDic(rootBoneObj, gameObject, 0));
        this.rootJoint = rootBoneObj;
        rootCreated = true;
    }

    /**
     * Needs gameObject, its transform and meshRenderer to be non-null. The game object's transform
     * is zeroed for the pass and restored at the end by assigning the saved clones back as new
     * objects, not by copying values into the existing ones.
     */
    private void generateVerticeIndices() {
        /* Set matricial position to original before calculate the weight distribution */
        SBoneTransform lastGBPosition = new SBoneTransform(null, null, null);
        lastGBPosition.position = gameObject.transform.position.clone();
        lastGBPosition.rotation = gameObject.transform.rotation.clone();
        lastGBPosition.scale = gameObject.transform.scale.clone();

        gameObject.transform.position.set(0);
        gameObject.transform.rotation.set(Quaternion.zero());
        gameObject.transform.scale.set(1);

        vertices = meshRenderer.getVertex().getVERTICES_LIST();

        List<Vector3> verticeJointIndices = new LinkedList<>();
        List<Vector3> verticePositions = new LinkedList<>();

        for (Vector3 vertex : vertices) {
            Vector3 vertexJI = new Vector3(); // Vertice Joint Index
            // Starts with a large distance so the first eligible bone always wins; only x is
            // compared and written.
            Vector3 vertexJID = new Vector3(9999999); // Vertice Joint Index Distance
            Vector3 vertexPosition = new Vector3(); // Vertice Joint Position to bone

            for (SkeletonBone joint : joints) {
                // Bones whose parent object has no SkeletonBone are skipped, which excludes the
                // root. A skeleton with only a root therefore leaves every vertex at its default
                // index and offset.
                if (joint.gameObject != null && joint.gameObject.parent != null) {
                    SkeletonBone parentBone = (SkeletonBone) joint.gameObject.parent.getObjectComponents().findComponent(Component.Type.SkeletonBone);
                    if (parentBone != null) {
                        joint.tempVertexDistance = joint.globalPosition.sqrtDistance(vertex);
                        // Uses <=, so on a tie the later bone in joints wins.
                        if (joint.tempVertexDistance <= vertexJID.x) { // near to joint
                            vertexJI.x = joint.index;
                            vertexJID.x = joint.tempVertexDistance;

                            // Overwritten each time a nearer bone is found, so it ends up relative
                            // to the final choice.
                            Vector3 relativePosition = vertex.remove(joint.globalPosition);
                            vertexPosition.set(relativePosition);
                        }
                    }
                }
            }
            verticeJointIndices.add(vertexJI.clone());
            verticePositions.add(vertexPosition.clone());
        }

        // Flattens three floats per vertex: step grows by 2 per item, so i + step equals 3i, and
        // vertex 2 writes slots 6, 7 and 8.
        verticeJIA = new float[verticeJointIndices.size() * 3];
        int step = 0;
        for (int i = 0; i < verticeJointIndices.size(); i++) {
            verticeJIA[i + step] = verticeJointIndices.get(i).x;
            verticeJIA[i + 1 + step] = verticeJointIndices.get(i).y;
            verticeJIA[i + 2 + step] = verticeJointIndices.get(i).z;
            step += 2;
        }

        verticesPA = new float[verticePositions.size() * 3];
        step = 0;
        for (int i = 0; i < verticePositions.size(); i++) {
            verticesPA[i + step] = verticePositions.get(i).x;
            verticesPA[i + 1 + step] = verticePositions.get(i).y;
            verticesPA[i + 2 + step] = verticePositions.get(i).z;
            step += 2;
        }

        // Clears the cached buffers so the getters rebuild them from the new arrays.
        verticesJIB = null;
        verticesPB = null;

        verticeJointIndices.clear();
        verticePositions.clear();

        /* Reset to last matricial position */
        gameObject.transform.position = lastGBPosition.position;
        gameObject.transform.rotation = lastGBPosition.rotation;
        gameObject.transform.scale = lastGBPosition.scale;
    }

    /**
     * Built once from verticeJIA and cached; stays null while the array is null.
     */
    public FloatBuffer getVerticesJIB() {
        if (verticesJIB == null && verticeJIA != null)
            verticesJIB = Mathf.convertFloatArrayToBuffer(verticeJIA);
        return verticesJIB;
    }

    /**
     * Uses the same on-demand caching for verticesPA.
     */
    public FloatBuffer getVerticesPB() {
        if (verticesPB == null && verticesPA != null)
            verticesPB = Mathf.convertFloatArrayToBuffer(verticesPA);
        return verticesPB;
    }
}
