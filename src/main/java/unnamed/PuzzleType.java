package unnamed;

import model.EventType;

/**
 * The ten variants a puzzle set plays: the grid (standard boxes or squiggly regions) with its
 * extra regions. Names hold no "_", since the high score keys are split on it.
 */
public enum PuzzleType {
    STANDARD(EventType.STANDARD),
    STANDARDX(EventType.STANDARD_X),
    STANDARDHYPER(EventType.STANDARD_HYPER),
    STANDARDPERCENT(EventType.STANDARD_PERCENT),
    STANDARDCOLOR(EventType.STANDARD_COLOR),
    SQUIGGLY(EventType.SQUIGGLY),
    SQUIGGLYX(EventType.SQUIGGLY_X),
    SQUIGGLYHYPER(EventType.SQUIGGLY_HYPER),
    SQUIGGLYPERCENT(EventType.SQUIGGLY_PERCENT),
    SQUIGGLYCOLOR(EventType.SQUIGGLY_COLOR);

    public final EventType eventType;

    PuzzleType(EventType eventType) {
        this.eventType = eventType;
    }

    /**
     * The variant of a source id such as "asset:squiggly_x_2": the grid from the first part of
     * the set name, the extra regions from the letter of the second (n, x, h, p, c). The event
     * sets (daily, journey, ...) and other sources play the standard grid without extra regions.
     */
    public static PuzzleType of(String sourceId) {
        String[] parts = sourceId.substring(sourceId.indexOf(':') + 1).split("_");
        boolean squiggly = parts[0].equals("squiggly");
        if (!squiggly && !parts[0].equals("standard") || parts.length < 2) {
            return STANDARD;
        }
        int extra = "nxhpc".indexOf(parts[1].charAt(0));
        return values()[(squiggly ? 5 : 0) + Math.max(0, extra)];
    }
}
