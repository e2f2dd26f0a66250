package solver;

import unnamed.PuzzleGrid;

/**
 * Keeps the first solution found and stops the search there.
 */
public class SolutionCollector implements SolutionListener {
    private PuzzleGrid solution;

    @Override
    public boolean onSolution(PuzzleGrid solution) {
        this.solution = solution;
        return false;
    }

    /** The first solution, or null when there is none. */
    public PuzzleGrid getSolution() {
        return solution;
    }
}
