/*
 * Declares two no-argument callbacks, one for a successful save and one for an error.
 */
package com.company.app.Engines.Engine.VOS.World;

public interface SaveListener {
    public void onSucess();
    public void onError();
}
