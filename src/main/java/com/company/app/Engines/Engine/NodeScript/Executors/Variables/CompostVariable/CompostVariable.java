/*
 * Holds an ordered chain of Variable elements that CompostRun resolves: the first as a scope name,
 * the rest as members. It also carries a return type field. The Gson @Expose fields and
 * Serializable let the chain be stored and restored. logDump prints the chain as an indented tree,
 * and changeNulls forwards to the getFromFunction of each element that has one.
 */
package com.company.app.Engines.Engine.NodeScript.Executors.Variables.CompostVariable;

import android.util.Log;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class CompostVariable implements Serializable {

    @Expose
    public Variable.Type lastCalculatedReturnType;

    /**
     * CompostRun replaces elements of this list in place with bound variables, so it must stay
     * mutable.
     */
    @Expose
    public List<Variable> variables = new LinkedList<>();

    /**
     * Each nesting level adds four dots, so nivel 2 gives an eight-dot prefix. Argument composts
     * of a GetFromFunction element are dumped one level deeper.
     */
    public void logDump( int nivel ){
        String tabs = "";
        for( int x = 0 ; x < nivel ; x++ ){
            tabs += "....";
        }
        Log.d("SCRIPT DUMP", tabs + "COMPOST VAR (" + this.variables.size() + "):" );
        for( Variable v : this.variables ){
            if( v.type == Variable.Type.GetFromFunction ){
                if( v.getFromFunction != null ) {
                    Log.d("SCRIPT DUMP", tabs + "....GET FROM FUNCTION (" + v.getFromFunction.functionName + ")");
                    if( v.getFromFunction.entries != null ) for( CompostVariable cv : v.getFromFunction.entries ) {
                        if( cv != null ){
                            cv.logDump(nivel + 1);
                        }else{
                            Log.d("SCRIPT DUMP", tabs + "....COMPOST VAR NULL");
                        }
                    }
                }else{
                    Log.d("SCRIPT DUMP", tabs + "....GET FROM FUNCTION NULL. (ERROR)");
                }
            }else{
                Log.d("SCRIPT DUMP", tabs + "....NAME (" + v.name + ")");
            }
        }
    }

    public void changeNulls(){
        for( Variable v : this.variables ){
            if( v.getFromFunction != null ) {
                v.getFromFunction.changeNulls();
            }
        }
    }

}
