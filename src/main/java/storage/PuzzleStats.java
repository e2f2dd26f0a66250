package storage;

/**
 * Figures over a group of games. From {@link GameDatabase#statsFor} and
 * {@link GameDatabase#statsByLevel}: the games won (solved) and lost, the fastest win, the summed
 * time of the wins and the average.
 */
public class PuzzleStats {
    public int solved;
    public int lost;
    /** The fastest win in ms, 0 without one. */
    public long bestTime;
    /** The summed time of the wins in ms. */
    public long totalTime;

    /** The average time of a win in ms, 0 without one. */
    public long getAverageTime() {
        return solved == 0 ? 0 : totalTime / solved;
    }
}
