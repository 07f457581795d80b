/*
 * Holds an object's local position, rotation and scale, changes them by moves along its own axes
 * and by rotations in degrees, and turns them into matrices and global values on each pass.
 * calculateMatrixes takes the parent's MatrixPack and fills this transform's local, hierarchy and
 * global matrices. It then derives globalPosition, globalRotation and globalScale from the
 * parent's transform, reached through gameObject.parent, and returns its own pack for the caller
 * to hand to children, so parents must be computed before their children. The direction helpers,
 * and so translate, scaleIn and global-space rotate, read globalRotation from the last such pass.
 * A static table built by initInterpreteList exposes these fields and methods to the node script
 * interpreter.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Transform;

import android.opengl.Matrix;
import android.os.Build;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.Editor;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.company.app.Engines.Utils.Mathematicals.MatrixUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Transform  implements Serializable {

    /**
     * Stays "GameObject" only when the chosen constructor does not set a name, as with
     * Transform(Vector3, Quaternion, Vector3) and the no-argument constructor.
     */
    @Expose
    public String name = "GameObject";

    /**
     * Local position relative to the parent. translate changes this object in place, so a Vector3
     * given to a constructor or to setPosition stays shared with the caller and moves with the
     * transform.
     */
    @Expose
    public Vector3 position = new Vector3();

    /**
     * Local rotation. rotate multiplies into this object in place and normalizes it afterwards;
     * rotateByX/Y/Z and lookTo change it without replacing the reference.
     */
    @Expose
    public Quaternion rotation = new Quaternion(1,0,0,0);

    /**
     * Local scale. It is multiplied per axis by the parent's global scale to give globalScale, and
     * it is applied last in each TRS matrix.
     */
    @Expose
    public Vector3 scale = new Vector3(1,1,1);

    /**
     * Written only by calculateGlobalTransform, in place, so a reference taken from
     * getGlobalPosition sees each later pass. Until the first pass it holds the value of new
     * Vector3().
     */
    private Vector3 globalPosition = new Vector3();
    /**
     * Product of the local scale and the parent's global scale on a hierarchical pass, or a copy
     * of the local scale otherwise. Children read it through getGlobalScale.
     */
    private Vector3 globalScale  = new Vector3();
    /**
     * The parent's global scale on a hierarchical pass, or (1,1,1) when there is no parent step.
     * It lets callers undo the inherited scale without this transform's own scale.
     */
    private Vector3 globalScaleWithoutMine  = new Vector3();
    /**
     * Rotation that left(), up(), forward() and the other direction helpers apply. Before the
     * first matrix pass it keeps its initial (1,0,0,0) value.
     */
    private Quaternion globalRotation = new Quaternion(1,0,0,0);

    /**
     * Editor data of this transform
     */
    @Expose
    public Editor editor;


    /**
     * Owning object, set by update. calculateMatrixes needs it, with a non-null parent, before it
     * will take the hierarchical path for global values.
     */
    public transient GameObject gameObject ;


    /**
     * If this == true the global matrix ignores the parent matrix
     * and is a copy of the local matrix.
     */
    public transient boolean ignoreParentMatrix = false;


    /**
     * Reused on every pass: its arrays are overwritten in place, and calculateMatrixes returns
     * this same instance. A child that keeps the returned pack sees the next frame's values after
     * the parent is recomputed.
     */
    private MatrixPack matrixPack = new MatrixPack();

    /**
     * Fix on static  objects
     */
    private boolean matrixCalulated = false;

    /**
     * When true, willCalculateMatrix lets only the first calculateMatrixes call rebuild the
     * matrices. Later calls return the cached pack unless editor world edit mode clears
     * matrixCalulated.
     */
    @Expose
    public boolean staticTransform;

    /**
     * Create a transform with name , position and a identity quaternion
     * @param name
     * @param position
     */
    public Transform(String name , Vector3 position ){
        // Replaces the field's default rotation with Quaternion.zero(). The position argument is
        // stored by reference, not copied.
        this.name= name;
        this.position = position;
        this.rotation = Quaternion.zero();
        this.scale = new Vector3(1, 1, 1);
    }


    /**
     * Create a transform with only a name
     * @param name
     */
    public Transform(String name){
        // Leaves rotation at its field initializer, Quaternion(1,0,0,0), unlike the other
        // name-based constructors that take no rotation argument.
        this.name= name;
        this.position = new Vector3(0,0 , 0);
        this.scale = new Vector3(1, 1, 1);

    }

    /**
     * Creates a empty Transform
     */
    public Transform(){
        // Uses Quaternion.zero() for the rotation; the script constructor "Transform()" creates
        // transforms through this overload.
        this.position = new Vector3(0,0 , 0);
        this.rotation = Quaternion.zero();
        this.scale = new Vector3(1, 1, 1);
    }

    /**
     * Creates a Transform by vector position , quaternion rotation and scaleVector
     * @param position
     * @param rotation
     * @param scale
     */
    public Transform(Vector3 position, Quaternion rotation,  Vector3 scale) {
        // Stores all three arguments by reference and keeps the default name. clone() avoids this
        // sharing by passing copies to the five-argument constructor.
        this.position = position;
        this.rotation = rotation;
        this.scale = scale;
    }

    /**
     * Create a transform with name , position and rotation
     * @param name
     * @param position
     */
    public Transform(String name , Vector3 position ,  Quaternion rotation ){
        // Scale is fresh (1,1,1); position and rotation are the caller's objects.
        this.name= name;
        this.position = position;
        this.rotation = rotation;
        this.scale = new Vector3(1, 1, 1);
    }


        /**
         * Create a transform with name , position , rotation and scale
         * @param name
         * @param position
         */
    public Transform(String name , Vector3 position ,  Quaternion rotation ,  Vector3 scale ){
        // All three vectors are kept by reference, so later in-place edits change the caller's
        // objects too.
        this.name= name;
        this.position = position;
        this.rotation = rotation;
        this.scale = scale;
    }



    /**
     * Only constructor that sets staticTransform; clone() uses it so a copy keeps the static flag.
     */
    public Transform(String name ,
                     Vector3 position,
                     Quaternion rotation,
                     Vector3 scale,
                     boolean Static
    ) {
        this.name = name;
        this.position = position;
        this.rotation = rotation;
        this.scale = scale;
        this.staticTransform = Static;

    }


   /**
    * Binds the owning object on every call and lets the rotation refresh itself. It must run
    * before calculateMatrixes, or the hierarchical global step sees a null gameObject and falls
    * back to copying local values.
    */
   public void update(GameObject g){
        this.gameObject = g;
        this.rotation.update();
    }



    /**
     * Translate / Move the object in the difernet axis
     *
     * @param  x
     * @param  y
     * @param  z
     */
    public void translate(float x, float y, float z) {
        // Each amount moves along the current global axis from the last matrix pass: x along
        // left(), y along up(), z along forward(). Multiplying by new Vector3(x) scales the unit
        // direction, and selfAdd accumulates into the local position in place.
        this.position.selfAdd(left().multiply(new Vector3(x)));
        this.position.selfAdd(up().multiply(new Vector3(y)));
        this.position.selfAdd(forward().multiply(new Vector3(z)));
    }


    /**
     * Same as translate(x, y, z) with the components taken from the vector: x goes to left(), y to
     * up(), z to forward().
     */
    public void translate(Vector3 direction) {
        this.position.selfAdd(left().multiply(new Vector3(direction.x)));
        this.position.selfAdd(up().multiply(new Vector3(direction.y)));
        this.position.selfAdd(forward().multiply(new Vector3(direction.z)));
    }


    /**
     * Scale the object along its local axes
     *
     * @param  direction
     */
    public void scaleIn(Vector3 direction) {
        // Adds to the local scale along the global left, up and forward directions, weighted by
        // the components of direction. A zero component leaves that axis's contribution at zero.
        this.scale.selfAdd(left().multiply(new Vector3(direction.x)));
        this.scale.selfAdd(up().multiply(new Vector3(direction.y)));
        this.scale.selfAdd(forward().multiply(new Vector3(direction.z)));
    }


    /**
     * Rotate the object in given angles by degrees in local space
     * @param angles Rotation in degrees
     */
    public void rotate(Vector3 angles) {
        // Delegates with no space, which the rotateBy helpers treat as local space.
        rotate(angles.x, angles.y, angles.z);
    }

    /**
     * Rotate the object in given angles by degrees in the given space
     * @param angles Rotation in degrees
     */
    public void rotate(Vector3 angles , Space space) {
        rotate(angles.x, angles.y, angles.z , space);
    }


    /**
     * Rotate the object in given angles by degrees in local space
     * @param x Angle on the X-axis, in degrees.
     * @param y Angle on the Y-axis, in degrees.
     * @param z Angle on the Z-axis, in degrees.
     */
    public void rotate(float x , float y , float z ) {

        // Applied in X, Y, Z order, each multiplied onto the current rotation. Because quaternion
        // multiplication is not commutative, swapping the order gives a different orientation for
        // non-zero angles on two or more axes.
        rotateByX(x, null);
        rotateByY(y, null);
        rotateByZ(z , null);

        // Three successive multiplications let floating-point error drift the quaternion from unit
        // length; normalizing keeps later rotations and matrices from picking up scale.
        rotation.selfNormalize();
    }


    /**
     * Rotate the object in given angles by degrees
     * @param x Angle on the X-axis, in degrees.
     * @param y Angle on the Y-axis, in degrees.
     * @param z Angle on the Z-axis, in degrees.
     */
    public void rotate(float x , float y , float z  , Space space) {

        // Same X, Y, Z order as the local overload; a null space falls back to local inside each
        // rotateBy helper.
        rotateByX(x, space);
        rotateByY(y, space);
        rotateByZ(z , space);

        rotation.selfNormalize();
    }

    /**
     * Global space rotates about right(), taken from globalRotation of the last matrix pass. Local
     * space rotates about the fixed axis (1,0,0). Both multiply onto rotation, and the degrees go
     * through Mathf.toRadians first.
     */
    private void rotateByX(float x , Space space) {
        // Null space means local, which is how rotate(x, y, z) reaches this method.
        Space.Type type = Space.Type.Local;
        if(space != null)
            type = space.space;


        // The global axis does not change between the X, Y and Z steps of one rotate call, because
        // globalRotation is only rewritten by calculateMatrixes.
        if(type == Space.Type.Global) {
            Vector3 right = right();
            rotation.mul(Quaternion.createFromAxisAngle(
                    right.x ,
                    right.y ,
                    right.z , Mathf.toRadians(x)));
        }


        if(type == Space.Type.Local)
            rotation.mul(Quaternion.createFromAxisAngle(1, 0, 0, Mathf.toRadians(x)));
    }

    /**
     * Same scheme as rotateByX, with up() as the global axis and (0,1,0) as the local axis.
     */
    private void rotateByY(float y, Space space) {
        Space.Type type = Space.Type.Local;
        if(space != null)
            type = space.space;

        if(type == Space.Type.Global) {
            Vector3 up = up();
            rotation.mul(Quaternion.createFromAxisAngle(
                    up.x,
                    up.y,
                    up.z, Mathf.toRadians(y)));
        }


        if(type == Space.Type.Local)
            rotation.mul(Quaternion.createFromAxisAngle(0, 1, 0, Mathf.toRadians(y)));
    }

    /**
     * Same scheme as rotateByX, with forward() as the global axis and (0,0,1) as the local axis.
     */
    private void rotateByZ(float z, Space space) {
        Space.Type type = Space.Type.Local;
        if(space != null)
            type = space.space;

        if(type == Space.Type.Global) {
            Vector3 forward = forward();
            rotation.mul(Quaternion.createFromAxisAngle(
                    forward.x,
                    forward.y,
                    forward.z, Mathf.toRadians(z)));
        }


        if(type == Space.Type.Local)
            rotation.mul(Quaternion.createFromAxisAngle(0, 0, 1, Mathf.toRadians(z)));
    }



    /**
     * Rotates the object so it looks from its position to the target.
     */
    public void lookTo(Vector3 target) {
        // Silently does nothing if rotation, position or target is null. The target is compared
        // with the local position, not globalPosition.
        if(rotation != null)
            if(position != null)
                if(target != null)
                    this.rotation.selfLookTo(position , target);
    }

    /**
     * Plain accessor; setName accepts null, which TurnGarbage also sets.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live vector, so editing it moves the transform without a setter call.
     */
    public Vector3 getPosition() {
        return position;
    }

    /**
     * Stores the reference; a null here is replaced by a new vector at the next calculateMatrixes.
     */
    public void setPosition(Vector3 position) {
        this.position = position;
    }

    /**
     * Returns the live quaternion that rotate and lookTo mutate.
     */
    public Quaternion getRotation() {
        return rotation;
    }

    /**
     * Stores the reference. Unlike position, calculateMatrixes does not replace a null rotation.
     */
    public void setRotation(Quaternion rotation) {
        this.rotation = rotation;
    }

    /**
     * Returns the live scale vector that scaleIn mutates.
     */
    public Vector3 getScale() {
        return scale;
    }

    /**
     * Stores the reference. Unlike position, a null scale is not replaced by calculateMatrixes.
     */
    public void setScale(Vector3 scale) {
        this.scale = scale;
    }


    /**
     * Builds a new matrix on each call: identity, times parentMatrix if one is given, then
     * translate, rotate and scale. With column vectors this is Parent·T·R·S, so a vertex is scaled
     * first, then rotated, then moved.
     */
    @Deprecated
    public float[] getLocalMatrix(float[] parentMatrix ) {
        // matrix is only a work array for MatrixUtils.rotate. It is set to identity on API levels
        // below M; otherwise it is used as Java allocates it, all zeros.
        float[] scratch = new float[16];
        float[] matrix = new float[16];

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            Matrix.setIdentityM(matrix, 0);

        Matrix.setIdentityM(scratch, 0);

        // Multiplying the identity by the parent leaves scratch equal to the parent matrix, so the
        // translate, rotate and scale steps that follow are applied in the parent's space.
        if(parentMatrix != null)
            MatrixUtils.multiply(scratch , scratch , parentMatrix);

        Matrix.translateM(scratch, 0, position.x , position.y , position.z);

        //QUATERNION MATRIX
       MatrixUtils.rotate(scratch , matrix , rotation );

        MatrixUtils.scale(scratch , scale);

        return scratch;
    }


    @Deprecated
    public float[] getLocalMatrix(){
        // Without a parent the result is just this transform's own T·R·S.
        return getLocalMatrix(null);
    }



    /**
     * Runs exactly the same steps as getLocalMatrix(float[]): parent, then translate, rotate,
     * scale into a new array.
     */
    @Deprecated
    public float[] getLocalBoneMatrix(float[] parentMatrix ) {
        float[] scratch = new float[16];
        float[] matrix = new float[16];

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            Matrix.setIdentityM(matrix, 0);

        Matrix.setIdentityM(scratch, 0);


        if(parentMatrix != null)
            MatrixUtils.multiply(scratch , scratch , parentMatrix);

        Matrix.translateM(scratch, 0, position.x , position.y , position.z);

        //QUATERNION MATRIX
        MatrixUtils.rotate(scratch , matrix , rotation );


        MatrixUtils.scale(scratch , scale);


        return scratch;
    }



    /**
     * True on every call for non-static transforms; for static ones only until the first
     * computation sets matrixCalulated.
     */
    public boolean willCalculateMatrix(){
        return !staticTransform || !matrixCalulated;
    }

    /**
     * Returns the parent matirix for chhildren
     * @param parentMatrix
     * @return
     */
    public MatrixPack calculateMatrixes(MatrixPack parentMatrix) {

        // While the editor renders in world edit mode the cached flag is cleared, so static
        // transforms are rebuilt every pass and edits show up. Core.editor itself must not be null
        // here.
        if(Core.editor.worldViewConfig != null &&
                Core.editor.worldViewConfig.renderingWorldEditMode){
            matrixCalulated = false;
        }

        if(willCalculateMatrix()){

            // Work array for MatrixUtils.rotate, shared by the three rotate calls below.
            float[] matrix = new float[16];

            // A null position is replaced so the matrix steps cannot dereference null; rotation
            // and scale get no such guard.
            if(position == null)
                position = new Vector3();

            // Recreated if missing, for example after deserialization, since this field is not
            // marked @Expose.
            if(matrixPack == null)
                matrixPack = new MatrixPack();


            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                Matrix.setIdentityM(matrix, 0);


            //Local Matrix
            Matrix.setIdentityM(matrixPack.getLocalMatrix(), 0);
            // Local matrix = I·T·R·S built in place in the pack, with no parent contribution.
            Matrix.translateM(matrixPack.getLocalMatrix(), 0, position.x, position.y, position.z);

            //QUATERNION MATRIX
            MatrixUtils.rotate(matrixPack.getLocalMatrix(), matrix, rotation);


            MatrixUtils.scale(matrixPack.getLocalMatrix(), scale);

            // When the parent supplies a global matrix, the hierarchy matrix extends the parent's
            // hierarchy matrix and the global matrix extends the parent's global matrix, each by
            // this transform's T·R·S.
            if (parentMatrix != null && parentMatrix.getGlobalMatrix() != null) {

                Matrix.setIdentityM(matrixPack.getLocalHierarchyMatrix(), 0);
                MatrixUtils.multiply(matrixPack.getLocalHierarchyMatrix(), matrixPack.getLocalHierarchyMatrix(), parentMatrix.getLocalHierarchyMatrix());
                Matrix.translateM(matrixPack.getLocalHierarchyMatrix(), 0, position.x, position.y, position.z);

                //QUATERNION MATRIX
                MatrixUtils.rotate(matrixPack.getLocalHierarchyMatrix(), matrix, rotation);


                MatrixUtils.scale(matrixPack.getLocalHierarchyMatrix(), scale);


                // ignoreParentMatrix keeps the parent out of the global matrix only; the hierarchy
                // matrix above still includes the parent.
                if (!ignoreParentMatrix) {
                    Matrix.setIdentityM(matrixPack.getGlobalMatrix(), 0);
                    MatrixUtils.multiply(matrixPack.getGlobalMatrix(), matrixPack.getGlobalMatrix(), parentMatrix.getGlobalMatrix());
                    Matrix.translateM(matrixPack.getGlobalMatrix(), 0, position.x, position.y, position.z);

                    //QUATERNION MATRIX
                    MatrixUtils.rotate(matrixPack.getGlobalMatrix(), matrix, rotation);


                    MatrixUtils.scale(matrixPack.getGlobalMatrix(), scale);
                } else {

                    // Global equals local, so the object is placed as if it had no parent.
                    MatrixUtils.copy(matrixPack.getLocalMatrix(), matrixPack.getGlobalMatrix());
                }

            } else {

                // Without a parent pack the hierarchy matrix holds only this transform's scale,
                // with no translation or rotation, while the global matrix is a copy of the local
                // one.
                Matrix.setIdentityM(matrixPack.getLocalHierarchyMatrix(), 0);
                MatrixUtils.scale(matrixPack.getLocalHierarchyMatrix(), scale);
                MatrixUtils.copy(matrixPack.getLocalMatrix(), matrixPack.getGlobalMatrix());
            }

            // Global values follow the parent only if a parent pack was given, gameObject and its
            // parent exist, and the object has no UI rect. Any other case copies the local values.
            if (parentMatrix != null) {
                calculateGlobalTransform(gameObject != null && gameObject.parent != null && !gameObject.hasUIRect);

            } else {

                calculateGlobalTransform(false);

            }

            // Marks the pass done; for static transforms this stops rebuilding until edit mode
            // clears it.
            matrixCalulated = true;
        }
        // Returns the same pack whether or not it was rebuilt, so callers can always feed it to
        // children.
        return matrixPack;
    }


    /**
     * The hierarchical branch reads the parent's global values, which must already be up to date
     * for this pass. Example, with a parent rotation that leaves vectors unchanged: parent global
     * position (10,0,0), global scale (2,2,2), local position (1,0,0). Rotating gives (1,0,0),
     * scaling gives (2,0,0), and adding gives global position (12,0,0).
     */
    private void calculateGlobalTransform(boolean isHierarchy){
        if(isHierarchy) {


            {

                // Rotates the local position by the parent's global rotation and writes the result
                // into globalPosition, so no new vector is allocated.
                gameObject.parent.transform.getGlobalRotation().rot(position , globalPosition , true);

                // Per-axis scaling by the parent's global scale comes after rotation, matching the
                // order used for the position above.
                globalPosition.selfmultiply(gameObject.parent.transform.getGlobalScale());

                globalPosition.selfAdd(gameObject.parent.transform.getGlobalPosition());

                // Combines the parent's global rotation with the local rotation into
                // globalRotation, which the direction helpers then use.
                gameObject.parent.transform.getGlobalRotation().rotChild(rotation , globalRotation , true);
                // Per-axis product: a parent global scale of (2,2,2) and a local scale of (1,3,1)
                // give (2,6,2).
                globalScale.x = scale.x * gameObject.parent.transform.getGlobalScale().x;
                globalScale.y = scale.y * gameObject.parent.transform.getGlobalScale().y;
                globalScale.z = scale.z * gameObject.parent.transform.getGlobalScale().z;

                // Copies the parent's scale by value, so it does not follow later changes to the
                // parent until the next pass.
                globalScaleWithoutMine.set(gameObject.parent.transform.getGlobalScale());
            }

        }else{
            // Values are copied with set, so later edits to position, rotation or scale do not
            // reach the global values until the next pass.
            globalPosition.set(position);
            globalRotation.set(rotation);
            globalScale.set(scale);
            globalScaleWithoutMine.set(1,1,1);
        }
    }



    public MatrixPack getMatrixPack() {
        return matrixPack;
    }




    /**
     * Cached wrapper; created on the first toJAVARuntime call, and that same instance is returned
     * afterwards.
     */
    JAVARuntime.Transform run;
    public JAVARuntime.Transform toJAVARuntime() {
        if(run == null)
            return run = new JAVARuntime.Transform(this);
        return run;
    }



    /**
     * Each direction helper rotates a base vector by globalRotation and normalizes it, returning a
     * new vector. The result reflects the last matrix pass, not rotation changes made since.
     */
    public Vector3 left(){
        return getGlobalRotation().rot(Vector3.left(), Boolean.TRUE).normalize();
    }

    /**
     * Rotates Vector3.right() by globalRotation and normalizes the result; rotateByX uses it as
     * the global-space axis.
     */
    public Vector3 right(){
        return getGlobalRotation().rot(Vector3.right(), Boolean.TRUE).normalize();
    }

    /**
     * Rotates Vector3.up() by globalRotation; used by translate for y and by rotateByY in global
     * space.
     */
    public Vector3 up(){
        return getGlobalRotation().rot(Vector3.up(), Boolean.TRUE).normalize();
    }

    /**
     * Rotates Vector3.down() by globalRotation; not used by the movement methods, only exposed to
     * scripts.
     */
    public Vector3 down(){
        return getGlobalRotation().rot(Vector3.down(), Boolean.TRUE).normalize();
    }

    /**
     * Rotates Vector3.forward() by globalRotation; used by translate for z and by rotateByZ in
     * global space.
     */
    public Vector3 forward(){
        return getGlobalRotation().rot(Vector3.forward(), Boolean.TRUE).normalize();
    }

    /**
     * Rotates Vector3.back() by globalRotation; exposed to scripts through back().
     */
    public Vector3 back(){
        return getGlobalRotation().rot(Vector3.back(), Boolean.TRUE).normalize();
    }


    /**
     * Returns the internal object, not a copy, so a caller that mutates it changes this
     * transform's cached value until the next pass. The script getters clone it for that reason.
     */
    public Vector3 getGlobalPosition() {
        return globalPosition;
    }

    /**
     * Live internal quaternion; a caller that mutates it changes what the direction helpers return
     * until the next pass.
     */
    public Quaternion getGlobalRotation() {
        return globalRotation;
    }

    /**
     * Live internal vector read by children in calculateGlobalTransform, so mutating it changes
     * their results.
     */
    public Vector3 getGlobalScale() {
        return globalScale;
    }

    /**
     * Live internal vector; (1,1,1) after a pass without a parent step.
     */
    public Vector3 getGlobalScaleWithoutMine() {
        return globalScaleWithoutMine;
    }

    /**
     * Lazily creates the editor data, so this never returns null even when the field was not
     * deserialized.
     */
    public Editor getEditor() {

        if(editor == null)
            editor = new Editor();

        return editor;
    }

    @Override
    public Transform clone() {
        // Copies position, rotation and scale and keeps name and static flag. gameObject, editor,
        // ignoreParentMatrix and all matrix and global state start fresh in the copy.
        return new Transform(name ,position.clone() , rotation.clone() , scale.clone() , staticTransform);
    }


    /**
     * Clears the vectors, then drops every reference. Afterwards the transform must not be used,
     * since methods that read position, rotation or scale would dereference null.
     */
    public void TurnGarbage(){
        this.name = null;
        this.position.TurnGarbage();
        this.rotation.TurnGarbage();
        this.scale.TurnGarbage();

        this.position = null;
        this.rotation = null;
        this.scale = null;

        this.gameObject = null;
    }

    /**
     * Members and methods of Transform exposed to the node script interpreter.
     */
    
    public static CD[] dictionary;
    /**
     * Script constructors for Transform, rebuilt by getConstructors.
     */
    public static List<CD> constructors;

    /**
     * Builds every property and caller entry for the interpreter and then the constructor list; it
     * must run before scripts resolve Transform members. Each call replaces both static
     * collections.
     */
    public static void initInterpreteList(){

         // Local list shadows the static array of the same name; it is converted and assigned at
         // the end.
         List<CD> dictionary = new ArrayList<>();

        // Property "position": the getter requires a Transform-typed variable and logs and returns
        // null otherwise. The setter accepts only a Vector3 and replaces the position reference
        // with the script's vector.
        dictionary.add(new CD("position", Variable.Type.Vector3, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable enter) {
                // enter itself is not null-checked in this getter, unlike the setter.
                if(enter.type == Variable.Type.Transform)
                    if(enter.transform_value != null)
                        return new Variable("_nv" , enter.transform_value.position);
                    else{
                        Core.console.LogError("INVALID VARIABLE TYPE " + enter.name);
                        return null;
                    }

                Core.console.LogError("INVALID VARIABLE TYPE " + enter.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable enter, Variable var) {
                 if(enter != null && var != null)
                     if(enter.transform_value != null)
                         if(var.type == Variable.Type.Vector3)
                            enter.transform_value.position = var.vector3_value;
                         else
                             Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + Variable.Type.Vector3 + " ) Provided type ( " + var.type + " )");
                     else
                         Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                 else
                     Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
            }
        }));

        // Property "rotation": same checks as "position", but the setter requires a Quaternion
        // variable and replaces the rotation reference.
        dictionary.add(new CD("rotation", Variable.Type.Quaternion, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable enter) {
                if(enter.type == Variable.Type.Transform)
                    if(enter.transform_value != null)
                        return new Variable("_nv" , enter.transform_value.rotation);
                    else{
                        Core.console.LogError("INVALID VARIABLE TYPE " + enter.name);
                        return null;
                    }

                Core.console.LogError("INVALID VARIABLE TYPE " + enter.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable enter, Variable var) {
                if(enter != null && var != null)
                    if(enter.transform_value != null)
                        if(var.type == Variable.Type.Quaternion)
                            enter.transform_value.rotation = var.quaternion_value;
                        else
                            Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + Variable.Type.Quaternion + " ) Provided type ( " + var.type + " )");
                    else
                        Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                else
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
            }
        }));

        // Property "scale": same checks as "position", storing a Vector3 variable as the new scale
        // reference.
        dictionary.add(new CD("scale", Variable.Type.Vector3, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable enter) {
                if(enter.type == Variable.Type.Transform)
                    if(enter.transform_value != null)
                        return new Variable("_nv" , enter.transform_value.scale);
                    else{
                        Core.console.LogError("INVALID VARIABLE TYPE " + enter.name);
                        return null;
                    }

                Core.console.LogError("INVALID VARIABLE TYPE " + enter.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable enter, Variable var) {
                if(enter != null && var != null)
                    if(enter.transform_value != null)
                        if(var.type == Variable.Type.Vector3)
                            enter.transform_value.scale = var.vector3_value;
                        else
                            Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + Variable.Type.Vector3 + " ) Provided type ( " + var.type + " )");
                    else
                        Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                else
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
            }
        }));








        // "move(x, y, z)": each of the three arguments may be Float or Int; a null or other type
        // leaves that axis at 0. Example: move(1, 2.5, null) calls translate(1, 2.5, 0).
        dictionary.add(new CD(new Caller("move()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        float x = 0 ;
                        float y = 0 ;
                        float z = 0 ;

                        if(call.getVariables().get(0) != null)
                            if(call.getVariables().get(0).type == Variable.Type.Float)
                                x = call.getVariables().get(0).float_value;
                            else  if(call.getVariables().get(0).type == Variable.Type.Int)
                                x = call.getVariables().get(0).int_value;

                        if(call.getVariables().get(1) != null)
                            if(call.getVariables().get(1).type == Variable.Type.Float)
                                y = call.getVariables().get(1).float_value;
                            else  if(call.getVariables().get(1).type == Variable.Type.Int)
                                y = call.getVariables().get(1).int_value;


                        if(call.getVariables().get(2) != null)
                            if(call.getVariables().get(2).type == Variable.Type.Float)
                                z = call.getVariables().get(2).float_value;
                            else  if(call.getVariables().get(2).type == Variable.Type.Int)
                                z = call.getVariables().get(2).int_value;

                        // Moves along the transform's global left, up and forward axes through
                        // translate; transform_value is not null-checked here.
                        call.getParent().transform_value.translate(x , y , z );

                    }

                // Always returns true, including when the parent is missing or not a Transform and
                // nothing moved.
                return new Variable("" , true);
            }
        } , 3,  Variable.Type.Boolean)));// Must Return boolean

        // "rotate(x, y, z)": degrees read with the same Float/Int rules as move, applied in local
        // space in X, Y, Z order.
        dictionary.add(new CD(new Caller("rotate()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        float x = 0 ;
                        float y = 0 ;
                        float z = 0 ;

                        if(call.getVariables().get(0) != null)
                            if(call.getVariables().get(0).type == Variable.Type.Float)
                                x = call.getVariables().get(0).float_value;
                            else  if(call.getVariables().get(0).type == Variable.Type.Int)
                                x = call.getVariables().get(0).int_value;

                        if(call.getVariables().get(1) != null)
                            if(call.getVariables().get(1).type == Variable.Type.Float)
                                y = call.getVariables().get(1).float_value;
                            else  if(call.getVariables().get(1).type == Variable.Type.Int)
                                y = call.getVariables().get(1).int_value;


                        if(call.getVariables().get(2) != null)
                            if(call.getVariables().get(2).type == Variable.Type.Float)
                                z = call.getVariables().get(2).float_value;
                            else  if(call.getVariables().get(2).type == Variable.Type.Int)
                                z = call.getVariables().get(2).int_value;

                        call.getParent().transform_value.rotate(x , y , z );

                    }

                return new Variable("" , true);
            }
        } , 3,  Variable.Type.Boolean)));// Must Return boolean

        // "moveInSeconds(x, y, z)": scales each amount by Time.deltaTime, so calling it every
        // frame moves at that many units per second. Example: x = 3 with deltaTime 0.02 moves 0.06
        // on that call.
        dictionary.add(new CD(new Caller("moveInSeconds()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        float x = 0 ;
                        float y = 0 ;
                        float z = 0 ;

                        if(call.getVariables().get(0) != null)
                            if(call.getVariables().get(0).type == Variable.Type.Float)
                                x = call.getVariables().get(0).float_value;
                            else  if(call.getVariables().get(0).type == Variable.Type.Int)
                                x = call.getVariables().get(0).int_value;

                        if(call.getVariables().get(1) != null)
                            if(call.getVariables().get(1).type == Variable.Type.Float)
                                y = call.getVariables().get(1).float_value;
                            else  if(call.getVariables().get(1).type == Variable.Type.Int)
                                y = call.getVariables().get(1).int_value;


                        if(call.getVariables().get(2) != null)
                            if(call.getVariables().get(2).type == Variable.Type.Float)
                                z = call.getVariables().get(2).float_value;
                            else  if(call.getVariables().get(2).type == Variable.Type.Int)
                                z = call.getVariables().get(2).int_value;

                        call.getParent().transform_value.translate(x * Time.deltaTime, y * Time.deltaTime, z * Time.deltaTime);

                    }

                return new Variable("" , true);
            }
        } , 3,  Variable.Type.Boolean)));// Must Return boolean

        // "rotateInSeconds(x, y, z)": degrees per second, scaled by Time.deltaTime. Example: 90
        // with deltaTime 0.5 rotates 45 degrees on that call.
        dictionary.add(new CD(new Caller("rotateInSeconds()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        float x = 0 ;
                        float y = 0 ;
                        float z = 0 ;

                        if(call.getVariables().get(0) != null)
                            if(call.getVariables().get(0).type == Variable.Type.Float)
                                x = call.getVariables().get(0).float_value;
                            else  if(call.getVariables().get(0).type == Variable.Type.Int)
                                x = call.getVariables().get(0).int_value;

                        if(call.getVariables().get(1) != null)
                            if(call.getVariables().get(1).type == Variable.Type.Float)
                                y = call.getVariables().get(1).float_value;
                            else  if(call.getVariables().get(1).type == Variable.Type.Int)
                                y = call.getVariables().get(1).int_value;


                        if(call.getVariables().get(2) != null)
                            if(call.getVariables().get(2).type == Variable.Type.Float)
                                z = call.getVariables().get(2).float_value;
                            else  if(call.getVariables().get(2).type == Variable.Type.Int)
                                z = call.getVariables().get(2).int_value;

                        call.getParent().transform_value.rotate(x * Time.deltaTime, y * Time.deltaTime, z * Time.deltaTime);

                    }

                return new Variable("" , true);
            }
        } , 3,  Variable.Type.Boolean)));// Must Return boolean

        // "lookTo(target)": accepts a Vector3 or a GameObject; for a GameObject it uses that
        // object's local position field, not its global position.
        dictionary.add(new CD(new Caller("lookTo()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                // A null argument is rejected before any other check, returning null instead of
                // true.
                if(call.getVariables().get(0) == null) {
                    Core.console.LogError("NS Error: lookTo() was called with the 1 variable null");
                    return null;
                }

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){

                        if(call.getParent().transform_value != null){
                            if(call.getVariables().get(0) != null)
                                if(call.getVariables().get(0).type == Variable.Type.Vector3)
                                    call.getParent().transform_value.lookTo(call.getVariables().get(0).vector3_value);
                                else if(call.getVariables().get(0).type == Variable.Type.GameObject &&
                                        call.getVariables().get(0).gameObject_value != null &&
                                        call.getVariables().get(0).gameObject_value.transform != null)
                                    call.getParent().transform_value.lookTo(call.getVariables().get(0).gameObject_value.transform.position);
                                else Core.console.LogError("NS Error: lookTo() needs a object/ vector3 variable");
                        }
                    }

                return new Variable("" , true);
            }
        } , 1,  Variable.Type.Boolean)));// Must Return boolean

        // "forward()": returns a new vector computed from globalRotation; logs and returns null if
        // the parent is not a usable Transform.
        dictionary.add(new CD(new Caller("forward()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        if(call.getParent().transform_value != null){
                            return new Variable("" , call.getParent().transform_value.forward());
                        }else{
                            Core.console.LogError("Trying to get forward on a null Transform");
                        }

                    }else{
                        Core.console.LogError("Trying to get forward on a null Transform");
                    }

                return null;
            }
        } , 0,  Variable.Type.Vector3)));

        // "back()": returns the global back direction. On failure it logs and returns a true
        // boolean Variable, unlike forward(), which returns null.
        dictionary.add(new CD(new Caller("back()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        if(call.getParent().transform_value != null){
                            return new Variable("" , call.getParent().transform_value.back());
                        }else{
                            Core.console.LogError("Trying to get back on a null Transform");
                        }

                    }else{
                        Core.console.LogError("Trying to get back on a null Transform");
                    }

                return new Variable("" , true);
            }
        } , 0,  Variable.Type.Vector3)));

        // "right()": same handling as back(), returning the normalized global right direction.
        dictionary.add(new CD(new Caller("right()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        if(call.getParent().transform_value != null){
                            return new Variable("" , call.getParent().transform_value.right());
                        }else{
                            Core.console.LogError("Trying to get right on a null Transform");
                        }

                    }else{
                        Core.console.LogError("Trying to get right on a null Transform");
                    }

                return new Variable("" , true);
            }
        } , 0,  Variable.Type.Vector3)));

        // "left()": same handling as back(), returning the normalized global left direction.
        dictionary.add(new CD(new Caller("left()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        if(call.getParent().transform_value != null){
                            return new Variable("" , call.getParent().transform_value.left());
                        }else{
                            Core.console.LogError("Trying to get left on a null Transform");
                        }

                    }else{
                        Core.console.LogError("Trying to get left on a null Transform");
                    }

                return new Variable("" , true);
            }
        } , 0,  Variable.Type.Vector3)));

        // "up()": same handling as back(), returning the normalized global up direction.
        dictionary.add(new CD(new Caller("up()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        if(call.getParent().transform_value != null){
                            return new Variable("" , call.getParent().transform_value.up());
                        }else{
                            Core.console.LogError("Trying to get up on a null Transform");
                        }

                    }else{
                        Core.console.LogError("Trying to get up on a null Transform");
                    }

                return new Variable("" , true);
            }
        } , 0,  Variable.Type.Vector3)));


        // "down()": same handling as back(), returning the normalized global down direction.
        dictionary.add(new CD(new Caller("down()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        if(call.getParent().transform_value != null){
                            return new Variable("" , call.getParent().transform_value.down());
                        }else{
                            Core.console.LogError("Trying to get down on a null Transform");
                        }

                    }else{
                        Core.console.LogError("Trying to get down on a null Transform");
                    }

                return new Variable("" , true);
            }
        } , 0,  Variable.Type.Vector3)));


        // "teleportTo(...)": sets the local position outright instead of adding to it. A Vector3
        // first argument copies its components and returns at once, ignoring the rest; otherwise
        // x, y and z are read with move's Float/Int rules.
        dictionary.add(new CD(new Caller("teleportTo()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        float x = 0 ;
                        float y = 0 ;
                        float z = 0 ;

                        if(call.getVariables().get(0) != null)
                            if(call.getVariables().get(0).type == Variable.Type.Float)
                                x = call.getVariables().get(0).float_value;
                            else  if(call.getVariables().get(0).type == Variable.Type.Int) {
                                x = call.getVariables().get(0).int_value;
                            }else {
                                if(call.getVariables().get(0).type == Variable.Type.Vector3) {
                                    // set copies the components, so the script's vector is not
                                    // shared with the transform afterwards.
                                    call.getParent().transform_value.position.set(call.getVariables().get(0).vector3_value);
                                    return new Variable("", true);
                                }
                            }

                        if(call.getVariables().get(1) != null)
                            if(call.getVariables().get(1).type == Variable.Type.Float)
                                y = call.getVariables().get(1).float_value;
                            else  if(call.getVariables().get(1).type == Variable.Type.Int)
                                y = call.getVariables().get(1).int_value;


                        if(call.getVariables().get(2) != null)
                            if(call.getVariables().get(2).type == Variable.Type.Float)
                                z = call.getVariables().get(2).float_value;
                            else  if(call.getVariables().get(2).type == Variable.Type.Int)
                                z = call.getVariables().get(2).int_value;

                        // Missing or non-numeric arguments become 0, so teleportTo(5, null, null)
                        // places the object at (5,0,0) locally.
                        call.getParent().transform_value.position.set(x , y , z );

                    }

                return new Variable("" , true);
            }
        } , 3,  Variable.Type.Boolean)));// Must Return boolean

        // "getGlobalPosition()": returns a clone so a script cannot change the cached global
        // value; the value is from the last matrix pass.
        dictionary.add(new CD(new Caller("getGlobalPosition()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        if(call.getParent().transform_value != null){
                            return new Variable("" , call.getParent().transform_value.getGlobalPosition().clone());
                        }else{
                            Core.console.LogError("Trying to get globalPosition on a null Transform");
                        }

                    }else{
                        Core.console.LogError("Trying to get forward on a null Transform");
                    }

                return null;
            }
        } , 0,  Variable.Type.Vector3)));

        // "getGlobalRotation()": returns a cloned copy of the cached global rotation from the last
        // pass.
        dictionary.add(new CD(new Caller("getGlobalRotation()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        if(call.getParent().transform_value != null){
                            return new Variable("" , call.getParent().transform_value.getGlobalRotation().clone());
                        }else{
                            Core.console.LogError("Trying to get globalRotation on a null Transform");
                        }

                    }else{
                        Core.console.LogError("Trying to get forward on a null Transform");
                    }

                return null;
            }
        } , 0,  Variable.Type.Quaternion)));

        // "getGlobalScale()": returns a cloned copy of the cached global scale from the last pass.
        dictionary.add(new CD(new Caller("getGlobalScale()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {

                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.Transform){
                        if(call.getParent().transform_value != null){
                            return new Variable("" , call.getParent().transform_value.getGlobalScale().clone());
                        }else{
                            Core.console.LogError("Trying to get globalScale on a null Transform");
                        }

                    }else{
                        Core.console.LogError("Trying to get forward on a null Transform");
                    }

                return null;
            }
        } , 0,  Variable.Type.Vector3)));


        // Property "static": reads and writes staticTransform. Setting it to true after a pass has
        // already computed the matrices freezes them at once, because matrixCalulated is already
        // set.
        dictionary.add(new CD("static", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable enter) {
                if(enter == null){
                   Core.console.LogError("Trying to get static on a null Transform ");
                    return null;
                }

                if(enter.type == Variable.Type.Transform)
                    if(enter.transform_value != null)
                        return new Variable( "_nv" , enter.transform_value.staticTransform);
                    else
                        Core.console.LogError("Trying to get static on a null Transform ");
                else
                    Core.console.LogError("Trying to get static on a a variable that are not a Transform");

                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable enter, Variable var) {
                if(enter == null){
                    Core.console.LogError("Trying to set static on a null Transform ");
                    return;
                }
                // The setter needs a Transform target and a Boolean variable with a non-null
                // value; each failed check only logs.
                if(enter.type == Variable.Type.Transform)
                    if(enter.transform_value != null)
                        if(var != null && var.type == Variable.Type.Boolean)
                            if(var.booolean_value != null)
                            enter.transform_value.staticTransform = var.booolean_value;
                            else
                                Core.console.LogError("Trying to set static on a null Transform with a null Boolean");
                        else
                            Core.console.LogError("Trying to set static on a null Transform with a null variable or a variable that are not Boolean");
                    else
                        Core.console.LogError("Trying to set static on a null Transform");
                else
                    Core.console.LogError("Trying to set static on a a variable that are not a Transform");
            }
        }));

        // Converts the list into the static array the interpreter reads.
        Transform.dictionary = dictionary.toArray(Transform.dictionary = new CD[dictionary.size()]);

        // Constructors are rebuilt together with the dictionary, so one initInterpreteList call
        // sets up both.
        getConstructors();
    }



    /**
     * Replaces the constructor list with a single entry, "Transform()".
     */
    public static void getConstructors(){

        constructors = new ArrayList<>();



        constructors.add(new CD(new Caller("Transform()", new CallerInterface() {
            @Override
            public Variable call(CallerPL call) {



                // Creates a transform only when the call's parent variable has type New; otherwise
                // it returns null.
                if(call.getParent() != null)
                    if(call.getParent().type == Variable.Type.New){
                        // Uses the no-argument constructor: position (0,0,0), Quaternion.zero()
                        // rotation, scale (1,1,1).
                        return new Variable("" , new Transform());
                    }

                return null;
            }
        },0, Variable.Type.Transform)));

    }
}
