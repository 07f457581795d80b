/*
 * Bundles a terrain's resolution, height map, render model and collision, and saves them as JSON.
 * A resize is requested by setting scheduleReset and scheduleResolution, and update applies it on
 * a later call by rebuilding the height map at the new size and replacing the model and collision.
 * changedSaved guards saveData so a save runs once until a reset clears the flag.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain;

import android.content.Context;
import android.widget.Toast;

import com.company.app.Core.Core;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TerrainData implements Serializable {
    @Expose
    public int resolution = 32;
    /**
     * rendering, collision physics, and data for terrain
     */
    @Expose
    public TerrainModel terrainModel = new TerrainModel();
    @Expose
    public TerrainCollision terrainCollision = new TerrainCollision();
    @Expose
    public TerrainHeightMap terrainHeightMap;
    @Expose
    public boolean changedSaved = false;

    /**
     * Not exposed: a pending resize request that update consumes and then clears.
     */
    public boolean scheduleReset = false;
    public int scheduleResolution = 32;
    public void update(){
        if(scheduleReset){
            changedSaved = false;
            resolution = scheduleResolution;
            // The height map is rebuilt first, then new model and collision objects replace the
            // old ones, whose vertex and physics chunks Terrain has released.
            reset();
            resetModels();
            scheduleReset = false;
        }
    }
    public void resetModels(){
        terrainModel = new TerrainModel();
        terrainCollision = new TerrainCollision();
    }
    /**
     * Builds a square height map, resolution columns of resolution entries each, and marks the
     * data unsaved.
     */
    public void reset(){
        terrainHeightMap = new TerrainHeightMap();
        terrainHeightMap.createMatrix(resolution,resolution);
        changedSaved = false;
    }
    /**
     * Sets changedSaved before writing, so a null or empty path still marks the data saved without
     * exporting anything.
     */
    public void saveData(String path, Context context){
        if(!changedSaved) {
            changedSaved = true;
            try {
                // A failing toast is caught so it cannot stop the export below.
                Toast.makeText(context, "Saving terrain", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(path != null && !path.isEmpty()) {
                // Serializes this whole object with the shared exporter's builder, so the nested
                // model, collision and height map go into the same JSON.
                String json = Core.classExporter.getBuilder().toJson(this);
                Core.classExporter.exportJson(path, json, context);
            }
        }
    }
}
