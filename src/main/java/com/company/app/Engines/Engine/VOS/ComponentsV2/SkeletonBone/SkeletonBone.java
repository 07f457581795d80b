/*
 * Makes a skeleton bone a component attached to a GameObject, with a bind matrix, its inverse, and
 * a saved editing pose. setOriginalMatrix builds the bind data from a parent matrix and parent
 * transform. saveTransform, zeroTransform and resetToEditionTransform move the pose between the
 * object's transform and editingTransform. getCurrentMatrix and getBoneMatrix refresh the cached
 * currentMatrix. initInterpreteList registers an "enabled" property and a constructor for the
 * script interpreter. Most instance methods read gameObject and its transform, so these must be
 * set before they are called.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone;

import android.content.Context;
import android.opengl.Matrix;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.Utils.BoneGizmo;
import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.Utils.SBoneTransform;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Utils.Mathematicals.MatrixUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SkeletonBone extends Component implements Serializable
{
    @Expose
    public int index;
    /**
     * Bind matrix; setOriginalMatrix always replaces it together with inverseMatrix, so the two
     * stay paired.
     */
    @Expose
    public float[] originalMatrix;
    @Expose
    public float[] inverseMatrix;
    @Expose
    public SBoneTransform editingTransform;

    /**
     * Holds the last result of getCurrentMatrix or getBoneMatrix, whichever ran last, since both
     * write this field.
     */
    public float[] currentMatrix;
    /**
     * Transient, so these are absent after Java deserialization until setOriginalMatrix rebuilds
     * them.
     */
    public transient Vector3 globalPosition;
    public transient Quaternion globalRotation;
    public transient Vector3 globalScale;

    @Expose
    public float scale = 0.5f;
    public transient BoneGizmo boneGizmo;

    public transient float tempVertexDistance;

    /**
     * Leaves index, both matrices and editingTransform unset; the script constructor
     * "SkeletonBone()" uses this form.
     */
    public SkeletonBone()
    {
        super(Component.Type.SkeletonBone.name());
    }

    public SkeletonBone(float scale, SBoneTransform initialTransform, float[] originalMatrix, float[] inverseMatrix)
    {
        super(Component.Type.SkeletonBone.name());
        this.scale = scale;
        this.editingTransform = initialTransform;
        this.originalMatrix = originalMatrix;
        this.inverseMatrix = inverseMatrix;
    }

    public SkeletonBone(int index, float scale, SBoneTransform initialTransform, float[] originalMatrix, float[] inverseMatrix)
    {
        super(Component.Type.SkeletonBone.name());
        this.index = index;
        this.scale = scale;
        this.editingTransform = initialTransform;
        this.originalMatrix = originalMatrix;
        this.inverseMatrix = inverseMatrix;
    }

    @Override
    public void update(GameObject parent, Engine engine, Context applicationContext, boolean firstUpdate)
    {
        super.update(parent, engine, applicationContext, firstUpdate);
    }

    @Override
    public String getTittle() {
        return "SkeletonBone";
    }

    @Override
    public com.company.app.Engines.Engine.VOS.ComponentsV2.Component.Type getType() {
        return Type.SkeletonBone;
    }

    /**
     * editingTransform and both matrices must be non-null here, since each is cloned. index is not
     * passed, so the copy keeps the default of 0.
     */
    @Override
    public Component clone(Engine engine, Context context) {
        return new SkeletonBone(scale, editingTransform.clone(), originalMatrix.clone(), inverseMatrix.clone());
    }

    /**
     * Stores copies of the current position, rotation and scale, so later edits to the transform
     * do not change the saved pose.
     */
    public void saveTransform()
    {
        editingTransform = new SBoneTransform();
        editingTransform.position = gameObject.transform.position.clone();
        editingTransform.rotation = gameObject.transform.rotation.clone();
        editingTransform.scale = gameObject.transform.scale.clone();
    }

    /**
     * Sets position to 0, rotation to Quaternion.zero() and scale to 1, writing into the existing
     * objects.
     */
    public void zeroTransform()
    {
        gameObject.transform.position.set(0f);
        gameObject.transform.rotation.set(Quaternion.zero());
        gameObject.transform.scale.set(1f);
    }

    /**
     * Does nothing if any needed reference is null. Otherwise it copies the values into the
     * existing transform objects instead of sharing editingTransform's objects.
     */
    public void resetToEditionTransform()
    {
        if(editingTransform != null && gameObject != null && gameObject.transform != null)
        {
            if(gameObject.transform.position != null && gameObject.transform.rotation != null && gameObject.transform.scale != null)
            {
                gameObject.transform.position.set(editingTransform.position);
                gameObject.transform.rotation.set(editingTransform.rotation);
                gameObject.transform.scale.set(editingTransform.scale);
            }
        }
    }


    /**
     * Both arrays are new on every call. With a parent, originalMatrix is filled by
     * MatrixUtils.multiply from parentMatrix and the local matrix. Without one, it is the array
     * that getLocalMatrix returns.
     */
    public void setOriginalMatrix(float[] parentMatrix, Vector3 parentPos, Quaternion parentRot, Vector3 parentScale)
    {
        inverseMatrix = new float[16];
        originalMatrix = new float[16];
        if(parentMatrix != null)
        {
            Matrix.setIdentityM(originalMatrix, 0);
            MatrixUtils.multiply(originalMatrix, parentMatrix, gameObject.transform.getLocalMatrix());
        }
        else
        {
            originalMatrix = gameObject.transform.getLocalMatrix();
        }


        Matrix.invertM(inverseMatrix, 0, originalMatrix, 0);

        // Allocated only when missing, so repeated calls on the parent path write into the same
        // objects.
        if(globalPosition == null)
            globalPosition = new Vector3();
        if(globalRotation == null)
            globalRotation = new Quaternion();
        if(globalScale == null)
            globalScale = new Vector3(1);

        if(parentPos != null && parentRot != null && parentScale != null)
        {

            // The local position is rotated by the parent rotation, then scaled, then offset. For
            // example, with no rotation, (1,0,0) scaled by (2,2,2) and offset by (0,5,0) gives
            // (2,5,0).
            parentRot.rot(gameObject.transform.position, globalPosition, true);
            globalPosition.selfmultiply(parentScale);
            globalPosition.selfAdd(parentPos);

            // Reads the rotation from gameObject.parent's global rotation, not from parentRot, so
            // gameObject.parent must be non-null on this path.
            gameObject.parent.transform.getGlobalRotation().rotChild(gameObject.transform.rotation, globalRotation, true);

            globalScale.x = gameObject.transform.scale.x * parentScale.x;
            globalScale.y = gameObject.transform.scale.y * parentScale.y;
            globalScale.z = gameObject.transform.scale.z * parentScale.z;
        }
        else
        {
            // Without full parent data, the global values are copies of the local ones.
            globalPosition = gameObject.transform.position.clone();
            globalRotation = gameObject.transform.rotation.clone();
            globalScale = gameObject.transform.scale.clone();
        }
    }

    /**
     * Replaces currentMatrix on every call and returns that same array.
     */
    public float[] getCurrentMatrix(float parentMatrix[])
    {
        currentMatrix = gameObject.transform.getLocalMatrix(parentMatrix);
        return currentMatrix;
    }

    public float[] getBoneMatrix(float[] parentMatrix)
    {
        currentMatrix = gameObject.transform.getLocalBoneMatrix(parentMatrix);
        return currentMatrix;
    }

    /**
     * Created on first request and cached, so every later call returns the same wrapper.
     */
    JAVARuntime.SkeletonBone run;
    @Override
    public JAVARuntime.SkeletonBone toJAVARuntime() {
        if(run != null)
            return run;

        run = new JAVARuntime.SkeletonBone(this);
        return run;
    }

    public static final String SERIALIZED_NAME = "SkeletonBone";

    public static CD[] dictionary;
    public static List<CD> constructors;
    /**
     * Rebuilds the static dictionary and constructors lists. The dictionary has one entry,
     * "enabled", whose getter and setter log an error and do nothing when the target is not a
     * non-null SkeletonBone variable.
     */
    public static void initInterpreteList()
    {
        String compName = "SkeletonBone";
        List<CD> dicTemp = new ArrayList<>();


        dicTemp.add(new CD("enabled", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts mono, Variable enter)
            {
                if(enter == null || enter.type != Variable.Type.SkeletonBone ||  enter.skeletonBone == null)
                {
                    Core.console.LogError("Trying to get enable on a null " + compName);
                    return null;
                }

                return new Variable("_nv", enter.skeletonBone.enabled);
            }

            @Override
            public void set(ObjectScripts mono,Variable enter, Variable value)
            {
                if(enter == null || enter.type != Variable.Type.SkeletonBone ||  enter.skeletonBone == null)
                {
                    Core.console.LogError("Trying to set enable on a null " + compName);
                    return;
                }
                else if(value == null || value.type != Variable.Type.Boolean)
                {
                    Core.console.LogError("Trying to set enable on a null " + compName + " with a null variable or a variable that are not Boolean");
                    return;
                }
                // A Boolean variable with no value counts as false.
                if(value.booolean_value == null)
                    value.booolean_value = false;
                enter.skeletonBone.enabled = value.booolean_value;
            }
        }));

        // Copied into an array sized to the list, so it holds exactly the registered entries.
        dictionary = new CD[dicTemp.size()];
        dicTemp.toArray(dictionary);

        getConstructors();
    }

    public static void getConstructors()
    {
        // A new list on each call, so calling it twice does not add the constructor twice.
        constructors = new ArrayList<>();

        constructors.add(new CD(new Caller("SkeletonBone()", new CallerInterface() {
            @Override
            public Variable call(CallerPL mono) {
                // Returns null unless the parent variable has type New, so a bone is created only
                // through a "new" expression.
                if(mono.getParent() == null || mono.getParent().type != Variable.Type.New)
                    return null;
                return new Variable("", new SkeletonBone());
            }
        }, 0, Variable.Type.SkeletonBone)));
    }
}
