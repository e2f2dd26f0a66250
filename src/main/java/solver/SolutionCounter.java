package solver;

import unnamed.PuzzleGrid;

/**
 * Counts solutions, stopping at two: enough to tell none, one and several apart.
 */
public class SolutionCounter implements SolutionListener {
    private long count;

    @Override
    public boolean onSolution(PuzzleGrid solution) {
        count++;
        return count < 2;
    }

    /** 0, 1, or 2 for two or more. */
    public long getCount() {
        return count;
    }
}
