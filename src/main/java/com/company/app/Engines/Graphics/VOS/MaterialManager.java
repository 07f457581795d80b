/*
 * Keeps a registry of Material objects, matched by file path, that loads them from JSON, skips
 * duplicates on add and exports the saveable ones back to their own paths. After rendering,
 * PosRender sweeps out null entries and materials that no model render link still uses, except one
 * whose file is "@SKYBOX@", and flags each removed material as garbage. findMaterial does a linear
 * lookup by file and prunes the null slots it passes. The list is a synchronized wrapper, but only
 * addMaterial and removeMaterial hold its lock across a whole operation.
 */
package com.company.app.Engines.Graphics.VOS;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Utils.Interator;
import com.company.app.Engines.Utils.ListInterator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;

public class MaterialManager {


    public List<Material> materials = Collections.synchronizedList(new ArrayList<Material>());

    /**
     * Holds the indexes collected during one PosRender pass and is emptied at the end of that
     * pass.
     */
    public List<Integer> ToDeleteMaterialsIndex = new LinkedList<>();

    public Context context;

    public MaterialManager(Context context){

        this.context = context;

    }

    /**
     * Works in two phases: the iterator callbacks first collect indexes, and removal happens
     * afterwards so that the list is not changed while it is being walked.
     */
    public void PosRender(){

        new ListInterator().interate(materials, new Interator() {
            @Override
            public void onObject(Object object, int index) {

                Material material = (Material) object;
                // A material is kept if its file is "@SKYBOX@" or if it still has at least one
                // entry in modelRenderesLink.
                if(!material.file.equals("@SKYBOX@") && material.modelRenderesLink.size() == 0){

                    ToDeleteMaterialsIndex.add(index);

                }

            }

            @Override
            public void onNull(int index) {
                ToDeleteMaterialsIndex.add(index);
            }
        });

        // am counts the removals made so far, so later indexes shift down by that many; collected
        // indexes 1 and 3 remove slot 1 and then slot 2.
        int am = 0;
        for(int x = 0; x < ToDeleteMaterialsIndex.size(); x++){

            int index = ToDeleteMaterialsIndex.get(x);

            Material material = materials.get(index-am);

            if(material != null){
                //Mark material as garbage
                material.garbage = true;
            }

            materials.remove(index-am);
            am += 1;

        }

        // Clearing the list here lets the next pass start with no stale indexes.
        ToDeleteMaterialsIndex.clear();

    }


    /**
     * Returns the first material whose file equals the argument, or null. Null slots are pruned
     * only when no match is found, because a match returns before the removal loop runs.
     */
    public Material findMaterial(String file){

        List<Integer> toRemoveMaterial = Collections.synchronizedList(new ArrayList<Integer>());

        for(int x = 0; x < materials.size(); x++){

            Material material = null;
            int size = materials.size();

            try{
                 material = materials.get(x);
            }
            catch(NullPointerException ex){

            }
            catch(ConcurrentModificationException ex2){

            }

            if(material != null){
                if(material.file != null && material.file.equals(file)){
                    return material;
                }
            }
            else{

                toRemoveMaterial.add(x);

            }

        }

        if(toRemoveMaterial.size()>0){

            // step shifts each queued index down by the number already removed, as in PosRender.
            int step = 0;
            for(int index : toRemoveMaterial){
                materials.remove(index - step);
                step+=1;
            }

            toRemoveMaterial.clear();

        }

        return null;

    }



    /**
     * On a JSON syntax error the method prints a message and returns null. The returned object is
     * the parsed one, not the result of addMaterial.
     */
    public Material load(String path){

        Material material = null;

        try{
            material = new Gson().fromJson(Core.classExporter.loadJson(path, context), Material.class);
        }
        catch (JsonSyntaxException ex){
        }

        if(material!=null){
            material.file = path;
            // Marking the material as saveable means saveMaterials will write it back to the path
            // it was loaded from.
            material.saveable = true;
            material.onLoaded();
            addMaterial(material);
        }
        else{
            System.out.println("FAILED TO LOAD SCHEDULED MATERIAL ON MATERIAL MANAGER");
        }

        return material;

    }

    /**
     * Under the list lock, an already registered material with the same file is returned in place
     * of mat.
     */
    public Material addMaterial(Material mat){
        synchronized(materials){

            //Check if is already loaded

            for (Material material : materials) {

                if (material.file.equals(mat.file)) {
                    return material;
                }
            }


            materials.add(mat);

        }

        return mat;
    }

    public void removeMaterial(Material mat){
        synchronized(materials){

            if(materials.contains(mat)){
                materials.remove(mat);
            }

        }
    }

    public void removeAll(){

        materials.clear();

    }

    /**
     * Only materials flagged saveable are written, each as JSON to its own file path.
     */
    public void saveMaterials(){

        for(int x = 0; x < materials.size(); x++){

            if(materials.get(x).saveable){
                String json = Core.classExporter.getBuilder().toJson(materials.get(x));
                Core.classExporter.exportJson(materials.get(x).file, json, context);
            }

        }

    }

    /**
     * context and the list are both set to null, so no other method may be called on this manager
     * afterwards.
     */
    public void destroy(){
        context = null;
        removeAll();
        materials = null;
    }

}
