/*
 * Serializable editor camera state (position, zoom, angle, rotation); @Expose marks each field for
 * Gson, and the defaults start at zoom 7 with zero angle.
 */
package com.company.app.Engines.Engine.VOS.World.Settings;

import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class EditorCameraSettings implements Serializable
{
    @Expose
    public Vector3 cameraPos= new Vector3();
    @Expose
    public float cameraZoom = 7;
    @Expose
    public float cameraAngle = 0;
    @Expose
    public Quaternion cameraRotation = new Quaternion();


}
