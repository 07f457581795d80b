/*
 * Holds one float angle, set at construction and public for later change.
 */
package com.company.app.Engines.Input.VOS;

public class PinchRotate {
    public float angle;

    public PinchRotate(float angle){
        this.angle = angle;
    }
}
