/*
 * Static word lists for the script compiler, filled once by init and turned into regex
 * alternations or arrays by the helpers. init must run before the lists are read, and the inited
 * flag makes repeat calls do nothing. The tokenizer list combines variable type names, keywords
 * and method words in that order, while engine static names are kept in their own list.
 */
package com.company.app.Engines.Engine.MagicScript.Compiller.Utils;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDSearchResult;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.CDDic;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.InterpreterList;

import java.util.LinkedList;
import java.util.List;

public class MSCompillerDic {
    public static List<String> keywords = new LinkedList<>();
    public static List<String> methods = new LinkedList<>();
    public static List<String> variables = new LinkedList<>();
    public static List<String> itsmagicstatics = new LinkedList<>();
    public static List<String> tokenizerKeywors = new LinkedList<>();

    public static boolean inited = false;

    public static void init(){
        if (!inited) {
            keywords.add("fun");
            keywords.add("cls");
            keywords.add("use");
            keywords.add("def");

            methods.add("if");
            methods.add("else");
            methods.add("for");
            methods.add("return");
            methods.add("new");

            // Variable names come from Variable, and engine static names come from the ITSMAGIC
            // children in the dictionary.
            variables.addAll(Variable.getAllVarNames());

            List<CDSearchResult> childs = CDDic.getChildCDs(InterpreterList.ITSMAGIC);
            for (CDSearchResult chid : childs){
                itsmagicstatics.add(chid.name);
            }

            tokenizerKeywors.addAll(variables);
            tokenizerKeywors.addAll(keywords);
            tokenizerKeywors.addAll(methods);

            inited = true;
        }
    }

    /**
     * Joins entries with | for use as a regex alternation. For example, [fun, cls] builds
     * "|fun|cls" and the leading bar is dropped to give "fun|cls"; an empty list gives an empty
     * string. Entries are inserted exactly as written.
     */
    public static String getPattern(List<String> list){
        String keywords = "";
        for (String keyword : list){
            keywords+="|"+keyword;
        }
        if (keywords.endsWith("|")){
            keywords = keywords.substring(0,keywords.length()-1);
        }
        if (keywords.startsWith("|")){
            keywords = keywords.substring(1);
        }

        return keywords;
    }

    /**
     * Copies the list into an array in list order; a null list gives null rather than an empty
     * array.
     */
    public static String[] getArray(List<String> list){
        if (list != null){
            String[] languageKeywords = new String[list.size()];
            for (int i = 0; i < list.size();i++){
                languageKeywords[i] = list.get(i);
            }
            return languageKeywords;
        }else{
            return null;
        }
    }
}
