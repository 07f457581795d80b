/*
 * Exposes one input key's name and its pressed, down and up flags to scripts, reading the engine
 * key's fields on each call.
 */
package JAVARuntime;

/**
 * Script-facing wrapper for an input key.
 */
public class Key {
    public com.company.app.Engines.Input.VOS.Key key;

    public Key(com.company.app.Engines.Input.VOS.Key key) {
        this.key = key;
    }

    public String getName() {
        return key.key;
    }

    public boolean isPressed() {
        return key.pressed;
    }

    public boolean isDown() {
        return key.down;
    }

    public boolean isUp() {
        return key.up;
    }
}
