package com.company.app.Core.Components.JCompiller;

import JAVARuntime.Component;

/**
 * Exactly one method is called per search: either the result or onError.
 */
public interface SearchListener {
    void resultComponent(Component obj, Class clazz);

    //No component getted, no clazz
    void onError(String error);
}
