/*
 * On start and on every update, reads the object's UIRect. It resolves each of the four edges
 * through its AnchorSide against the parent rect, or against the whole screen. It then applies the
 * fixed size if asked and writes the rect back with apply. Edges are resolved independently and
 * only then adjusted, so size control overrides whatever the anchor gave the following edge.
 * Scripts reach the settings through the static dictionary of UIRect helper entries.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.Anchor.AnchorSide;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.Screen;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Lays out the object's UIRect against the parent's UIRect, or the screen when the parent has
 * none. The sides work in the transform's negated space (a point is minus the edge), so a fixed
 * margin moves an edge inwards. With sizeControls*, the size is fixed and the edge whose side is
 * ignored follows the other.
 */
public class UIAnchor extends Component {

    public static final String SERIALIZED_NAME = "UIAnchor";

    /**
     * A null side leaves that edge where the rect already has it.
     */
    @Expose
    public AnchorSide left = new AnchorSide(AnchorSide.Direction.left);
    @Expose
    public AnchorSide right = new AnchorSide(AnchorSide.Direction.right);
    @Expose
    public AnchorSide top = new AnchorSide(AnchorSide.Direction.top);
    @Expose
    public AnchorSide bottom = new AnchorSide(AnchorSide.Direction.bottom);
    /**
     * Used only when sizeControlsWidth is set.
     */
    @Expose
    public int sizeWidth = 100;
    @Expose
    public boolean sizeControlsWidth;
    @Expose
    public int sizeHeight = 100;
    /**
     * Spelled this way in the field, but exposed to scripts as sizeControlsHeight.
     */
    @Expose
    public boolean sizeControlsHight;

    /**
     * Built lazily by toJAVARuntime.
     */
    private transient JAVARuntime.UIAnchor run;

    public UIAnchor() {
        super(SERIALIZED_NAME);
    }

    public UIAnchor(AnchorSide left, AnchorSide right, AnchorSide top, AnchorSide bottom, int sizeWidth, boolean sizeControlsWidth, int sizeHeight, boolean sizeControlsHight) {
        super(SERIALIZED_NAME);
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.sizeWidth = sizeWidth;
        this.sizeControlsWidth = sizeControlsWidth;
        this.sizeHeight = sizeHeight;
        this.sizeControlsHight = sizeControlsHight;
    }

    @Override
    public void start(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.start(gameObject, engine, context, isEditor);
        layout(engine);
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        layout(engine);
    }

    private void layout(Engine engine) {
        UIRect rect = UIRect.of(gameObject);
        // Objects without a UIRect are left alone.
        if (rect == null) return;
        UIRect parent = UIRect.of(gameObject.parent);
        // Without a parent rect, the reference area starts at 0,0 and spans the screen.
        float pl = 0, pt = 0, pw = Screen.width, ph = Screen.height;
        if (parent != null) {
            pl = parent.left;
            pt = parent.top;
            pw = parent.right - parent.left;
            ph = parent.bottom - parent.top;
        }
        Vector2 parentScale = new Vector2(pw, ph);
        // Each edge gets its own parent reference: left and top use the parent's start, and right
        // and bottom use its end, pl + pw and pt + ph.
        int l = edge(left, engine, rect.left, pl, parentScale);
        int r = edge(right, engine, rect.right, pl + pw, parentScale);
        int t = edge(top, engine, rect.top, pt, parentScale);
        int b = edge(bottom, engine, rect.bottom, pt + ph, parentScale);
        // For example, with left ignored, right anchored to 300 and sizeWidth 100, l becomes 200.
        // In every other case, including both sides anchored, the left edge wins and r = l +
        // sizeWidth.
        if (sizeControlsWidth) {
            if (ignored(left) && !ignored(right)) l = r - sizeWidth;
            else r = l + sizeWidth;
        }
        // Same rule vertically: bottom stays and top follows only when top is ignored and bottom
        // is not; otherwise bottom follows top.
        if (sizeControlsHight) {
            if (ignored(top) && !ignored(bottom)) t = b - sizeHeight;
            else b = t + sizeHeight;
        }
        // All four edges are written, even those a null side left unchanged, before apply pushes
        // the rect to the object.
        rect.left = l;
        rect.right = r;
        rect.top = t;
        rect.bottom = b;
        rect.apply(gameObject);
    }

    private static int edge(AnchorSide side, Engine engine, int edge, float parentEdge, Vector2 parentScale) {
        // Negates both the edge and the parent edge into the side's space, then negates the
        // rounded result back. For example, an edge at 40 goes in as -40. Math.round snaps
        // fractional anchors to whole units.
        return side == null ? edge : -Math.round(side.getPoint(engine, -edge, -parentEdge, parentScale));
    }

    private static boolean ignored(AnchorSide side) {
        // A null side counts as ignored, so with size control it is the edge that follows.
        return side == null || side.anchoredType == AnchorSide.AnchoredType.ignore;
    }

    @Override
    public Type getType() {
        return Type.UIAnchor;
    }

    @Override
    public JAVARuntime.UIAnchor toJAVARuntime() {
        // Built once and reused, so scripts get the same wrapper each time.
        if (run == null) run = new JAVARuntime.UIAnchor(this);
        return run;
    }

    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    public static void initInterpreteList() {
        // Every dictionary entry uses this accessor to reach the component from a script variable.
        Function<Variable, UIAnchor> of = v -> v.uiAnchor;
        // The boolean setters treat a null boolean value as false.
        dictionary = new CD[]{
                UIRect.enabled(of),
                UIRect.field("sizeWidth", Variable.Type.Int, of, c -> new Variable("_nv", c.sizeWidth), (c, v) -> c.sizeWidth = v.int_value),
                UIRect.field("sizeHeight", Variable.Type.Int, of, c -> new Variable("_nv", c.sizeHeight), (c, v) -> c.sizeHeight = v.int_value),
                UIRect.field("sizeControlsWidth", Variable.Type.Boolean, of, c -> new Variable("_nv", c.sizeControlsWidth), (c, v) -> c.sizeControlsWidth = Boolean.TRUE.equals(v.booolean_value)),
                UIRect.field("sizeControlsHeight", Variable.Type.Boolean, of, c -> new Variable("_nv", c.sizeControlsHight), (c, v) -> c.sizeControlsHight = Boolean.TRUE.equals(v.booolean_value))
        };
        // Replaces the empty list from the field initializer.
        constructors = UIRect.constructor(SERIALIZED_NAME, Variable.Type.UIAnchor, () -> new Variable("", new UIAnchor()));
    }
}
