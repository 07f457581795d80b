/*
 * The first compile stage scans the source once with a regex, checks single characters, counts
 * lines and writes each kept token with its line so later stages can report positions. Errors are
 * logged and built through error(), which ExpressionReducer and Interpreter also throw.
 */
package com.company.app.Engines.Engine.MagicScript.Compiller;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.MagicScript.Compiller.Utils.MSCUitls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits the script into tokens, one per output row written as "line token". Words are ASCII
 * letters and digits, numbers may have one decimal point, strings run to the next quote on the
 * same line, and the two-character operators == != <= >= && || are joined. "//" comments and the
 * directives "def ... ;" and "use ... ;" are dropped.
 */
public class Tokenizer {
    /**
     * Alternatives are tried in order: whitespace and comments, then strings, then numbers before
     * words so "12ab" splits into "12" and "ab", and last any single character, which catches a
     * lone quote.
     */
    private static final Pattern TOKEN = Pattern.compile("\\s+|//[^\\n]*|\"[^\"\\n]*\"|[0-9]+(\\.[0-9]+)?|[a-zA-Z][a-zA-Z0-9]*|[=!<>]=|&&|\\|\\||.", Pattern.DOTALL);

    public String compile(String code){
        StringBuilder out = new StringBuilder();
        int line = 1;
        boolean directive = false;
        Matcher m = TOKEN.matcher(code);
        while (m.find()) {
            String token = m.group();
            if (token.trim().isEmpty() || token.startsWith("//")) {
                // Lines advance by the newlines in skipped whitespace; a comment stops before its
                // newline and a string cannot hold one, so no other token changes the count.
                line += token.length() - token.replace("\n", "").length();
                continue;
            }
            if (token.equals("\"")) throw error(line, "unclosed string");
            // Only single-character tokens are checked, so words, numbers, strings and joined
            // operators pass without it.
            if (token.length() == 1 && !MSCUitls.isAlphaNumerical(token) && !MSCUitls.isSupportedCaracter(token))
                throw error(line, "unsupported character '" + token + "'");
            if (directive) {
                // A directive ends at its ";", which is dropped as well; the word def or use
                // starts a directive wherever it appears.
                directive = !token.equals(";");
            } else if (token.equals("def") || token.equals("use")) {
                directive = true;
            } else {
                out.append(line).append(' ').append(token).append('\n');
            }
        }
        return out.toString();
    }

    /**
     * Logs a compile error to the console and returns the exception that aborts the compile.
     */
    static RuntimeException error(int line, String message){
        String text = "MS Error: " + (line > 0 ? "line " + line + ": " : "") + message;
        Core.console.LogError(text);
        return new IllegalArgumentException(text);
    }
}
