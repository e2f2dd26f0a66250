package model;

/**
 * The kinds of game: the standard and squiggly variants, and the events (journey, puzzle grid,
 * daily challenge) that play the standard grid.
 */
public enum EventType {
    STANDARD,
    EVENT_JOURNEY,
    EVENT_PUZZLE,
    DAILY,
    STANDARD_X,
    STANDARD_HYPER,
    STANDARD_PERCENT,
    STANDARD_COLOR,
    SQUIGGLY,
    SQUIGGLY_X,
    SQUIGGLY_HYPER,
    SQUIGGLY_PERCENT,
    SQUIGGLY_COLOR
}
