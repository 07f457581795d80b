/*
 * Converts a deprecated V1 text record into a UIText. It keeps its own Ellipsize and Alignment
 * enums and maps each constant by name onto UIText's matching enum inside upgrade. Text, font size
 * and colour pass through unchanged.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIText;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Deprecated
public class V1LoaderUIText implements Serializable {
    @Expose
    public Ellipsize ellipsize = Ellipsize.NONE;
    @Expose
    private String text = "My Text";
    @Expose
    private int fontSize = 12;
    @Expose
    private ColorINT fontColor = new ColorINT();
    @Expose
    public Alignment alignment = Alignment.StartOfTheText;

    public V1LoaderUIText() {}

    /**
     * These enums are separate from UIText's. A constant added here needs its own line in upgrade,
     * or it silently takes that method's default.
     */
    public enum Ellipsize {
        END,
        MIDDLE,
        NONE,
        MARQUEE
    }

    public enum Alignment {
        StartOfTheView,
        StartOfTheText,
        Center,
        EndOfTheText,
        EndOfTheView
    }

    public UIText upgrade() {
        // END is the starting value, so END itself and a null ellipsize both end up as UIText END.
        UIText.Ellipsize ell = UIText.Ellipsize.END;
        if (this.ellipsize == Ellipsize.MIDDLE) ell = UIText.Ellipsize.MIDDLE;
        if (this.ellipsize == Ellipsize.NONE) ell = UIText.Ellipsize.NONE;
        if (this.ellipsize == Ellipsize.MARQUEE) ell = UIText.Ellipsize.MARQUEE;

        // The fallback is StartOfTheView, not the field's StartOfTheText initializer. An
        // explicitly null alignment therefore upgrades to StartOfTheView.
        UIText.Alignment align = UIText.Alignment.StartOfTheView;
        if (this.alignment == Alignment.StartOfTheText) align = UIText.Alignment.StartOfTheText;
        if (this.alignment == Alignment.Center) align = UIText.Alignment.Center;
        if (this.alignment == Alignment.EndOfTheText) align = UIText.Alignment.EndOfTheText;
        if (this.alignment == Alignment.EndOfTheView) align = UIText.Alignment.EndOfTheView;

        UIText text = new UIText(this.text, ell, fontSize, fontColor, align);
        return text;
    }
}
