/*
 * Stores one column of a height grid as a list of float heights indexed by row, tagged with an
 * integer id. createCollum must run first, because getHeight, setHeight and getHeightsQuick use
 * the list directly and fail while it is null or shorter than the row asked for.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

class MatrixCollum implements Serializable
{
    @Expose
    private int gridSideID;
    @Expose
    private ArrayList<Float> heights;

    public MatrixCollum(int gridSideID)
    {
        this.gridSideID = gridSideID;
    }

    /**
     * Appends rows of 0 to any existing list, so calling it twice doubles the column length.
     */
    public void createCollum(int height)
    {
        getHeights();

        for(int i = 0; i < height; i++)
        {
            getHeightsQuick().add(0.0f);
        }

    }

    public float getHeight(int y)
    {
        return heights.get(y);
    }

    public void setHeight(int y, float value)
    {
        heights.set(y, value);
    }

    public ArrayList<Float> getHeights()
    {
        if(heights == null)
        {
            heights = new ArrayList<>();
        }

        return heights;
    }

    public ArrayList<Float> getHeightsQuick()
    {
        return heights;
    }

    public void setHeights(ArrayList<Float> heights)
    {
        this.heights = heights;
    }

    public int getGridSideID()
    {
        return gridSideID;
    }

    public void setGridSideID(int gridSideID)
    {
        this.gridSideID = gridSideID;
    }
}
