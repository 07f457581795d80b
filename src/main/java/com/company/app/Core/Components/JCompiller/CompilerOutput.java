package com.company.app.Core.Components.JCompiller;

/**
 * One compiler diagnostic: an error or a warning at a source line.
 */
public class CompilerOutput {
    public boolean isError;
    public String text;
    public int line;

    public CompilerOutput(boolean isError)
    {
        this.isError = isError;
    }

    @Override
    public String toString()
    {
        return "line " + line + ": " + text;
    }

    /**
     * The short form shown as a tip.
     */
    public String toTipString()
    {
        // Leaves out the line number that toString adds.
        return text;
    }
}
