/*
 * Static accessors for the engine's frame delta; frameTime and deltaTime both return the same
 * deltaTime value.
 */
package JAVARuntime;

public class Time {
    public static float frameTime () {
        return com.company.app.Engines.Engine.VOS.Time.deltaTime;
    }

    public static float deltaTime() {
                    return com.company.app.Engines.Engine.VOS.Time.deltaTime;
                }
            }
