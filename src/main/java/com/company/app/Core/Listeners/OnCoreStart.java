/*
 * Callback interface with one no-argument method, onCoreStart, for implementers to supply.
 */
package com.company.app.Core.Listeners;

public interface OnCoreStart {
    void onCoreStart();
}
