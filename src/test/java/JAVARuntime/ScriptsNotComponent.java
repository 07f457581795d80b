package JAVARuntime;

/** A class listed as a script that is not a Component. */
public class ScriptsNotComponent
{
}
