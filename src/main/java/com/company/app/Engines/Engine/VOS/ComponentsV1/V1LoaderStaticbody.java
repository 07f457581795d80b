/*
 * Reads an old static body entry and upgrades it to a fresh Staticbody that takes that class's own
 * defaults.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Staticbody;

import java.io.Serializable;

/**
 * Version 1 static body; it kept no settings.
 */
@Deprecated
public class V1LoaderStaticbody implements Serializable {
    public V1LoaderStaticbody() {}

    public Staticbody upgrade() {
        return new Staticbody();
    }
}
