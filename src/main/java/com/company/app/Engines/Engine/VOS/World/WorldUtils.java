/*
 * Static helpers around the scene held by Core.worldController. They write default material, HPOP
 * and terrain JSON files through Core.classExporter and return the relative path written. They
 * also queue OBJ and prefab loads into the loaded scene's toInstantiate list for
 * Scene.makeInstantiates to apply, and they derive the scene's .meta path from its folder and
 * fileName. The rest search for objects by SGUID or assign SGUIDs across the scene's objects.
 */
package com.company.app.Engines.Engine.VOS.World;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderEntryMaterial;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils.HPOPFile;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain.TerrainData;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.ObjectUtils;
import com.company.app.Engines.Engine.VOS.World.Instantiates.InstantiateDic;
import com.company.app.Engines.Engine.VOS.World.Instantiates.InstantiateObj;
import com.company.app.Engines.Utils.ListInterator;
import com.company.app.Engines.Utils.ReturnableInterator;

public class WorldUtils {

    /**
     * Writes a single-colour material using the SelfIlumin/Transparent shader into the project's
     * _EDITOR folder. The project location is appended and then stripped again, leaving the
     * relative folder. For example, a location of /p/Proj gives /p/Proj/_EDITOR, then _EDITOR, and
     * the return value is _EDITOR/name.mat.
     */
    public static String createTransparentAxisMaterial(String name,ColorINT color,Context context) {
        Material mat=new Material();
        mat.shaderName="SelfIlumin/Transparent";
        mat.getShadeEntries().add(new ShaderEntryMaterial("u_diffuseColor","Color",color));
        String folder=Core.projectController.getLoadedProjectLocation(context)+"/_EDITOR";
        folder=folder.replace(Core.projectController.getLoadedProjectLocation(context)+"/","");
        String json=Core.classExporter.getBuilder().toJson(mat);
        Core.classExporter.exportJson(folder,name+".mat",json,context);
        return folder+"/"+name+".mat";
    }

    /**
     * Works the same as createTransparentAxisMaterial, except that it uses the SelfIlumin/DIF
     * shader.
     */
    public static String createAxisMaterial(String name,ColorINT color,Context context) {
        Material mat=new Material();
        mat.shaderName="SelfIlumin/DIF";
        mat.getShadeEntries().add(new ShaderEntryMaterial("u_diffuseColor","Color",color));
        String folder=Core.projectController.getLoadedProjectLocation(context)+"/_EDITOR";
        folder=folder.replace(Core.projectController.getLoadedProjectLocation(context)+"/","");
        String json=Core.classExporter.getBuilder().toJson(mat);
        Core.classExporter.exportJson(folder,name+".mat",json,context);
        return folder+"/"+name+".mat";
    }

    /**
     * Only queues the request; nothing is created until the scene's makeInstantiates runs, and the
     * call does nothing when no scene is loaded.
     */
    public static void loadObj(String gameObjectName, String inProjectDirectory) {
        if (Core.worldController.loadedScene!=null) {
            Core. worldController.loadedScene.toInstantiate.add(new InstantiateDic(new InstantiateObj(inProjectDirectory,gameObjectName, InstantiateObj.Type.OBJ)));
        }
    }

    /**
     * Queued the same way as loadObj, but as a PREFAB entry that makeInstantiates deserializes
     * from JSON.
     */
    public static void loadPrefab(String gameObjectName, String inProjectDirectory) {
        if (Core.worldController.loadedScene!=null) {
            Core. worldController.loadedScene.toInstantiate.add(new InstantiateDic(new InstantiateObj(inProjectDirectory,gameObjectName, InstantiateObj.Type.PREFAB)));
        }
    }

    /**
     * The name is used unchanged as the file name, so callers supply any extension; the returned
     * path is worldMeta/name.
     */
    public static String createMaterial(String name,String worldMeta,Context context) {
        Material mat=new Material();
        String json=Core.classExporter.getBuilder().toJson(mat);
        Core.classExporter.exportJson(worldMeta,name,json,context);
        return worldMeta+"/"+name;
    }

    /**
     * Like the default overload, but with one u_diffuseColor colour entry added.
     */
    public static String createMaterial(String name,String worldMeta, ColorINT color,Context context) {
        Material mat=new Material();
        mat.getShadeEntries().add(new ShaderEntryMaterial("u_diffuseColor","Color",color));
        String json=Core.classExporter.getBuilder().toJson(mat);
        Core.classExporter.exportJson(worldMeta,name,json,context);
        return worldMeta+"/"+name;
    }

    /**
     * Like the default overload, but with one a_albedoTexture entry naming the texture file.
     */
    public static String createMaterial(String name,String worldMeta, String albedoTexture,Context context) {
        Material mat=new Material();
        mat.getShadeEntries().add(new ShaderEntryMaterial("a_albedoTexture","Texture",albedoTexture));
        String json=Core.classExporter.getBuilder().toJson(mat);
        Core.classExporter.exportJson(worldMeta,name,json,context);
        return worldMeta+"/"+name;
    }

