package solver;

import unnamed.PuzzleGrid;

/**
 * Told of each solution that {@link BacktrackingSolver} finds.
 */
public interface SolutionListener {
    /**
     * @param solution a full grid of its own, which the listener may keep
     * @return true to search on, false to stop the search
     */
    boolean onSolution(PuzzleGrid solution);
}
