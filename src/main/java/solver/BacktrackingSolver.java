package solver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.Position;
import unnamed.PuzzleGrid;
import unnamed.Region;

/**
 * Finds the solutions of a grid by trying values. Every row, column, area and extra region must
 * hold different values. The grid that is passed in stays unchanged.
 */
public class BacktrackingSolver {
    private final Random random;

    private PuzzleGrid grid;
    private SolutionListener listener;
    private int size;
    private int[] values;
    private int[][] housesOfCell;
    private int[][] houseCells;
    private int[] used;
    private boolean stopped;

    /** Tries the values of a cell in ascending order. */
    public BacktrackingSolver() {
        this(null);
    }

    /** Tries the values of a cell in an order drawn from random, or ascending if it is null. */
    public BacktrackingSolver(Random random) {
        this.random = random;
    }

    /** Reports each solution of grid to listener, until there is none left or it says stop. */
    public void solve(PuzzleGrid grid, SolutionListener listener) {
        this.grid = grid;
        this.listener = listener;
        this.size = grid.size;
        this.stopped = false;
        if (setUp()) search();
        this.grid = null;
        this.listener = null;
    }

    /** Builds the houses and enters the givens; false when two givens clash. */
    private boolean setUp() {
        List<List<Integer>> houses = new ArrayList<>();
        for (int i = 0; i < 3 * size; i++) houses.add(new ArrayList<>());
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                int cell = r * size + c;
                houses.get(r).add(cell);
                houses.get(size + c).add(cell);
                houses.get(2 * size + grid.getArea(r, c)).add(cell);
            }
        }
        for (Region region : grid.getExtraRegions()) {
            List<Integer> house = new ArrayList<>();
            for (Position p : region.getCells()) house.add(p.row * size + p.col);
            houses.add(house);
        }
        List<List<Integer>> byCell = new ArrayList<>();
        for (int i = 0; i < size * size; i++) byCell.add(new ArrayList<>());
        for (int h = 0; h < houses.size(); h++) {
            for (int cell : houses.get(h)) byCell.get(cell).add(h);
        }
        houseCells = new int[houses.size()][];
        for (int h = 0; h < houses.size(); h++) {
            houseCells[h] = houses.get(h).stream().mapToInt(Integer::intValue).toArray();
        }
        housesOfCell = new int[size * size][];
        for (int cell = 0; cell < size * size; cell++) {
            housesOfCell[cell] = byCell.get(cell).stream().mapToInt(Integer::intValue).toArray();
        }
        used = new int[houses.size()];
        values = new int[size * size];
        for (int cell = 0; cell < size * size; cell++) {
            int v = grid.getValue(cell / size, cell % size);
            values[cell] = v;
            if (v < 0) continue;
            if ((allowed(cell) & (1 << v)) == 0) return false;
            mark(cell, v);
        }
        return true;
    }

    private int allowed(int cell) {
        int taken = 0;
        for (int h : housesOfCell[cell]) taken |= used[h];
        return ~taken & ((1 << size) - 1);
    }

    private void mark(int cell, int v) {
        for (int h : housesOfCell[cell]) used[h] ^= 1 << v;
    }

    /**
     * Branches on the empty cell with the fewest candidates, or on the cells of a house where a
     * missing value fits, when they are fewer.
     */
    private void search() {
        int[] allowed = new int[values.length];
        int best = -1;
        int bestCount = Integer.MAX_VALUE;
        for (int cell = 0; cell < values.length; cell++) {
            if (values[cell] >= 0) continue;
            allowed[cell] = allowed(cell);
            int count = Integer.bitCount(allowed[cell]);
            if (count == 0) return;
            if (count < bestCount) {
                best = cell;
                bestCount = count;
            }
        }
        if (best == -1) {
            report();
            return;
        }
        int bestHouse = -1;
        int bestValue = -1;
        for (int h = 0; h < houseCells.length && bestCount > 1; h++) {
            if (houseCells[h].length != size) continue;
            for (int v = 0; v < size; v++) {
                if ((used[h] & (1 << v)) != 0) continue;
                int count = 0;
                for (int cell : houseCells[h]) {
                    if (values[cell] < 0 && (allowed[cell] & (1 << v)) != 0) count++;
                }
                if (count == 0) return;
                if (count < bestCount) {
                    bestHouse = h;
                    bestValue = v;
                    bestCount = count;
                }
            }
        }
        if (bestHouse == -1) {
            for (int v : order(allowed[best], bestCount)) {
                if (!tryValue(best, v)) return;
            }
        } else {
            for (int cell : houseCells[bestHouse]) {
                if (values[cell] < 0 && (allowed[cell] & (1 << bestValue)) != 0 && !tryValue(cell, bestValue)) return;
            }
        }
    }

    /** Searches on with value v in cell; false when the search has been stopped. */
    private boolean tryValue(int cell, int v) {
        values[cell] = v;
        mark(cell, v);
        search();
        mark(cell, v);
        values[cell] = -1;
        return !stopped;
    }

    private int[] order(int allowed, int count) {
        int[] vs = new int[count];
        for (int i = 0, v = 0; i < count; v++) {
            if ((allowed & (1 << v)) != 0) vs[i++] = v;
        }
        if (random != null) {
            for (int i = count - 1; i > 0; i--) {
                int j = random.nextInt(i + 1);
                int t = vs[i];
                vs[i] = vs[j];
                vs[j] = t;
            }
        }
        return vs;
    }

    private void report() {
        PuzzleGrid solution = new PuzzleGrid(grid);
        for (int cell = 0; cell < values.length; cell++) {
            solution.setValue(cell / size, cell % size, values[cell]);
        }
        stopped = !listener.onSolution(solution);
    }
}
