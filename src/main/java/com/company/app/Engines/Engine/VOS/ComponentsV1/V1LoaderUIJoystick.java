/*
 * Converts a deprecated V1 joystick record into a UIJoystick. Its initializers supply a handle
 * size of 50, a damping of 8 and the "joystick" name when keys are missing.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIJoystick;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Deprecated
public class V1LoaderUIJoystick implements Serializable {
    @Expose
    public float handleSize = 50;
    @Expose
    public float positionDamping = 8f;
    @Expose
    public boolean enableGA = true;
    @Expose
    public String gaName = "joystick";
    @Expose
    public boolean invertY = false;
    @Expose
    public boolean invertX = false;

    public V1LoaderUIJoystick() {}
    public UIJoystick upgrade() {
        // invertY is passed before invertX. Swapping the two would flip which axis each stored
        // flag inverts.
        UIJoystick joystick = new UIJoystick(handleSize, positionDamping, enableGA, gaName, invertY, invertX);
        return joystick;
    }
}
