/*
 * Pairs a url string with a runtime Color, both held in public mutable fields.
 */
package com.company.app.Core.Components.JCompiller;

import JAVARuntime.Color;

public class ListedComponent {
    public String url; public Color color;
    public ListedComponent(String url, Color color){
        this.url = url; this.color = color;
    }
}
