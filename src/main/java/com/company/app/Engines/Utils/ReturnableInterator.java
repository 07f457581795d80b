/*
 * Like Interator, but both callbacks return an object to the caller.
 */
package com.company.app.Engines.Utils;

public interface ReturnableInterator {
    Object onObject(Object object, int i);

    Object onNull(int i);
}
