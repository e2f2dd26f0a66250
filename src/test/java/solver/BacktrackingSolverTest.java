/*
 * Checks BacktrackingSolver with a solution counter and a solution collector on 9x9 grids, and
 * checks ValidityChecker on 6x6 and 4x4 arrays. grid() builds a standard-box 9x9 PuzzleGrid with
 * no extra regions from an 81-character string.
 */
package solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.PuzzleGrid;
import unnamed.Region;

public class BacktrackingSolverTest {
    private static PuzzleGrid grid(String cells) {
        PuzzleGrid g = new PuzzleGrid(PuzzleGrid.boxAreas(9), new Region[0], false);
        // Subtracting '1' maps '1' to 0 through '9' to 8, and '0' to -1 for an empty cell. Index i
        // fills row i/9 and column i%9, so i = 10 fills (1,1).
        for (int i = 0; i < 81; i++) g.setValue(i / 9, i % 9, cells.charAt(i) - '1');
        return g;
    }

    @Test
    public void findsTheOneSolutionAndLeavesTheGridAsItWas() {
        String givens = "530070000600195000098000060800060003400803001700020006060000280000419005000080079";
        String solved = "534678912672195348198342567859761423426853791713924856961537284287419635345286179";
        PuzzleGrid g = grid(givens);
        SolutionCounter counter = new SolutionCounter();
        new BacktrackingSolver().solve(g, counter);
        assertEquals(1, counter.getCount());
        SolutionCollector collector = new SolutionCollector();
        new BacktrackingSolver().solve(g, collector);
        for (int i = 0; i < 81; i++) {
            assertEquals(solved.charAt(i) - '1', collector.getSolution().getValue(i / 9, i % 9));
            // Math.max(-1, …) folds any negative empty marker to -1, so the givens match and the
            // solve is shown to leave the grid unchanged.
            assertEquals(givens.charAt(i) - '1', Math.max(-1, g.getValue(i / 9, i % 9)));
        }
    }

    @Test
    public void countsTwoForAPuzzleWithTwoSolutions() {
        SolutionCounter counter = new SolutionCounter();
        new BacktrackingSolver().solve(grid(
                "000000017000006300000100005000050000003000400000020000100004000008700000340000000"), counter);
        assertEquals(2, counter.getCount());
    }

    @Test
    public void validityCheckerUsesBoxesThreeWideAndTwoHigh() {
        int[][] full = {{0, 1, 2, 3, 4, 5}, {3, 4, 5, 0, 1, 2}, {1, 2, 0, 4, 5, 3},
                {4, 5, 3, 1, 2, 0}, {2, 0, 1, 5, 3, 4}, {5, 3, 4, 2, 0, 1}};
        // Each 3-wide, 2-high box of the full grid holds 0 to 5; rows 0 and 1, columns 0 to 2,
        // hold 0,1,2,3,4,5. Clearing one cell leaves exactly one way to fill it.
        full[0][0] = -1;
        assertTrue(new ValidityChecker(6, full).hasUniqueSolution());
        int[][] empty = new int[4][4];
        for (int[] row : empty) java.util.Arrays.fill(row, -1);
        // An all-empty 4x4 array has many fillings, so it is not unique.
        assertFalse(new ValidityChecker(4, empty).hasUniqueSolution());
    }
}
