/*
 * Stores a vertex grid as a list of VerticesCollum columns; createMatrix clears it and adds width
 * columns, column i tagged with gridSideID i and given height zeroed positions and normals.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class VerticesMap implements Serializable {
    @Expose
    private ArrayList<VerticesCollum> matrix = new ArrayList<>();

    public void createMatrix(int width,int height){
        getMatrix().clear();
        for(int i=0;i<width;i++){
            VerticesCollum structuredCollum = new VerticesCollum(i);
            structuredCollum.createCollum(height);
            getMatrixQuick().add(structuredCollum);
        }
    }
    public ArrayList<VerticesCollum> getMatrix(){
        if(matrix == null){
            matrix = new ArrayList<>();
        }
        return matrix;
    }

    /**
     * Skips the null check in getMatrix; createMatrix calls it only after getMatrix has made sure
     * the list exists.
     */
    public ArrayList<VerticesCollum> getMatrixQuick() {
        return matrix;
    }

    /**
     * No null or range check; an index outside the width throws IndexOutOfBoundsException.
     */
    public VerticesCollum getCollum(int i){
        return matrix.get(i);
    }
}
