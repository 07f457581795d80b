/*
 * Converts a deprecated V1 anchor record, whose fields are marked for Gson with @Expose, into a
 * UIAnchor. upgrade passes the four side anchors and both sizes with their control flags
 * unchanged, in constructor order.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAnchor;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.Anchor.AnchorSide;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Deprecated
public class V1LoaderUIAnchor implements Serializable {
    @Expose
    public AnchorSide left;
    @Expose
    public AnchorSide right;
    @Expose
    public AnchorSide top;
    @Expose
    public AnchorSide bottom;
    @Expose
    public int sizeWidth;
    @Expose
    public boolean sizeControlsWidth;
    @Expose
    public int sizeHeight;
    /**
     * The spelling sizeControlsHight is kept because, under Gson's default field naming, it is
     * also the JSON key that fills this field.
     */
    @Expose
    public boolean sizeControlsHight;

    public UIAnchor upgrade() {
        UIAnchor anchor = new UIAnchor(left, right, top, bottom, sizeWidth, sizeControlsWidth, sizeHeight, sizeControlsHight);
        return anchor;
    }
}
