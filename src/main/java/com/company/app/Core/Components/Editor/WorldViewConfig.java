/*
 * Stores the editor's world view settings as public enum fields with defaults, and caches a screen
 * density factor.
 */
package com.company.app.Core.Components.Editor;

import android.content.Context;

import com.company.app.Engines.Engine.VOS.Screen;

public class WorldViewConfig {
    public AxisType axis = AxisType.Position;
    public Orientation orientation = Orientation.Local;
    public Perspective perspective = Perspective.D3;
    public Mode mode = Mode.Free3D;

    public boolean renderingWorldEditMode = true;


    /**
     * Zero marks the factor as not yet computed.
     */
    private float DPIIncrement = 0;
    /**
     * Computed on the first call as the screen DPI divided by 160, so 320 DPI gives 2; any Context
     * passed on later calls is ignored.
     */
    public float getDPIIncrement(Context c){
        if(DPIIncrement == 0)
            DPIIncrement = ((1f* Screen.DPI(c)) / 160f) * 1f;
        return DPIIncrement;
    }

    public enum AxisType{
        Position,
        Rotation,
        Scale,
        Disable,
        UIScale,
        UIAnchor;
    }
    public enum Perspective{
        D2,
        D3
    }
    public enum Orientation{
        Global,
        Local
    }
    public enum Mode{
        Free3D,
        Free2D,
        UIEditor,
        SkeletonEditor,
        AnimationEditor
    }
}
