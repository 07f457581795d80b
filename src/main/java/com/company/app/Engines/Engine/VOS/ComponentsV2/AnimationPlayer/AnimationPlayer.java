/*
 * Keeps the list of animation files attached to a game object and parses them into Animation
 * objects on first use. On each update it advances the frame time of every playing animation and
 * applies that frame to the object. Scripts reach it through the static dictionary and
 * constructors that initInterpreteList fills: an enabled property and a findAnimation call that
 * takes a name or an index. The loaded list is built only once, so entries added to animations
 * afterwards are never parsed by this instance.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.Animation.Animation;
import com.company.app.Engines.Engine.VOS.Animation.AnimationEntry;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Time;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the object's animation files and plays the loaded animations each frame.
 */
public class AnimationPlayer extends Component implements Serializable {
    public static final String SERIALIZED_NAME = "AnimationPlayer";
    /** Keyframes per second of animation time. */
    public static final float FRAME_RATE = 30f;
    /**
     * Script members for this type, filled by initInterpreteList; null until it runs.
     */
    public static CD[] dictionary;
    public static List<CD> constructors;

    /**
     * The saved list of file entries; each one becomes one loaded Animation in the same position.
     */
    @Expose
    public List<AnimationEntry> animations = new ArrayList<>();
    /** One entry per file, in file order; null where a file could not be read. */
    private transient List<Animation> loadedAnimations;
    /**
     * Cached runtime wrapper, created on the first toJAVARuntime call.
     */
    JAVARuntime.AnimationPlayer run;

    public AnimationPlayer() {
        super(SERIALIZED_NAME);
    }

    /**
     * Keeps the given list itself, not a copy. A null list is allowed and loads as no animations.
     */
    public AnimationPlayer(List<AnimationEntry> animations) {
        super(SERIALIZED_NAME);
        this.animations = animations;
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        // Calls the base update first, so gameObject is set before any frame is applied.
        super.update(gameObject, engine, context, isEditor);
        for (Animation animation : getAnimations(context)) {
            if (animation == null || !animation.playing) continue;
            // Converts seconds to frames: at 30 frames per second and speed 1, a 0.016 s frame
            // adds 0.48 to frameTime.
            animation.frameTime += Time.deltaTime * animation.speed * FRAME_RATE;
            int length = animation.getLength();
            // Only running past the end is handled here; a frameTime exactly equal to length still
            // plays as the last frame.
            if (animation.frameTime > length) {
                if (animation.loop && length > 0) {
                    // Wraps instead of resetting to zero so the overshoot is kept: length 60 and
                    // frameTime 61.5 give 1.5. The length > 0 check avoids taking a float
                    // remainder by zero, which would give NaN.
                    animation.frameTime %= length;
                } else {
                    // A finished animation that does not loop is snapped to its last frame and
                    // stopped. It is then skipped, so the truncating setFrame below does not run
                    // for it.
                    animation.setFrame(gameObject, length);
                    animation.stop();
                    continue;
                }
            }
            // The cast truncates, so a frameTime of 12.9 shows frame 12.
            animation.setFrame(gameObject, (int) animation.frameTime);
        }
    }

    /**
     * Loads the animation files on first use; synchronized because scripts and components run on
     * different threads.
     */
    public synchronized List<Animation> getAnimations(Context context) {
        // Checked and filled under the lock, so two threads cannot both parse the files.
        if (loadedAnimations == null) {
            List<Animation> list = new ArrayList<>();
            if (animations != null) {
                for (AnimationEntry entry : animations) {
                    Animation animation = null;
                    try {
                        // Malformed JSON is caught and leaves this entry null, which keeps indexes
                        // aligned with animations.
                        animation = Core.classExporter.getBuilder().fromJson(Core.classExporter.loadJson(entry.file, context), Animation.class);
                    } catch (JsonSyntaxException e) {
                    }
                    // Records the source path, which findAnimation compares against.
                    if (animation != null) animation.file = entry.file;
                    list.add(animation);
                }
            }
            // Assigned only after every file has been read, so callers never see a half-built
            // list.
            loadedAnimations = list;
        }
        return loadedAnimations;
    }

