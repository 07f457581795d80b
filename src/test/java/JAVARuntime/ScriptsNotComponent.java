/*
 * A plain class with one public float field that does not extend Component.
 */
package JAVARuntime;

/** A class listed as a script that is not a Component; ScriptsMover keeps its objects as saved data. */
public class ScriptsNotComponent
{
    public float weight;
}
