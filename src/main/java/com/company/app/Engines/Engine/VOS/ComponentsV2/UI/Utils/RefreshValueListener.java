/*
 * Callback that asks for a value to be refreshed, given an int code.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils;

public interface RefreshValueListener {
    void refreshValue(int req);
}
