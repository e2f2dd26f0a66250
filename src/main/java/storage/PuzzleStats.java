package storage;

/**
 * Figures over a group of games. From {@link GameDatabase#statsFor} and
 * {@link GameDatabase#statsByLevel}: solved (also as solvedCount), bestTime and the average. A
 * {@link GameDatabase#queryByCategory} row is a records row: difficulty holds the games won,
 * puzzleNumber the games lost, bestTime the fastest win and moves the summed time of the wins.
 */
public class PuzzleStats {
    public int solved;
    public int solvedCount;
    /** The fastest win in ms, 0 without one. */
    public long bestTime;
    /** The summed time of the wins in ms. */
    public long totalTime;
    public int difficulty;
    public int puzzleNumber;
    public long moves;

    /** The average time of a win in ms, 0 without one. */
    public long getAverageTime() {
        return solved == 0 ? 0 : totalTime / solved;
    }
}
