/*
 * Callback that receives a reflected field, its new value and a type.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.JavaComponent;

import java.lang.reflect.Field;

public interface Listener {
    void onValueChanged(Field field, Object value, Class type);
}
