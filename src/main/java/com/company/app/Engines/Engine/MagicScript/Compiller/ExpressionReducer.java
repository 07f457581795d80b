/*
 * A recursive-descent parser reads the Tokenizer's "line token" rows and rewrites them so that
 * each assignment has at most one operator and each condition is either a value or one comparison.
 * The cursor p moves through tokens by peek, accept, expect and next. reduce parses classes and
 * members, statement parses one statement, and or, and, compare, arith and unary go down by
 * precedence, each returning an Exp that callers turn into tokens through flat, val or cond. Any
 * statement that computes a sub-expression goes into out as soon as that part is parsed, so each
 * caller parses its expression before it emits the statement that uses it.
 */
package com.company.app.Engines.Engine.MagicScript.Compiller;

import com.company.app.Engines.Engine.MagicScript.Compiller.Utils.MSCompillerDic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses the tokens of a script and writes them back, one token per row, in a reduced form where
 * every statement is one node of the compiled script. The language it reads:
 * <pre>
 * script    = { "cls" Name "{" { Type Name [ "=" literal ] ";" | function } "}" }
 * function  = "fun" Name "(" [ Type Name { "," Type Name } ] ")" block
 * block     = "{" { statement } "}" | statement
 * statement = Type Name [ "=" expr ] ";" | chain [ "=" expr ] ";" | "return" [ expr ] ";"
 *           | "if" "(" expr ")" block [ "else" block ] | "{" { statement } "}"
 *           | "for" "(" [ Type ] i "=" expr ";" i ( "&lt;" | "&lt;=" ) expr ";" i "++" ")" block
 * expr      = C-like: || &amp;&amp; == != &lt; &gt; &lt;= &gt;= + - * / unary - and !, parentheses
 * chain     = ( Name [ args ] | "new" [ "." ] Type args ) { "." Name [ args ] }
 * </pre>
 * Sub-expressions go to temporaries "_tN" declared with type "?" (typed by their first value) or
 * "bool", computed by statements placed before the one that uses them; &amp;&amp;, || and ! become
 * nested ifs that set a bool temporary. In a condition a single non-Boolean value tests for
 * non-null. A loop runs its counter from the start value up to the bound (one less for "&lt;").
 */
public class ExpressionReducer {
    /**
     * Operators that yield a bool: an Exp with one of these stays an inline comparison in a
     * condition and goes to a bool temporary anywhere else.
     */
    private static final List<String> COMPARATORS = Arrays.asList("==", "!=", "<", ">", "<=", ">=");
    private String[] tokens;
    private int[] lines;
    /**
     * p is the index of the next unread token; temps numbers the temporaries, so each _tN is
     * unique across all classes of one reduce call.
     */
    private int p, temps;
    private final List<String> out = new ArrayList<>();

    /**
     * Either a single value (op null, b unused) or one binary operation whose sides are already
     * single values, since every parser level passes its operands through val first.
     */
    private static class Exp {
        List<String> a, b;
        String op;

        Exp(List<String> a, String op, List<String> b){
            this.a = a;
            this.op = op;
            this.b = b;
        }
    }

