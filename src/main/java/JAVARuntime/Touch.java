/*
 * Exposes one touch's state flags, screen position and slide to scripts. Flags and position are
 * read from the engine touch on every call.
 */
package JAVARuntime;

/**
 * Script-facing wrapper for one touch.
 */
public class Touch {
    public com.company.app.Engines.Input.VOS.Touch touch;

    public Touch(com.company.app.Engines.Input.VOS.Touch touch) {
        this.touch = touch;
    }

    public boolean isDown() {
        return touch.down;
    }

    public boolean isPressed() {
        return touch.pressed;
    }

    public boolean isUp() {
        return touch.up;
    }

    public boolean isLong() {
        return touch.longDown;
    }

    public boolean isLongPressed() {
        return touch.longPressed;
    }

    public Vector2 getPosition() {
        // Unlike getSlide, this wraps the position vector without cloning it.
        return touch.position.toJAVARuntime();
    }

    /**
     * A copy, since the engine reuses its slide buffer.
     */
    public Vector2 getSlide() {
        return touch.getSlide().clone().toJAVARuntime();
    }
}
