/*
 * Stores a height map as a list of MatrixCollum columns, one per x index; createMatrix clears it
 * and adds width columns, each given height entries through createCollum.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class TerrainHeightMap implements Serializable {
    @Expose
    private ArrayList<MatrixCollum> matrix = new ArrayList<>();

    public void createMatrix(int width,int height){
        getMatrix().clear();
        for(int i=0;i<width;i++){
            MatrixCollum structuredCollum = new MatrixCollum(i);
            structuredCollum.createCollum(height);
            getMatrixQuick().add(structuredCollum);
        }
    }
    public ArrayList<MatrixCollum> getMatrix(){
        if(matrix == null){
            matrix = new ArrayList<>();
        }
        return matrix;
    }
    /**
     * Skips the null check in getMatrix; createMatrix calls it only after getMatrix has made sure
     * the list exists.
     */
    public ArrayList<MatrixCollum> getMatrixQuick(){
        return matrix;
    }
    /**
     * No null or range check; an index outside the width throws IndexOutOfBoundsException.
     */
    public MatrixCollum getCollum(int i){
        return matrix.get(i);
    }
}
