/*
 * Models one named key with pressed, down and up flags and lets scripts read and write them.
 * initInterpreteList builds the static dictionary with a getter and a setter for each flag, then
 * calls getConstructors to register a no-argument "Key()" constructor, and both static fields stay
 * null until it runs. Script writes take effect only for a non-null Boolean value on an existing
 * key. Each instance caches one runtime wrapper.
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
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Key implements Serializable {
    public static List<CD> constructors;
    public static CD[] dictionary;

    @Expose
    public String key;
    /**
     * down and up start false through Java's boolean default, while every constructor overwrites
     * pressed.
     */
    public boolean pressed = false, down, up;

    public boolean scheduleDisable = false;

    public boolean schedulePressed = false;

    JAVARuntime.Key run;

    /**
     * Sets only the name and pressed state, so down, up and schedulePressed keep their false
     * defaults.
     */
    public Key(String key, boolean inFirstState){
        this.key = key;
        this.pressed = inFirstState;
    }

    public Key(String key, boolean inFirstState, boolean down, boolean up){
        this.key = key;
        this.pressed = inFirstState;
        this.down = down;
        this.up = up;
    }

    /**
     * This overload sets schedulePressed instead of down and up, which stay false.
     */
    public Key(String key, boolean inFirstState, boolean schedulePress){
        this.key = key;
        this.pressed = inFirstState;
        this.schedulePressed = schedulePress;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /**
     * Creates the runtime wrapper from this key on the first call and returns the same cached
     * object afterwards.
     */
    public JAVARuntime.Key toJAVARuntime(){
        if(run == null){
            run = new JAVARuntime.Key(this);
            return run;
        } else return run;
    }

    public static void initInterpreteList() {
        List<CD> dictionary = new ArrayList<>();

        dictionary.add(new CD("pressed", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable parent) {
                // Returns a Boolean variable named _nv only for a Key-typed parent with a non-null
                // key. Otherwise it logs which check failed and returns null.
                if(parent.type == Variable.Type.Key) {
                    if(parent.key_value != null) return new Variable("_nv", parent.key_value.pressed);
                    else Core.console.LogError("NS Fatal error: Trying to get pressed on a null key.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable parent, Variable value) {
                if(parent.type == Variable.Type.Key) {
                    if (parent.key_value != null) {
                        // A null value, or one of another type, is ignored without any log and
                        // leaves pressed unchanged.
                        if (value != null) {
                            if (value.type == Variable.Type.Boolean) {
                                // If booolean_value is null, Boolean.TRUE.equals gives false
                                // instead of throwing, so pressed ends up true only for an actual
                                // true value.
                                parent.key_value.pressed = Boolean.TRUE.equals(value.booolean_value);
                            }
                        }
                    } else Core.console.LogError("NS Fatal error: Trying to set pressed on a null key.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
            }
        }));

        // Same read and write rules as pressed, applied to the down flag.
        dictionary.add(new CD("down", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable parent) {
                if(parent.type == Variable.Type.Key) {
                    if(parent.key_value != null) return new Variable("_nv", parent.key_value.down);
                    else Core.console.LogError("NS Fatal error: Trying to get down on a null key.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable parent, Variable value) {
                if(parent.type == Variable.Type.Key) {
                    if (parent.key_value != null) {
                        if (value != null) {
                            if (value.type == Variable.Type.Boolean) {
                                parent.key_value.down = Boolean.TRUE.equals(value.booolean_value);
                            }
                        }
                    } else Core.console.LogError("NS Fatal error: Trying to set down on a null key.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
            }
        }));

        // Same rules again for the up flag. The three entries are added in the order pressed,
        // down, up.
        dictionary.add(new CD("up", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable parent) {
                if(parent.type == Variable.Type.Key) {
                    if(parent.key_value != null) return new Variable("_nv", parent.key_value.up);
                    else Core.console.LogError("NS Fatal error: Trying to get up on a null key.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable parent, Variable value) {
                if(parent.type == Variable.Type.Key) {
                    if (parent.key_value != null) {
                        if (value != null) {
                            if (value.type == Variable.Type.Boolean) {
                                parent.key_value.up = Boolean.TRUE.equals(value.booolean_value);
                            }
                        }
                    } else Core.console.LogError("NS Fatal error: Trying to set up on a null key.");
                }else Core.console.LogError("INVALID VARIABLE TYPE " + parent.name);
            }
        }));

        // Sizing the array to the list lets toArray fill it directly, and the result is kept
        // either way.
        Key.dictionary = new CD[dictionary.size()];
        Key.dictionary = dictionary.toArray(Key.dictionary);

        getConstructors();
    }

    public static void getConstructors(){
        constructors = new ArrayList<>();

        constructors.add(new CD(new Caller("Key()", new CallerInterface() {
            @Override
            public Variable call(CallerPL pl) {
                // Builds a key only when the call's parent has type New, giving an empty name and
                // pressed false. Otherwise it returns null.
                if(pl.getParent() != null){
                    if(pl.getParent().type == Variable.Type.New)
                        return new Variable("", new Key("", false));
                }
                return null;
            }
        }, 0, Variable.Type.Key)));
    }


}
