/*
 * Times a span between start and finish with System.nanoTime, in seconds; reset archives
 * intervalTime into lastFrameValue, which toString reports.
 */
package com.company.app.Engines.Engine.VOS.Profiller.Extends;

import com.company.app.Engines.Utils.Mathematicals.Mathf;

public class TimeCounter {

    public static boolean ENABLE_LOG = true;

    private long keyframe = System.nanoTime();
    public float intervalTime = 0;

    public float lastFrameValue = 0;


    public TimeCounter() {

    }

    public void start() {
        keyframe = System.nanoTime();
    }

    public void finish() {
        intervalTime = (System.nanoTime() - keyframe);
        // Converts nanoseconds to seconds: 5,000,000 ns becomes 0.005.
        intervalTime = intervalTime / 1000000000f;
    }

    public void reset() {
        this.lastFrameValue = this.intervalTime;
        this.intervalTime = 0;
    }


    /**
     * Simple setter for overwriting/setting the intervalTime variable.
     * @param intervalTime The set interval time
     */
    public void setIntervalTime(float intervalTime) {
        this.intervalTime = intervalTime;
    }

    @Override
    public String toString() {
        // Shows the archived value scaled to milliseconds, so 0.005 s prints around 5; the running
        // intervalTime is not shown.
        return Mathf.floatToString((lastFrameValue * 1000f), 0) + " ms";
    }


}
