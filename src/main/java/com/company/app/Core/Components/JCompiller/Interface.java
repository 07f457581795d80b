/*
 * Declares one run method that takes and returns nothing.
 */
package com.company.app.Core.Components.JCompiller;

public interface Interface {
    void run();

}
