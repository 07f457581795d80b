/*
 * Character checks on token strings for the script compiler. Three regex tests pass when no
 * character falls outside an ASCII class, and a fixed-set lookup recognizes single punctuation
 * tokens.
 */
package com.company.app.Engines.Engine.MagicScript.Compiller.Utils;

import java.util.regex.Pattern;

public class MSCUitls {
    /**
     * Searches for any non-digit, so an empty string counts as numerical: "12" passes, "1a" and
     * "-1" fail. The letter and letter-or-digit tests below behave the same way, including
     * returning true for an empty string.
     */
    public static boolean isNumerical(String str)
    {
        Pattern p = Pattern.compile("[^0-9]");
        return !p.matcher(str).find();
    }

    public static boolean isAlphabetical(String str){
        Pattern p = Pattern.compile("[^a-zA-Z]");
        return !p.matcher(str).find();
    }

    public static boolean isAlphaNumerical(String str){
        Pattern p = Pattern.compile("[^a-zA-Z0-9]");
        return !p.matcher(str).find();
    }

    /**
     * Exact whole-string match against twenty single-character symbols, so multi-character
     * operators such as "==" or "&&" return false.
     */
    public static boolean isSupportedCaracter(String token){
        if (token.equals("(")) return true;
        if (token.equals(")")) return true;
        if (token.equals("{")) return true;
        if (token.equals("}")) return true;
        if (token.equals("/")) return true;
        if (token.equals("*")) return true;
        if (token.equals("+")) return true;
        if (token.equals("-")) return true;
        if (token.equals("|")) return true;
        if (token.equals("&")) return true;
        if (token.equals("!")) return true;
        if (token.equals(".")) return true;
        if (token.equals(";")) return true;
        if (token.equals("[")) return true;
        if (token.equals("]")) return true;
        if (token.equals("=")) return true;
        if (token.equals("\"")) return true;
        if (token.equals(">")) return true;
        if (token.equals("<")) return true;
        if (token.equals(",")) return true;
        return false;
    }
}
