/*
 * On each update where showBorder is set and a UIRect exists, builds one Border on first use and
 * keeps it following the object's position and x/y scale. turnGarbage sends the renderers of the
 * border's four side objects to their own turnGarbage before the base cleanup. Scripts toggle
 * showBorder through a UIRect helper entry.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.Border;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Controls a UI object; with showBorder its rect is framed by a Border, built on first use.
 */
public class UIController extends Component {

    public static final String SERIALIZED_NAME = "UIController";

    @Expose
    public boolean showBorder;

    /**
     * Kept after showBorder is turned off; it is simply no longer updated until the flag is set
     * again.
     */
    private transient Border border;
    private transient JAVARuntime.UIController run;

    public UIController() {
        super(SERIALIZED_NAME);
    }

    public UIController(boolean showBorder) {
        super(SERIALIZED_NAME);
        this.showBorder = showBorder;
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        // Nothing is built until a frame has both showBorder on and a UIRect.
        if (!showBorder || UIRect.of(gameObject) == null) return;
        if (border == null) {
            // construct runs once, right after creation, before the first border.update.
            border = new Border(2, "UIControllerBorder", new ColorINT());
            border.construct(context, engine.graphicsEngine);
        }
        // Only x and y are copied; the z scale is not followed.
        border.scale.x = gameObject.transform.scale.x;
        border.scale.y = gameObject.transform.scale.y;
        border.update(engine, context, gameObject.transform.position);
    }

    @Override
    public void turnGarbage(Engine engine, Context context) {
        if (border != null) {
            // Sends the ModelRenderer of each of the four side objects to turnGarbage.
            for (GameObject side : new GameObject[]{border.left, border.right, border.top, border.bottom}) {
                side.getObjectComponents().findComponent(Type.ModelRenderer).turnGarbage(engine, context);
            }
            // Cleared so that a later qualifying update builds a fresh border.
            border = null;
        }
        // The border is torn down first, then the base component cleanup runs.
        super.turnGarbage(engine, context);
    }

    @Override
    public Type getType() {
        return Type.UIController;
    }

    @Override
    public JAVARuntime.UIController toJAVARuntime() {
        if (run == null) run = new JAVARuntime.UIController(this);
        return run;
    }

    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    public static void initInterpreteList() {
        Function<Variable, UIController> of = v -> v.uiController;
        dictionary = new CD[]{
                UIRect.enabled(of),
                UIRect.field("showBorder", Variable.Type.Boolean, of, c -> new Variable("_nv", c.showBorder), (c, v) -> c.showBorder = Boolean.TRUE.equals(v.booolean_value))
        };
        constructors = UIRect.constructor(SERIALIZED_NAME, Variable.Type.UIController, () -> new Variable("", new UIController()));
    }
}
