/*
 * Holds the text, font and ellipsize settings of a screen label, plus the state that UIEngine
 * polls to show it. Each enabled update re-reads the object's UIRect, marks the text for rendering
 * and registers the text once. Disabled updates only clear the render flag, so the text stays
 * registered. A TextView handed in through setTextView gets its ellipsize settings here, and
 * positionChanged reports whether the transform moved since it was last asked.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A text that UIEngine shows as a TextView placed over the object's transform (set by UIRect). It
 * registers itself in engine.uiEngine.uiTexts while enabled and hides while disabled.
 */
public class UIText extends Component {

    public static final String SERIALIZED_NAME = "UIText";

    /**
     * Each name except NONE must match a TextUtils.TruncateAt constant, because setTextView
     * converts by name.
     */
    public enum Ellipsize {
        END,
        MIDDLE,
        NONE,
        MARQUEE
    }

    public enum Alignment {
        StartOfTheView,
        StartOfTheText,
        Center,
        EndOfTheText,
        EndOfTheView
    }

    @Expose
    public String text = "My Text";
    @Expose
    public Ellipsize ellipsize = Ellipsize.NONE;
    @Expose
    public int fontSize = 12;
    @Expose
    public ColorINT fontColor = new ColorINT();
    @Expose
    public Alignment alignment = Alignment.StartOfTheText;

    private transient TextView textView;
    /**
     * True after an enabled update and false after a disabled one; it is read through isRender.
     */
    private transient boolean render;
    /**
     * The UIRect found on the last enabled update, or null if the object has none.
     */
    private transient UIRect uiRect;
    /** Position and size last handed to the view; NaN (never sent) after a new view. */
    private transient float sentX, sentY, sentW, sentH;

    public UIText() {
        super(SERIALIZED_NAME);
    }

    public UIText(String text, Ellipsize ellipsize, int fontSize, ColorINT fontColor, Alignment alignment) {
        super(SERIALIZED_NAME);
        this.text = text;
        this.ellipsize = ellipsize;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.alignment = alignment;
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        uiRect = UIRect.of(gameObject);
        render = true;
        // The contains check keeps the per-frame update from adding the same text again; nothing
        // here ever removes a text from the list.
        if (!engine.uiEngine.uiTexts.contains(this)) engine.uiEngine.uiTexts.add(this);
    }

    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.disabledUpdate(gameObject, engine, context, isEditor);
        render = false;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Also applies ellipsize, which UIEngine does not set; an ellipsized text is kept on one line.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
        // Only sentX needs resetting: NaN never equals anything, so the next positionChanged call
        // returns true whatever the other three hold.
        sentX = Float.NaN;
        // NONE leaves the view's line and ellipsize settings as they are.
        if (textView != null && ellipsize != null && ellipsize != Ellipsize.NONE) {
            textView.setSingleLine(true);
            // END, MIDDLE and MARQUEE have the same names as TextUtils.TruncateAt constants, so
            // valueOf maps them directly.
            textView.setEllipsize(TextUtils.TruncateAt.valueOf(ellipsize.name()));
            // A marquee only scrolls while its TextView is selected.
            textView.setSelected(true);
        }
    }

    public boolean isRender() {
        return render;
    }

    public String getText() {
        return text;
    }

    public int getFontSize() {
        return fontSize;
    }

    public ColorINT getFontColor() {
        return fontColor;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    /**
     * True when the transform's position or size differs from what was last reported, or the
     * view is new.
     */
    public boolean positionChanged() {
        Transform t = gameObject.transform;
        // Each call also records the values it compares against, so a second call in the same
        // frame returns false; only one caller should act on the result.
        if (t.position.x == sentX && t.position.y == sentY && t.scale.x == sentW && t.scale.y == sentH) return false;
        sentX = t.position.x;
        sentY = t.position.y;
        sentW = t.scale.x;
        sentH = t.scale.y;
        return true;
    }

    public GameObject getGameObject() {
        return gameObject;
    }

    public UIRect getUiRect() {
        return uiRect;
    }

    @Override
    public Type getType() {
        return Type.UIText;
    }

    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    /**
     * Only enabled, text, fontSize and fontColor are scriptable; ellipsize and alignment are not.
     */
    public static void initInterpreteList() {
        Function<Variable, UIText> of = v -> v.uiText;
        dictionary = new CD[]{
                UIRect.enabled(of),
                UIRect.field("text", Variable.Type.String, of, c -> new Variable("_nv", c.text), (c, v) -> c.text = v.str_value),
                UIRect.field("fontSize", Variable.Type.Int, of, c -> new Variable("_nv", c.fontSize), (c, v) -> c.fontSize = v.int_value),
                UIRect.field("fontColor", Variable.Type.Color, of, c -> new Variable("_nv", c.fontColor), (c, v) -> c.fontColor = v.color_value)
        };
        constructors = UIRect.constructor(SERIALIZED_NAME, Variable.Type.UIText, () -> new Variable("", new UIText()));
    }
}
