/*
 * Supplies a connector and a layout; a null result leaves UIEngine unconnected.
 */
package com.company.app.Engines.UI;

public interface UIEngineConnection {

    public ConnectionReturn connect();

}
