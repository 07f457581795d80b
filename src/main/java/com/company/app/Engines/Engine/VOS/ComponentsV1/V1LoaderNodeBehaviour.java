/*
 * Reads the attached script list from an old node behaviour entry and upgrades it to an
 * ObjectScripts holder.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.AttachedScripts;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Version 1 list of the node scripts attached to an object.
 */
@Deprecated
public class V1LoaderNodeBehaviour implements Serializable {
    @Expose
    public List<AttachedScripts> scripts = new ArrayList<>();

    public V1LoaderNodeBehaviour() {}

    public ObjectScripts upgrade() {
        // Hands over the same list instance rather than a copy.
        return new ObjectScripts(scripts);
    }
}
