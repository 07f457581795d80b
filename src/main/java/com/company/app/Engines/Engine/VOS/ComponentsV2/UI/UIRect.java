/*
 * Turns pixel edges and a layer into the object's transform on start and on every update, whether
 * enabled or not, and sets hasUIRect on the object. The file also holds the static helpers that
 * every UI component uses to publish script properties and a script constructor. field wraps a
 * getter and a setter with null and type checks, enabled builds the enabled property on top of it,
 * and constructor builds a no-argument entry that answers inside new.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Places its object on the screen: the edges are pixels from the screen's left and top. The
 * transform gets position (-left, -top, -layer) and scale (width, height, 1), which the GUI
 * renderer and UIEngine read; a higher layer is drawn on top.
 */
public class UIRect extends Component {

    public static final String SERIALIZED_NAME = "UIRect";

    @Expose
    public int left = 100;
    @Expose
    public int right = 200;
    @Expose
    public int top = 100;
    @Expose
    public int bottom = 200;
    @Expose
    public Quaternion rotation = Quaternion.zero();
    @Expose
    public int layer;

    /**
     * Script wrapper, made on the first toJAVARuntime call and reused on later calls.
     */
    private transient JAVARuntime.UIRect run;

    public UIRect() {
        super(SERIALIZED_NAME);
    }

    public UIRect(int left, int right, int top, int bottom, Quaternion rotation, int layer) {
        super(SERIALIZED_NAME);
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.rotation = rotation;
        this.layer = layer;
    }

    @Override
    public void start(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.start(gameObject, engine, context, isEditor);
        apply(gameObject);
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        apply(gameObject);
    }

    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.disabledUpdate(gameObject, engine, context, isEditor);
        // Running apply while disabled keeps a disabled UIRect's object in place, so components
        // that read the transform still see the rect.
        apply(gameObject);
    }

    /**
     * Writes the edges into the transform; the object then no longer composes its parent's
     * transform.
     */
    public void apply(GameObject gameObject) {
        // Set on every apply, so the flag comes back if it is cleared while the component is still
        // in use.
        gameObject.hasUIRect = true;
        Transform t = gameObject.transform;
        // Example: left 100, right 200, top 100, bottom 200 and layer 2 give position (-100, -100,
        // -2) and scale (100, 100, 1).
        t.position.set(-left, -top, -layer);
        t.scale.set(right - left, bottom - top, 1);
        // A null rotation leaves the transform's rotation as it was.
        if (rotation != null) t.rotation.set(rotation);
    }

    @Override
    public void turnGarbage(Engine engine, Context context) {
        // Clears the flag that apply set, but only when the component is attached to an object.
        if (gameObject != null) gameObject.hasUIRect = false;
        super.turnGarbage(engine, context);
    }

    @Override
    public Type getType() {
        return Type.UIRect;
    }

    @Override
    public JAVARuntime.UIRect toJAVARuntime() {
        if (run == null) run = new JAVARuntime.UIRect(this);
        return run;
    }

    static UIRect of(GameObject gameObject) {
        // Returns null for a null object or for one without a UIRect; UIJoystick then skips its
        // update, and UIText keeps a null rect.
        return gameObject == null ? null : (UIRect) gameObject.getObjectComponents().findComponent(Type.UIRect);
    }

    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    public static void initInterpreteList() {
        Function<Variable, UIRect> of = v -> v.uiRect;
        dictionary = new CD[]{
                enabled(of),
                field("left", Variable.Type.Int, of, c -> new Variable("_nv", c.left), (c, v) -> c.left = v.int_value),
                field("right", Variable.Type.Int, of, c -> new Variable("_nv", c.right), (c, v) -> c.right = v.int_value),
                field("top", Variable.Type.Int, of, c -> new Variable("_nv", c.top), (c, v) -> c.top = v.int_value),
                field("bottom", Variable.Type.Int, of, c -> new Variable("_nv", c.bottom), (c, v) -> c.bottom = v.int_value),
                field("layer", Variable.Type.Int, of, c -> new Variable("_nv", c.layer), (c, v) -> c.layer = v.int_value),
                field("rotation", Variable.Type.Quaternion, of, c -> new Variable("_nv", c.rotation), (c, v) -> c.rotation = v.quaternion_value)
        };
        constructors = constructor(SERIALIZED_NAME, Variable.Type.UIRect, () -> new Variable("", new UIRect()));
    }

    /**
     * A script property of a UI component, read and written through the given accessors. An Int
     * is accepted for a Float property; any other type mismatch is logged and ignored.
     */
    static <C extends Component> CD field(final String name, final Variable.Type type, final Function<Variable, C> of, final Function<C, Variable> get, final BiConsumer<C, Variable> set) {
        return new CD(name, type, new CDInterface() {
            @Override
            public Variable get(ObjectScripts script, Variable enter) {
                // The accessor runs only on a non-null variable. A null variable, or a null result
                // from the accessor, ends in the error below and a null return.
                C c = enter != null ? of.apply(enter) : null;
                if (c != null) return get.apply(c);
                Core.console.LogError("Trying to get " + name + " on a null component");
                return null;
            }

            @Override
            public void set(ObjectScripts script, Variable enter, Variable value) {
                C c = enter != null ? of.apply(enter) : null;
                // The checks run in order: missing component; an Int given for a Float, turned
                // into a float variable so the setter reads float_value; an exact type match;
                // otherwise an error. A null value always falls to the error.
                if (c == null) Core.console.LogError("Trying to set " + name + " on a null component");
                else if (value != null && type == Variable.Type.Float && value.type == Variable.Type.Int) set.accept(c, new Variable("", (float) value.int_value));
                else if (value != null && value.type == type) set.accept(c, value);
                else Core.console.LogError("Trying to set " + name + " with a variable that is not " + type);
            }
        });
    }

    /**
     * The "enabled" property; a Boolean variable holding no value counts as false.
     */
    static <C extends Component> CD enabled(Function<Variable, C> of) {
        // Every UI component's dictionary uses this as its first entry.
        return field("enabled", Variable.Type.Boolean, of, c -> new Variable("_nv", c.enabled), (c, v) -> c.enabled = Boolean.TRUE.equals(v.booolean_value));
    }

    /**
     * The script constructor "name()", which answers only inside a "new" expression.
     */
    static List<CD> constructor(String name, Variable.Type type, final Supplier<Variable> make) {
        // Builds a fresh list on each call, holding the one entry; initInterpreteList replaces the
        // component's constructors field with it.
        List<CD> list = new ArrayList<>();
        // The Caller takes zero arguments and returns the given type. Outside a new expression it
        // returns null; inside one, make builds a new component each time.
        list.add(new CD(new Caller(name + "()", pl -> pl.getParent() != null && pl.getParent().type == Variable.Type.New ? make.get() : null, 0, type)));
        return list;
    }
}
