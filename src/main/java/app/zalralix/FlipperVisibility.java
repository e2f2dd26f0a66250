/*
 * Gives each visibility level a fixed set of EventType modes; isAllowed is a membership test on
 * that set. The levels nest. NEVER is empty and STANDARD_SQUIGGLY holds five modes.
 * STANDARD_X_HYPER_SQUIGGLY adds STANDARD_X, STANDARD_HYPER and STANDARD_PERCENT, and ALWAYS adds
 * SQUIGGLY_X, SQUIGGLY_HYPER and SQUIGGLY_PERCENT.
 */
package app.zalralix;

import java.util.EnumSet;

import model.EventType;

public enum FlipperVisibility {
    NEVER(EnumSet.noneOf(EventType.class)),
    STANDARD_SQUIGGLY(EnumSet.of(
            EventType.STANDARD,
            EventType.EVENT_JOURNEY,
            EventType.EVENT_PUZZLE,
            EventType.DAILY,
            EventType.SQUIGGLY
    )),
    STANDARD_X_HYPER_SQUIGGLY(EnumSet.of(
            EventType.STANDARD,
            EventType.EVENT_JOURNEY,
            EventType.EVENT_PUZZLE,
            EventType.DAILY,
            EventType.STANDARD_X,
            EventType.STANDARD_HYPER,
            EventType.STANDARD_PERCENT,
            EventType.SQUIGGLY
    )),
    ALWAYS(EnumSet.of(
            EventType.STANDARD,
            EventType.EVENT_JOURNEY,
            EventType.EVENT_PUZZLE,
            EventType.DAILY,
            EventType.STANDARD_X,
            EventType.STANDARD_HYPER,
            EventType.STANDARD_PERCENT,
            EventType.SQUIGGLY,
            EventType.SQUIGGLY_X,
            EventType.SQUIGGLY_HYPER,
            EventType.SQUIGGLY_PERCENT
    ));

    private final EnumSet<EventType> allowedModes;

    FlipperVisibility(EnumSet<EventType> modes) {
        this.allowedModes = modes;
    }

    /**
     * Example: STANDARD_SQUIGGLY.isAllowed(STANDARD_X) is false, while
     * STANDARD_X_HYPER_SQUIGGLY.isAllowed(STANDARD_X) is true.
     */
    public boolean isAllowed(EventType mode) {
        return allowedModes.contains(mode);
    }
}
