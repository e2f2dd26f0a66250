/*
 * Checks SolverHelper's steps against a backtracking solution. solve replays a puzzle one step at
 * a time, each time asking a new SolverHelper with every technique for the next step. Every
 * probeEvery steps it also asks one SolverHelper per single technique. check compares each step
 * with the solution, and apply writes the step back as the debug screen does. The techniques that
 * produce a step are gathered across fixed and generated grids, and the set must end up holding
 * every technique.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import solver.BacktrackingSolver;
import solver.SolutionCollector;
import solver.SolutionCounter;
import levels.LevelDb;

import org.junit.Test;

import java.util.BitSet;
import java.util.EnumSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SolverHelperTest {
    /** Areas of a squiggly 9x9 grid, row by row. */
    private static final String SQUIGGLY = "000111222000111222003114222033144555333444555333744558666774588666777888666777888";

    /**
     * Solves each puzzle as the debug screen does (a new solver on the shown cells each step) and
     * at every few states asks each technique alone for a step: each step must agree with the
     * solution, and together the puzzles must bring out every technique.
     */
    @Test
    public void everyTechniqueGivesSoundStepsOnEachSizeAndVariant() {
        // Shared by every solve call below, so a technique counts once it gives a step in any
        // puzzle.
        Set<SolverTechnique> seen = EnumSet.noneOf(SolverTechnique.class);
        String[] hard = {
                "000060004200003190095001000000009000010600000000700026500002008003807600080000740",
                "000008000040209000095000000000900502007500038103000000000010300000003460010000809",
                "084007000000204006700000300830050000090000170050009000005000003000301007008025910",
                "900000301800020000016000520790230400120000600008100000600000000000053060000098070"};
        for (int i = 0; i < hard.length; i++) {
            PuzzleGrid grid = new PuzzleGrid(PuzzleGrid.boxAreas(9), new Region[0], true);
            // Digits count from '1', so '0' becomes -1, the empty value, and '1' to '9' become
            // values 0 to 8.
            for (int c = 0; c < 81; c++) grid.setValue(c / 9, c % 9, hard[i].charAt(c) - '1');
            // The techniques must solve the first three puzzles and stall on the fourth, where
            // solve returns false.
            assertEquals(i < 3, solve(grid, 1, seen));
        }
        int[][] squiggly = new int[9][9];
        for (int c = 0; c < 81; c++) squiggly[c / 9][c % 9] = SQUIGGLY.charAt(c) - '0';
        assertTrue(solve(generate(squiggly, LevelDb.extraRegions('x'), 1, 50), 1, seen));
        assertTrue(solve(generate(PuzzleGrid.boxAreas(9), LevelDb.extraRegions('h'), 2, 50), 1, seen));
        assertTrue(solve(generate(PuzzleGrid.boxAreas(4), new Region[0], 3, 12), 1, seen));
        assertTrue(solve(generate(PuzzleGrid.boxAreas(6), new Region[0], 4, 24), 1, seen));
        // This 16x16 grid probes single techniques only on every twentieth step; the other grids
        // probe on every step.
        assertTrue(solve(generate(PuzzleGrid.boxAreas(16), new Region[0], 5, 140), 20, seen));
        assertEquals(EnumSet.allOf(SolverTechnique.class), seen);
    }

    /** The generator keeps a cleared cell only when hints fill the grid, so they must not fill one with two solutions. */
    @Test
    public void hintsDoNotFillAGridWithTwoSolutions() {
        String twoSolutions = "000760000085032400000000020650207300300000008000800000800690200500000091007000000";
        PuzzleGrid grid = new PuzzleGrid(PuzzleGrid.boxAreas(9), new Region[0], true);
        for (int c = 0; c < 81; c++) grid.setValue(c / 9, c % 9, twoSolutions.charAt(c) - '1');
        SolutionCounter counter = new SolutionCounter();
        new BacktrackingSolver().solve(new PuzzleGrid(grid), counter);
        assertEquals(2, counter.getCount());
        // Applies fallback hints one after another until none is found; the grid must still have
        // empty cells at the end.
        for (Hint h = HintFinder.findFallbackHint(grid); h != null; h = HintFinder.findFallbackHint(grid)) grid.setValue(h.cell.row, h.cell.col, h.value);
        assertTrue(grid.filledCount < 81);
    }

    /** True when the solver fills the grid; probes every technique each probeEvery steps. */
    private static boolean solve(PuzzleGrid grid, int probeEvery, Set<SolverTechnique> seen) {
        Puzzle puzzle = new Puzzle("test", grid, Difficulty.UNKNOWN, "test");
        assertTrue(puzzle.computeSolution());
        for (int n = 0; ; n++) {
            for (SolverTechnique t : SolverTechnique.values()) {
                // When n is not a multiple of probeEvery, the first pass breaks out and no
                // technique is probed; with probeEvery 20 the probes run at n = 0, 20, 40 and so
                // on.
                if (n % probeEvery != 0) break;
                SolverHelper.Step step = new SolverHelper(null, puzzle, EnumSet.of(t)).solveNextStep();
                if (step != null) check(puzzle, step);
                if (step != null) seen.add(t);
            }
            SolverHelper solver = new SolverHelper(null, puzzle, EnumSet.allOf(SolverTechnique.class));
            SolverHelper.Step step = solver.solveNextStep();
            // The run ends on the first step that no technique finds, and returns what isSolved
            // reports at that point.
            if (step == null) return solver.isSolved();
            check(puzzle, step);
            apply(puzzle, step);
        }
    }

    private static void check(Puzzle puzzle, SolverHelper.Step step) {
        PuzzleGrid solution = puzzle.getSolution();
        Position target = step.getTarget();
        assertTrue(step.getExplanation(), step.getExplanation().contains("<b>" + step.getTechniqueId() + "</b>"));
        assertFalse(step.getHighlights().get(0).getCells().isEmpty());
        assertEquals(step.getTechnique().getWeight(), step.getScore(), 0);
        if (step.getValue() > 0) {
            // Step values count from 1 while the grid stores them from 0, so a solution value of 4
            // must come back as step value 5.
            assertEquals(step.getExplanation(), solution.getValue(target.row, target.col) + 1, step.getValue());
            return;
        }
        // An elimination step must list its own target among its cells. Each listed cell must lose
        // at least one note, but never the solution's digit.
        assertTrue(step.getEliminations().containsKey(target));
        for (Map.Entry<Position, BitSet> e : step.getEliminations().entrySet()) {
            int right = solution.getValue(e.getKey().row, e.getKey().col) + 1;
            assertFalse(step.getExplanation() + " at " + e.getKey(), e.getValue().get(right));
            assertFalse(e.getValue().isEmpty());
        }
    }

    /** As the debug screen applies a step: the value, or the values taken from the cell's notes. */
    private static void apply(Puzzle puzzle, SolverHelper.Step step) {
        Position target = step.getTarget();
        if (step.getValue() > 0) {
            // A placement becomes a note set holding only that value, shifted back to count from
            // 0.
            CandidateSet value = new CandidateSet();
            value.add(step.getValue() - 1);
            puzzle.setCandidates(target.row, target.col, value);
        }
        for (Map.Entry<Position, BitSet> e : step.getEliminations().entrySet()) {
            CandidateSet notes = puzzle.getCandidates(e.getKey().row, e.getKey().col);
            // Bits are indexed by the 1-based digit, so the walk starts at bit 1 and removes v - 1
            // from the notes.
            for (int v = e.getValue().nextSetBit(1); v >= 0; v = e.getValue().nextSetBit(v + 1)) notes.remove(v - 1);
            puzzle.setCandidates(e.getKey().row, e.getKey().col, notes);
        }
    }

    /** A random full grid with up to empties cells cleared, keeping one solution. */
    private static PuzzleGrid generate(int[][] areas, Region[] extra, long seed, int empties) {
        Random random = new Random(seed);
        SolutionCollector full = new SolutionCollector();
        // One seeded Random drives both the random fill and the cells picked for clearing below.
        new BacktrackingSolver(random).solve(new PuzzleGrid(areas, extra, true), full);
        PuzzleGrid grid = full.getSolution();
        int size = grid.size;
        // There are at most 4 * size * size picks, which is 324 on a 9x9 grid. A pick that lands
        // on an empty cell still uses one up, so fewer than empties cells may end up cleared.
        for (int i = 0, cleared = 0; i < 4 * size * size && cleared < empties; i++) {
            int r = random.nextInt(size);
            int c = random.nextInt(size);
            int value = grid.getValue(r, c);
            if (value < 0) continue;
            grid.clearValue(r, c);
            SolutionCounter counter = new SolutionCounter();
            new BacktrackingSolver().solve(grid, counter);
            // A cleared cell stays empty only while the grid keeps exactly one solution; otherwise
            // its value is put back.
            if (counter.getCount() == 1) cleared++;
            else grid.setValue(r, c, value);
        }
        return grid;
    }
}
