/*
 * Each update checks the current touches against the object's UIRect and records, per touch,
 * whether it went down inside, in the downInside bit mask. It reduces the touches to one pressed
 * flag and a summed slide vector. send then turns pressed into down, held and up values by
 * comparing with the previous frame's wasPressed, and publishes the key and the axis to engine
 * input. While the object is disabled, the mask is cleared, a held key is released once, and the
 * axis is zeroed.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Input.VOS.Touch;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Turns touches on the object's UIRect into the global key gkName (pressed while a touch is
 * inside, or with onlyDownInside while a touch that went down inside is held) and, with
 * enableSliding, the summed slide of the counted touches into the global axis axisName.
 * onlyDownInsideSlide counts only touches that went down inside; ignoreOutsideSlide drops
 * touches that are outside now.
 */
public class UIEventListener extends Component {

    public static final String SERIALIZED_NAME = "UIEventListener";

    @Expose
    public boolean enableGK = true;
    @Expose
    public String gkName = "button";
    @Expose
    public boolean onlyDownInside;
    @Expose
    public boolean enableSliding;
    @Expose
    public String axisName = "slide";
    @Expose
    public boolean onlyDownInsideSlide;
    @Expose
    public boolean ignoreOutsideSlide;

    /** Bit n is set while touch n is held after going down inside the rect. */
    private transient int downInside;
    /**
     * The pressed state sent last frame; send compares against it to produce the down and up
     * values.
     */
    private transient boolean wasPressed;
    private transient JAVARuntime.UIEventListener run;

    public UIEventListener(boolean enableGK) {
        super(SERIALIZED_NAME);
        this.enableGK = enableGK;
    }

    public UIEventListener(boolean enableGK, String gkName, boolean onlyDownInside, boolean enableSliding, String axisName, boolean onlyDownInsideSlide, boolean ignoreOutsideSlide) {
        super(SERIALIZED_NAME);
        this.enableGK = enableGK;
        this.gkName = gkName;
        this.onlyDownInside = onlyDownInside;
        this.enableSliding = enableSliding;
        this.axisName = axisName;
        this.onlyDownInsideSlide = onlyDownInsideSlide;
        this.ignoreOutsideSlide = ignoreOutsideSlide;
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        UIRect r = UIRect.of(gameObject);
        // Without a UIRect, nothing is sent, so the key and axis keep their last values.
        if (r == null) return;
        boolean pressed = false;
        float sx = 0, sy = 0;
        List<Touch> touchs = engine.input.touchs;
        for (int i = 0; i < touchs.size(); i++) {
            Touch t = touchs.get(i);
            // The touch index is the bit position, so a touch at index 32 or above wraps around
            // and shares a bit with a lower index; 1 << 32 equals 1.
            int bit = 1 << i;
            // Edges count as inside; the test needs top <= bottom and left <= right.
            boolean in = t.position.x >= r.left && t.position.x <= r.right && t.position.y >= r.top && t.position.y <= r.bottom;
            // A touch's bit is set or cleared only on the frame it goes down, so moving in or out
            // later does not change where it began.
            if (t.down) downInside = in ? downInside | bit : downInside & ~bit;
            // A released touch clears its bit and adds to neither the pressed flag nor the slide.
            if (!t.pressed) {
                downInside &= ~bit;
                continue;
            }
            boolean began = (downInside & bit) != 0;
            // With onlyDownInside, a touch that began inside keeps the key held even after it
            // leaves the rect; otherwise only touches that are inside now count.
            if (onlyDownInside ? began : in) pressed = true;
            // For example, with both slide flags set, a touch that began inside and drags out
            // stops adding slide, and one that began outside never adds.
            if ((!onlyDownInsideSlide || began) && (!ignoreOutsideSlide || in)) {
                Vector2 slide = t.getSlide();
                sx += slide.x;
                sy += slide.y;
            }
        }
        // Sent every frame, even with no touches, so the key is released and the axis returns to
        // zero once fingers lift.
        send(engine, pressed, sx, sy);
    }

    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.disabledUpdate(gameObject, engine, context, isEditor);
        downInside = 0;
        // A held key is released once; after that wasPressed is false, and only the axis is zeroed
        // on each disabled frame.
        if (wasPressed) send(engine, false, 0, 0);
        else if (enableSliding) engine.input.setAxis(axisName, new Vector2(0, 0));
    }

    private void send(Engine engine, boolean pressed, float sx, float sy) {
        // When pressed holds for two frames and is then released, the three flags go
        // (true,true,false), then (false,true,false), then (false,false,true).
        if (enableGK) engine.input.setKey(gkName, pressed && !wasPressed, pressed, !pressed && wasPressed);
        if (enableSliding) engine.input.setAxis(axisName, new Vector2(sx, sy));
        // Updated even when enableGK is off, so turning it on in the middle of a press does not
        // report a fresh down.
        wasPressed = pressed;
    }

    @Override
    public Type getType() {
        return Type.UIEventListener;
    }

    @Override
    public JAVARuntime.UIEventListener toJAVARuntime() {
        // Built once, so scripts get the same wrapper each time.
        if (run == null) run = new JAVARuntime.UIEventListener(this);
        return run;
    }

    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    public static void initInterpreteList() {
        Function<Variable, UIEventListener> of = v -> v.uiEventListener;
        dictionary = new CD[]{
                UIRect.enabled(of),
                UIRect.field("enableGK", Variable.Type.Boolean, of, c -> new Variable("_nv", c.enableGK), (c, v) -> c.enableGK = Boolean.TRUE.equals(v.booolean_value)),
                UIRect.field("gkName", Variable.Type.String, of, c -> new Variable("_nv", c.gkName), (c, v) -> c.gkName = v.str_value),
                UIRect.field("onlyDownInside", Variable.Type.Boolean, of, c -> new Variable("_nv", c.onlyDownInside), (c, v) -> c.onlyDownInside = Boolean.TRUE.equals(v.booolean_value)),
                UIRect.field("enableSliding", Variable.Type.Boolean, of, c -> new Variable("_nv", c.enableSliding), (c, v) -> c.enableSliding = Boolean.TRUE.equals(v.booolean_value)),
                UIRect.field("axisName", Variable.Type.String, of, c -> new Variable("_nv", c.axisName), (c, v) -> c.axisName = v.str_value),
                UIRect.field("onlyDownInsideSlide", Variable.Type.Boolean, of, c -> new Variable("_nv", c.onlyDownInsideSlide), (c, v) -> c.onlyDownInsideSlide = Boolean.TRUE.equals(v.booolean_value)),
                UIRect.field("ignoreOutsideSlide", Variable.Type.Boolean, of, c -> new Variable("_nv", c.ignoreOutsideSlide), (c, v) -> c.ignoreOutsideSlide = Boolean.TRUE.equals(v.booolean_value))
        };
        // Scripted creation uses the one-argument constructor with enableGK true; the other fields
        // keep their defaults.
        constructors = UIRect.constructor(SERIALIZED_NAME, Variable.Type.UIEventListener, () -> new Variable("", new UIEventListener(true)));
    }
}