    /**
     * The file goes into the HPOP subfolder of worldMeta, and the returned path is
     * worldMeta/HPOP/name.
     */
    public static String createHPOP(String name,String worldMeta,Context context) {
        HPOPFile hpop=new HPOPFile();
        String json=Core.classExporter.getBuilder().toJson(hpop);
        Core.classExporter.exportJson(worldMeta+"/HPOP/",name,json,context);
        return worldMeta+"/HPOP/"+name;
    }

    /**
     * The file goes into the Terrain subfolder of worldMeta, and the returned path is
     * worldMeta/Terrain/name.
     */
    public static String createTerrain(String name,String worldMeta,Context context) {
        TerrainData terrainData=new TerrainData();
        String json=Core.classExporter.getBuilder().toJson(terrainData);
        Core.classExporter.exportJson(worldMeta+"/Terrain/",name,json,context);
        return worldMeta+"/Terrain/"+name;
    }

    /**
     * Tests only the root objects of the loaded scene, using ObjectUtils.hasComponentFromType. The
     * result is whatever the iteration returns, cast to GameObject. A scene must be loaded.
     */
    public static GameObject findFirstWithComponent(Component.Type type) {
        return (GameObject) new ListInterator().interate(Core.worldController.loadedScene.getChildren(), new ReturnableInterator() {
            @Override
            public Object onObject(Object o, int i) {
                GameObject gameObject=(GameObject)o;
                if (ObjectUtils.hasComponentFromType(gameObject,type)) return gameObject;
               return null;
            }

            @Override
            public Object onNull(int i) {
                return null;
            }
        });
    }

    /**
     * Cuts the file name at its first dot, removes one leading slash, and appends .meta under the
     * scene folder. For example, folder Worlds with fileName /Level1.scene gives
     * Worlds/Level1.meta. Returns WorldMetaError.error when there is no controller or no loaded
     * scene.
     */
    public static String getWorldMeta() {
        if (Core.worldController!=null) {
            if (Core.worldController.loadedScene != null) {
                String worldNameWithoutType=Core.worldController.loadedScene.fileName.contains(".")?Core.worldController.loadedScene.fileName.substring(0, Core.worldController.loadedScene.fileName.indexOf(".")):Core.worldController.loadedScene.fileName;
                if (worldNameWithoutType.startsWith("/")) worldNameWithoutType = worldNameWithoutType.substring(1);
                return Core.worldController.loadedScene.folder + "/" + worldNameWithoutType + ".meta";
            }
        }
        return "WorldMetaError.error";
    }

    /**
     * With fullpath set, the project location is put directly before the folder, with no separator
     * added between them.
     */
    public static   String getWorldMeta(boolean fullpath,Context context) {
        if (Core.worldController!=null) {
            if (Core.worldController.loadedScene != null) {
                String worldNameWithoutType=Core.worldController.loadedScene.fileName.contains(".")?Core.worldController.loadedScene.fileName.substring(0, Core.worldController.loadedScene.fileName.indexOf(".")):Core.worldController.loadedScene.fileName;
                if (worldNameWithoutType.startsWith("/")) worldNameWithoutType = worldNameWithoutType.substring(1);

                if (!fullpath) return Core.worldController.loadedScene.folder + "/" + worldNameWithoutType + ".meta";
                else{
                    return Core.projectController.getLoadedProjectLocation(context)+Core.worldController.loadedScene.folder + "/" + worldNameWithoutType + ".meta";
                }
            }
        }
        return "WorldMetaError.error";
    }

    /**
     * Deletes the full meta path; with no loaded scene, the path passed is the
     * WorldMetaError.error fallback.
     */
    public static void destroyWorldMeta(Context context) {
        String meta=getWorldMeta(true,context);
        Core.refactor.delete(context,meta);
    }


    /**
     * Checks each root, then that root's descendants through ObjectUtils.findSGUIDInChilds, before
     * moving to the next root. Returns null for a null scene or id, or when nothing matches.
     */
    public static GameObject findObjectWithSGUID(String SGUID,Scene world){
        if (world!=null&&SGUID!=null){
            for (GameObject children:world.getChildren()){
                if (children!=null){
                    if (children.getGuid().getSINGLE_GUID().equals(SGUID)){
                        return children;
                    }else{
                        GameObject found=ObjectUtils.findSGUIDInChilds(children,SGUID);
                        if (found!=null) return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Passes each root to ObjectUtils.generateSGUID; a null scene is ignored.
     */
    public static void generateSGUID(Scene world){
        if (world!=null){
            for (GameObject children:world.getChildren()){
               ObjectUtils.generateSGUID(children);
            }
        }
    }
}
