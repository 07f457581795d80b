/*
 * Receives text updates through a single update method.
 */
package com.company.app.Core.Components.JCompiller;

public interface JCompilerToActivity {
    void update(String text);
}
