/*
 * Receives the index and title of the item picked in showDropdown.
 */
package com.company.app.Activities.UtilsClasses;

public interface DropdownCallbacks {
    void onSelected(int id, String tittle);
}
