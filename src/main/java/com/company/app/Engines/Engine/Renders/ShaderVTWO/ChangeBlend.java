/*
 * Hook a shader can carry to set its own blend mode, given an Android context.
 */
package com.company.app.Engines.Engine.Renders.ShaderVTWO;

import android.content.Context;

public interface ChangeBlend {
    void SetBlendMode(Context context);
}
