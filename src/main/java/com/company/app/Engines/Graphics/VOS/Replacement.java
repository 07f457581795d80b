/*
 * Pairs a token with the text that ShaderBuilder.build puts in place of every occurrence of it.
 */
package com.company.app.Engines.Graphics.VOS;

class Replacement {

    public String token; // Tag to be replaced
    public String replaceWith;

    public Replacement(String token, String replaceWith){
        this.token = token;
        this.replaceWith = replaceWith;
    }

}
