/*
 * Reads the reduced rows a second time and builds one NodeScript for each cls block. p indexes
 * tokens, while script and function hold the class and function being built, so body() and value()
 * can attach declarations and record chain roots. The first name of each chain is queued in roots
 * and checked only after the whole class is read, so a function may be called before it is
 * declared and a local may be used anywhere in its function. The reader expects the exact layout
 * ExpressionReducer writes and skips punctuation by position without checking it.
 */
package com.company.app.Engines.Engine.MagicScript.Compiller;

import com.company.app.Engines.Engine.NodeScript.Enum.Comparator;
import com.company.app.Engines.Engine.NodeScript.Enum.ComparatorUtils;
import com.company.app.Engines.Engine.NodeScript.Enum.Operator;
import com.company.app.Engines.Engine.NodeScript.Executors.Function;
import com.company.app.Engines.Engine.NodeScript.Executors.Joint.Joint;
import com.company.app.Engines.Engine.NodeScript.Executors.Joint.Method.Condition;
import com.company.app.Engines.Engine.NodeScript.Executors.Joint.Method.JointFor;
import com.company.app.Engines.Engine.NodeScript.Executors.Joint.Method.Method;
import com.company.app.Engines.Engine.NodeScript.Executors.Joint.Worker.Worker;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.CompostVariable.CompostVariable;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.GetFromFunction;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.VariableUtils;
import com.company.app.Engines.Engine.NodeScript.NodeScript;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds one NodeScript per class from the ExpressionReducer's output: globals, and functions
 * whose statements become Worker, Return, Condition and For joints over dotted chains. Every
 * chain root must name a local, parameter, global, built-in (itsMagic, myObject, math) or, when
 * called, a function of the class.
 */
public class Interpreter {
    private String[] tokens;
    private int p;
    private NodeScript script;
    private Function function;
    /**
     * Each entry pairs the Function in which a chain started with that chain's first name; the
     * list is cleared after each class.
     */
    private final List<Object[]> roots = new ArrayList<>();

    public List<NodeScript> interprete(String reduced){
        tokens = reduced.split("\n");
        p = 0;
        List<NodeScript> scripts = new LinkedList<>();
        while (accept("cls")) {
            script = new NodeScript();
            // The class name; the next() that follows skips "{".
            script.fileName = next();
            next();
            while (!accept("}")) {
                if (accept("fun")) {
                    function = new Function(next());
                    next();
                    while (!accept(")")) {
                        // Commas between parameters are skipped, and each parameter becomes one of
                        // the function's entries.
                        accept(",");
                        function.entries.add(declare(next(), next()));
                    }
                    function.joins = body();
                    script.functions.add(function);
                } else {
                    Variable v = declare(next(), next());
                    // The initialiser is one literal merged into the declared variable, which
                    // keeps its declared type unless that is null or NULL.
                    if (accept("=")) VariableUtils.mergeVariables(v, literal(next()));
                    next();
                    script.global_variables.add(v);
                }
            }
            for (Object[] root : roots) {
                Function f = (Function) root[0];
                String name = (String) root[1];
                boolean found = name.matches("itsMagic|myObject|math") || has(f.variables, name) || has(f.entries, name) || has(script.global_variables, name);
                // Calls are recorded with a "()" suffix, so only a called root can match a
                // function name.
                for (Function g : script.functions) found |= name.equals(g.name + "()");
                // The reduced rows carry no line numbers, so the error passes 0 and the message
                // has no line prefix.
                if (!found) throw Tokenizer.error(0, "unknown name '" + name + "' in " + script.fileName + "." + f.name);
            }
            roots.clear();
            scripts.add(script);
        }
        return scripts;
    }

