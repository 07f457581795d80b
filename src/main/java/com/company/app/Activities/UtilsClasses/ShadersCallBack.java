/*
 * Receives getTotalTittle of the non-folder shader picked in showShadersLevel.
 */
package com.company.app.Activities.UtilsClasses;

public interface ShadersCallBack {
    void onSelected(String tittle);
}
