/*
 * Callback run after the GPU name and shader precision have been checked.
 */
package com.company.app.Engines.Engine.Renders;

public interface OnConfigsGetted {
    public void onLoaded();
}
