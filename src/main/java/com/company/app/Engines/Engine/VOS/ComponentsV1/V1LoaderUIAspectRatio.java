/*
 * Converts a deprecated V1 aspect-ratio record into a UIAspectRatio by passing controlDirection
 * and proportion unchanged.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAspectRatio;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Deprecated
public class V1LoaderUIAspectRatio implements Serializable {
    @Expose
    public boolean controlDirection;
    /**
     * A record without this key keeps the initializer value of 1, a 1:1 ratio.
     */
    @Expose
    public float proportion = 1F;

    public V1LoaderUIAspectRatio() {}

    public UIAspectRatio upgrade() {
        UIAspectRatio aspectRatio = new UIAspectRatio(controlDirection, proportion);
        return aspectRatio;
    }
}
