package unnamed;

/**
 * The listener of the input-method switch: the game screen to save and reload (target) and the
 * preferences that the input method is written to (argument).
 */
public class ActivityCallback implements CheckedChangeListener {
    public final Object target;
    public final Object argument;

    public ActivityCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }
}
