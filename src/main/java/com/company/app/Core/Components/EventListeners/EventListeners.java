/*
 * Holds the renderer and editor listeners in public fields, both null until assigned.
 */
package com.company.app.Core.Components.EventListeners;

public class EventListeners {
    public Core2Renderer core2Renderer;
    public Core2editor core2editor;
}