    /**
     * Reads statements up to and including the closing brace.
     */
    private List<Joint> body(){
        // Skips the opening "{" that ExpressionReducer always writes.
        next();
        List<Joint> joints = new LinkedList<>();
        while (!accept("}")) {
            String t = next();
            if (t.equals("if")) {
                next();
                CompostVariable a = value(), b = null;
                // A bare value has no comparator token, so it is kept as InverseEqual against a
                // null second operand.
                Comparator comparator = Comparator.InverseEqual;
                if (!accept(")")) {
                    String symbol = next();
                    // The symbol picks the Comparator whose visual name equals it; if several
                    // match, the last one wins.
                    for (Comparator c : Comparator.values()) if (ComparatorUtils.getVisualName(c).equals(symbol)) comparator = c;
                    b = value();
                    next();
                }
                Method method = new Method(new Condition(a, comparator, b, script));
                method.trueJ.addAll(body());
                if (accept("else")) method.falseJ.addAll(body());
                joints.add(new Joint(method));
            } else if (t.equals("for")) {
                next();
                JointFor loop = new JointFor(script);
                // The rows are "for ( i ; bound )": first is the counter and second the bound, and
                // the next() calls skip "(", ";" and ")".
                loop.first = value();
                next();
                loop.second = value();
                next();
                Method method = new Method(loop);
                method.trueJ.addAll(body());
                joints.add(new Joint(method));
            } else if (t.equals("return")) {
                // "return ;" builds a Worker with a null value.
                joints.add(new Joint(new Worker(tokens[p].equals(";") ? null : value(), script), Joint.Type.Return));
                next();
            } else if (tokens[p].matches("[a-zA-Z_].*")) {
                Variable v = declare(t, next());
                next();
                if (!has(function.variables, v.name)) function.variables.add(v);
            } else {
                // Steps back so that t is read again as the start of the target chain.
                p--;
                CompostVariable target = value();
                // Three shapes follow: "target ;" for a bare chain or call, "target = a ;" for a
                // copy, and "target = a op b ;" with one arithmetic operator.
                if (accept(";")) {
                    joints.add(new Joint(new Worker(target, script)));
                    continue;
                }
                next();
                CompostVariable a = value();
                if (accept(";")) {
                    joints.add(new Joint(new Worker(target, a, script)));
                    continue;
                }
                Operator operator = Operator.values()["+-*/".indexOf(next())];
                joints.add(new Joint(new Worker(target, a, operator, value(), script)));
                next();
            }
        }
        return joints;
    }

    /**
     * A literal, or a chain whose calls hold their arguments as chains.
     */
    private CompostVariable value(){
        CompostVariable cv = new CompostVariable();
        // A literal is a whole value; otherwise names joined by "." are read into one
        // CompostVariable.
        Variable literal = literal(tokens[p]);
        if (literal != null) {
            p++;
            cv.variables.add(literal);
            return cv;
        }
        do {
            String name = next();
            Variable v;
            if (name.equals("new")) {
                // "new" becomes a New keyword variable, and the ". Type ( ... )" after it is read
                // as a call on the next pass of the loop.
                v = Variable.createFromKeywordValue("New");
            } else if (accept("(")) {
                GetFromFunction call = new GetFromFunction(name + "()");
                while (!accept(")")) {
                    accept(",");
                    call.entries.add(value());
                }
                v = new Variable(name + "()", call);
            } else {
                v = new Variable(name, (Variable.Type) null);
            }
            // Only the first name of a chain is recorded for checking, and never "new".
            if (cv.variables.isEmpty() && !name.equals("new")) roots.add(new Object[]{function, v.name});
            cv.variables.add(v);
        } while (accept("."));
        return cv;
    }

    private static Variable literal(String t){
        // The quotes are stripped, so "\"hi\"" gives hi.
        if (t.startsWith("\"")) return new Variable("", t.substring(1, t.length() - 1));
        // "-3" gives an Int and "2.5" a Float; a digit run beyond the int range throws
        // NumberFormatException.
        if (t.matches("-?[0-9.]+")) return t.contains(".") ? new Variable("", Float.parseFloat(t)) : new Variable("", Integer.parseInt(t));
        if (t.matches("true|false|null")) return Variable.createFromKeywordValue(t);
        return null;
    }

    /**
     * A variable of the type named by the keyword; "?" leaves the type to the first value stored.
     */
    private static Variable declare(String type, String name){
        Variable v = type.equals("?") ? new Variable(name, (Variable.Type) null) : Variable.createFromKeywordValue(type);
        v.name = name;
        return v;
    }

    private static boolean has(List<Variable> list, String name){
        for (Variable v : list) if (v.name.equals(name)) return true;
        return false;
    }

    private String next(){
        // There is no bounds check, so reading past the end throws ArrayIndexOutOfBoundsException,
        // while accept() returns false there.
        return tokens[p++];
    }

    private boolean accept(String token){
        if (p >= tokens.length || !tokens[p].equals(token)) return false;
        p++;
        return true;
    }
}
