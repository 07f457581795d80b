/*
 * Per-element and per-null callbacks that each answer the caller with a boolean.
 */
package com.company.app.Engines.Utils;

public interface BreakableInterator {
    boolean onObject(Object object, int i);

    boolean onNull(int i);
}
