/*
 * Holds the pieces of an expression to splice in, plus insert and delete positions. toString joins
 * the entries in order with no separator, e.g. [a, +, b] gives "a+b".
 */
package com.company.app.Engines.Engine.MagicScript.Compiller.Utils;

import java.util.LinkedList;
import java.util.List;

public class ExpInsertion {
    public List<String> entries = new LinkedList<>();
    public int insertAt,deleteFrom , deleteTo;

    public ExpInsertion(){

    }

    public String toString(){
        StringBuilder result = new StringBuilder();
        for (String in : entries) {
            result.append(in);
        }

        return result.toString();
    }
}
