/*
 * Drives the solver test screen. Actions 0 and 3 run on a background thread with the buttons
 * disabled until the result is posted back to the UI thread; actions 1 and 2 need the solver that
 * showing a generated puzzle sets up through initSolver. apply writes each step's placed value or
 * removed notes into the shown puzzle and redraws it, and reports go to the results text.
 */
package unnamed;

import android.text.Html;
import android.view.View;

import com.brarevan.sudoku.OtherSudokuActivity;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The buttons of {@link OtherSudokuActivity}: 0 generates a puzzle of the chosen size and level,
 * 1 solves one step, 2 solves to the end, 3 generates and solves a batch of puzzles. Results go
 * to the screen's results text.
 */
public class OtherSudokuClickListener implements View.OnClickListener {
    /**
     * Puzzles generated and solved per test run.
     */
    private static final int TEST_COUNT = 10;

    private final OtherSudokuActivity activity;
    private final int action;

    public OtherSudokuClickListener(OtherSudokuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0 || action == 3) {
            runInBackground();
        } else if (activity.solverHelper == null) {
            activity.solverResultsView.setText("Generate a puzzle first.");
        } else if (action == 1) {
            solveStep();
        } else {
            autoSolve();
        }
    }

    /** Generates (and for the test, solves) off the main thread, then shows the result. */
    private void runInBackground() {
        final String sizeName = (String) activity.sizeSpinner.getSelectedItem();
        // The text before the "x" is the side length, e.g. "6x6" gives 6.
        final int size = Integer.parseInt(sizeName.substring(0, sizeName.indexOf('x')));
        final Difficulty level = (Difficulty) activity.difficultySpinner.getSelectedItem();
        // The buttons stay off until the background work posts its result, so a second run can't
        // start meanwhile.
        setButtonsEnabled(false);
        activity.solverResultsView.setText(action == 0 ? "Generating " + sizeName + "..." : "Testing " + sizeName + "...");
        new Thread(() -> {
            if (action == 0) {
                Puzzle generated = new Puzzle("Generated " + sizeName, generate(size), level, "generated:" + size);
                // Views may only be touched on the UI thread, so the result is posted back with
                // runOnUiThread.
                activity.runOnUiThread(() -> show(generated, sizeName));
            } else {
                String report = test(size, sizeName);
                activity.runOnUiThread(() -> {
                    activity.solverResultsView.setText(report);
                    setButtonsEnabled(true);
                });
            }
        }).start();
    }

    /** A puzzle with boxes of the size: 2x2, 3 wide by 2 high, 3x3 or 4x4. */
    private PuzzleGrid generate(int size) {
        // The rounded-down square root and the quotient give the box sides: 4 gives 2 and 2, 6
        // gives 2 and 3, 9 gives 3 and 3, 16 gives 4 and 4.
        int rows = (int) Math.sqrt(size);
        return OtherSudokuActivity.generatePuzzle(activity, size, rows, size / rows);
    }

    private void show(Puzzle generated, String sizeName) {
        activity.puzzle = generated;
        // Replacing activity.puzzle and then calling initSolver gives later step and solve clicks
        // a solver for the new puzzle.
        activity.initSolver();
        activity.puzzleView.clearHighlights();
        activity.puzzleView.setPuzzle(generated);
        activity.puzzleInfoView.setText(String.format(Locale.US, "%s %s, %d clues", sizeName,
                generated.getDifficulty(), generated.grid.filledCount));
        activity.solverResultsView.setText("");
        setButtonsEnabled(true);
    }

    private void solveStep() {
        SolverHelper.Step step = activity.solverHelper.solveNextStep();
        // A null step ends solving; isSolved tells a finished grid from one the techniques got
        // stuck on.
        if (step == null) {
            activity.puzzleView.clearHighlights();
            activity.solverResultsView.setText(activity.solverHelper.isSolved() ? "Puzzle solved." : "No further step: the puzzle could not be solved.");
            return;
        }
        apply(step);
        activity.puzzleView.setStepHighlight(step.getHighlights().get(0).getCells(), step.getTarget());
        if (step.getValue() > 0) activity.puzzleView.setLastSolvedCell(step.getTarget());
        String name = step.getTechnique().getDisplayName(activity);
        // The explanation carries the technique id, which is swapped for its display name before
        // the HTML is rendered.
        activity.solverResultsView.setText(Html.fromHtml(step.getExplanation().replace(step.getTechniqueId(), name), Html.FROM_HTML_MODE_LEGACY));
    }

    private void autoSolve() {
        Map<String, Integer> counts = new TreeMap<>();
        double score = 0;
        int steps = 0;
        // Applies each step until the solver returns null, adding step scores into the difficulty
        // total and counting steps per technique name, which the TreeMap lists in name order.
        for (SolverHelper.Step step = activity.solverHelper.solveNextStep(); step != null; step = activity.solverHelper.solveNextStep()) {
            apply(step);
            steps++;
            score += step.getScore();
            counts.merge(step.getTechnique().getDisplayName(activity), 1, Integer::sum);
        }
        activity.puzzleView.clearHighlights();
        // The filled-cell count comes from this grid after single candidates are filled in, out of
        // size times size cells, e.g. 81 on 9x9.
        PuzzleGrid filled = activity.fillSingleCandidates();
        StringBuilder report = new StringBuilder(activity.solverHelper.isSolved() ? "Puzzle solved" : "Could not solve puzzle");
        report.append(String.format(Locale.US, " in %d steps, difficulty %.1f, %d of %d cells filled\n", steps, score,
                filled.filledCount, filled.size * filled.size));
        for (Map.Entry<String, Integer> e : counts.entrySet()) report.append("- ").append(e.getKey()).append(": ").append(e.getValue()).append('\n');
        activity.solverResultsView.setText(report.toString());
    }

    /** Writes a step into the shown puzzle: the value placed, or (up to 9x9) the notes removed. */
    private void apply(SolverHelper.Step step) {
        Position target = step.getTarget();
        if (step.getValue() > 0) {
            CandidateSet value = new CandidateSet();
            // Step values start at 1 and set members at 0, so value 5 goes in as member 4.
            value.add(step.getValue() - 1);
            activity.puzzle.setCandidates(target.row, target.col, value);
        } else if (activity.puzzle.size <= CandidateSet.NOTES) {
            for (Map.Entry<Position, java.util.BitSet> e : step.getEliminations().entrySet()) {
                CandidateSet notes = activity.puzzle.getCandidates(e.getKey().row, e.getKey().col);
                // Elimination bits start at 1, so bit v removes member v - 1; the NOTES member is
                // never removed, since v - 1 stays at most 8.
                for (int v = e.getValue().nextSetBit(1); v >= 0; v = e.getValue().nextSetBit(v + 1)) notes.remove(v - 1);
                activity.puzzle.setCandidates(e.getKey().row, e.getKey().col, notes);
            }
        }
        activity.puzzleView.invalidate();
    }

    /** Generates puzzles of the size and solves each with every technique. */
    private String test(int size, String sizeName) {
        int solved = 0;
        long clues = 0;
        double score = 0;
        for (int i = 0; i < TEST_COUNT; i++) {
            PuzzleGrid grid = generate(size);
            clues += grid.filledCount;
            // Each test puzzle gets its own solver with the activity's enabled techniques, apart
            // from the shown puzzle's solver.
            SolverHelper solver = new SolverHelper(activity, new Puzzle("Test", grid, Difficulty.UNKNOWN, "generated:" + size),
                    activity.enabledTechniques);
            for (SolverHelper.Step step = solver.solveNextStep(); step != null; step = solver.solveNextStep()) score += step.getScore();
            if (solver.isSolved()) solved++;
        }
        // Averages are over TEST_COUNT, e.g. 250 clues over 10 puzzles gives 25.0; the difficulty
        // sum also holds the scores of steps on puzzles left unsolved.
        return String.format(Locale.US, "Auto test %s: %d of %d solved, average clues %.1f, average difficulty %.1f",
                sizeName, solved, TEST_COUNT, (double) clues / TEST_COUNT, score / TEST_COUNT);
    }

    private void setButtonsEnabled(boolean enabled) {
        activity.generateButton.setEnabled(enabled);
        activity.solveStepButton.setEnabled(enabled);
        activity.autoSolveButton.setEnabled(enabled);
        activity.autoTestButton.setEnabled(enabled);
    }
}
