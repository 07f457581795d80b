/*
 * Compiler output built with super(false) that fills the inherited text and line fields and
 * prefixes both string forms with "Warning ".
 */
package com.company.app.Core.Components.JCompiller;

public class Warning extends CompilerOutput {
    public Warning(String text, int line){
        super(false);
        this.text = text; this.line = line;
    }

    public Warning(){
        super(false);
    }

    @Override
    public String toString() {
        return "Warning "+super.toString();
    }

    @Override
    public String toTipString() {
        return "Warning "+super.toTipString();
    }
}
