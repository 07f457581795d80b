/*
 * Turns raw MotionEvents into a two-finger twist angle. onTouchEvent records pointer ids on the
 * down events and takes the starting line angle when the second finger lands. On each move it
 * recomputes the angle, wraps it and calls the listener, which then reads getAngle. Pointer ids
 * are kept instead of indices because indices shift as fingers go up and down.
 */
package com.company.app.Engines.Input.Utils;

import android.view.MotionEvent;

/**
 * Follows the first two pointers and reports, on each move, the signed angle in degrees
 * (counter-clockwise on screen is positive, within -180..180) between the line joining them now
 * and the line when the second one went down.
 */
public class RotationGestureDetector {

    public interface OnRotationGestureListener {
        void OnRotation(RotationGestureDetector rotationDetector);
    }

    private final OnRotationGestureListener listener;
    /**
     * -1 marks an empty slot; a rotation is reported only while both ids are set and both are
     * present in the event.
     */
    private int firstId = -1, secondId = -1;
    private double startAngle;
    private float angle;

    public RotationGestureDetector(OnRotationGestureListener listener) {
        this.listener = listener;
    }

    public float getAngle() {
        return angle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstId = event.getPointerId(event.getActionIndex());
                secondId = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger is ignored while two are already tracked.
                if (secondId < 0) {
                    int index = event.getActionIndex();
                    secondId = event.getPointerId(index);
                    // If the first tracked pointer is missing from this event, the other of the
                    // first two indices becomes the first.
                    if (event.findPointerIndex(firstId) < 0) firstId = event.getPointerId(index == 0 ? 1 : 0);
                    startAngle = lineAngle(event);
                    angle = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (secondId >= 0 && event.findPointerIndex(firstId) >= 0 && event.findPointerIndex(secondId) >= 0) {
                    // Screen y grows downward, so start minus current makes counter-clockwise
                    // positive. The % keeps the sign, giving -360..360 before the wrap below; for
                    // example, 270 becomes -90.
                    float degrees = (float) Math.toDegrees(startAngle - lineAngle(event)) % 360;
                    angle = degrees > 180 ? degrees - 360 : degrees < -180 ? degrees + 360 : degrees;
                    listener.OnRotation(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int id = event.getPointerId(event.getActionIndex());
                if (id == firstId || id == secondId) {
                    // Lifting the first finger promotes the second to first; either way reporting
                    // stops until a new second finger resets startAngle.
                    if (id == firstId) firstId = secondId;
                    secondId = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstId = secondId = -1;
                break;
        }
        // Every event is reported as consumed.
        return true;
    }

    private double lineAngle(MotionEvent event) {
        int a = event.findPointerIndex(firstId), b = event.findPointerIndex(secondId);
        return Math.atan2(event.getY(b) - event.getY(a), event.getX(b) - event.getX(a));
    }
}
