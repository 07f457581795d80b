/*
 * Per-element callback with its index, plus a separate call taking only an index.
 */
package com.company.app.Engines.Utils;

public interface Interator {
    void onObject(Object object, int i);

    void onNull(int i);
}
