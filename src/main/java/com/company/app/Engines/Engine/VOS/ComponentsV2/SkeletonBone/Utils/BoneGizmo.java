/*
 * Holds three ComponentGizmo references: pivotSphere, targetSphere and bone. destroy() calls
 * destroy on each non-null one with the engine and context, then sets all three to null, so a
 * second call does nothing.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.Utils;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ComponentsV2.ComponentUtils.ComponentGizmo;

public class BoneGizmo
{
    public ComponentGizmo pivotSphere;
    public ComponentGizmo targetSphere;
    public ComponentGizmo bone;

    public void destroy(Engine engine, Context context)
    {
        if(pivotSphere != null)
            pivotSphere.destroy(engine, context);
        pivotSphere = null;
        if(targetSphere != null)
            targetSphere.destroy(engine, context);
        targetSphere = null;
        if(bone != null)
            bone.destroy(engine, context);
        bone = null;
    }
}
