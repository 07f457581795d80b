/*
 * Converts a deprecated V1 image record into a UIImage, passing the image file name and tint
 * colour unchanged.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIImage;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Deprecated
public class V1LoaderUIImage implements Serializable {
    @Expose
    public String imageFile;
    @Expose
    public ColorINT color;

    public V1LoaderUIImage() {}

    /**
     * No defaults are set, so a record missing either key passes null into UIImage.
     */
    public UIImage upgrade() {
        UIImage image = new UIImage(imageFile,color);
        return image;
    }
}
