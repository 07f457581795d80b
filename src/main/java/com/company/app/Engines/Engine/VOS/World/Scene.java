/*
 * Holds a scene's root objects, its skybox and its lighting, physics and editor-camera settings,
 * and turns them to and from JSON. Structural changes are queued rather than applied at once:
 * reparenting requests go into moves, and insertions, new OBJ or prefab objects and deletions go
 * into toInstantiate. makeInstantiates applies the moves first, then toInstantiate, and empties
 * each queue after walking it. Each GameObject keeps its own parent field, which setParents(null)
 * rebuilds from the child lists. TurnGarbage releases roots unless they are marked
 * dontDestroyOnLoad and not garbage, and it also releases the skybox and the queued entries.
 */
package com.company.app.Engines.Engine.VOS.World;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderEntryMaterial;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.ObjectUtils;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Engine.VOS.World.Instantiates.InstantiateDic;
import com.company.app.Engines.Engine.VOS.World.Instantiates.InstantiateObj;
import com.company.app.Engines.Engine.VOS.World.Settings.EditorCameraSettings;
import com.company.app.Engines.Engine.VOS.World.Settings.LigthSettings;
import com.company.app.Engines.Engine.VOS.World.Settings.PhysicsSettings;
import com.company.app.Engines.Graphics.GraphicsEngine;
import com.company.app.Engines.Utils.Interator;
import com.company.app.Engines.Utils.ListInterator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Scene implements Serializable {
    /**
     * Holds root objects only; nested objects live in each GameObject's own child list. The
     * synchronized wrapper locks single calls, but it does not lock iteration over the list.
     */
    public List<GameObject> children= Collections.synchronizedList(new ArrayList<GameObject>());

    /**
     * Transient, so Java serialization skips it and Gson skips it by default; updateSkybox
     * rebuilds it with createSkybox when it finds it null.
     */
    public transient GameObject skybox;

    @Expose
    public boolean createExampleWhenOpen;


    /**
     * Pending insertions, creations and deletions, applied and cleared by makeInstantiates.
     */
    public transient List<InstantiateDic> toInstantiate= Collections.synchronizedList(new ArrayList<InstantiateDic>());
    /**
     * Pending reparenting requests, applied before toInstantiate in makeInstantiates.
     */
    public transient List<Moves> moves= Collections.synchronizedList(new ArrayList<Moves>());
    public transient int physicsObjsCount;
    public transient int physicsCollidersCount;
    public transient int physicsTerrainChunks=0;

    public transient int pooledObjectCount;
    public transient int visiblePooledObjectCount;

    public transient int MatrixCount;
    public transient boolean pendingSave;
    public transient SaveListener saveListener;

    @Expose
    private LigthSettings ligthSettings;
    public transient int ObjCount;
    @Expose
    public String fileName;
    @Expose
    public String folder;

    @Expose
    private PhysicsSettings physicsSettings;

    @Expose
    public EditorCameraSettings editorCameraSettings;


    public Scene() {
    }

    /**
     * Stores the given lists themselves rather than wrapped copies. The physics and editor-camera
     * settings stay null until their getters create them.
     */
    public Scene( List<GameObject> childrens, List<InstantiateDic> toInstantiate, GameObject skybox, LigthSettings ligthSettings, int objCount, String fileName, String folder, boolean createExampleWhenOpen, Camera lastCamera) {
        this.children = childrens;
        this.toInstantiate = toInstantiate;
        this.skybox = skybox;
        this.ligthSettings = ligthSettings;
        ObjCount = objCount;
        this.fileName = fileName;
        this.folder = folder;
        this.createExampleWhenOpen = createExampleWhenOpen;
    }

    /**
     * Keeps the skybox centred on the camera and sized to half its render distance. For example, a
     * renderDistance of 1000 gives a scale of 1000 - 500 = 500 on each axis. When the skybox is
     * null, the call only creates it, so its material is configured on the next call.
     */
    public void updateSkybox(Camera camera, LigthSettings ligthSettings, Engine engine, Context context) {
        if (skybox != null) {
            skybox.transform.position = camera.gameObject.transform.getGlobalPosition();
            if (skybox.transform.scale==null) skybox.transform.scale=new Vector3();
            skybox.transform.scale.x= (camera.renderDistance)-(camera.renderDistance*0.5f);
            skybox.transform.scale.y= (camera.renderDistance)-(camera.renderDistance*0.5f);
            skybox.transform.scale.z= (camera.renderDistance)-(camera.renderDistance*0.5f);
       ModelRenderer modelRenderer = (ModelRenderer) skybox.getObjectComponents().findComponent(Component.Type.ModelRenderer);
      if (modelRenderer!=null) {
          modelRenderer.makeScheduledChanges(engine, context);
          // Forcing the shader, the texture and the render matrix happens only when the lighting
          // settings name a skybox texture and the renderer has a material; otherwise the renderer
          // keeps its current material and matrix.
          if (!ligthSettings.skyboxTexture.equals("") && modelRenderer.material != null) {
              if (!modelRenderer.material.shaderName.equals("SelfIlumin/Simple"))
                  modelRenderer.material.shaderName = "SelfIlumin/Simple";
              for (ShaderEntryMaterial shadeEntry : modelRenderer.material.getShadeEntries()) {
                  if (shadeEntry.codeName.equals("a_albedoTexture")) {
                      // Only a changed texture file is rescheduled, so the same texture is not
                      // queued again on every call.
                      if (!shadeEntry.textureFile.equals(ligthSettings.skyboxTexture)) {

                          shadeEntry.setScheduleTexture(ligthSettings.skyboxTexture);
                      }
                  }
              }
              modelRenderer.gameObject = skybox;

              modelRenderer.allowRender = true;
              // Recomputed on each call because the position and scale were just changed above.
              modelRenderer.renderMatrix = skybox.transform.calculateMatrixes(null).getGlobalMatrix();
          }
      }
        }else{
            createSkybox(ligthSettings,engine.graphicsEngine);
        }
    }

    /**
     * Depth-first search: each root is tested, then all of its descendants, before the next root,
     * so the first match in that order wins. Returns null when nothing matches.
     */
    public GameObject findGameObjectWithName(String name) {

        for (GameObject o:getChildren()) {
            if (o!=null){
                if (o.transform.name.equals(name)) return o;
                GameObject busca = findGameObjectWithName(o,name);
                if (busca!=null) return busca;
            }
        }
        return null;
    }

    /**
     * Recursive helper over the descendants of object. Null objects, null child lists and children
     * without a transform are skipped rather than failing.
     */
    public GameObject findGameObjectWithName(GameObject object, String name) {

        if (object!=null) {
            if (object.getChildren()!=null) {
                if (object.getChildren().size()>0) {
                    for (GameObject o :object.getChildren()) {
                        if (o!=null) {
                            if (o.transform!=null) {
                                if (name.equals(o.transform.name)) return o;
                                GameObject busca = findGameObjectWithName(o, name);
                                if (busca != null) return busca;
                            }
                        }

                    }
                }
            }
        }
        return null;
    }

    /**
     * Roots get a null parent before reloading; this loop does not touch the parent links of
     * deeper objects, which setParents sets.
     */
    public void onSceneLoad(Context context,boolean inEditor) {
        for (GameObject o:getChildren()) {
            o.parent=null;
            o.reload(context,inEditor);
        }
    }



    /**
     * Call with null to rebuild every link from the roots. Roots get a null parent, and each child
     * gets the object whose list holds it, recursing down to the leaves.
     */
    public void setParents(GameObject parent){
        if (parent==null){
            for (GameObject o:getChildren()) {
                o.parent=null;
                setParents(o);
            }
        }else{
            for (GameObject oC:parent.getChildren()){
                oC.parent=parent;
                setParents(oC);
            }
        }
    }


    /**
     * Builds a fresh skybox object and registers its material with the material manager. The
     * material is marked not saveable. It uses the lighting settings' skybox texture, or the
     * engine's default skybox texture when that name is empty.
     */
    public void createSkybox(LigthSettings ligthSettings, GraphicsEngine graphicsEngine) {
        skybox=new GameObject(new Transform("Skybox",new Vector3(0f,0f,0f),new Quaternion(180,0,180),new Vector3(10,10,10)),new ModelRenderer(Core.settingsController.engine.SKYBOX_MESH,Core.settingsController.engine.SKYBOX_MESH_FROM_ASSETS));
        ModelRenderer modelRenderer=(ModelRenderer) skybox.getObjectComponents().findComponent(Component.Type.ModelRenderer);
        if (modelRenderer!=null) {
            modelRenderer.material=new Material();
            modelRenderer.material.file="@SKYBOX@";
            modelRenderer.material.saveable=false;
            modelRenderer.material.shaderName=Core.settingsController.engine.SKYBOX_SHADER;
            modelRenderer.material.getShadeEntries().add(new ShaderEntryMaterial("a_albedoTexture","Texture",ligthSettings.skyboxTexture.equals("") ? Core.settingsController.engine.SKYBOX_Texture:ligthSettings.skyboxTexture));
            modelRenderer.material.addLink(modelRenderer);
            graphicsEngine.materialManager.addMaterial(modelRenderer.material);
        }
    }

    /**
     * Each toInstantiate entry is handled by the first non-null of three fields. gameObject
     * inserts an existing object, instantiateObj creates an OBJ or prefab object, and toDelet
     * removes and releases an object.
     */
    public void makeInstantiates(boolean reload,Engine  engine, Context context) {
        if (moves.size()>0){

            new ListInterator().interate(moves, new Interator() {
                @Override
                public void onObject(Object o, int position) {
                    Moves move=(Moves)o;
                    if (move.o!=null) {
                        // Detaches the object from its current container: the parent's child list,
                        // or the root list when there is no parent.
                        if (move.o.parent != null) move.o.parent.getChildren().remove(move.o);
                        else children.remove(move.o);
                        if (move.newParent != null){
                            move.newParent.getChildren().add(move.o);
                                move.o.parent=move.newParent;
                        }else {
                            children.add(move.o);
                                // When moving to the root, move.o.parent still holds the old
                                // parent here and is replaced only after this branch. The global
                                // transform values are therefore read with the old parent in place
                                // and stored as local ones.
                                move.o.transform.position.set(move.o.transform.getGlobalPosition().clone());
                                move.o.transform.rotation.set(move.o.transform.getGlobalRotation().clone());
                                move.o.transform.scale.set(move.o.transform.getGlobalScale().clone());
                        }
                        move.o.parent=move.newParent;

                    }
                }

                @Override
                public void onNull(int position) {

                }
            });
            moves.clear();
        }
        final boolean[] r = {false};
        if (getToInstantiate()!=null)
            if (getToInstantiate().size()>0) {
                new ListInterator().interate(getToInstantiate(), new Interator() {
                    @Override
                    public void onObject(Object O,int i) {
                        InstantiateDic o=(InstantiateDic)O;
                        if (o.gameObject!=null) {
                            // A null parent adds the object to the root list; otherwise
                            // ObjectUtils.addToChild inserts it, at index when useIndex is set.
                            if (o.parent == null) children.add(o.gameObject);
                            else {
                                if (o.useIndex) ObjectUtils.addToChild(o.parent, o.gameObject,o.index,0);
                                else  ObjectUtils.addToChild(o.parent, o.gameObject,0);
                            }
                            o.gameObject.reload(context,false);
                            o.gameObject.parent = o.parent;
                            o.gameObject.getObjectComponents().removeNulls();
                        }else{
                            if (o.instantiateObj!=null) {
                                GameObject toCreate=null;
                                try{
                                if (o.instantiateObj.type== InstantiateObj.Type.OBJ) {
                                    String material = o.instantiateObj.material;

                                    // OBJ entries are named onSceneName, placed at (0, 3, 0) and
                                    // rendered from inProjectDirectory with the given material.
                                    toCreate=new GameObject(new Transform(o.instantiateObj.onSceneName, new Vector3(0f, 3f, 0f)), new ModelRenderer(o.instantiateObj.inProjectDirectory,material));
                                }else {
                                    // PREFAB entries load the JSON at inProjectDirectory and
                                    // deserialize it; an entry of any other type creates nothing.
                                    if (o.instantiateObj.type== InstantiateObj.Type.PREFAB)
                                        toCreate= GameObject.deserialize(Core.classExporter.loadJson(o.instantiateObj.inProjectDirectory,context));
                                }
                                if (toCreate!=null){
                                    // The created object is added to the roots only when it has no
                                    // parent. A deserialized prefab with a parent set is reloaded
                                    // but not added to any list here.
                                    if (toCreate.parent==null) children.add(toCreate);
                                    toCreate.reload(context,false);
                                }
                                }catch (JsonSyntaxException e ){
                                    // Malformed prefab JSON is printed and that entry is skipped;
                                    // the callback returns normally, so the walk continues.
                                    e.printStackTrace();
                                }
                            }else{
                                // Deletion entry: the object is removed from its parent's list, or
                                // from the roots, and then released with turnGarbage.
                                if (ObjectUtils.notGarbage(o.toDelet)) {
                                    if (ObjectUtils.notGarbage(o.toDelet.parent)){
                                        o.toDelet.parent.getChildren().remove(o.toDelet);
                                    }else{
                                        children.remove(o.toDelet);
                                    }
                                    o.toDelet.turnGarbage(engine,context);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNull(int i) {

                    }
                });
                toInstantiate.clear();
            }
    }

    public List<InstantiateDic> getToInstantiate() {
        return toInstantiate;
    }

    public void setToInstantiate(List<InstantiateDic> toInstantiate) {
        this.toInstantiate = toInstantiate;
    }


    public List<GameObject> getChildren() {
        return children;
    }

    public void setChildren(List<GameObject> children) {
        this.children = children;
    }

    public int getObjCount() {
        return ObjCount;
    }

    public void setObjCount(int objCount) {
        ObjCount = objCount;
    }

    /**
     * Created lazily, so this never returns null, even after setLigthSettings(null).
     */
    public LigthSettings getLigthSettings() {
        if (ligthSettings==null) ligthSettings=new LigthSettings();
        return ligthSettings;
    }

    public void setLigthSettings(LigthSettings ligthSettings) {
        this.ligthSettings = ligthSettings;
    }

    /**
     * Created lazily, like the lighting settings, so this never returns null.
     */
    public PhysicsSettings getPhysicsSettings() {
        if (physicsSettings==null)  physicsSettings=new PhysicsSettings();
        return physicsSettings;
    }

    public void setPhysicsSettings(PhysicsSettings physicsSettings) {
        this.physicsSettings = physicsSettings;
    }

    /**
     * Creates default settings on first use and prints a note to standard output when it does.
     */
    public EditorCameraSettings getEditorCameraSettings() {
        if (editorCameraSettings==null)  {
            System.out.println("NEW ECS");
            editorCameraSettings = new EditorCameraSettings();
        }
        return editorCameraSettings;
    }

    /**
     * Roots are released when they are already garbage or not marked dontDestroyOnLoad, and then
     * every root is dropped from the list either way. Afterwards children, toInstantiate, skybox,
     * folder and fileName are null, so getChildren and getToInstantiate return null.
     */
    public void TurnGarbage(Engine engine, Context context){

        if (children!=null){
            for (GameObject o:children) {
                if (o!=null) {
                    if (o.isGarbage()||(!o.dontDestroyOnLoad)) {
                        o.turnGarbage(engine, context);
                    }
                }
            }
            children.clear();
        }
        children=null;
        if (skybox!=null) skybox.turnGarbage(engine,context);
        skybox=null;
        folder=null;fileName=null;
        if (toInstantiate!=null) {
            for (InstantiateDic i : toInstantiate)  i.TurnGarbage(engine, context);
            toInstantiate.clear();
        }
        toInstantiate=null;
    }


    /**
     * Gson writes the exposed fields, and the root objects are appended separately under
     * "serializedObjects". A failed object serialization throws, so no scene without its objects
     * is saved.
     */
    public JsonElement serialize(Context context){
        Gson gson=Core.classExporter.getBuilder();
        JsonElement toJson = gson.toJsonTree(this);
        JsonObject o = (JsonObject) toJson;
        JsonArray objects = serializeObjects(0,context);
        o.add("serializedObjects",objects);
        return toJson;
    }

    /**
     * On an exception, the whole list is serialized again, up to six attempts in total (i from 0
     * to 5); if all fail, throws an IllegalStateException that wraps the last failure.
     */
    public JsonArray serializeObjects(int i,Context context){

        try {
            // A new array is built on each attempt, so a retry never appends to the half-filled
            // array of a failed attempt.
            final JsonArray objects = new JsonArray();
            new ListInterator().interate(getChildren(), new Interator() {
                @Override
                public void onObject(Object o, int i) {
                    GameObject chidren=(GameObject)o;
                    // Each root's own serialize output is appended in list order.
                    objects.add(chidren.serialize(context));
                }

                @Override
                public void onNull(int i) {

                }
            });
            return objects;
        }catch (Exception e){
            e.printStackTrace();
            // retry a few times before giving up
            if (i<5) return serializeObjects(i+1,context);
            throw new IllegalStateException("Scene objects could not be serialized", e);
        }
    }



    /**
     * Gson fills the fields it maps, and then root objects are appended from two arrays in turn,
     * childrens and then serializedObjects. Each block silently catches JSONException, so a
     * missing key skips that array. A bad entry stops its array, but the entries before it stay
     * added. If Gson returns null, null is returned.
     */
    public static Scene deserialize(String thisJson){
        Gson gson=Core.classExporter.getBuilder();
        Scene world = gson.fromJson(thisJson, Scene.class);
        if (world!=null){

            // Ensures there is a synchronized list to append to when Gson left children null.
            if (world.children==null) world.children=Collections.synchronizedList(new ArrayList<GameObject>());
            try{
            final JSONArray serializedObjects = new JSONObject(thisJson).getJSONArray("childrens");

                for (int i=0;i<serializedObjects.length();i++){
                    JSONObject objJson=serializedObjects.getJSONObject(i);
                    GameObject gameObject=GameObject.deserialize(objJson.toString());
                    world.getChildren().add(gameObject);
                }

                }catch (JSONException e){

                }
            try{
                final JSONArray serializedObjects = new JSONObject(thisJson).getJSONArray("serializedObjects");

                for (int i=0;i<serializedObjects.length();i++){
                    JSONObject objJson=serializedObjects.getJSONObject(i);
                    GameObject gameObject=GameObject.deserialize(objJson.toString());
                    world.getChildren().add(gameObject);
                }

            }catch (JSONException e){

            }
        }
        return world;
    }


}
