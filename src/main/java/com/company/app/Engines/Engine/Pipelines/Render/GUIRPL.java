/*
 * Bundles a transform, a UI image and the engine into one object, so a render pipeline step can
 * receive all three as a single argument.
 */
package com.company.app.Engines.Engine.Pipelines.Render;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIImage;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;

public class GUIRPL {
    public Transform transform;
    public UIImage uiImage;
    public Engine engine;
    public GUIRPL(Transform transform, UIImage uiImage, Engine engine) {
        this.transform = transform;
        this.uiImage = uiImage;
        this.engine = engine;
    }
}
