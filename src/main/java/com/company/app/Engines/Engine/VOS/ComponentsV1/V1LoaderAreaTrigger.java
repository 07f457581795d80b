/*
 * Reads an old area trigger entry and upgrades it to a fresh AreaTrigger that takes that class's
 * own defaults.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.AreaTrigger;

import java.io.Serializable;

/**
 * Version 1 area trigger; it kept no settings.
 */
@Deprecated
public class V1LoaderAreaTrigger implements Serializable {
    public V1LoaderAreaTrigger() {}

    public AreaTrigger upgrade() {
        return new AreaTrigger();
    }
}
