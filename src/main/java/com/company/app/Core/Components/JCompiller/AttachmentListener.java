/*
 * Receives a single error callback that carries its cause as text.
 */
package com.company.app.Core.Components.JCompiller;

public interface AttachmentListener {
    void onError(final String cause);
}
