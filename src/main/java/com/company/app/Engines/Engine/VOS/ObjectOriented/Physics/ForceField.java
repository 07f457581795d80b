/*
 * Runs a trigger-style force field. Its compound shape goes into the Bullet world as a zero-mass
 * body that reports overlaps but gives no contact response. Each colliding Rigidbody controller
 * gets pushed by a force, an added velocity or a fixed velocity. update drives the lifecycle: it
 * applies forces from the collisions gathered through addCollision since the last step, then
 * prePhysic clears that list and copies the game object's transform into the body. The body is
 * removed when the shape has no children or a collider was deleted, and rebuilt once shapes exist.
 * Static tables expose colliderWithName(), isColliding(), getCollision() and a ForceField()
 * constructor to the node script.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Physics;

import android.content.Context;

import com.bulletphysics.collision.dispatch.CollisionFlags;
import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.linearmath.DefaultMotionState;
import com.bulletphysics.linearmath.MotionState;
import com.bulletphysics.linearmath.Transform;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

public class ForceField extends PhysicsController implements Serializable {
    /**
     * Magnitude of the push. For AddForce and AddVelocity it is multiplied by Time.deltaTime; for
     * ConstantVelocity it is used as is.
     */
    @Expose public float force = 5;
    /**
     * Both settings stay null when the no-argument constructor is used; the name getters then
     * report AddForce and Forward.
     */
    @Expose public ForceType forceType;
    @Expose public Direction direction;

    public enum ForceType{AddForce, AddVelocity, ConstantVelocity}
    public enum Direction{Forward, Back, Left, Right, Up, Down, FromCenter}

    /**
     * Created anew by each addToPhysics call and dropped from the world by removeRigidBody; only
     * meaningful while onPhysics is true.
     */
    public RigidBody bulletRigidbody;
    /**
     * Allocated in addToPhysics and reused by prePhysic as the output of calculateLocalInertia.
     */
    public Vector3f localInertia;
    public MotionState motionState;
    public CompoundShape compoundShape = new CompoundShape();
    private int shapesCount;

    /**
     * True while bulletRigidbody is in the dynamics world; every add or remove path updates it so
     * the body is never added twice.
     */
    private boolean onPhysics = false;

    public ForceField(){

    }
    public ForceField(float force, ForceType forceType, Direction direction){
        this.force = force;
        this.forceType = forceType;
        this.direction = direction;
    }

    /**
     * Applies forces and syncs the body while it is in the world, then re-adds it if it is out and
     * has shapes. The remove-then-add order lets a deleted collider rebuild the body within the
     * same update.
     */
    @Override
    public void update(GameObject gameObject, Engine engine, Context context) {
        super.update(gameObject, engine, context);

        shapesCount = getBulletShape().getNumChildShapes();


        // applyForces runs before prePhysic so it still sees the collisions from the previous
        // physics step; prePhysic clears them afterwards.
        if(onPhysics) {
            applyForces(gameObject);

            // Per-frame counters on the engine: one object plus one per child shape.
            engine.tempPhysicsObjs += 1;
            engine.tempPhysicsColliders += getBulletShape().getNumChildShapes();

            prePhysic(engine, context);

            // Example: deleting one of three colliders sets scheduleRefreshCompoound, so the body
            // is removed here; the block below then builds a new RigidBody over the two remaining
            // shapes. With zero shapes left it stays out until a shape is added.
            if(((shapesCount = getBulletShape().getNumChildShapes()) == 0) || scheduleRefreshCompoound){
                engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
                onPhysics = false;
                scheduleRefreshCompoound = false;
            }
        }

        if(!onPhysics){
            if(getBulletShape().getNumChildShapes() > 0) {
                addToPhysics(engine, context);
                onPhysics = true;
            }
        }
    }

    /**
     * The impulse for the six axis directions is computed once from this object's transform and
     * shared by every touched body. FromCenter computes a separate one per body inside the loop.
     * Example: force 5, deltaTime 0.02 gives a factor of 0.1 for AddForce or AddVelocity, and 5
     * for ConstantVelocity.
     */
    private void applyForces(GameObject gameObject){
        Vector3 impulse = null;

        if(direction == Direction.Forward){
            impulse = gameObject.transform.forward();
        }
        else if(direction == Direction.Back){
            impulse = gameObject.transform.back();
        }
        else if(direction == Direction.Left){
            impulse = gameObject.transform.left();
        }
        else if(direction == Direction.Right){
            impulse = gameObject.transform.right();
        }
        else if(direction == Direction.Up){
            impulse = gameObject.transform.up();
        }
        else if(direction == Direction.Down){
            impulse = gameObject.transform.down();
        }

        // FromCenter is skipped here because its vector depends on each collided object's
        // position.
        if(direction != Direction.FromCenter)
        if(impulse != null) {
            if(forceType != ForceType.ConstantVelocity){
                impulse.selfmultiply(Time.deltaTime * force);
            }
            else{
                impulse.selfmultiply(force);
            }
        }

        // Only entries whose controller reports Type.Rigidbody are affected; null entries and
        // other controller types are ignored.
        for(Collision collision : getCollisions()) {
            if(collision != null && collision.other != null && collision.otherPhysicsController != null)
            if(collision.otherPhysicsController.getType() == Type.Rigidbody){
                Rigidbody rigidbody = (Rigidbody)collision.otherPhysicsController;

                if(direction == Direction.FromCenter){
                    // Direction from this field's global position towards the other object's, made
                    // unit length by normalize before scaling, so each body is pushed radially
                    // outward.
                    impulse = collision.other.transform.getGlobalPosition().remove(gameObject.transform.getGlobalPosition()).normalize();
                    if(forceType != ForceType.ConstantVelocity){
                        impulse.selfmultiply(Time.deltaTime * force);
                    }
                    else{
                        impulse.selfmultiply(force);
                    }
                }

                if(forceType == ForceType.AddForce){
                    rigidbody.addForce(impulse);
                }
                else if(forceType == ForceType.AddVelocity){
                    rigidbody.addVelocity(impulse);
                }
                else if(forceType == ForceType.ConstantVelocity){
                    // Overwrites the body's velocity every update, so while it overlaps the field
                    // it moves at exactly this vector.
                    rigidbody.getVelocity().set(impulse);
                }
            }
        }
    }

    /**
     * Takes the body out of the world while the component is disabled; update adds a fresh one
     * once it runs again.
     */
    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context) {
        super.disabledUpdate(gameObject, engine, context);

        if(onPhysics) {
            engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
            onPhysics = false;
        }
    }

    /**
     * Collisions are cleared first so the coming physics step refills the list. Static transforms
     * are skipped: their body keeps the pose it was given in addToPhysics.
     */
    public void prePhysic(Engine engine, Context context){
        clearColisions();

        if(!gameObject.transform.staticTransform) {
            compoundShape.recalculateLocalAabb();
            // Mass stays 0 so Bullet treats the field as a non-dynamic body that the simulation
            // never moves.
            compoundShape.calculateLocalInertia(0, localInertia);

            bulletRigidbody.setMassProps(0, localInertia);
            bulletRigidbody.updateInertiaTensor();

            Transform transform = new Transform();
            // Starting from the body's current transform means a failed rotation conversion below
            // leaves the previous rotation in place rather than an identity one.
            bulletRigidbody.getWorldTransform(transform);

            Vector3 newPos = gameObject.transform.position;

            transform.origin.x = newPos.x;
            transform.origin.y = newPos.y;
            transform.origin.z = newPos.z;

            // Exceptions and assertion errors from the rotation conversion are swallowed, so the
            // position update still goes through.
            try{
                Quaternion rotation = gameObject.transform.rotation;
                transform.setRotation(rotation.toQuat4f());
            }
            catch (Exception ex){}
            catch (AssertionError ex){

            }

            bulletRigidbody.setWorldTransform(transform);
        }
    }

    /**
     * Copies the body's position and rotation back into the game object after the step, again only
     * for non-static transforms.
     */
    @Override
    public void posPhysic(Engine engine, Context context) {
        super.posPhysic(engine, context);
        if(!gameObject.transform.staticTransform) {
            Transform transform = new Transform();
            bulletRigidbody.getWorldTransform(transform);

            gameObject.transform.position.set(transform.origin);

            Quat4f outQuat = new Quat4f();
            transform.getRotation(outQuat);

            gameObject.transform.rotation.set(outQuat);
        }
    }

    /**
     * Builds a zero-mass body from the current compound shape at the object's position and
     * rotation, then registers it with the world and the engine's running list.
     */
    private void addToPhysics(Engine engine, Context context){
        //start of physics logic
        Transform startTransform = new Transform();
        startTransform.setIdentity();

        Vector3 newPos = gameObject.transform.position;
        startTransform.origin.set(newPos.toVector3f());

        // Rotation is cloned before conversion, which leaves the transform's own quaternion
        // unchanged.
        startTransform.setRotation(gameObject.transform.rotation.clone().toQuat4f());

        motionState = new DefaultMotionState(startTransform);

        localInertia = new Vector3f(0.0f, 0.0f, 0.0f);

        bulletRigidbody = new RigidBody(0f, motionState, getBulletShape(), localInertia);

        // Stores this controller as the user pointer, so code reading the user pointer of an
        // overlapping body can find it.
        bulletRigidbody.setUserPointer(this);

        engine.physicsEngine.dynamicsWorld.addRigidBody(bulletRigidbody);
        engine.physicsEngine.runningObjs.add(this);

        //the field only detects overlaps, it never pushes back
        bulletRigidbody.setCollisionFlags(CollisionFlags.NO_CONTACT_RESPONSE);

        //here static state set by transform
        if(gameObject.transform.staticTransform){
            // A static field may sleep; a moving one is kept awake, so its bounds follow it.
            bulletRigidbody.setActivationState(3);
        }
        else{
            bulletRigidbody.setActivationState(CollisionObject.DISABLE_DEACTIVATION);
        }
    }

    @Override
    public void onDeletedCollider(){
        super.onDeletedCollider();
        scheduleRefreshCompoound = true;
    }

    /**
     * scheduleRefreshCompoound is set by onDeletedCollider and cleared in update once the body has
     * been removed.
     */
    private boolean scheduleRefresh, scheduleRefreshCompoound=false;

    @Override
    public PhysicsController clone(Engine engine, Context context) {
        return new ForceField(force, forceType, direction);
    }

    @Override
    public String getTittle() {
        return "ForceField";
    }

    @Override
    public Type getType() {
        return Type.ForceField;
    }

    @Override
    public CompoundShape getBulletShape(){
        if(compoundShape == null){
            compoundShape = new CompoundShape();
        }
        return compoundShape;
    }

    @Override
    public void reset() {
        super.reset();
        onPhysics = false;
    }

    @Override
    public void turnGarbage(Engine engine, Context context) {
        if(onPhysics) {
            if(engine.physicsEngine != null)
                if(engine.physicsEngine.dynamicsWorld != null)
                    try{
                        engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
            onPhysics = false;
        }
        super.turnGarbage(engine, context);
    }

    /**
     * Public and possibly set to null from outside, which is why getCollisions recreates it on
     * demand.
     */
    public List<Collision> collisions = new LinkedList<>();

    public List<Collision> getCollisions() {
        if(collisions == null)
            collisions = new LinkedList<>();
        return collisions;
    }

    @Override
    public void addCollision(Collision collision){
        // Ensures the list exists; duplicates are not filtered, so one object can appear more than
        // once.
        getCollisions();
        collisions.add(collision);
    }

    @Override
    public void clearColisions(){
        if(collisions != null)
            if(collisions.size() > 0)
                collisions.clear();
    }

    /**
     * Any value other than AddVelocity or ConstantVelocity, including null, yields "AddForce".
     */
    public String getForceTypeName(){
        String name = "AddForce";
        if(forceType == ForceType.AddVelocity)
            name = "AddVelocity";
        else if(forceType == ForceType.ConstantVelocity)
            name = "ConstantVelocity";
        return name;
    }

    /**
     * Falls back to "Forward" for Forward itself and for null.
     */
    public String getDirectionName(){
        String name = "Forward";
        if(direction == Direction.Back){
            name = "Back";
        }
        else if(direction == Direction.Left){
            name = "Left";
        }
        else if(direction == Direction.Right){
            name = "Right";
        }
        else if(direction == Direction.Up){
            name = "Up";
        }
        else if(direction == Direction.Down){
            name = "Down";
        }
        else if(direction == Direction.FromCenter){
            name = "FromCenter";
        }
        return name;
    }

    /**
     * Runtime wrapper created on first request and cached, so every later call returns the same
     * instance.
     */
    JAVARuntime.ForceField run;

    @Override
    public JAVARuntime.ForceField toJAVARuntime() {
        if(run == null){
            run = new JAVARuntime.ForceField(this);
            return run;
        }
        return run;
    }

    /**
     * Exact, case-sensitive match on the other object's transform name against collisions from the
     * current step.
     */
    public boolean colliderWith(String objName){
        for(Collision col : collisions){
            if(col.other.transform.name.equals(objName)){
                return true;
            }
        }
        return false;
    }

    public boolean isColliding() {
        return collisions.size() > 0;
    }

    //INTEROPERABILITY

    public static void initInterpreteList(){
        List<CD> localDics = new ArrayList<>();
        localDics.add(new CD(new Caller("colliderWithName()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                // The caller is declared with one argument, so index 0 is the name to look for.
                if(parameters.getVariables().get(0) == null){
                    Core.console.LogError("NS Error: ColliderWithName() was called with the 1 variable null");
                    return null;
                }

                if(parameters.getParent() != null)
                    if(parameters.getParent().type == Variable.Type.ForceField){
                        if(parameters.getParent().forceField != null)
                            if(parameters.getParent().forceField.getCollisions() != null){

                                // Returns true on the first collision whose object name matches,
                                // false if none match; a non-string argument logs an error and
                                // falls through to null.
                                if(parameters.getVariables().get(0).type == Variable.Type.String){
                                    for(Collision col : parameters.getParent().forceField.getCollisions()){
                                        if(col.other.transform.name.equals(parameters.getVariables().get(0).str_value)){
                                            return new Variable("", true);
                                        }
                                    }
                                    return new Variable("", false);
                                }
                                else{
                                    Core.console.LogError("NS Error: ColliderWithName() needs a string variable");
                                }
                            }
                    }
                return null;
            }
        }, 1, Variable.Type.Boolean)));

        // Takes no arguments; reports whether the field's collision list is non-empty.
        localDics.add(new CD(new Caller("isColliding()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {

                if(parameters.getParent() != null)
                    if(parameters.getParent().type == Variable.Type.ForceField){
                        if(parameters.getParent().forceField != null)
                            if(parameters.getParent().forceField.getCollisions() != null){

                                if(parameters.getParent().forceField.getCollisions().size() > 0){
                                    return new Variable("", true);
                                }
                                else{
                                    return new Variable("", false);
                                }
                            }
                    }
                return null;
            }
        }, 0, Variable.Type.Boolean)));

        // Accepts an index (Int, or Float truncated, so 1.9 selects 1) or a String name. Any other
        // type leaves ontype at -1 and returns null.
        localDics.add(new CD(new Caller("getCollision()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                if(parameters.getVariables().get(0) == null){
                    Core.console.LogError("NS Error: getCollision() was called with the 1 variable null");
                    return null;
                }

                if(parameters.getParent() != null)
                    if(parameters.getParent().type == Variable.Type.ForceField){
                        if(parameters.getParent().forceField != null)
                            if(parameters.getParent().forceField.getCollisions() != null){

                                int ontype = -1;

                                int index = 0;
                                String comparison = "";

                                if(parameters.getVariables().get(0).type == Variable.Type.Int){
                                    index = parameters.getVariables().get(0).int_value;
                                    ontype = 0;
                                }
                                else if(parameters.getVariables().get(0).type == Variable.Type.Float){
                                    index = (int)parameters.getVariables().get(0).float_value;
                                    ontype = 0;
                                }
                                else if(parameters.getVariables().get(0).type == Variable.Type.String){
                                    comparison = parameters.getVariables().get(0).str_value;
                                    ontype = 1;
                                }

                                if(ontype == 0){

                                    // An index at or past the list size returns null instead of a
                                    // collision.
                                    if(parameters.getParent().forceField.getCollisions().size() > index){
                                        return new Variable("", parameters.getParent().forceField.getCollisions().get(index));
                                    }

                                }else if(ontype == 1){

                                    // Returns the first collision whose object name matches;
                                    // entries with a null object or transform are skipped.
                                    if(parameters.getParent().forceField.getCollisions().size() > 0){
                                        for(Collision collision : parameters.getParent().forceField.getCollisions()) {
                                            if(collision != null)
                                            if (collision.other != null) {
                                                if(collision.other.transform != null)
                                                if (collision.other.transform.name.equals(comparison)) {
                                                    return new Variable("", collision);
                                                }
                                            }
                                        }
                                    }

                                }

                            }
                    }
                return null;
            }
        }, 1, Variable.Type.Collision)));

        // Fixes the function table as an array once all three callers are added; the constructor
        // list is built right after.
        dictionary = new CD[localDics.size()];
        dictionary = localDics.toArray(dictionary);

        getConstructors();
    }

    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * Registers the script constructor ForceField(), which yields a new default field only when
     * the parent variable is of type New, and null otherwise.
     */
    public static void getConstructors(){
        constructors = new ArrayList<>();

        constructors.add(new CD(new Caller("ForceField()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {

                if(parameters.getParent() != null)
                if(parameters.getParent().type == Variable.Type.New){
                    return new Variable("", new ForceField());
                }

                return null;
            }
        },0, Variable.Type.ForceField)));
    }
}