    /**
     * Matches the animation's name (the file name) or its whole file path.
     */
    public Animation findAnimation(String name) {
        // Returns the first match in file order, so with duplicate names the earlier file wins.
        // Null entries from unreadable files are skipped.
        for (Animation animation : getAnimations(Core.eventListeners.core2Renderer.getContext())) {
            if (animation != null && (animation.getName().equals(name) || animation.file.equals(name))) return animation;
        }
        return null;
    }

    public Animation findAnimation(int index) {
        List<Animation> list = getAnimations(Core.eventListeners.core2Renderer.getContext());
        // An out-of-range index gives null instead of throwing. An in-range index can still give
        // null if that file failed to load.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    public Component clone(Engine engine, Context context) {
        List<AnimationEntry> list = new ArrayList<>();
        // Each entry is cloned so the copy has its own list. The copy loads its animations afresh
        // and shares no loaded state.
        if (animations != null) for (AnimationEntry entry : animations) list.add(entry.clone());
        return new AnimationPlayer(list);
    }

    @Override
    public String getTittle() {
        return SERIALIZED_NAME;
    }

    @Override
    public Type getType() {
        return Type.AnimationPlayer;
    }

    @Override
    public JAVARuntime.AnimationPlayer toJAVARuntime() {
        // Created once and then reused.
        if (run == null) run = new JAVARuntime.AnimationPlayer(this);
        return run;
    }

    public static void initInterpreteList() {
        List<CD> list = new ArrayList<>();

        // Script property enabled: get returns the base enabled flag, and set accepts only a
        // Boolean.
        list.add(new CD("enabled", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts owner, Variable enter) {
                if (enter != null && enter.type == Variable.Type.AnimationPlayer && enter.animationPlayer != null)
                    return new Variable("_nv", enter.animationPlayer.enabled);
                Core.console.LogError("Trying to get enabled on a null " + SERIALIZED_NAME);
                return null;
            }

            @Override
            public void set(ObjectScripts owner, Variable enter, Variable value) {
                if (enter != null && enter.type == Variable.Type.AnimationPlayer && enter.animationPlayer != null) {
                    if (value != null && value.type == Variable.Type.Boolean) {
                        // A Boolean variable holding null is written back as false before it is
                        // applied.
                        if (value.booolean_value == null) value.booolean_value = false;
                        enter.animationPlayer.enabled = value.booolean_value;
                    } else
                        Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( Boolean ) Provided type ( " + (value == null ? null : value.type) + " )");
                } else
                    Core.console.LogError("Trying to set enabled on a null " + SERIALIZED_NAME);
            }
        }));

        list.add(new CD(new Caller("findAnimation()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                Variable parent = parameters.getParent();
                // The Caller is declared with one parameter, which is read here as the lookup key.
                Variable key = parameters.getVariables().get(0);
                if (parent == null || parent.animationPlayer == null) {
                    Core.console.LogError("NS Error: trying to findAnimation() on a null " + SERIALIZED_NAME);
                    return null;
                }
                Animation animation = null;
                // A String key searches by name or path and an Int key by index. For any other
                // type an error is logged and null is returned.
                if (key != null && key.type == Variable.Type.String) animation = parent.animationPlayer.findAnimation(key.str_value);
                else if (key != null && key.type == Variable.Type.Int) animation = parent.animationPlayer.findAnimation(key.int_value);
                else Core.console.LogError("NS Error: findAnimation() needs a String or an Int");
                // A lookup that finds nothing returns null without logging an error.
                return animation == null ? null : new Variable("", animation);
            }
        }, 1, Variable.Type.Animation)));

        // Also fills constructors, so one call sets up both static lists.
        dictionary = list.toArray(new CD[list.size()]);
        getConstructors();
    }

    public static void getConstructors() {
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("AnimationPlayer()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                // Only a new expression creates a player, and the new instance has an empty
                // animations list.
                if (parameters.getParent() == null || parameters.getParent().type != Variable.Type.New) return null;
                return new Variable("", new AnimationPlayer());
            }
        }, 0, Variable.Type.AnimationPlayer)));
    }
}
