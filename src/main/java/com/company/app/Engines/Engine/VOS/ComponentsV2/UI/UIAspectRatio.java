/*
 * On start and on every update, reads the object's UIRect, recomputes one edge from the other
 * dimension, and writes the rect back. The ratio is therefore reapplied every frame over whatever
 * the rect held. Scripts reach proportion and controlDirection through UIRect helper entries in
 * the static dictionary.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Keeps the object's UIRect at width = proportion * height. With controlDirection false the width
 * drives the height (the bottom edge moves); with true the height drives the width (the right
 * edge moves).
 */
public class UIAspectRatio extends Component {

    public static final String SERIALIZED_NAME = "UIAspectRatio";

    @Expose
    public boolean controlDirection;
    /**
     * The default of 1 keeps a square. The value is used as a multiplier when the height drives
     * and as a divisor when the width drives.
     */
    @Expose
    public float proportion = 1f;

    /**
     * Built lazily by toJAVARuntime and reused.
     */
    private transient JAVARuntime.UIAspectRatio run;

    public UIAspectRatio() {
        super(SERIALIZED_NAME);
    }

    public UIAspectRatio(boolean controlDirection, float proportion) {
        super(SERIALIZED_NAME);
        this.controlDirection = controlDirection;
        this.proportion = proportion;
    }

    @Override
    public void start(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.start(gameObject, engine, context, isEditor);
        layout();
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        layout();
    }

    private void layout() {
        UIRect rect = UIRect.of(gameObject);
        if (rect == null) return;
        // For example, with top 0, bottom 50 and proportion 2, right becomes left + 100. In the
        // other branch, with left 0, right 100 and proportion 2, bottom becomes top + 50. The
        // result is rounded to whole units.
        if (controlDirection) rect.right = rect.left + Math.round((rect.bottom - rect.top) * proportion);
        else rect.bottom = rect.top + Math.round((rect.right - rect.left) / proportion);
        // Only the recomputed edge has changed; apply pushes the rect back to the object.
        rect.apply(gameObject);
    }

    @Override
    public Type getType() {
        return Type.UIAspectRatio;
    }

    @Override
    public JAVARuntime.UIAspectRatio toJAVARuntime() {
        // Built once, so scripts get the same wrapper each time.
        if (run == null) run = new JAVARuntime.UIAspectRatio(this);
        return run;
    }

    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    public static void initInterpreteList() {
        Function<Variable, UIAspectRatio> of = v -> v.uiAspectRatio;
        dictionary = new CD[]{
                UIRect.enabled(of),
                UIRect.field("proportion", Variable.Type.Float, of, c -> new Variable("_nv", c.proportion), (c, v) -> c.proportion = v.float_value),
                UIRect.field("controlDirection", Variable.Type.Boolean, of, c -> new Variable("_nv", c.controlDirection), (c, v) -> c.controlDirection = Boolean.TRUE.equals(v.booolean_value))
        };
        // Replaces the empty list from the field initializer.
        constructors = UIRect.constructor(SERIALIZED_NAME, Variable.Type.UIAspectRatio, () -> new Variable("", new UIAspectRatio()));
    }
}
