/*
 * Holds one column of a vertex grid as two parallel lists, positions and normals, indexed by row,
 * plus the column's index in the grid. createCollum grows both lists together so the same row
 * index reaches a position and its normal. The Quick getters skip the lazy null checks that the
 * plain getters do.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain;

import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

class VerticesCollum implements Serializable {
    @Expose
    private ArrayList<Vector3> positions;
    @Expose
    private ArrayList<Vector3> normals;
    @Expose
    private int gridSideID;

    public VerticesCollum(int gridSideID){
        this.gridSideID = gridSideID;
    }
    /*
     * Appends length zeroed positions and normals to this column.
     */
    public void createCollum(int length){
        // Called only to create the lists if needed, so the Quick getters below cannot return
        // null.
        getHeights();
        getNormals();
        for(int i=0;i<length;i++){
            getHeightsQuick().add(new Vector3());
            getNormalsQuick().add(new Vector3());
        }
    }
    /**
     * No null or range check; a row past the column length throws IndexOutOfBoundsException.
     */
    public Vector3 getPosition(int i){
        return positions.get(i);
    }
    public Vector3 getNormal(int i){
        return normals.get(i);
    }
    public ArrayList<Vector3> getHeights() {
        if(positions == null){
            positions = new ArrayList<>();
        }
        return positions;
    }
    public ArrayList<Vector3> getHeightsQuick(){
        return positions;
    }

    /**
     * Replacing one list on its own can leave it a different length from normals, so rows no
     * longer pair up.
     */
    public void setHeights(ArrayList<Vector3> positions) {
        this.positions = positions;
    }

    public ArrayList<Vector3> getNormals() {
        if(normals == null){
            normals = new ArrayList<>();
        }
        return normals;
    }
    public ArrayList<Vector3> getNormalsQuick(){
        return normals;
    }

    public void setNormals(ArrayList<Vector3> normals) {
        this.normals = normals;
    }

    public int getGridSideID() {
        return gridSideID;
    }

    public void setGridSideID(int gridSideID) {
        this.gridSideID = gridSideID;
    }
}
