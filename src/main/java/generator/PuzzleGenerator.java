package generator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import solver.BacktrackingSolver;
import solver.SolutionCollector;
import solver.SolutionCounter;
import rating.DifficultyRater;
import unnamed.Difficulty;
import unnamed.Puzzle;
import unnamed.PuzzleGrid;
import unnamed.Region;

/**
 * Makes 9x9 puzzles with one solution: a random full grid, then clues removed in symmetric pairs
 * while the solution stays unique, then rated with {@link DifficultyRater}.
 */
public class PuzzleGenerator {
    /** Full grids tried before {@link #generate} gives up. */
    private static final int ATTEMPTS = 40;

    private final Random random = new Random();

    /**
     * @param symmetries the symmetries to draw from, one per try
     * @param clues      the number of clues, or -1 for as few as the symmetry allows
     * @return a puzzle whose rating lies in [minDiff, maxDiff], or null when no try gave one
     */
    public Puzzle generate(List<Symmetry> symmetries, double minDiff, double maxDiff, int clues) {
        for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
            SolutionCollector full = new SolutionCollector();
            new BacktrackingSolver(random).solve(new PuzzleGrid(PuzzleGrid.boxAreas(9), new Region[0], false), full);
            PuzzleGrid grid = full.getSolution();
            removeClues(grid, symmetries.get(random.nextInt(symmetries.size())), clues);
            if (clues >= 0 && grid.filledCount != clues) continue;
            double rating = new DifficultyRater(new Puzzle("", grid, Difficulty.UNKNOWN, "generated")).rate();
            if (rating >= minDiff && rating <= maxDiff) {
                return new Puzzle("Generated", grid, Difficulty.UNKNOWN, "generated");
            }
        }
        return null;
    }

    /** Removes clues and their partners in random order while one solution remains, down to clues. */
    private void removeClues(PuzzleGrid grid, Symmetry symmetry, int clues) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 81; i++) order.add(i);
        Collections.shuffle(order, random);
        for (int cell : order) {
            int partner = symmetry.partner(cell / 9, cell % 9);
            int value = grid.getValue(cell / 9, cell % 9);
            int partnerValue = grid.getValue(partner / 9, partner % 9);
            if (value < 0 || partnerValue < 0) continue;
            if (clues >= 0 && grid.filledCount - (partner == cell ? 1 : 2) < clues) continue;
            grid.clearValue(cell / 9, cell % 9);
            grid.clearValue(partner / 9, partner % 9);
            SolutionCounter counter = new SolutionCounter();
            new BacktrackingSolver().solve(grid, counter);
            if (counter.getCount() != 1) {
                grid.setValue(cell / 9, cell % 9, value);
                grid.setValue(partner / 9, partner % 9, partnerValue);
            }
        }
    }
}
