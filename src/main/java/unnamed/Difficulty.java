package unnamed;

/**
 * The five levels of the puzzle sets in file order (a set's level is ordinal() + 1), then
 * UNKNOWN for puzzles from elsewhere. Names hold no "_", since score keys are split on it.
 */
public enum Difficulty {
    EASY, MEDIUM, CHALLENGING, HARD, FIENDISH, UNKNOWN
}