    public String reduce(String tokenized){
        MSCompillerDic.init();
        p = 0;
        temps = 0;
        out.clear();
        // Blank input gives no rows rather than one empty row, so the result is the empty string.
        String[] rows = tokenized.trim().isEmpty() ? new String[0] : tokenized.trim().split("\n");
        tokens = new String[rows.length];
        lines = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // The line number runs up to the first space and the token is everything after it, so
            // string tokens that contain spaces stay whole.
            lines[i] = Integer.parseInt(rows[i].substring(0, rows[i].indexOf(' ')));
            tokens[i] = rows[i].substring(rows[i].indexOf(' ') + 1);
        }
        while (p < tokens.length) {
            expect("cls");
            // Arguments are evaluated left to right, so name() takes the class name before "{" is
            // expected.
            emit("cls", name(), "{");
            expect("{");
            while (!accept("}")) {
                if (accept("fun")) {
                    emit("fun", name(), "(");
                    expect("(");
                    boolean first = true;
                    while (!accept(")")) {
                        if (!first) {
                            expect(",");
                            emit(",");
                        }
                        first = false;
                        emit(type(), name());
                    }
                    emit(")");
                    block();
                } else {
                    emit(type(), name());
                    // A field initialiser is only a literal or "-" before a number, joined into
                    // one token such as "-5"; anything else fails in literal().
                    if (accept("=")) emit("=", accept("-") ? "-" + number() : literal());
                    expect(";");
                    emit(";");
                }
            }
            emit("}");
        }
        return String.join("\n", out);
    }

    /**
     * The output always wraps the body in braces, whether the source had one statement or a braced
     * group, because statement() drops the braces of a group.
     */
    private void block(){
        emit("{");
        statement();
        emit("}");
    }

    private void statement(){
        if (accept("{")) {
            while (!accept("}")) statement();
        } else if (accept("if")) {
            expect("(");
            // The condition is parsed before "if" is emitted, so its temporaries are written ahead
            // of the if and not inside it.
            List<String> c = cond(or());
            expect(")");
            emit("if", "(");
            emit(c);
            emit(")");
            block();
            if (accept("else")) {
                emit("else");
                block();
            }
        } else if (accept("for")) {
            expect("(");
            // With a type the counter is declared first; without one an existing variable is
            // reused.
            String type = isType(peek(0)) ? next() : null;
            String i = name();
            if (type != null) emit(type, i, ";");
            expect("=");
            assign(list(i), or());
            expect(";");
            // The test and the increment must name the same counter, and the increment is two "+"
            // tokens because the tokenizer does not join "++".
            expect(i);
            String op = next();
            // Offset -1 because next() has already passed the operator, so the message shows that
            // token.
            if (!op.equals("<") && !op.equals("<=")) throw error("< or <=", -1);
            List<String> bound = val(arith(0));
            // "for (int i = 0; i < n; i++)" emits "int i ; i = 0 ; ? _t1 ; _t1 = n - 1 ; for ( i ;
            // _t1 )", so the bound is computed once, before the loop runs.
            if (op.equals("<")) bound = val(new Exp(bound, "-", list("1")));
            expect(";");
            expect(i);
            expect("+");
            expect("+");
            expect(")");
            emit("for", "(", i, ";");
            emit(bound);
            emit(")");
            block();
        } else if (accept("return")) {
            // "return ;" gives an empty value and emits "return ;"; otherwise the value is one
            // token list, with a comparison moved to a bool temporary.
            List<String> v = accept(";") ? list() : val(or());
            if (!v.isEmpty()) expect(";");
            emit("return");
            emit(v);
            emit(";");
        } else if (isType(peek(0)) && peek(1).matches("[a-zA-Z].*")) {
            String type = next(), n = name();
            // The declaration is emitted before the initialiser is parsed, so "int x = a + b * c;"
            // becomes "int x ; ? _t1 ; _t1 = b * c ; x = a + _t1 ;".
            emit(type, n, ";");
            if (accept("=")) assign(list(n), or());
            expect(";");
        } else {
            List<String> target = chain();
            if (accept("=")) {
                assign(target, or());
            } else {
                // A chain without "=" is emitted as a statement of its own, such as a call.
                emit(target);
                emit(";");
            }
            expect(";");
        }
    }

    private void assign(List<String> target, Exp e){
        // A comparison on the right first goes to a bool temporary: "b = x < y;" gives "bool _t1 ;
        // _t1 = false ; if ( x < y ) { _t1 = true ; } b = _t1 ;".
        if (COMPARATORS.contains(e.op)) e = new Exp(val(e), null, null);
        emit(target);
        emit("=");
        emit(flat(e));
        emit(";");
    }

    /**
     * The tokens of a condition: a value, or two values around a comparator.
     */
    private List<String> cond(Exp e){
        // Arithmetic such as "a + b" is moved to a temporary and tested as a single value, while a
        // comparison stays inline.
        return e.op == null || COMPARATORS.contains(e.op) ? flat(e) : val(e);
    }

    /**
     * The tokens of a single value, moving a binary expression to a temporary.
     */
    private List<String> val(Exp e){
        // A plain value returns e.a itself, not a copy.
        if (e.op == null) return e.a;
        boolean compare = COMPARATORS.contains(e.op);
        List<String> t = temp(compare ? "bool" : "?");
        if (compare) {
            emit(t);
            emit("=", "false", ";");
            setIf(t, flat(e), "true");
        } else {
            emit(t);
            emit("=");
            emit(flat(e));
            emit(";");
        }
        return t;
    }

    private List<String> flat(Exp e){
        // A new list, so callers may append to it without altering e.a.
        List<String> l = new ArrayList<>(e.a);
        if (e.op != null) {
            l.add(e.op);
            l.addAll(e.b);
        }
        return l;
    }

    private List<String> temp(String type){
        // Pre-increment makes the first temporary _t1.
        String n = "_t" + (++temps);
        emit(type, n, ";");
        return list(n);
    }

    private void setIf(List<String> t, List<String> c, String value){
        emit("if", "(");
        emit(c);
        emit(")", "{");
        emit(t);
        emit("=", value, ";", "}");
    }

    /**
     * "a || b" gives "bool _t1 ; _t1 = false ; if ( a ) { _t1 = true ; } else { if ( b ) { _t1 =
     * true ; } }". The right side is parsed inside the else, so its temporaries run only when the
     * left is false, and a longer chain nests with _t1 as the new left side.
     */
    private Exp or(){
        Exp l = and();
        while (accept("||")) {
            List<String> t = temp("bool"), c = cond(l);
            emit(t);
            emit("=", "false", ";");
            setIf(t, c, "true");
            emit("else", "{");
            setIf(t, cond(and()), "true");
            emit("}");
            l = new Exp(t, null, null);
        }
        return l;
    }

    /**
     * "a && b" gives "bool _t1 ; _t1 = false ; if ( a ) { if ( b ) { _t1 = true ; } }". The right
     * side is parsed inside the outer if, so it runs only when the left holds.
     */
    private Exp and(){
        Exp l = compare();
        while (accept("&&")) {
            List<String> t = temp("bool"), c = cond(l);
            emit(t);
            emit("=", "false", ";", "if", "(");
            emit(c);
            emit(")", "{");
            setIf(t, cond(compare()), "true");
            emit("}");
            l = new Exp(t, null, null);
        }
        return l;
    }

    private Exp compare(){
        Exp l = arith(0);
        // At most one comparator is read, and both sides become single values, so "a + 1 < b"
        // emits "_t1 = a + 1" and returns _t1 < b.
        if (!COMPARATORS.contains(peek(0))) return l;
        List<String> a = val(l);
        String op = next();
        return new Exp(a, op, val(arith(0)));
    }

    /**
     * Level 0 reads + and -, level 1 reads * and /.
     */
    private Exp arith(int level){
        Exp l = level == 0 ? arith(1) : unary();
        // The length check stops the empty string returned past the end from matching, since
        // "+-".contains("") is true.
        while (peek(0).length() == 1 && (level == 0 ? "+-" : "*/").contains(peek(0))) {
            // Before each further operator the left side so far moves to a temporary, which keeps
            // left associativity: "a - b - c" emits "_t1 = a - b" and returns _t1 - c.
            List<String> a = val(l);
            String op = next();
            l = new Exp(a, op, val(level == 0 ? arith(1) : unary()));
        }
        return l;
    }

    private Exp unary(){
        if (accept("-")) {
            // The empty check guards charAt at the end of input. A minus before a number becomes
            // one literal such as "-2"; any other operand becomes "0 - x".
            if (Character.isDigit(peek(0).isEmpty() ? ' ' : peek(0).charAt(0))) return new Exp(list("-" + next()), null, null);
            return new Exp(list("0"), "-", val(unary()));
        }
        if (accept("!")) {
            // The operand is parsed before the temporary is declared; "!a" gives "bool _t1 ; _t1 =
            // true ; if ( a ) { _t1 = false ; }".
            Exp e = unary();
            List<String> t = temp("bool"), c = cond(e);
            emit(t);
            emit("=", "true", ";");
            setIf(t, c, "false");
            return new Exp(t, null, null);
        }
        if (accept("(")) {
            // A parenthesised expression comes back unreduced, so the caller decides whether it
            // needs a temporary.
            Exp e = or();
            expect(")");
            return e;
        }
        if (peek(0).startsWith("\"") || peek(0).matches("[0-9].*|true|false|null")) return new Exp(list(next()), null, null);
        return new Exp(chain(), null, null);
    }

    /**
     * A dotted chain; a script function call followed by a member is first moved to a temporary.
     */
    private List<String> chain(){
        List<String> c = new ArrayList<>();
        // "new Type(...)" and "new.Type(...)" both emit "new . Type ( ... )".
        if (accept("new")) {
            accept(".");
            c.addAll(list("new", ".", word()));
            args(c);
        } else {
            c.add(name());
            if (peek(0).equals("(")) {
                args(c);
                // "f(x).y" emits "? _t1 ; _t1 = f ( x ) ;" and continues the chain as "_t1 . y".
                if (peek(0).equals(".")) {
                    List<String> t = temp("?");
                    emit(t);
                    emit("=");
                    emit(c);
                    emit(";");
                    c = new ArrayList<>(t);
                }
            }
        }
        while (accept(".")) {
            c.add(".");
            // Members after a dot go through word(), so only the root of a chain is checked
            // against the keyword list.
            c.add(word());
            if (peek(0).equals("(")) args(c);
        }
        return c;
    }

    private void args(List<String> c){
        expect("(");
        c.add("(");
        boolean first = true;
        while (!accept(")")) {
            if (!first) {
                expect(",");
                c.add(",");
            }
            first = false;
            // Each argument is reduced to a single value, so nested expressions become temporaries
            // emitted before the enclosing statement.
            c.addAll(val(or()));
        }
        c.add(")");
    }

    private String literal(){
        if (!peek(0).startsWith("\"") && !peek(0).matches("[0-9].*|true|false|null")) throw error("a literal value", 0);
        return next();
    }

    private String number(){
        if (!peek(0).matches("[0-9].*")) throw error("a number", 0);
        return next();
    }

    private String word(){
        if (!peek(0).matches("[a-zA-Z][a-zA-Z0-9]*")) throw error("a name", 0);
        return next();
    }

    private String name(){
        // Tokens listed in MSCompillerDic.tokenizerKeywors are refused as names.
        if (MSCompillerDic.tokenizerKeywors.contains(peek(0))) throw error("a name", 0);
        return word();
    }

    private String type(){
        if (!isType(peek(0))) throw error("a type", 0);
        return next();
    }

    private boolean isType(String token){
        return MSCompillerDic.variables.contains(token) && !token.matches("true|false|null");
    }

    private String peek(int offset){
        // Past the end "" is returned, so lookahead tests fail and error() reports "end of
        // script".
        return p + offset < tokens.length ? tokens[p + offset] : "";
    }

    private String next(){
        if (p >= tokens.length) throw error("more", 0);
        return tokens[p++];
    }

    private boolean accept(String token){
        if (!peek(0).equals(token)) return false;
        p++;
        return true;
    }

    private void expect(String token){
        if (!accept(token)) throw error("'" + token + "'", 0);
    }

    private RuntimeException error(String expected, int offset){
        // With no tokens i is -1 and the line is 0, which Tokenizer.error prints without a line
        // prefix; past the end the last token's line is used.
        int i = Math.min(p + offset, tokens.length - 1);
        return Tokenizer.error(i < 0 ? 0 : lines[i], "expected " + expected + " but found "
                + (p + offset < tokens.length ? "'" + tokens[p + offset] + "'" : "end of script"));
    }

    private void emit(String... t){
        out.addAll(Arrays.asList(t));
    }

    private void emit(List<String> t){
        out.addAll(t);
    }

    private static List<String> list(String... t){
        return new ArrayList<>(Arrays.asList(t));
    }
}
