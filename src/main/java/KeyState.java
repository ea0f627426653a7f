/**
 * The keys pressed since the last frame, by key index.
 */
public class KeyState {
    /**
     * One bit per key index, so indexes 0 to 31 only; Java shifts an int by the low five bits
     * alone.
     */
    private int pressed;
    private int latched;

    public synchronized void press(final int index) {
        this.pressed |= 1 << index;
    }

    /**
     * Called once at the start of each frame: what was pressed since the last frame is what
     * isPressed answers for this one.
     */
    public synchronized void nextFrame() {
        this.latched = this.pressed;
        this.pressed = 0;
    }

    public boolean isPressed(final int index) {
        return (this.latched & 1 << index) != 0;
    }
}
