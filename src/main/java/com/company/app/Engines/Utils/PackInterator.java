/*
 * Like Interator, but each call delivers two objects with their shared index.
 */
package com.company.app.Engines.Utils;

public interface PackInterator {
    void onObject(Object object, Object object2, int i);

    void onNull(int i);
}
