/*
 * A Component subclass whose only constructor takes an int, so it has no zero-argument
 * constructor.
 */
package JAVARuntime;

/** A script without a zero-argument constructor. */
public class ScriptsNoDefault extends Component
{
    public ScriptsNoDefault(int value)
    {
    }
}
