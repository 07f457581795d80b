/*
 * Receives the color confirmed in InterfaceUtils.colorPicker, wrapped as ColorINT.
 */
package com.company.app.Activities.UtilsClasses;

import com.company.app.Engines.Engine.VOS.Color.ColorINT;

public interface ColorPickerCallback {
    void onColorSelected(ColorINT color);
}
