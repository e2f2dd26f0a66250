package unnamed;

/**
 * One all-time high score: its puzzle type (null for a score of every type) and level (null for
 * every level).
 */
public class HighScoreEntry {
    public final int score;
    public final PuzzleType type;
    public final Difficulty difficulty;

    public HighScoreEntry(int score, PuzzleType type, Difficulty difficulty) {
        this.score = score;
        this.type = type;
        this.difficulty = difficulty;
    }
}
