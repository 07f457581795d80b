/*
 * Converts a deprecated V1 event-listener record into a UIEventListener. It passes the button
 * settings, then the slide settings, in the order the constructor expects.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIEventListener;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Deprecated
public class V1LoaderUIEventListener implements Serializable {
    /**
     * These initializers give the values for keys a V1 record leaves out: the button is on under
     * the name "button", and sliding is off under "slide".
     */
    @Expose
    public boolean enableGK = true;
    @Expose
    public String gkName = "button";
    @Expose
    public boolean onlyDownInside = false;
    @Expose
    public boolean enableSliding = false;
    @Expose
    public String axisName = "slide";
    @Expose
    public boolean onlyDownInsideSlide = false;
    @Expose
    public boolean ignoreOutsideSlide = false;

    public V1LoaderUIEventListener() {
    }

    public UIEventListener upgrade() {
        UIEventListener eventListener = new UIEventListener(enableGK, gkName, onlyDownInside,
                enableSliding, axisName, onlyDownInsideSlide, ignoreOutsideSlide);
        return eventListener;
    }
}
