/*
 * Converts a deprecated V1 controller record into a UIController, carrying over only the
 * showBorder flag, which is false when absent.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIController;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Deprecated
public class V1LoaderUIController implements Serializable {
    @Expose
    public boolean showBorder;

    public V1LoaderUIController() {}
    public UIController upgrade() {
        UIController controller = new UIController(showBorder);
        return controller;
    }
}
