package model;

/**
 * The state of a day or a level in the calendar and the journey: not played, started, solved.
 */
public enum CellState {
    gameNew, InProgress, Solved
}
