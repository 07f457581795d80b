/*
 * Turns touches on a UIRect into a two-axis input value and draws a movable handle over the rect.
 * Each update finds the rect's centre and inner radius, then keeps or picks one tracked touch by
 * its index in the input list. It moves the handle toward that touch or damps it back, writes the
 * normalised offset as a global axis and queues the handle's draw. disabledUpdate clears both the
 * tracked touch and the axis.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.Pipelines.Render.GUIRPL;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Input.VOS.Touch;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A touch that goes down inside the object's UIRect drags a handle of handleSize pixels, kept
 * within the rect's inner circle; released, the handle springs back to the centre at
 * positionDamping per second. The handle offset over the radius, with y up, goes to the global
 * axis gaName. The handle is drawn with the object's UIImage, or a plain one.
 */
public class UIJoystick extends Component {

    public static final String SERIALIZED_NAME = "UIJoystick";

    @Expose
    public float handleSize = 50;
    @Expose
    public float positionDamping = 8f;
    @Expose
    public boolean enableGA = true;
    @Expose
    public String gaName = "joystick";
    @Expose
    public boolean invertY;
    @Expose
    public boolean invertX;

    /**
     * Index into engine.input.touchs of the touch that drives the handle, or -1 when no touch
     * does.
     */
    private transient int touchId = -1;
    /**
     * Handle offset from the rect centre in screen pixels, with y down, never longer than the
     * radius.
     */
    private transient float handleX, handleY;
    private transient Transform handle = new Transform();
    private transient UIImage handleImage = new UIImage();

    public UIJoystick() {
        super(SERIALIZED_NAME);
    }

    public UIJoystick(float handleSize, float positionDamping, boolean enableGA, String gaName, boolean invertY, boolean invertX) {
        super(SERIALIZED_NAME);
        this.handleSize = handleSize;
        this.positionDamping = positionDamping;
        this.enableGA = enableGA;
        this.gaName = gaName;
        this.invertY = invertY;
        this.invertX = invertX;
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        UIRect r = UIRect.of(gameObject);
        // Without a UIRect there is nothing to hit-test or place, so nothing is drawn and the axis
        // keeps its last value.
        if (r == null) return;
        float cx = (r.left + r.right) / 2f, cy = (r.top + r.bottom) / 2f;
        // Example: a rect from 100 to 300 on both axes gives centre (200, 200) and radius 100; a
        // non-square rect uses its shorter side.
        float radius = Math.min(r.right - r.left, r.bottom - r.top) / 2f;
        List<Touch> touchs = engine.input.touchs;
        // The tracked touch is dropped once it is no longer pressed, so a new touch can be picked
        // below in the same frame.
        if (touchId >= 0 && !touchs.get(touchId).pressed) touchId = -1;
        // Only a touch with down set that lies inside the rect is taken, and the loop stops at the
        // first one; a drag that starts outside never captures the joystick.
        for (int i = 0; touchId < 0 && i < touchs.size(); i++) {
            Touch t = touchs.get(i);
            if (t.down && t.position.x >= r.left && t.position.x <= r.right && t.position.y >= r.top && t.position.y <= r.bottom) touchId = i;
        }
        if (touchId >= 0) {
            Touch t = touchs.get(touchId);
            handleX = t.position.x - cx;
            handleY = t.position.y - cy;
            float length = (float) Math.sqrt(handleX * handleX + handleY * handleY);
            // Clamp to the circle: with radius 100, a touch at (350, 200) gives offset (150, 0)
            // and length 150, which is scaled to (100, 0).
            if (length > radius) {
                handleX *= radius / length;
                handleY *= radius / length;
            }
        } else {
            // Exponential return: with damping 8 and a 0.016 s frame, f is 0.128 and the offset
            // shrinks by 12.8%. Capping f at 1 makes a long frame snap the handle to the centre
            // instead of overshooting.
            float f = Math.min(1, positionDamping * Time.deltaTime);
            handleX -= handleX * f;
            handleY -= handleY * f;
        }
        // radius > 0 keeps a zero-width or zero-height rect from dividing by zero.
        if (enableGA && radius > 0) {
            // Screen y grows down, so y is negated for an up-positive axis unless invertY is set:
            // offset (0, -50) with radius 100 gives (0, 0.5).
            engine.input.setAxis(gaName, new Vector2((invertX ? -handleX : handleX) / radius, (invertY ? handleY : -handleY) / radius));
        }

        // Negated like UIRect's (-left, -top), with the handle's corner half a handle left of and
        // above its centre. z is 0.5 below the object's, which under UIRect's layering puts the
        // handle over the base.
        handle.position.set(-(cx + handleX - handleSize / 2), -(cy + handleY - handleSize / 2), gameObject.transform.position.z - 0.5f);
        handle.scale.set(handleSize, handleSize, 1);
        // The object's UIImage also draws the base over the rect, so base and handle share one
        // image; without it the plain handleImage is used.
        UIImage image = (UIImage) gameObject.getObjectComponents().findComponent(Type.UIImage);
        engine.graphicsEngine.guiToRender.add(new GUIRPL(handle, image != null ? image : handleImage, engine));
    }

    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.disabledUpdate(gameObject, engine, context, isEditor);
        touchId = -1;
        handleX = handleY = 0;
        // Zeroes the axis so that a disabled joystick does not leave its last direction held.
        if (enableGA) engine.input.setAxis(gaName, new Vector2());
    }

    @Override
    public Type getType() {
        return Type.UIJoystick;
    }

    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    public static void initInterpreteList() {
        Function<Variable, UIJoystick> of = v -> v.uiJoystick;
        dictionary = new CD[]{
                UIRect.enabled(of),
                UIRect.field("handleSize", Variable.Type.Float, of, c -> new Variable("_nv", c.handleSize), (c, v) -> c.handleSize = v.float_value),
                UIRect.field("positionDamping", Variable.Type.Float, of, c -> new Variable("_nv", c.positionDamping), (c, v) -> c.positionDamping = v.float_value),
                UIRect.field("enableGA", Variable.Type.Boolean, of, c -> new Variable("_nv", c.enableGA), (c, v) -> c.enableGA = Boolean.TRUE.equals(v.booolean_value)),
                UIRect.field("gaName", Variable.Type.String, of, c -> new Variable("_nv", c.gaName), (c, v) -> c.gaName = v.str_value),
                UIRect.field("invertX", Variable.Type.Boolean, of, c -> new Variable("_nv", c.invertX), (c, v) -> c.invertX = Boolean.TRUE.equals(v.booolean_value)),
                UIRect.field("invertY", Variable.Type.Boolean, of, c -> new Variable("_nv", c.invertY), (c, v) -> c.invertY = Boolean.TRUE.equals(v.booolean_value))
        };
        constructors = UIRect.constructor(SERIALIZED_NAME, Variable.Type.UIJoystick, () -> new Variable("", new UIJoystick()));
    }
}
