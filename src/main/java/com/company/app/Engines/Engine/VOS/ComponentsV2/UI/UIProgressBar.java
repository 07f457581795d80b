/*
 * Each update draws two SingleImages placed from the object's transform: the background at full
 * size, and the handle narrowed to the clamped fill fraction and moved half a layer forward. The
 * transform's x position is the negated left edge and is copied unchanged, so the handle stays
 * anchored on the left and only its width shrinks. Scripts get value, maxValue, enabled and both
 * colors through the property table.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.Pipelines.Render.GUIRPL;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.SingleImage;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Draws background over the whole rect and, in front of it, handle from the left edge over
 * value/maxValue of the width.
 */
public class UIProgressBar extends Component {

    public static final String SERIALIZED_NAME = "UIProgressBar";

    @Expose
    public SingleImage background = new SingleImage();
    @Expose
    public SingleImage handle = new SingleImage();
    @Expose
    public float maxValue = 100;
    @Expose
    public float value;

    /**
     * Script wrapper, created by the first toJAVARuntime call and then reused.
     */
    private transient JAVARuntime.UIProgressBar run;

    public UIProgressBar() {
        super(SERIALIZED_NAME);
    }

    public UIProgressBar(SingleImage background, SingleImage handle, float maxValue, float value) {
        super(SERIALIZED_NAME);
        this.background = background;
        this.handle = handle;
        this.maxValue = maxValue;
        this.value = value;
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        draw(background, 1, 0, engine);
        // The fraction is clamped to [0, 1]: value 25 of 100 on a 200-pixel rect gives a 50-pixel
        // handle, while 150 gives a full bar and -10 an empty one.
        draw(handle, Math.max(0, Math.min(1, value / maxValue)), 0.5f, engine);
    }

    private void draw(SingleImage image, float width, float front, Engine engine) {
        // A missing image is skipped, so either part can be left out.
        if (image == null) return;
        // SingleImage.Update runs before its transform is overwritten below with the bar's
        // placement.
        image.Update(engine);
        Transform from = gameObject.transform, to = image.transform;
        // front is subtracted from z. UIRect puts z at -layer, so a smaller z means a higher
        // layer, and the handle's 0.5 draws it over the background.
        to.position.set(from.position.x, from.position.y, from.position.z - front);
        // Only the x scale is multiplied by width; the y and z scales are copied as they are.
        to.scale.set(from.scale.x * width, from.scale.y, from.scale.z);
        to.rotation.set(from.rotation);
        engine.graphicsEngine.guiToRender.add(new GUIRPL(to, image.uiImage, engine));
    }

    @Override
    public Type getType() {
        return Type.UIProgressBar;
    }

    @Override
    public JAVARuntime.UIProgressBar toJAVARuntime() {
        if (run == null) run = new JAVARuntime.UIProgressBar(this);
        return run;
    }

    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    public static void initInterpreteList() {
        Function<Variable, UIProgressBar> of = v -> v.uiProgressBar;
        dictionary = new CD[]{
                UIRect.enabled(of),
                UIRect.field("value", Variable.Type.Float, of, c -> new Variable("_nv", c.value), (c, v) -> c.value = v.float_value),
                UIRect.field("maxValue", Variable.Type.Float, of, c -> new Variable("_nv", c.maxValue), (c, v) -> c.maxValue = v.float_value),
                UIRect.field("backgroundColor", Variable.Type.Color, of, c -> new Variable("_nv", c.background.color), (c, v) -> c.background.color = v.color_value),
                UIRect.field("handleColor", Variable.Type.Color, of, c -> new Variable("_nv", c.handle.color), (c, v) -> c.handle.color = v.color_value)
        };
        constructors = UIRect.constructor(SERIALIZED_NAME, Variable.Type.UIProgressBar, () -> new Variable("", new UIProgressBar()));
    }
}
