/*
 * Turns Android touch and gesture events and script-set keys and axes into per-frame input state,
 * which script functions built in initInterpreteList read. onTouch writes raw pointer data into
 * front_touchs, indexed by pointer id, and feeds the scale and rotation detectors that create
 * pinch and pinchRotate. preFrame copies each front slot into the matching touchs entry and
 * derives one-frame edges and filtered slides. It also publishes the swipe found on its previous
 * run and merges scheduled keys and axes into the live lists. The expected order is init,
 * startEngine, then touch events and a preFrame/posFrame pair around each frame.
 */
package com.company.app.Engines.Input;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.VectorUtils;
import com.company.app.Engines.Input.Utils.RotationGestureDetector;
import com.company.app.Engines.Input.VOS.Axis;
import com.company.app.Engines.Input.VOS.FTouch;
import com.company.app.Engines.Input.VOS.Key;
import com.company.app.Engines.Input.VOS.Pinch;
import com.company.app.Engines.Input.VOS.PinchRotate;
import com.company.app.Engines.Input.VOS.Touch;
import com.company.app.Engines.Input.VOS.TwoFingerSwipe;
import com.company.app.Engines.Input.VOS.Vibrate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Input {
    /**
     * Long-press threshold; preFrame divides it by 1000, so a touch must stay pressed until its
     * accumulated Time.deltaTime reaches 0.3.
     */
    private final int longClickMiliseconds = 300;
    /**
     * Minimum sqrtLength for preFrame to mark a touch as slided; smaller slides are zeroed.
     */
    private final float slidingDeadZone = 1.0f;
    /**
     * Filled by initInterpreteList; static, so shared by every Input instance.
     */
    public static CD[] dictionary;

    /**
     * Set when a pinch ends; preFrame then drops pinch, so the last factor stays readable until
     * the next preFrame.
     */
    public boolean schedulePinchDeletion;
    private ScaleGestureDetector mScaleDetector;
    private RotationGestureDetector rotationGestureDetector;

    /**
     * getAxis and getKey search only the live lists; newly registered entries wait in the
     * scheduled lists until preFrame appends them. Each single call on these synchronized
     * wrappers, such as add or clear, is synchronized.
     */
    public List<Axis> axis = Collections.synchronizedList(new ArrayList<Axis>());
    public List<Axis> scheduledAxis = Collections.synchronizedList(new ArrayList<Axis>());
    public List<Key> keys = Collections.synchronizedList(new ArrayList<Key>());
    public List<Key> scheduledKeys = Collections.synchronizedList(new ArrayList<Key>());
    /**
     * Read by scripts and paired by index with front_touchs, which onTouch writes by pointer id;
     * preFrame copies each front slot across.
     */
    public List<Touch> touchs = new LinkedList<>();
    private List<FTouch> front_touchs = new LinkedList<>();
    public Pinch pinch = null;
    public PinchRotate pinchRotate = null;
    public TwoFingerSwipe twoFingerSwipe = null;
    /**
     * Swipe found on the last preFrame; the next preFrame publishes it as twoFingerSwipe, which
     * posFrame clears.
     */
    private TwoFingerSwipe twoFingerSwipeFront = null;
    public Vibrate vibrate = new Vibrate();

    private boolean inited = false;
    private boolean started = false;
    boolean lastFrameHad2Fingers = false;

    /**
     * Creates ten Touch and ten FTouch slots once; onTouch indexes front_touchs by pointer id, so
     * only ids 0 to 9 have a slot.
     */
    public void init(Context parent) {
        if(!inited) {
            for (int x = 0; x < 10; x++) {
                touchs.add(new Touch());
                front_touchs.add(new FTouch());
            }
        }
        inited = true;
    }

    /**
     * Builds the detectors once; reset clears started, so a later call builds new ones.
     */
    public void startEngine(final Context parent) {
        if (!started) {
            mScaleDetector = new ScaleGestureDetector(parent, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    pinch = new Pinch(1.0f);
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Truncates to two decimals through the int cast, e.g. 1.237 becomes 123.7,
                    // then 123, then 1.23.
                    float inversalFactorRounded = ((int) (1.0f * detector.getScaleFactor() * 100.0f)) / 100.0f;
                    float factorRounded = ((int) (1.0f * detector.getScaleFactor() * 100.0f)) / 100.0f;
                    if (pinch != null) {
                        pinch.factor = factorRounded;
                        pinch.inversalFactor = inversalFactorRounded;
                    }
                    return super.onScale(detector);
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    // pinch is not nulled here; preFrame drops it on its next run.
                    schedulePinchDeletion = true;
                }
            });
            rotationGestureDetector = new RotationGestureDetector(new RotationGestureDetector.OnRotationGestureListener() {
                @Override
                public void OnRotation(RotationGestureDetector rotationDetector) {
                    // Created on the first rotation update and cleared only in preFrame once
                    // touches 0 and 1 are both released.
                    if (pinchRotate == null)
                        pinchRotate = new PinchRotate(0.0f);
                    pinchRotate.angle = rotationDetector.getAngle();
                }
            });
            started = true;
        }
    }

    /**
     * Touch slots and the inited flag are kept; only keys, axes, pinch and the started flag are
     * reset.
     */
    public void reset() {
        axis.clear();
        scheduledAxis.clear();
        keys.clear();
        scheduledKeys.clear();
        schedulePinchDeletion = false;
        pinch = null;
        started = false;
    }

    public void destroy() {

    }

    /**
     * Both detectors see every event, whatever its action, before the switch runs.
     */
    public void onTouch(View listener, MotionEvent event) {
        if (event == null) return;
        if (mScaleDetector != null)
            mScaleDetector.onTouchEvent(event);
        if (rotationGestureDetector != null)
            rotationGestureDetector.onTouchEvent(event);
        final int action = event.getAction();
        // ACTION_MASK strips the pointer index bits so POINTER_DOWN and POINTER_UP match their
        // cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                int pointerCount = event.getPointerCount();
                // A move event carries every active pointer, so each is updated by its id, not its
                // index in the event.
                for (int x = 0; x < pointerCount; x++) {
                    int id = event.getPointerId(x);
                    float x_pos = event.getX(x);
                    float y_pos = event.getY(x);

                    // An old position of -1 marks no previous point, so no slide is computed.
                    // Otherwise slide is the delta since this pointer's last event, e.g. old (10,
                    // 20) and new (13, 20) give (3, 0).
                    if (front_touchs.get(id).getOldPosition().x >= 0 && front_touchs.get(id).getOldPosition().y >= 0)
                        front_touchs.get(id).setSlide(x_pos - front_touchs.get(id).getOldPosition().x, y_pos - front_touchs.get(id).getOldPosition().y);
                    front_touchs.get(id).setOldPosition(x_pos, y_pos);
                    front_touchs.get(id).setPosition(x_pos, y_pos);
                    front_touchs.get(id).pressed = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);
                front_touchs.get(pointerId).setSlide(0.0f, 0.0f);
                // Resetting to -1 keeps a later move from sliding against this stale point.
                front_touchs.get(pointerId).setOldPosition(-1.0f, -1.0f);
                front_touchs.get(pointerId).pressed = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                for (FTouch ft : front_touchs) {
                    ft.setSlide(0.0f, 0.0f);
                    ft.setOldPosition(-1.0f, -1.0f);
                    ft.pressed = false;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                // The first move then slides relative to where the finger landed.
                front_touchs.get(pointerId).setPosition(x, y);
                front_touchs.get(pointerId).setOldPosition(x, y);
                front_touchs.get(pointerId).pressed = true;
                break;
            }
        }
    }

    /**
     * Runs before this pass can replace twoFingerSwipeFront, so scripts see a swipe one frame
     * after detection.
     */
    public void preFrame() {
        if (twoFingerSwipeFront != null)
            twoFingerSwipe = twoFingerSwipeFront;

        {
            int x = 0;
            for (Touch t : touchs) {
                FTouch currentFTouch = front_touchs.get(x);
                t.pressed = currentFTouch.pressed;

                // longDown lasts one frame: it is set with longPressed once pressedTime reaches
                // 0.3, and the next run clears it while longPressed stays until release.
                if (!t.longPressed) {
                    if (t.pressed && !t.longSetted) {
                        t.pressedTime += Time.deltaTime;
                        if (t.pressedTime >= ((float) longClickMiliseconds / 1000.0f)) {
                            t.longDown = true;
                            t.longSetted = true;
                            t.longPressed = true;
                        }
                    }
                } else {
                    t.longDown = false;
                }

                // down is a one-frame edge: the first pressed run sets it and downSetted, the next
                // clears it, and downSetted blocks it until release resets it.
                if (!t.down) {
                    if (t.pressed && !t.downSetted) {
                        t.downSetted = true;
                        t.down = true;
                    }
                } else {
                    t.down = false;
                }

                // up mirrors down for release; any pressed run clears upSetted so the next release
                // fires again.
                if (!t.pressed) {
                    if (!t.up) {
                        if (!t.upSetted) {
                            t.up = true;
                            t.upSetted = true;
                        }
                    } else {
                        t.up = false;
                    }
                } else {
                    t.upSetted = false;
                }

                // Runs only on the second released frame, after up has been shown once, so the
                // next touch starts with fresh flags.
                if (!t.pressed && !t.up) {
                    t.downSetted = false;
                    t.longSetted = false;
                    t.pressedTime = 0;

                    t.slided = false;
                    t.longPressed = false;
                    t.longDown = false;
                }

                t.position.x = currentFTouch.position.x;
                t.position.y = currentFTouch.position.y;
                t.setOldPosition(currentFTouch.getOldPosition().x, currentFTouch.getOldPosition().y);
                t.setSlide(currentFTouch.getSlide());
                // FTouch keeps its slide until the next event, so a slide equal to lastSlide is
                // not new and is zeroed. E.g. a move of (3, 0) is reported once, then reads (0, 0)
                // until a different delta arrives.
                Vector2 slide = t.getSlide();
                if (!t.slided) {
                    if (slide.sqrtLength() >= slidingDeadZone) {
                        t.slided = true;
                        if (VectorUtils.equals(slide, t.getLastSlide())) {
                            t.slided = false;
                            t.setSlide(0, 0);
                        } else {
                            t.setLastSlide(slide.x, slide.y);
                        }
                    } else {
                        t.setSlide(0, 0);
                        // -9999 marks no previous slide, so the next real slide never matches it.
                        t.setLastSlide(-9999, -9999);
                    }
                } else {
                    if (VectorUtils.equals(slide, t.getLastSlide())) {
                        t.setSlide(0, 0);
                    } else {
                        t.setLastSlide(slide.x, slide.y);
                    }
                }

                // Released touches keep their position but lose slide and old position.
                if(!t.pressed) {
                    t.setSlide(0, 0);
                    t.setOldPosition(-1, -1);
                    t.setLastSlide(-9999, -9999);
                }
                x++;
            }
        }

        // Both touch 0 and touch 1 must be pressed and slided this frame, or any pending swipe is
        // dropped; index errors, such as before init, skip the check.
        try {
            if (touchs.get(0).pressed && touchs.get(0).slided) {
                if (touchs.get(1).pressed && touchs.get(1).slided) {
                    detectTwoFingerSwipe(touchs.get(0).getSlide(), touchs.get(1).getSlide());
                    lastFrameHad2Fingers = true;
                } else {
                    twoFingerSwipeFront = null;
                    lastFrameHad2Fingers = false;
                }
            } else {
                twoFingerSwipeFront = null;
                lastFrameHad2Fingers = false;
            }
        } catch (Exception ex) {

        }

        if (schedulePinchDeletion) {
            pinch = null;
            schedulePinchDeletion = false;
        }
        {
            // Scheduled keys and axes become visible from this frame on.
            if (scheduledKeys.size() > 0) {
                keys.addAll(scheduledKeys);
                scheduledKeys.clear();
            }
        }
        {
            if (scheduledAxis.size() > 0) {
                axis.addAll(scheduledAxis);
                scheduledAxis.clear();
            }
        }
        {
            // schedulePressed gives a one-frame press: this run sets pressed, down and
            // scheduleDisable, and the next run clears them. On an already pressed key,
            // schedulePressed stays set until a run finds it released.
            for (Key k : keys) {
                if (k.schedulePressed) {
                    if (!k.pressed) {
                        k.pressed = true;
                        k.scheduleDisable = true;
                        k.schedulePressed = false;
                        k.down = true;
                    }
                } else {
                    if (k.scheduleDisable) {
                        k.pressed = false;
                        k.scheduleDisable = false;
                        k.down = false;
                    }
                }
            }
        }
        try {
            if (!touchs.get(0).pressed && !touchs.get(1).pressed) {
                pinchRotate = null;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Leaves twoFingerSwipe non-null only between a preFrame and this call.
     */
    public void posFrame() {
        twoFingerSwipe = null;
    }

    public void detectTwoFingerSwipe(Vector2 slide1, Vector2 slide2) {
            twoFingerSwipeFront = new TwoFingerSwipe(slide1, slide2);
    }

    /**
     * Returns the slide of the slided touch with the largest sqrtLength, ties keeping the lower
     * index, e.g. touch 0 at 2 and touch 3 at 5 yields touch 3's slide. With no slided touch,
     * touch 0's slide is returned.
     */
    public Vector2 getMaxSlide() {
        int bigger = 0;
        float last = 0;
        for (int x = 0; x < touchs.size(); x++) {
            Touch t = getTouch(x);
            if (t != null) {
                if (t.slided) {
                    float current = t.getSlide().sqrtLength();
                    if (current > last) {
                        last = current;
                        bigger = x;
                    }
                }
            }
        }
        return touchs.get(bigger).getSlide().clone();
    }

    /**
     * Returns null for ids at or past the slot count, e.g. 10 after init.
     */
    public Touch getTouch(int id) {
        if (touchs.size() > id) {
            return touchs.get(id);
        }
        return null;
    }

    /**
     * Only names missing from keys are queued, taking effect after the next preFrame; existing
     * keys are left unchanged.
     */
    public void registerKey(String key, boolean keydown, boolean pressed, boolean up) {
        Key k = getKey(key);
        if (k == null) {
            scheduledKeys.add(new Key(key, pressed, keydown, up));
        }
    }

    public void registerKey(Key key) {
        if (key != null) {
            Key k = getKey(key.key);
            if (k == null) {
                scheduledKeys.add(key);
            }
        }
    }

    /**
     * Updates every entry with this name; an unknown name is queued and not set until the next
     * preFrame.
     */
    public void setKey(String key, boolean keydown, boolean pressed, boolean up) {
        boolean found = false;
        for (Key k : keys) {
            if (k.key.equals(key)) {
                k.pressed = pressed;
                k.down = keydown;
                k.up = up;
                found = true;
            }
        }
        if (!found) {
            registerKey(key, keydown, pressed, up);
        }
    }

    /**
     * Also copies the scheduling flags, so a Key with schedulePressed set produces a one-frame
     * press on the next preFrame.
     */
    public void setKey(Key key) {
        boolean found = false;
        for (Key k : keys) {
            if (k.key.equals(key.key)) {
                k.pressed = key.pressed;
                k.down = key.down;
                k.up = key.up;
                k.schedulePressed = key.schedulePressed;
                k.scheduleDisable = key.scheduleDisable;
                found = true;
            }
        }
        if (!found) {
            registerKey(key);
        }
    }

    /**
     * Keys still waiting in scheduledKeys are not found.
     */
    public Key getKey(String key) {
        for (Key k : keys) {
            if (k.key.equals(key)) {
                return k;
            }
        }
        return null;
    }

    /**
     * With autocreate, a missing key goes straight into keys, skipping the schedule, so it is
     * visible at once.
     */
    public Key getKey(String key, boolean autocreate) {
        for (Key k : keys) {
            if (k.key.equals(key)) {
                return k;
            }
        }
        if (autocreate) {
            Key k = new Key(key, false);
            keys.add(k);
            return k;
        }
        return null;
    }

    public void registerAxis(String axisName, Vector2 val) {
        Axis ax = getAxis(axisName);
        if (ax == null) {
            scheduledAxis.add(new Axis(axisName, val));
        }
    }

    /**
     * Copies components into the existing value instead of storing val; unknown names are queued
     * until preFrame.
     */
    public void setAxis(String axisName, Vector2 val) {
        boolean found = false;
        for (Axis k : axis) {
            if (k.name.equals(axisName)) {
                k.value.x = val.x;
                k.value.y = val.y;
                found = true;
            }
        }
        if (!found) {
            registerAxis(axisName, val);
        }
    }

    public Axis getAxis(String axisName) {
        for (Axis k : axis) {
            if (k.name.equals(axisName)) {
                return k;
            }
        }
        return null;
    }

    /**
     * Each Caller gets a script name, a callback, the argument count and the Variable.Type of its
     * result. Callbacks check that the first argument exists and has the required type, log an NS
     * error and return null otherwise, and wrap results in a Variable named _NV.
     */
    public static void initInterpreteList() {
        ArrayList<CD> list = new ArrayList<>();

        {
            list.add(new CD(new Caller("getKey()", new CallerInterface() {
                @Override
                public Variable call(CallerPL pl) {
                    if (pl.getVariables().get(0) != null) {
                        if (pl.getVariables().get(0).type == Variable.Type.String) {
                            // A null from getKey for an unknown key is wrapped, not reported.
                            return new Variable("_NV", pl.getEngine().input.getKey(pl.getVariables().get(0).str_value));
                        } else {
                            Core.console.LogError("NS Error: getKey() needs a string variable");
                            return null;
                        }
                    } else {
                        Core.console.LogError("NS Error: getKey() was called with the 1 variable null");
                    }
                    return null;
                }
            }, 1, Variable.Type.Key)));
        }

        {
            list.add(new CD(new Caller("getTouch()", new CallerInterface() {
                @Override
                public Variable call(CallerPL pl) {
                    if (pl.getVariables().get(0) != null) {
                        if (pl.getVariables().get(0).type == Variable.Type.Int) {
                            // Ids past the slot count yield a wrapped null from getTouch.
                            return new Variable("_NV", pl.getEngine().input.getTouch(pl.getVariables().get(0).int_value));
                        } else {
                            Core.console.LogError("NS Error: getTouch() needs a Int variable");
                            return null;
                        }
                    } else {
                        Core.console.LogError("NS Error: getTouch() was called with the 1 variable null");
                    }
                    return null;
                }
            }, 1, Variable.Type.Touch)));
        }

        {
            list.add(new CD(new Caller("getMaxSlide()", new CallerInterface() {

                @Override
                public Variable call(CallerPL pl) {
                    return new Variable("_NV", pl.getEngine().input.getMaxSlide());
                }
            }, 0, Variable.Type.Vector2)));
        }

        {
            list.add(new CD(new Caller("getAxis()", new CallerInterface() {

                @Override
                public Variable call(CallerPL pl) {
                    if (pl.getVariables().get(0) != null) {
                        if (pl.getVariables().get(0).type == Variable.Type.String) {
                            return new Variable("_NV", pl.getEngine().input.getAxis(pl.getVariables().get(0).str_value));
                        }else {
                            Core.console.LogError("NS Error: getAxis() needs a string variable");
                            return null;
                        }
                    }
                    else {
                        Core.console.LogError("NS Error: getAxis() was called with the 1 variable null");
                    }
                    return null;
                }
            },1, Variable.Type.Axis)));
        }

        {

            list.add(new CD(new Caller("registerKey()", new CallerInterface() {

                @Override
                public Variable call(CallerPL pl) {
                    if (pl.getVariables().get(0) != null) {
                        if (pl.getVariables().get(0).type == Variable.Type.String) {
                            // Uses getKey with autocreate, so the key exists in keys immediately
                            // rather than after preFrame.
                            return new Variable("_NV", pl.getEngine().input.getKey(pl.getVariables().get(0).str_value,true));
                        }else {
                            Core.console.LogError("NS Error: registerKey() needs a string variable");
                            return null;
                        }
                    }
                    else {
                        Core.console.LogError("NS Error: registerKey() was called with the 1 variable null");
                    }
                    return null;
                }
            },1, Variable.Type.Key)));
        }

        // Replaces any earlier array on each call.
        dictionary = list.toArray(new CD[list.size()]);
    }
}
