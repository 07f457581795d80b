/*
 * Evaluates and assigns composite variable references. A CompostVariable holds a chain such as
 * a.b.c. Its first element is a name, looked up in the current function's variables, then in the
 * function's entries, then in the script's globals. Each later element is a member, found in CDDic
 * by the parent's interpreter type plus its own name. get walks the chain, reading properties with
 * CD.get or calling native delegates, and returns the final value; set walks the same chain but
 * writes the incoming variable at the last step. Arguments of native calls are CompostVariables
 * evaluated recursively through get. Both methods write the bound objects back into the chain's
 * list and cache each member's CD, so running a CompostVariable can change it.
 */
package com.company.app.Engines.Engine.NodeScript.Executors.Variables.CompostVariable;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.VariableUtils;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.CDDic;
import com.company.app.Engines.Engine.NodeScript.NodeScript;

import java.util.LinkedList;
import java.util.List;

public class CompostRun {
    /**
     * For two or more elements, walks the chain to its last member and stores variable there. For
     * a single element, it binds that name and passes the bound object and variable to
     * VariableUtils.mergeVariables. A null script, a null or empty compost, or a member without a
     * CD makes it do nothing for that case, without reporting an error.
     */
    public static void set( CompostVariable compostVariable, Function currentFunction, NodeScript script, Variable variable, Engine engine, Context context ){
        if( script == null ){ return; }
        if(compostVariable!=null){
            if( compostVariable.variables != null ){
                List<Variable> vars = compostVariable.variables;
                if( vars.size() > 1 ) {
                    Variable parentValue = null;

                    for( int x = 0 ; x < vars.size() ; x++ ){
                        Variable aux = vars.get(x);

                        // replace starts true for every element after the first, so the entry and
                        // global searches below only run for the root. Later elements are members
                        // of the previous value, not standalone names.
                        boolean replace = x > 0;
                        // Binds the root element to the live Variable of the same name in the current
                        // function and writes it back into vars. Later runs therefore see the
                        // bound object directly. When several names match, the last match wins.
                        for (Variable f : currentFunction.variables) {
                            if (x == 0 && f.name.equals(aux.name)) {
                                aux = f;
                                vars.set(x, f);
                                replace = true;
                            }
                        }
                        // Function entries are searched only when no function variable matched the
                        // root.
                        for (Variable f : currentFunction.getEntries()) {
                            if (!replace && f.name.equals(aux.name)) {
                                aux = f;
                                vars.set(x, f);
                                replace = true;
                            }
                        }
                        // Global variables are tried only when no function variable or entry
                        // matched.
                        if( !replace && aux != null ){
                            for( Variable scriptV : script.global_variables ){
                                if( scriptV.name.equals( aux.name ) ){
                                    aux = scriptV;
                                    vars.set( x , scriptV );
                                }
                            }
                        }

                        CD cd;
                        // The root seeds parentValue and has no CD. Each later element's CD is
                        // fetched once, by the key parent type + "." + name, and cached on the
                        // element, so later runs reuse it without another dictionary lookup.
                        if (parentValue != null) {
                            if (aux.parentToCD == null) {
                                aux.parentToCD = CDDic.getCDWithName(parentValue.getTypeInterpreter() + "." + aux.name);
                            }
                            cd = aux.parentToCD;
                        } else {
                            parentValue = aux;
                            cd = null;
                        }

                        // A member with no CD is skipped: parentValue stays as it was and the walk
                        // moves on to the next element.
                        if (cd != null) {
                            // Intermediate members only advance parentValue, and the write happens
                            // solely at the last element. Example for a.b.c: the root binds a, b
                            // reads a's member into parentValue, and c is where variable is
                            // stored.
                            if (x < vars.size() - 1) {
                                // Without a caller the CD is a plain property, read from
                                // parentValue through cd.get.
                                if (cd.caller == null) {
                                    parentValue = cd.get(script.objectScripts, parentValue);
                                } else {
                                    // A caller marks a native function. Each argument compost is
                                    // evaluated with get, and the delegate runs only when at least
                                    // entryQuantity arguments were produced; its result replaces
                                    // parentValue. Too few arguments, or a null delegate, leave
                                    // parentValue unchanged, so the walk continues from the old
                                    // parent.
                                    List<Variable> vs = new LinkedList<>();
                                    for (CompostVariable com : aux.getFromFunction.entries) {
                                        vs.add(get(com, currentFunction, script, engine, context));
                                    }
                                    if (vs.size() >= cd.caller.entryQuantity) {
                                        if (cd.caller.delegate != null) {
                                            parentValue = cd.caller.delegate.call(new CallerPL(script.objectScripts, vs, parentValue, engine, context));
                                        }
                                    } else {
                                        Core.console.LogError("NS Error: " + cd.caller.name + " cant be called with " + vs.size() + " it needs " + cd.caller.entryQuantity);
                                    }
                                }
                            } else {
                                // At the last element a plain property is written through cd.set,
                                // with variable as the new value.
                                if (cd.caller == null) {
                                    cd.set(script.objectScripts, parentValue, variable);
                                } else {
                                    /* Swap variable with function for current variables. */
                                    List<Variable> vs = new LinkedList<>();
                                    for (CompostVariable com : aux.getFromFunction.entries) {
                                        if (com != null) {
                                            int contador = 0;
                                            for (Variable v : com.variables) {
                                                if (v != null && contador == 0) {
                                                    boolean replaced = false;
                                                    for (Variable f : currentFunction.variables) {
                                                        if (f.name.equals(v.name)) {
                                                            v = f;
                                                            com.variables.set(contador, f);
                                                            replaced = true;
                                                        }
                                                    }
                                                    if (!replaced) {
                                                        for (Variable f : script.global_variables) {
                                                            if (f.name.equals(v.name)) {
                                                                v = f;
                                                                com.variables.set(contador, f);
                                                            }
                                                        }
                                                    }
                                                }
                                                contador++;
                                            }
                                        }
                                        // A null argument compost is still passed to get, which
                                        // returns null for it, so it still counts toward
                                        // entryQuantity.
                                        vs.add(get(com, currentFunction, script, engine, context));
                                    }
                                    // The delegate's result is not used; set only makes the call.
                                    if (vs.size() >= cd.caller.entryQuantity) {
                                        if (cd.caller.delegate != null) {
                                            cd.caller.delegate.call(new CallerPL(script.objectScripts, vs, parentValue, engine, context));
                                        }
                                    } else {
                                        Core.console.LogError("NS Error: " + cd.caller.name + " cant be called with " + vs.size() + " it needs " + cd.caller.entryQuantity);
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // A single element is a plain name. It is bound in the same order as the root
                    // (variables, then entries, then globals), and the bound object and variable
                    // then go to VariableUtils.mergeVariables.
                    if( compostVariable.variables.size() >= 1 ) {
                        boolean replace = false;

                        for (Variable f : currentFunction.variables) {
                            if (f.name.equals(compostVariable.variables.get(0).name)) {
                                compostVariable.variables.set(0,f);
                                replace = true;
                            }
                        }
                        // The !replace test makes this loop stop at the first matching entry,
                        // while the variable and global loops keep the last match.
                        for (Variable f : currentFunction.getEntries()) {
                            if (!replace && f.name.equals(compostVariable.variables.get(0).name)) {
                                compostVariable.variables.set(0,f);
                                replace = true;
                            }
                        }

                        if( !replace ){
                            for( Variable scriptV : script.global_variables ){
                                if( scriptV.name.equals( compostVariable.variables.get(0).name ) ){
                                    compostVariable.variables.set( 0, scriptV );
                                }
                            }
                        }

                        // If no scope held the name, the compost's own original element is the one
                        // passed to mergeVariables, not any function or global variable.
                        Variable resultVariable = compostVariable.variables.get(0);
                        VariableUtils.mergeVariables( resultVariable, variable );
                    }
                }
            }
        }
    }
    
    /**
     * Evaluates the chain and returns the final property read or the final native call's result.
     * For a single element it returns the bound variable itself or a script function's result.
     * Returns null for a null script (after printing an error), a null compost, null or empty
     * variables, a missing CD at the last member, or a final native call given too few arguments.
     */
    public static Variable get( CompostVariable compostVariable, Function currentFunction, NodeScript script, Engine engine, Context context ){
        if( script == null ){
            System.out.println("CompostRun get(): Fatal Error: Null nodescript.");
            return null;
        }
        if( compostVariable == null ){ return null; }
        if( compostVariable.variables == null ){
            return null;
        }
        List<Variable> vars = compostVariable.variables;
        if( vars.isEmpty() ){ return null; }

        if( vars.size() > 1 ){
            Variable parentValue = null;

            for( int x = 0 ; x < vars.size() ; x++ ){
                Variable aux = vars.get(x);
                CD cd;
                // Only the root is bound to a scope. If the root is null, binding is skipped and
                // parentValue stays null, so the next element becomes the root without being
                // bound.
                if( aux != null && x == 0 ){

                    boolean replace = false;

                    for( Variable f : currentFunction.variables ){
                        if( f.name.equals( aux.name ) ){
                            aux = f;
                            vars.set( x, f );
                            replace = true;
                        }
                    }

                    /* Script variables. */
                    if( !replace ){
                        /* If not replaced with function variables, try with function entries. */
                        boolean replaceEntries = false;
                        // Unlike set, this loop keeps the last matching entry rather than the
                        // first.
                        for( Variable funcEntry : currentFunction.getEntries() ){
                            if( funcEntry.name.equals( aux.name ) ){
                                aux = funcEntry;
                                vars.set( x, funcEntry );
                                replaceEntries = true;
                            }
                        }

                        /* If not replaced with function entries variables, try with global variables. */
                        if( !replaceEntries ){
                            for( Variable scriptV : script.global_variables ){
                                if( scriptV.name.equals( aux.name ) ){
                                    aux = scriptV;
                                    vars.set( x , scriptV );
                                }
                            }
                        }
                    }
                }
                // Same CD lookup and per-element caching as in set; the root only seeds
                // parentValue and skips the rest of the step.
                if( parentValue != null ){
                    if( aux.parentToCD == null ) {
                        aux.parentToCD = CDDic.getCDWithName( parentValue.getTypeInterpreter() + "." + aux.name );
                    }
                    cd = aux.parentToCD;
                }else{
                    parentValue = aux;
                    continue;
                }
                if( cd != null ){

                    // Intermediate members advance parentValue exactly as in set; a native call
                    // with too few arguments leaves parentValue unchanged.
                    if( x < vars.size()-1 ){
                        if( cd.caller == null ){
                            /* No es funcion nativa. */
                            parentValue = cd.get( script.objectScripts,parentValue );
                        }else{
                            /* Es una funcion nativa. */
                            List<Variable> vs = new LinkedList<>();
                            for( CompostVariable com : aux.getFromFunction.entries ){
                                vs.add( get( com, currentFunction, script, engine, context ) );
                            }
                            if( vs.size() >= cd.caller.entryQuantity ){
                                if( cd.caller.delegate != null ){
                                    parentValue = cd.caller.delegate.call(new CallerPL( script.objectScripts, vs, parentValue, engine, context ));
                                }
                            }else{
                                Core.console.LogError("NS Error: " + cd.caller.name + " cant be called with " + vs.size() + " it needs " + cd.caller.entryQuantity );
                            }
                        }
                    }else{
                        // The last member produces the result: a plain property read is returned
                        // directly.
                        if( cd.caller == null ){
                            parentValue = cd.get( script.objectScripts, parentValue );
                            return parentValue;
                        }else{
                            // Final native call: arguments are rebound and evaluated as in set,
                            // and the delegate's result is returned. With too few arguments the
                            // error is logged and null is returned.
                            List<Variable> vs = new LinkedList<>();
                            for( CompostVariable com : aux.getFromFunction.entries ){
                                if( com != null ) {
                                    int contador = 0;
                                    for (Variable v : com.variables) {
                                        if( v != null && contador == 0 ) {
                                            boolean replaced = false;
                                            for (Variable f : currentFunction.variables) {
                                                if (f.name.equals(v.name)) {
                                                    v = f;
                                                    com.variables.set(contador, f);
                                                    replaced = true;
                                                }
                                            }
                                            if( !replaced ) {
                                                for (Variable f : script.global_variables) {
                                                    if (f.name.equals(v.name)) {
                                                        v = f;
                                                        com.variables.set(contador, f);
                                                    }
                                                }
                                            }
                                        }
                                        contador++;
                                    }
                                }
                                vs.add( get( com, currentFunction, script, engine, context ) );
                            }
                            Variable v = null;
                            if( vs.size() >= cd.caller.entryQuantity ) {
                                v = cd.caller.delegate.call(new CallerPL(script.objectScripts, vs, parentValue, engine, context));
                            }else{
                                Core.console.LogError("NS Error: " + cd.caller.name + " cant be called with " + vs.size() + " it needs " + cd.caller.entryQuantity );
                            }
                            return v;
                        }
                    }

                }
            }
        }else{
            // A single element is either a call to a script function or a name to bind.
            if( compostVariable.variables.size() >= 1 ){
                /* Execute functions if they exists */
                if( compostVariable.variables.get(0) != null ) {
                    // A name containing "()" calls the script function whose name equals it with
                    // every "()" removed, so foo() runs foo. Its argument composts are evaluated
                    // recursively and passed to run, and run's result is returned. If no function
                    // matches, control falls through and the unchanged element is returned.
                    if (compostVariable.variables.get(0).name.contains("()")) {
                        for (Function script_f : script.functions) {
                            if (script_f.name.equals(compostVariable.variables.get(0).name.replace("()", ""))) {
                                List<Variable> entries = new LinkedList<>();
                                for (CompostVariable v : compostVariable.variables.get(0).getFromFunction.entries) {
                                    Variable nv = CompostRun.get(v, currentFunction, script, engine, context);
                                    entries.add(nv);
                                }
                                return script_f.run(entries, engine, context);
                            }
                        }
                    } else {
                        // Plain names are bound in the order function variables, entries, globals,
                        // and each loop keeps its last match.
                        boolean replace = false;

                        for (Variable f : currentFunction.variables) {
                            if (f!= null && compostVariable.variables.get(0) != null && f.name.equals(compostVariable.variables.get(0).name)) {
                                compostVariable.variables.set(0, f);
                                replace = true;
                            }
                        }

                        /* Script variables. */
                        if (!replace) {
                            /* If not replaced with function variables, try with function entries. */
                            boolean replaceEntries = false;
                            for (Variable funcEntry : currentFunction.getEntries()) {
                                if (funcEntry.name.equals(compostVariable.variables.get(0).name)) {
                                    compostVariable.variables.set(0, funcEntry);
                                    replaceEntries = true;
                                }
                            }

                            /* If not replaced with function entries variables, try with global variables. */
                            if (!replaceEntries) {
                                for (Variable scriptV : script.global_variables) {
                                    if ( scriptV != null && compostVariable.variables.get(0) != null && scriptV.name.equals(compostVariable.variables.get(0).name)) {
                                        compostVariable.variables.set(0, scriptV);
                                    }
                                }
                            }
                        }
                    }
                }
                // The returned object is the bound variable itself, the same instance the function
                // or script holds, so a caller that changes it changes that scope's variable. An
                // unmatched name returns the compost's own element.
                return compostVariable.variables.get(0);
            }
        }

        // Reached when the walk of a multi-element chain finishes without a final CD to read or
        // call, for example when the last member has no CD.
        return null;
    }
}
