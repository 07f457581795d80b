/*
 * A named timer with a TAG for grouped dumping: push resets and restarts its counter, and pop
 * stops it.
 */
package com.company.app.Engines.Engine.VOS.Profiller.Extends;

public class Profile {

    private TimeCounter timeCounter;

    public String TAG;
    public String name;

    public Profile(String TAG, String name) {
        this.TAG = TAG;
        this.name = name;
        this.timeCounter = new TimeCounter();

    }

    public void push() {
        this.timeCounter.reset();
        this.timeCounter.start();
    }

    public void pop() {
        this.timeCounter.finish();
    }

    @Override
    public String toString() {
        // Reports the interval archived by the reset in push, so it lags one push behind the
        // latest pop.
        return name + ": " + this.timeCounter.toString();
    }
}
