/*
 * Listener with success, error and save-error callbacks, each taking no arguments and returning
 * nothing.
 */
package com.company.app.Engines.Engine.MagicScript.Compiller.Utils;

public interface Callbacks {
    void onSucess();
    void onError();
    void saveError();
}
