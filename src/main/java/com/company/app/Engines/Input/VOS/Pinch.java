/*
 * Holds a pinch factor set at construction and a separately assigned inversalFactor.
 */
package com.company.app.Engines.Input.VOS;

public class Pinch {
    public float inversalFactor;
    public float factor;
    public Pinch(float factor){
        this.factor = factor;
    }
}
