/*
 * Task outcome callback; Refactor's queue advances on either method.
 */
package com.company.app.Core.Components.Refactor;

public interface Listeners
{

    void onSucess();
    void onError();

}
