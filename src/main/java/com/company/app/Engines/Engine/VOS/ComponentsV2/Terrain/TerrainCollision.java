/*
 * Holds the terrain's collision triangles and turns them into Bullet physics bodies.
 * generateCollisionPhysics splits the triangle list into chunks of at most maxTrianglesPerCollider
 * triangles, each a GameObject with a TerrainStaticbody whose CompoundShape receives that chunk's
 * triangles. update builds the chunks once, guarded by onPhysics, and then drives each chunk's
 * physics update; disabledUpdate drives their disabled path instead. destroy releases the chunks
 * and resets onPhysics, so a later update builds them again. addShapesDirectly and addShapesV1
 * instead put every triangle into a single compound shape, and each triangle's TriangleShape is
 * built lazily and cached on the triangle, so all of these share it.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain;

import android.content.Context;

import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.collision.shapes.TriangleShape;
import com.bulletphysics.linearmath.Transform;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ObjectPhysics;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.TerrainStaticbody;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class TerrainCollision implements Serializable {
    @Expose
    public ArrayList<CollisionTriangle> triangles;

    /**
     * If this terrain collision is on collisions.
     * Will not be true in every context, if the terrain collision is in editor then mostly could be false.
     */
    public boolean onPhysics = false;
    /**
     * Upper bound on triangles per chunk; each chunk takes half of it from each half of the
     * triangle list, so 64 gives up to 32 plus 32.
     */
    public int maxTrianglesPerCollider = 64;
    /**
     * Chunk GameObjects made by generateCollisionPhysics; destroy sets this to null, and
     * getPhysicsObjects recreates it on next use.
     */
    public ArrayList<GameObject> physicsObjects = new ArrayList<>();
    /**
     * Chunks are built only when both triangles and masterObject are non-null, but the per-chunk
     * loop below runs on whatever chunks already exist.
     */
    public void update(Engine engine, GameObject masterObject, Context context){
        //So, this terrain data is deployed on scene and terrain collision has not been created yet in gameplay context
        if(this.triangles != null && masterObject != null){
            generateCollisionPhysics(engine,masterObject);
        }
        if(physicsObjects != null) {
            for (GameObject gameObject : physicsObjects) {
                gameObject.transform.calculateMatrixes(null);
                gameObject.masterParent = gameObject;
                gameObject.getObjectPhysics().update(gameObject,engine,context);
            }
        }
    }
    /**
     * Only delegates when triangles and masterObject are set; the chunks stay in physicsObjects
     * and onPhysics stays set, so a later update runs them again without rebuilding.
     */
    public void disabledUpdate(Engine engine, GameObject masterObject, Context context){
        if(this.triangles != null && masterObject != null){
            removeCollisionPhysics(engine,masterObject,context);
        }
    }
    /**
     * Goes through the lazy getters, so both lists exist afterwards even if they were null.
     */
    public void clear(){
        getTriangles().clear();
        getPhysicsObjects().clear();
    }
    /**
     * Runs only while onPhysics is false and then sets it, so repeated calls from update build the
     * chunks once; triangles must be non-null here.
     */
    public void generateCollisionPhysics(Engine engine, GameObject masterObject){
        if(!this.onPhysics) {
            // For 200 triangles with a limit of 64 this is 3.125, and the loop below runs while i
            // is under it, so four chunks; an empty list gives 0, which is raised to one chunk
            // with an empty shape.
            float generateForAmountofChunks = (float)triangles.size() / maxTrianglesPerCollider;
            if(generateForAmountofChunks > 1){
                generateForAmountofChunks = Mathf.ceil(generateForAmountofChunks);
            }else{
                generateForAmountofChunks = 1;
            }
            // Second half of the list; with an odd size it gets the extra triangle, e.g. 5
            // triangles split into indices 0-1 and 2-4.
            ArrayList<CollisionTriangle> copyArray = new ArrayList<>(triangles.subList(triangles.size()/2,triangles.size()));
            ArrayList<GameObject> finalArr = getPhysicsObjects();
            // Start offset inside each half for the current chunk, advanced by half the limit per
            // chunk.
            int ll = 0;
            // Each chunk takes half its triangles from the first half of the list and half from the second
            for(int i=0;i<generateForAmountofChunks;i++) {
                GameObject newLevelBase = new GameObject(masterObject.transform);
                newLevelBase.attachedTo = masterObject;
                newLevelBase.setObjectPhysics(new ObjectPhysics(new TerrainStaticbody()));
                CompoundShape lvl = newLevelBase.getObjectPhysics().getActivePhysicsController().getBulletShape();
                // Walks the first half from the offset, and the inner check keeps only half the
                // limit; with 200 triangles chunk 0 takes 0-31 and chunk 3 takes 96-99.
                for (int l = ll; l < triangles.size() - copyArray.size(); l++) {
                    if (l < maxTrianglesPerCollider / 2 + ll) {
                        CollisionTriangle collisionTriangle = triangles.get(l);
                        // Built once from the triangle's three vertices and cached, so later
                        // chunks or calls reuse the same shape.
                        if (collisionTriangle.triangleShape == null){
                            collisionTriangle.triangleShape = new TriangleShape(collisionTriangle.triangle.v0.toVector3f(),collisionTriangle.triangle.v1.toVector3f(),collisionTriangle.triangle.v2.toVector3f());
                        }
                        // Identity transform, so the triangle vertices are placed as given in the
                        // compound shape's local space.
                        Transform transformableObject = new Transform();
                        transformableObject.setIdentity();
                        lvl.addChildShape(transformableObject, collisionTriangle.triangleShape);
                    }
                }
                // Same walk over the second half, indexed from 0 in copyArray, so with 200
                // triangles chunk 0 gets original indices 100-131.
                for (int l = ll; l < copyArray.size(); l++) {
                    if (l < maxTrianglesPerCollider / 2 + ll) {
                        CollisionTriangle collisionTriangle = copyArray.get(l);
                        if(collisionTriangle.triangleShape == null){
                            collisionTriangle.triangleShape = new TriangleShape(collisionTriangle.triangle.v0.toVector3f(),collisionTriangle.triangle.v1.toVector3f(),collisionTriangle.triangle.v2.toVector3f());
                        }
                        Transform transformableObject = new Transform();
                        transformableObject.setIdentity();
                        lvl.addChildShape(transformableObject, collisionTriangle.triangleShape);
                    }
                }
                finalArr.add(newLevelBase);
                ll = ll + maxTrianglesPerCollider / 2;
            }
            onPhysics = true;
            System.out.println("Terrain Collision attached to physics chunks:"+generateForAmountofChunks);
        }
    }
    /**
     * Calls each chunk's disabled physics path but, unlike destroy, keeps the chunks and
     * onPhysics.
     */
    public void removeCollisionPhysics(Engine engine, GameObject masterObject,Context context){
        if(onPhysics) {
            ArrayList<GameObject> finalArr = getPhysicsObjects();
            for(GameObject gameObject: finalArr){
                gameObject.transform.calculateMatrixes(null);
                gameObject.masterParent = gameObject;
                gameObject.getObjectPhysics().disabledUpdate(gameObject,engine,context);
            }
        }
    }
    /**
     * Releases each chunk's physics through turnGarbage, drops the list and clears onPhysics so
     * generateCollisionPhysics will build anew; does nothing if chunks were never built.
     */
    public void destroy(Engine engine,Context context){
        if(onPhysics) {
            ArrayList<GameObject> finalArr = getPhysicsObjects();
            for(GameObject gameObject: finalArr){
                gameObject.getObjectPhysics().turnGarbage(engine,context);
            }
            physicsObjects.clear();
            physicsObjects = null;
            onPhysics = false;
        }
    }
    /**
     * Adds every triangle, unchunked, to the given compound shape with identity transforms,
     * reusing cached triangle shapes; triangles must be non-null.
     */
    public void addShapesDirectly(CompoundShape shapeToAddDirectlyTo){
        for (int i = 0; i < triangles.size(); i++) {
            CollisionTriangle collisionTriangle = triangles.get(i);
            if(collisionTriangle.triangleShape == null){
                collisionTriangle.triangleShape = new TriangleShape(collisionTriangle.triangle.v0.toVector3f(),collisionTriangle.triangle.v1.toVector3f(),collisionTriangle.triangle.v2.toVector3f());
            }
            Transform transformableObject = new Transform();
            transformableObject.setIdentity();
            shapeToAddDirectlyTo.addChildShape(transformableObject, collisionTriangle.triangleShape);
        }
    }
    /**
     * Same as addShapesDirectly, but into a new CompoundShape that it returns; an empty list gives
     * an empty shape.
     */
    public CompoundShape addShapesV1(){
        CompoundShape shape = new CompoundShape();
        for (int i = 0; i < triangles.size(); i++) {
            CollisionTriangle collisionTriangle = triangles.get(i);
            if(collisionTriangle.triangleShape == null){
                collisionTriangle.triangleShape = new TriangleShape(collisionTriangle.triangle.v0.toVector3f(),collisionTriangle.triangle.v1.toVector3f(),collisionTriangle.triangle.v2.toVector3f());
            }
            Transform transformableObject = new Transform();
            transformableObject.setIdentity();
            shape.addChildShape(transformableObject, collisionTriangle.triangleShape);
        }
        return shape;
    }
    public void addTriangle(CollisionTriangle data){
        getTriangles().add(data);
    }
    /**
     * Collects triangles where any of V0Index, V1Index or V2Index returns true from equally(v0,
     * v1); the else-if chain adds each triangle at most once.
     */
    public ArrayList<CollisionTriangle> findTriangles(int v0,int v1){
        ArrayList<CollisionTriangle> containingTriangles = new ArrayList<>();
        // Called only to create the list if needed, so the loop below never iterates a null field.
        getTriangles();
        for(CollisionTriangle triangle : triangles){
            if(triangle.V0Index.equally(v0,v1)){
                containingTriangles.add(triangle);
            }else if(triangle.V1Index.equally(v0,v1)){
                containingTriangles.add(triangle);
            }else if(triangle.V2Index.equally(v0,v1)){
                containingTriangles.add(triangle);
            }
        }
        return containingTriangles;
    }

    public ArrayList<CollisionTriangle> getTriangles() {
        if(triangles == null){
            triangles = new ArrayList<>();
        }
        return triangles;
    }

    public ArrayList<GameObject> getPhysicsObjects() {
        if(physicsObjects == null){
            physicsObjects = new ArrayList<>();
        }
        return physicsObjects;
    }
}
