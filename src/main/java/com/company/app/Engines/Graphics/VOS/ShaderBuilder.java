/*
 * Applies each Replacement's literal token swap to a base text, in array order.
 */
package com.company.app.Engines.Graphics.VOS;

public class ShaderBuilder {


    public static String build(String baseText, Replacement[] replacementList){

        String buildBuffer = baseText;

        for (Replacement r : replacementList){

            // Later replacements also see any text inserted by earlier ones.
            buildBuffer = buildBuffer.replace(r.token, r.replaceWith);

        }

        return buildBuffer;

    }

}
