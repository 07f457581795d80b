/*
 * Writes one line of text to standard output via System.out.println.
 */
package com.company.app.Engines.Engine.VOS;

public class Print {
    public static void in(String text){
        System.out.println(text);
    }
}
