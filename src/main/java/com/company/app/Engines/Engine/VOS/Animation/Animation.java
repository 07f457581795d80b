/*
 * Holds a keyframe animation for a tree of game objects and applies it by writing interpolated
 * position, rotation and scale into the objects' transforms. setFrame finds the keyframes on
 * either side of a frame number, calculateProgression turns the frame into a blend fraction, and
 * interpolateValues resolves each entry's objectUID to an object and blends or copies its
 * channels. The properties list records which channels each object uses; it is built lazily from
 * the keyframes, and the remove methods change it and the keyframes together. Playback state
 * (frameTime, playing, loop, speed) is only stored and switched here. The static tables give
 * scripts access to speed, the play controls and a constructor.
 */
package com.company.app.Engines.Engine.VOS.Animation;

import android.content.Context;
import android.widget.LinearLayout;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.ObjectUtils;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Quaternion.QuaternionUtils;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.VectorUtils;
import com.company.app.R;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Animation implements Serializable {
    @Expose
    public List<Keyframe> frames;
    /**
     * Per-object record of which channels are animated; null until getProperties builds it from
     * frames.
     */
    @Expose
    public List<AnimationProperty> properties;

    /**
     * Path the animation came from; getName returns the part after its last slash.
     */
    public transient String file;

    /**
     * Cached result of getLength(true); getLength(false) returns it as is, and it stays 0 until
     * first computed.
     */
    private transient int length;

    /**
     * Playback position: play and stop reset it to 0, while playInLoop keeps it.
     */
    public transient float frameTime = 0.0f;
    /**
     * Set by play and playInLoop, cleared only by stop.
     */
    public transient boolean playing = false;
    public transient float speed = 1.0f;

    /**
     * Set by playInLoop, cleared by play, stop and stopLoop.
     */
    public transient boolean loop = false;

    /**
     * Created on the first toJAVARuntime call and reused after that.
     */
    JAVARuntime.Animation run;

    /**
     * Starts with an empty keyframe list and null properties, which getProperties fills on first
     * use.
     */
    public Animation(){
        frames = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show up here.
     */
    public Animation(List<Keyframe> frames){
        this.frames = frames;
    }

    /**
     * Applies the pose at an integer frame by finding the first keyframe whose frameTime is at or
     * past frame and blending from the keyframe before it. Example with keyframes at 0, 10 and 30
     * and frame 15: the loop stops at x = 2 (30 ≥ 15), so keyframes 10 and 30 are blended at 0.25.
     * A frame beyond the last keyframe matches nothing, and no transform is written.
     */
    public void setFrame(GameObject obj, int frame){
        if ( obj == null || obj.transform == null )
            return;
        if ( frames == null || frames.size() <= 0 )
            return;

        for ( int x = 0 ; x < frames.size() ; x++ ){
            Keyframe key = frames.get(x);
            if ( key != null ){
                if ( key.frameTime >= frame ){
                    if ( x > 0 ){
                        calculateProgression(obj, frames.get( x - 1 ), key, frame);
                    }else{
                        // The first keyframe already reaches frame, so the blend runs over the
                        // first two keyframes; a frame equal to the first keyframe's time gives a
                        // blend of 0.
                        if ( frames.size() >= 2 ){
                            calculateProgression(obj, frames.get( 0 ), frames.get( 1 ), frame);
                        }else{
                            // A lone keyframe is applied on its own with a blend of 0.
                            calculateProgression(obj, frames.get( 0 ), null, frame);
                        }
                    }
                    // Return after the first match so that later keyframes are not applied over
                    // it.
                    return;
                }
            }
        }
    }

    /**
     * Removes the object's AnimationProperty, then removes the entries with a matching objectUID
     * from each keyframe.
     */
    public void removeObjectProperty(String objectUID){
        // Index of the last matching property; -1 means no property matched.
        int XPROP = -1;

        for ( int x = 0 ; x < getProperties().size() ; x++ ){
            if ( getProperties().get(x).objectUID.equals(objectUID) ){
                XPROP = x;
            }
        }

        if ( XPROP > -1 )
            getProperties().remove(XPROP);

        for ( Keyframe kfr : frames ){
            if ( kfr != null ){
                // Positions are collected first and removed after the loop, because removing from
                // entryList while the for-each walks it would throw
                // ConcurrentModificationException.
                List<Integer> f = new ArrayList<>();
                int i = 0;
                for ( FrameEntry j : kfr.entryList ){
                    if ( j != null ){
                        if ( j.objectUID.equals(objectUID) ){
                            f.add(i);
                        }
                    }
                    // i also advances for null entries, so it always equals the entry's position
                    // in entryList.
                    i++;
                }
                if ( f.size() > 0 ){
                    // intValue() selects remove(int index) rather than remove(Object), which would
                    // search the list for an Integer.
                    for ( Integer n : f )
                        kfr.entryList.remove( n.intValue() );
                }
            }
        }
    }

    /**
     * Clears the object's position flag and nulls the position in each of its frame entries, so
     * interpolateBetween and setFrom skip that channel for the object from then on.
     */
    public void removePositionProperty(String objectUID){
        for ( AnimationProperty prop : getProperties() ){
            if ( prop.objectUID.equals(objectUID) ){
                prop.position = false;
            }
        }
        for ( Keyframe kfr : frames ){
            if ( kfr != null ){
                for ( FrameEntry j : kfr.entryList ){
                    if ( j != null ){
                        if ( j.objectUID.equals(objectUID) ){
                            j.transform.position = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as removePositionProperty, for the rotation channel.
     */
    public void removeRotationProperty(String objectUID){
        for ( AnimationProperty prop : getProperties() ){
            if ( prop.objectUID.equals(objectUID) ){
                prop.rotation = false;
            }
        }
        for ( Keyframe kfr : frames ){
            if ( kfr != null ){
                for ( FrameEntry j : kfr.entryList ){
                    if ( j != null ){
                        if ( j.objectUID.equals(objectUID) ){
                            j.transform.rotation = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as removePositionProperty, for the scale channel.
     */
    public void removeScaleProperty(String objectUID){
        for ( AnimationProperty prop : getProperties() ){
            if ( prop.objectUID.equals(objectUID) ){
                prop.scale = false;
            }
        }
        for ( Keyframe kfr : frames ){
            if ( kfr != null ){
                for ( FrameEntry j : kfr.entryList ){
                    if ( j != null ){
                        if ( j.objectUID.equals(objectUID) ){
                            j.transform.scale = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns frame into the blend (frame - prev.frameTime) / (next.frameTime - prev.frameTime),
     * computed in float. Example: prev at 10, next at 30 and frame 15 give 5 / 20 = 0.25. If only
     * one keyframe is given, prev is applied with a blend of 0 or next with a blend of 1; if
     * neither is given, nothing happens.
     */
    public void calculateProgression(GameObject obj, Keyframe prev, Keyframe next, int frame){
        if ( prev != null && next != null ){
            int total = frame - prev.frameTime;
            int block = next.frameTime - prev.frameTime;
            float prog = (float)total / (float)block;

            interpolateValues(obj, prev, next, prog);
        }else if ( prev != null ){
            interpolateValues(obj, prev, null, 0.0f);
        }else if ( next != null ){
            interpolateValues(obj, null, next, 1.0f);
        }
    }

    /**
     * Each entry's objectUID is resolved from obj through ObjectUtils.findAnyDGUID, and entries
     * that resolve to null are skipped, so objects missing from the tree are ignored.
     */
    public void interpolateValues(GameObject obj, Keyframe prev, Keyframe next, float blend){
        if ( prev != null && next != null ){
            for ( FrameEntry prevFrame : prev.entryList ){
                if ( prevFrame != null ){
                    GameObject nobj = ObjectUtils.findAnyDGUID(obj, prevFrame.objectUID);

                    if ( nobj != null ) {
                        // Only objects listed in prev are visited here, so an object that appears
                        // only in next is not changed in this segment; when next has no entry for
                        // the object, prev's values go through setFrom.
                        FrameEntry nextFrame = next.getFrameEntryByGUID(prevFrame.objectUID);
                        if ( nextFrame != null ){
                            interpolateBetween(blend, prevFrame, nobj, nextFrame);
                        }else{
                            setFrom(blend, prevFrame, nobj);
                        }
                    }
                }
            }
        }else if ( prev != null ){
            // With only prev, each of its entries is applied through setFrom at the given blend.
            for ( FrameEntry prevFrame : prev.entryList ){
                if ( prevFrame != null ){
                    GameObject nobj = ObjectUtils.findAnyDGUID(obj, prevFrame.objectUID);
                    if ( nobj != null )
                        setFrom(blend, prevFrame, nobj);
                }
            }
        }else if ( next != null ){
            for ( FrameEntry nextFrame : next.entryList ){
                if ( nextFrame != null ){
                    GameObject nobj = ObjectUtils.findAnyDGUID(obj, nextFrame.objectUID);
                    if ( nobj != null )
                        setFrom(blend, nextFrame, nobj);
                }
            }
        }
    }

    /**
     * Blends a channel only when both entries carry it; a channel that is missing on either side
     * leaves the object's current value untouched.
     */
    private void interpolateBetween(float blend, FrameEntry prevFrame, GameObject nobj, FrameEntry nextFrame) {
        if ( prevFrame.transform != null && nextFrame.transform != null ){
            if ( prevFrame.transform.position != null && nextFrame.transform.position != null ){
                VectorUtils.interpolate(prevFrame.transform.position, nextFrame.transform.position, blend, nobj.transform.position, nobj.transform.position);
            }
            if ( prevFrame.transform.rotation != null && nextFrame.transform.rotation != null ){
                QuaternionUtils.interpolate(prevFrame.transform.rotation, nextFrame.transform.rotation, blend, nobj.transform.rotation, nobj.transform.rotation);
            }
            if ( prevFrame.transform.scale != null && nextFrame.transform.scale != null ){
                VectorUtils.interpolate(prevFrame.transform.scale, nextFrame.transform.scale, blend, nobj.transform.scale, nobj.transform.scale);
            }
        }
    }

    /**
     * Applies each channel present in one entry, passing null as the other keyframe value together
     * with the blend: 0 for a lone prev, 1 for a lone next, or the computed fraction when next
     * lacks this object.
     */
    private void setFrom(float blend, FrameEntry nextFrame, GameObject nobj) {
        if ( nextFrame.transform != null ){
            if ( nextFrame.transform.position != null ){
                VectorUtils.interpolate(nextFrame.transform.position, null, blend, nobj.transform.position, nobj.transform.position);
            }
            if ( nextFrame.transform.rotation != null ){
                QuaternionUtils.interpolate(nextFrame.transform.rotation, null, blend, nobj.transform.rotation, nobj.transform.rotation);
            }
            if ( nextFrame.transform.scale != null ){
                VectorUtils.interpolate(nextFrame.transform.scale, null, blend, nobj.transform.scale, nobj.transform.scale);
            }
        }
    }

    /**
     * Always recomputes the length before returning it.
     */
    public int getLength(){
        return getLength(true);
    }

    /**
     * The length is the last keyframe's frameTime, which is the largest only when frames are in
     * ascending order; keyframes at 0, 10 and 30 give 30. When calc is false, or frames is null or
     * empty, the cached value is returned unchanged.
     */
    public int getLength(boolean calc){
        if ( calc )
            if ( frames != null && frames.size() > 0 )
                length = frames.get( frames.size() - 1 ).frameTime;
        return length;
    }

    /**
     * properties is assigned before generateProperties runs because generateProperties calls
     * getProperty, which calls getProperties again; if the field were still null, each call would
     * start another build and the recursion would never end.
     */
    public List<AnimationProperty> getProperties(){
        if ( properties == null ) {
            properties = new LinkedList<>();
            generateProperties();
        }
        return properties;
    }

    /**
     * Turns a channel flag on for an object whenever its entry in any keyframe carries that
     * channel, and adds an AnimationProperty for each objectUID that is not yet listed; flags are
     * only ever set to true here.
     */
    public void generateProperties(){
        for ( Keyframe kfr : frames ){
            if ( kfr != null ){
                for ( FrameEntry j : kfr.entryList ){
                    if ( j != null ){
                        AnimationProperty prop = getProperty(j.objectUID);
                        if ( j.transform.position != null )
                            prop.position = true;
                        if ( j.transform.rotation != null )
                            prop.rotation = true;
                        if ( j.transform.scale != null )
                            prop.scale = true;
                    }
                }
            }
        }
    }

    /**
     * Linear search by objectUID; when nothing matches, a new property with all three flags false
     * is appended and returned, so the result is never null.
     */
    public AnimationProperty getProperty(String objectUID){
        for ( AnimationProperty prop : getProperties() ){
            if ( prop.objectUID.equals(objectUID) )
                return prop;
        }
        AnimationProperty prop = new AnimationProperty(objectUID);
        getProperties().add(prop);
        return prop;
    }

    /**
     * Collects the object's entries from each non-null keyframe in list order. With inst true, a
     * keyframe that has no entry for the object gets one inserted, which changes the keyframes,
     * and the list then holds at least one entry per non-null keyframe.
     */
    public List<FrameEntry> getAllFrameEntryFromGUID(String objectUID, boolean inst){
        List<FrameEntry> frameList = new LinkedList<>();

        for ( Keyframe kfr : frames ){
            if ( kfr != null ){
                boolean ifnd = false;
                for ( FrameEntry j : kfr.entryList ){
                    if ( j != null ){
                        if ( j.objectUID.equals(objectUID) ){
                            frameList.add(j);
                            ifnd = true;
                        }
                    }
                }
                // Insertion only happens when the scan found no entry, so no existing entry is
                // duplicated.
                if ( !ifnd && inst ) {
                    FrameEntry nframe = kfr.insertFrameEntryByGUID(objectUID);
                    frameList.add( nframe );
                }
            }
        }

        return frameList;
    }

    private void setLeftSpace(LinearLayout outl, Context cn, int size){
        if ( outl != null ){
            LinearLayout.LayoutParams x = (LinearLayout.LayoutParams)
                    outl.getLayoutParams();
            x.width = cn.getResources().getDimensionPixelSize(R.dimen.wo_object_height) * size;
        }
    }

    /**
     * Returns the text after the last slash, e.g. "anims/walk" gives "walk"; a path without a
     * slash is returned whole.
     */
    public String getName(){
        String name = file;
        if ( file.contains("/") ){
            name = file.substring(file.lastIndexOf("/") + 1);
        }
        return name;
    }

    public String getFile(){
        return file;
    }

    /**
     * Prints each keyframe through Keyframe.logDump, in list order.
     */
    public void dump(){
        for ( Keyframe kfr : frames )
            kfr.logDump();
    }

    /**
     * Starts a single pass from frame 0, clearing any loop flag left from playInLoop.
     */
    public void play(){
        frameTime = 0.0f;
        playing = true;
        loop = false;
    }

    /**
     * Leaves frameTime as it is, so playback continues from the current position.
     */
    public void playInLoop(){
        playing = true;
        loop = true;
    }

    public void stop(){
        playing = false;
        loop = false;
        frameTime = 0.0f;
    }

    /**
     * Only clears loop; playing stays set.
     */
    public void stopLoop(){
        loop = false;
    }

    public void setSpeed(float speed){
        this.speed = speed;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * Returns one wrapper per Animation: the first call creates it and stores it in run, and later
     * calls return that same instance.
     */
    public JAVARuntime.Animation toJAVARuntime() {
        if ( run == null ){
            run = new JAVARuntime.Animation(this);
            return run;
        }else{
            return run;
        }
    }

    /**
     * Built by initInterpreteList; null until that method has run.
     */
    public static CD[] dictionary;
    /**
     * Built by getConstructors, which initInterpreteList calls last.
     */
    public static List<CD> constructors;

    /**
     * Builds the script entries for Animation values: a speed getter and setter, then the play,
     * playInLoop, stop, stopLoop, isPlaying and isLoop calls. Each call reads the Animation
     * through parameters.getParent().animation_value; if the parent or its animation is null, it
     * logs to Core.console and returns a Boolean false.
     */
    public static void initInterpreteList(){
        List<CD> bas = new ArrayList<>();

        bas.add( new CD("speed", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scripts, Variable item) {
                // Returns null after logging when item is not an Animation variable or holds no
                // Animation.
                if ( item.type == Variable.Type.Animation ) {
                    if ( item.animation_value != null )
                        return new Variable("_nv", item.animation_value.speed);
                    else
                        Core.console.LogError("Trying to call speed on a null Animation");
                }else
                    Core.console.LogError("INVALID VARIABLE TYPE " + item.type + " Expected " + Variable.Type.Animation);
                return null;
            }

            @Override
            public void set(ObjectScripts scripts, Variable item, Variable enter) {
                // A null item or value is only logged, and speed is left unchanged.
                if ( item != null && enter != null ) {
                    if ( item.animation_value != null ){
                        // An Int value is widened to float, so 2 sets speed to 2.0; any other type
                        // is only logged.
                        if ( enter.type == Variable.Type.Float )
                            item.animation_value.speed = enter.float_value;
                        else if ( enter.type == Variable.Type.Int )
                            item.animation_value.speed = enter.int_value;
                        else
                            Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( int/float ) Provided type ( " + enter.type + " )");
                    }else{
                        Core.console.LogError("Trying to call speed on a null Animation");
                    }
                }else
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
            }
        }));

        // play(), playInLoop(), stop() and stopLoop() each forward to the method of the same name
        // and return true once it has run; the false at the end covers both null cases.
        bas.add( new CD( new Caller("play()", new CallerInterface() {
            public Variable call(CallerPL parameters) {
                if ( parameters.getParent() != null ){
                    if ( parameters.getParent().animation_value != null ){
                        parameters.getParent().animation_value.play();
                        return new Variable("",true);
                    }else
                        Core.console.LogError("NS Error: trying to play() on a null Animation.");
                }else
                    Core.console.LogError("NS Error: trying to play() on a null Animation.");
                return new Variable("",false);
            }
        }, 0, Variable.Type.Boolean) ) );

        bas.add( new CD( new Caller("playInLoop()", new CallerInterface() {
            public Variable call(CallerPL parameters) {
                if ( parameters.getParent() != null ){
                    if ( parameters.getParent().animation_value != null ){
                        parameters.getParent().animation_value.playInLoop();
                        return new Variable("",true);
                    }else
                        Core.console.LogError("NS Error: trying to playInLoop() on a null Animation.");
                }else
                    Core.console.LogError("NS Error: trying to playInLoop() on a null Animation.");
                return new Variable("",false);
            }
        }, 0, Variable.Type.Boolean) ) );

        bas.add( new CD( new Caller("stop()", new CallerInterface() {
            public Variable call(CallerPL parameters) {
                if ( parameters.getParent() != null ){
                    if ( parameters.getParent().animation_value != null ){
                        parameters.getParent().animation_value.stop();
                        return new Variable("",true);
                    }else
                        Core.console.LogError("NS Error: trying to stop() on a null Animation.");
                }else
                    Core.console.LogError("NS Error: trying to stop() on a null Animation.");
                return new Variable("",false);
            }
        }, 0, Variable.Type.Boolean) ) );

        bas.add( new CD( new Caller("stopLoop()", new CallerInterface() {
            public Variable call(CallerPL parameters) {
                if ( parameters.getParent() != null ){
                    if ( parameters.getParent().animation_value != null ){
                        parameters.getParent().animation_value.stopLoop();
                        return new Variable("",true);
                    }else
                        Core.console.LogError("NS Error: trying to stopLoop() on a null Animation.");
                }else
                    Core.console.LogError("NS Error: trying to stopLoop() on a null Animation.");
                return new Variable("",false);
            }
        }, 0, Variable.Type.Boolean) ) );

        bas.add( new CD( new Caller("isPlaying()", new CallerInterface() {
            public Variable call(CallerPL parameters) {
                if ( parameters.getParent() != null ){
                    if ( parameters.getParent().animation_value != null ){
                        // The result here is the playing flag itself, and a null parent or
                        // animation also yields false.
                        return new Variable("",parameters.getParent().animation_value.isPlaying());
                    }else
                        Core.console.LogError("NS Error: trying to isPlaying() on a null Animation.");
                }else
                    Core.console.LogError("NS Error: trying to isPlaying() on a null Animation.");
                return new Variable("",false);
            }
        }, 0, Variable.Type.Boolean) ) );

        // Like isPlaying(): returns the loop flag, and returns false in both null cases.
        bas.add( new CD( new Caller("isLoop()", new CallerInterface() {
            public Variable call(CallerPL parameters) {
                if ( parameters.getParent() != null ){
                    if ( parameters.getParent().animation_value != null ){
                        return new Variable("",parameters.getParent().animation_value.isLoop());
                    }else
                        Core.console.LogError("NS Error: trying to isLoop() on a null Animation.");
                }else
                    Core.console.LogError("NS Error: trying to isLoop() on a null Animation.");
                return new Variable("",false);
            }
        }, 0, Variable.Type.Boolean) ) );

        // The array has exactly bas.size() slots, so toArray fills it and returns that same array.
        dictionary = new CD[bas.size()];
        dictionary = bas.toArray( dictionary );

        // The constructor list is rebuilt each time the dictionary is built.
        getConstructors();
    }

    /**
     * Replaces constructors with a fresh list that holds the Animation() entry.
     */
    public static void getConstructors(){
        constructors = new ArrayList<>();

        constructors.add( new CD( new Caller("Animation()", new CallerInterface() {
            public Variable call(CallerPL parameters) {
                if ( parameters.getParent() != null ){
                    // A new empty Animation is produced only when the parent variable's type is
                    // New; in every other case the call returns null.
                    if ( parameters.getParent().type == Variable.Type.New ) {
                        return new Variable("", new Animation());
                    }
                }
                return null;
            }
        }, 0, Variable.Type.Animation) ) );
    }
}
