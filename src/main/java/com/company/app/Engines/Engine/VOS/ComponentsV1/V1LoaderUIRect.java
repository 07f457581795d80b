/*
 * Converts a deprecated V1 rectangle record into a UIRect. It passes the four edges, the rotation
 * and the layer.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIRect;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Deprecated
public class V1LoaderUIRect implements Serializable {
    @Expose
    public int layer;
    /**
     * Missing edge keys default to a 100-unit box spanning 100 to 200 on each axis.
     */
    @Expose
    public int left = 100;
    @Expose
    public int right = 200;
    @Expose
    public int top = 100;
    @Expose
    public int bottom = 200;
    @Expose
    public Quaternion rotation = Quaternion.zero();

    public UIRect upgrade() {
        // The layer is declared first here but goes last to the UIRect constructor.
        UIRect rect = new UIRect(left, right, top, bottom, rotation, layer);
        return rect;
    }
}
