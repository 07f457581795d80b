/*
 * Tracks one touch point: its position, previous position, current and last slide, and public
 * state flags such as down, pressed, up and their long variants. initInterpreteList exposes five
 * Boolean properties and the calls getPosition() and getSlide() to scripts, then getConstructors
 * registers a no-argument "Touch()" constructor, and both static fields stay null until then. The
 * property setters have empty bodies, so script assignments leave the touch unchanged. Each
 * instance caches one runtime wrapper.
 */
package com.company.app.Engines.Input.VOS;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Touch implements Serializable {
    public static List<CD> constructors;
    public static CD[] dictionary;

    // a temporary old position, used to set old position .. 4 example after setting a new position
    private Vector2 oldPosition = new Vector2(-1f);
    public Vector2 position = new Vector2();
    private Vector2 slide = new Vector2();
    /**
     * Kept apart from slide and changed only through setLastSlide.
     */
    private Vector2 lastSlide = new Vector2();

    public boolean slided = false;
    /**
     * pressedTime and the state flags are only stored here; this class never updates them itself.
     */
    public float pressedTime;
    public boolean down = false;
    public boolean pressed = false;
    public boolean longDown = false;
    public boolean longPressed = false;
    public boolean up = false;

    /**
     * The three ...Setted markers are neither read nor written inside this class.
     */
    public boolean downSetted = false;
    public boolean upSetted = false;
    public boolean longSetted = false;

    JAVARuntime.Touch run;

    public Touch(){
        this.position = new Vector2();
    }

    @Override
    public String toString() {
        // Reports only the pressed flag, for example "pressed true", and ignores position and the
        // other flags.
        return "pressed " + pressed;
    }

    public void setPosition(float x, float y){
        if(position == null) position = new Vector2();

        position.x = x;
        position.y = y;
    }

    private Vector2 clonedSlide = new Vector2();

    /**
     * Copies slide into the single clonedSlide buffer, so the returned vector is a snapshot that
     * the next call overwrites.
     */
    public Vector2 getSlide(){
        clonedSlide.x = this.slide.x;
        clonedSlide.y = this.slide.y;
        return clonedSlide;
    }


    /**
     * Unlike getSlide, this returns the field itself, so changes made by the caller alter this
     * touch.
     */
    public Vector2 getLastSlide(){
        return lastSlide;
    }

    public void setLastSlide(float x, float y){
        this.lastSlide.x = x;
        this.lastSlide.y = y;
    }

    /**
     * Copies the components, so later changes to the argument do not reach this touch. The
     * argument must not be null.
     */
    public void setSlide(Vector2 slide){
        if(this.slide == null) this.slide = new Vector2();

        this.slide.x = slide.x;
        this.slide.y = slide.y;
    }

    public void setSlide(float x, float y){
        if(this.slide == null) this.slide = new Vector2();
        this.slide.x = x;
        this.slide.y = y;
    }

    public Vector2 getOldPosition(){
        return oldPosition;
    }

    /**
     * Writes into the existing vector in place, so anyone holding the result of getOldPosition
     * sees the new values.
     */
    public void setOldPosition(float x, float y){
        oldPosition.x = x;
        oldPosition.y = y;
    }

    /**
     * Creates the runtime wrapper from this touch once and returns that cached object on later
     * calls.
     */
    public JAVARuntime.Touch toJAVARuntime(){
        if(run == null){
            run = new JAVARuntime.Touch(this);
            return run;
        } else return run;
    }

    public static void initInterpreteList() {
        List<CD> dictionary = new ArrayList<>();

        dictionary.add(new CD("down", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable parent) {
                // Each Boolean getter returns a variable named _nv only for a Touch-typed parent
                // with a non-null touch. Otherwise it logs and returns null.
                if(parent.type == Variable.Type.Touch) {
                    if(parent.touch_value != null) return new Variable("_nv", parent.touch_value.down);
                    else Core.console.LogError("NS Fatal error: Trying to get pressed on a null key.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable parent, Variable value) {

            }
        }));

        dictionary.add(new CD("pressed", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable parent) {
                if(parent.type == Variable.Type.Touch) {
                    if(parent.touch_value != null) return new Variable("_nv", parent.touch_value.pressed);
                    else Core.console.LogError("NS Fatal error: Trying to get pressed on a null key.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable parent, Variable value) {

            }
        }));

        dictionary.add(new CD("up", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable parent) {
                if(parent.type == Variable.Type.Touch) {
                    if(parent.touch_value != null) return new Variable("_nv", parent.touch_value.up);
                    else Core.console.LogError("NS Fatal error: Trying to get pressed on a null key.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable parent, Variable value) {

            }
        }));

        // The script property "long" reads longDown, while longPressed is exposed under its own
        // name below.
        dictionary.add(new CD("long", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable parent) {
                if(parent.type == Variable.Type.Touch) {
                    if(parent.touch_value != null) return new Variable("_nv", parent.touch_value.longDown);
                    else Core.console.LogError("NS Fatal error: Trying to get pressed on a null key.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable parent, Variable value) {

            }
        }));

        dictionary.add(new CD("longPressed", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable parent) {
                if(parent.type == Variable.Type.Touch) {
                    if(parent.touch_value != null) return new Variable("_nv", parent.touch_value.longPressed);
                    else Core.console.LogError("NS Fatal error: Trying to get longPressed on a null key.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable parent, Variable value) {

            }
        }));

        dictionary.add(new CD(new Caller("getPosition()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                // The method calls check three things in turn: a present parent, the Touch type
                // and a non-null touch. At the first failure they log a distinct message and
                // return null.
                if(pl.getParent() != null){
                    if(pl.getParent().type == Variable.Type.Touch) {
                        if(pl.getParent().touch_value != null) return new Variable("_nv", pl.getParent().touch_value.position);
                        else Core.console.LogError("NS Fatal error: Trying to get position on a null touch.");
                    }else Core.console.LogError("INVALID VARIABLE TYPE " + pl.getParent().name);
                } else Core.console.LogError("NS Fatal error: getPosition() was called on a null touch.");
                return null;
            }
        }, 0, Variable.Type.Vector2)));

        dictionary.add(new CD(new Caller("getSlide()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                if(pl.getParent() != null){
                    if(pl.getParent().type == Variable.Type.Touch) {
                        // Uses getSlide() rather than the private field, so the value comes from
                        // the shared clonedSlide buffer.
                        if(pl.getParent().touch_value != null) return new Variable("_nv", pl.getParent().touch_value.getSlide());
                        else Core.console.LogError("NS Fatal error: Trying to get slide on a null touch.");
                    }else Core.console.LogError("INVALID VARIABLE TYPE " + pl.getParent().name);
                } else Core.console.LogError("NS Fatal error: getSlide() was called on a null touch.");
                return null;
            }
        }, 0, Variable.Type.Vector2)));

        // Presizing lets toArray fill the array in place; seven entries are built in total.
        Touch.dictionary = new CD[dictionary.size()];
        Touch.dictionary = dictionary.toArray(Touch.dictionary);

        getConstructors();
    }

    public static void getConstructors(){
        constructors = new ArrayList<>();

        constructors.add(new CD(new Caller("Touch()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                // A Touch is created only when the call's parent has type New, and any other case
                // yields null.
                if(pl.getParent() != null){
                    if(pl.getParent().type == Variable.Type.New)
                        return new Variable("", new Touch());
                }
                return null;
            }
        }, 0, Variable.Type.Touch)));
    }


}
