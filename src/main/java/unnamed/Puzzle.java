package unnamed;

import solver.BacktrackingSolver;
import solver.SolutionCounter;

/**
 * A puzzle being played: its name, givens, difficulty and source id, and the content of each
 * cell as a {@link CandidateSet} (a placed value, or notes marked with {@link CandidateSet#NOTES}).
 */
public class Puzzle {
    /** The givens, with the areas and extra regions; it does not change as the puzzle is played. */
    public final PuzzleGrid grid;
    public final int size;

    private final String name;
    private final Difficulty difficulty;
    private final String sourceId;
    private final CandidateSet[][] cells;
    private PuzzleGrid solution;

    /** A fresh puzzle: each given placed, every other cell empty. givens is copied. */
    public Puzzle(String name, PuzzleGrid givens, Difficulty difficulty, String sourceId) {
        this.grid = new PuzzleGrid(givens);
        this.size = givens.size;
        this.name = name;
        this.difficulty = difficulty;
        this.sourceId = sourceId;
        this.cells = new CandidateSet[size][size];
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                cells[r][c] = new CandidateSet();
                if (grid.getValue(r, c) >= 0) cells[r][c].add(grid.getValue(r, c));
            }
        }
    }

    public String getName() {
        return name;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public String getSourceId() {
        return sourceId;
    }

    /** A copy of the content of a cell. */
    public CandidateSet getCandidates(int row, int col) {
        return new CandidateSet(cells[row][col]);
    }

    /** Replaces the content of a cell with a copy of content. */
    public void setCandidates(int row, int col, CandidateSet content) {
        cells[row][col] = new CandidateSet(content);
    }

    /**
     * The value placed in a cell, or -1 when it is empty or holds notes. A grid larger than 9x9
     * has no notes, since NOTES is one of its values.
     */
    public int getValue(int row, int col) {
        CandidateSet content = cells[row][col];
        return content.size() == 1 && (size > CandidateSet.NOTES || !content.contains(CandidateSet.NOTES)) ? content.get(0) : -1;
    }

    /**
     * Solves the givens and keeps the solution when there is exactly one.
     *
     * @return true when the givens have exactly one solution
     */
    public boolean computeSolution() {
        final PuzzleGrid[] first = new PuzzleGrid[1];
        SolutionCounter counter = new SolutionCounter() {
            @Override
            public boolean onSolution(PuzzleGrid found) {
                if (first[0] == null) first[0] = found;
                return super.onSolution(found);
            }
        };
        new BacktrackingSolver().solve(grid, counter);
        solution = counter.getCount() == 1 ? first[0] : null;
        return solution != null;
    }

    /** The solution that {@link #computeSolution()} found, or null. */
    public PuzzleGrid getSolution() {
        return solution;
    }

    /** True when every cell holds the value of the solution (computed here if needed). */
    public boolean isSolved() {
        if (solution == null && !computeSolution()) return false;
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                if (getValue(r, c) != solution.getValue(r, c)) return false;
            }
        }
        return true;
    }

    /** The content of every cell as text, row by row, for {@link #decodeCells(String)}. */
    public String encodeCells() {
        StringBuilder sb = new StringBuilder();
        for (CandidateSet[] row : cells) {
            for (CandidateSet content : row) {
                if (sb.length() > 0) sb.append(',');
                sb.append(Integer.toHexString(content.bits));
            }
        }
        return sb.toString();
    }

    /** Restores the cells that {@link #encodeCells()} gave. */
    public void decodeCells(String encoded) {
        String[] parts = encoded.split(",");
        for (int i = 0; i < parts.length && i < size * size; i++) {
            cells[i / size][i % size].bits = Integer.parseInt(parts[i], 16);
        }
    }

    /** An empty 9x9 puzzle with 3x3 boxes, to {@link #copyTo} into. */
    public Puzzle() {
        this("", new PuzzleGrid(PuzzleGrid.boxAreas(9), new Region[0], false), Difficulty.UNKNOWN, "generated");
    }

    /** Makes dst, a puzzle of the same areas and regions, hold this puzzle's givens and cells. */
    public void copyTo(Puzzle dst) {
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                dst.grid.setValue(r, c, grid.getValue(r, c));
                dst.cells[r][c] = new CandidateSet(cells[r][c]);
            }
        }
        dst.solution = solution;
    }

    /** The cells row by row on one line: each placed value as its 1-based digit, '.' for the rest. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size * size; i++) {
            int v = getValue(i / size, i % size);
            sb.append(v < 0 ? '.' : Character.forDigit(v + 1, 36));
        }
        return sb.toString();
    }
}
