/*
 * Pairs a UIImage with a color. After each Update the image holds this same ColorINT object, and a
 * color replaced here is picked up on the next call.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIImage;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SingleImage implements Serializable {

    @Expose
    public UIImage uiImage = new UIImage();

    /**
     * transient, so Java serialization skips it.
     */
    public transient Transform transform = new Transform();

    @Expose
    public ColorINT color = new ColorINT();

    public void Update(Engine engine){
        if(uiImage != null) {
            uiImage.color = color;
        }
    }
}
