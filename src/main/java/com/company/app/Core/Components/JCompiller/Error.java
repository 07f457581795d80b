/*
 * A compiler output flagged as an error through the superclass; both text forms put "Error "
 * before the superclass strings.
 */
package com.company.app.Core.Components.JCompiller;

public class Error extends CompilerOutput {

    public Error(){//Empty
        super(true);
    }

    public Error(String text, int line){
        super(true);//Is error
        this.text = text;
        this.line = line;
    }

    @Override
    public String toString(){
        return "Error " + super.toString();
    }

    @Override
    public String toTipString(){
        return "Error " + super.toTipString();
    }

}
