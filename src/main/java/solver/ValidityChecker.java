package solver;

import unnamed.PuzzleGrid;
import unnamed.Region;

/**
 * Tells whether a plain sudoku (boxes from its size) has exactly one solution.
 */
public class ValidityChecker {
    private final PuzzleGrid grid;

    /**
     * @param size    4, 6, 9 or 16
     * @param symbols the 0-based value of each cell, -1 for an empty one
     */
    public ValidityChecker(int size, int[][] symbols) {
        grid = new PuzzleGrid(PuzzleGrid.boxAreas(size), new Region[0], false);
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) grid.setValue(r, c, symbols[r][c]);
        }
    }

    public boolean hasUniqueSolution() {
        SolutionCounter counter = new SolutionCounter();
        new BacktrackingSolver().solve(grid, counter);
        return counter.getCount() == 1;
    }
}
