/*
 * Converts a deprecated V1 progress-bar record into a UIProgressBar. It passes the background and
 * handle images together with the maximum and current values.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIProgressBar;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.SingleImage;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Deprecated
public class V1LoaderUIProgressBar implements Serializable {
    public GameObject gameObject;

    @Expose
    public SingleImage background;
    @Expose
    public SingleImage handle;
    @Expose
    public float maxValue;
    @Expose
    public float value;

    public V1LoaderUIProgressBar() {}
    public UIProgressBar upgrade() {
        UIProgressBar bar = new UIProgressBar(
                background, handle, maxValue, value
        );
        return bar;
    }
}
