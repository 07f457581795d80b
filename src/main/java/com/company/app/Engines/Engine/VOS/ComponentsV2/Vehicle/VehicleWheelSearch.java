/*
 * Pairs a VehicleWheel with the GameObject that carries it, as a plain holder whose two public
 * fields are set by the constructor and stay writable.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Vehicle;

import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;

/**
 * A wheel found under a vehicle, with the object that carries it.
 */
public class VehicleWheelSearch {
    public VehicleWheel wheel;
    public GameObject object;

    public VehicleWheelSearch(VehicleWheel wheel, GameObject object) {
        this.wheel = wheel;
        this.object = object;
    }
}
