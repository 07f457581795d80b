/*
 * Declares a single no-argument callback, onCompileFinish.
 */
package com.company.app.Core.Components.JCompiller;

public interface JavaMetaListener {
    void onCompileFinish();
}
