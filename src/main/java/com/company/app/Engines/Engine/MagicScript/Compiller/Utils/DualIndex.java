/*
 * Mutable start/finish pair with an optional integer type tag, which stays 0 when the two-argument
 * constructor is used.
 */
package com.company.app.Engines.Engine.MagicScript.Compiller.Utils;

public class DualIndex {
    public int start,finish,type;

    public DualIndex(int start , int finish){
        this.start = start;
        this.finish = finish;
    }

    public DualIndex(int start , int finish , int type){
        this.start = start;
        this.finish = finish;
        this.type = type;
    }
}
