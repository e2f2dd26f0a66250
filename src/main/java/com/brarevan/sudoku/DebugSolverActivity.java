/*
 * Runs a debug screen that loads Sudoku puzzles from level sets, from an intent string, from a
 * hardcoded grid or from an on-device generator, and steps a technique-based solver through them.
 * Changing the variant, difficulty or tuned box rebuilds the puzzle list in populatePuzzleSpinner,
 * and picking an entry calls loadSelectedPuzzle, which replaces the shared puzzle and rebuilds the
 * shared solver through createSolver. The Step button and AutoSolveTask both take steps from that
 * solver and pass each one to applyStep, which writes placements or eliminations back into the
 * same puzzle object. AutoTestTask and VariantTestTask each build a fresh solver for every puzzle
 * they test and only report pass and fail counts. Whenever puzzle is replaced or the technique set
 * changes, createSolver has to run again so that the solver matches the board on screen.
 */
package com.brarevan.sudoku;

import unnamed.CandidateSet;
import unnamed.Region;
import unnamed.Difficulty;
import unnamed.PuzzleGrid;
import unnamed.Position;
import unnamed.Puzzle;

import solver.BacktrackingSolver;
import solver.SolutionCollector;
import solver.SolutionCounter;
import solver.ValidityChecker;

import levels.LevelDb;
import levels.LevelDbFactory;
import codec.PuzzleCodec;

import unnamed.SolverHelper;
import unnamed.SolverHelper.Step;
import unnamed.SolverTechnique;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class DebugSolverActivity extends AppCompatActivity {
    private AndokuPuzzleView puzzleView;
    private TextView statusText;
    private TextView logText;
    private Button autoTestButton;
    private Button hardPuzzleButton;
    private Button stepButton;
    private Button nextButton;
    private Button autoSolveButton;
    private Spinner puzzleSpinner;
    private Spinner variantSpinner;
    private Spinner difficultySpinner;
    private CheckBox tunedBox;
    private LinearLayout techniqueLayout;

    /**
     * Null when the variant is Generated, Standard 4x4 or Standard 6x6, or when the last set
     * failed to open; loadSelectedPuzzle and AutoTestTask both check for null before reading
     * levels.
     */
    private LevelDb puzzleSet;
    /**
     * The board on screen; the solver is built over it and applyStep mutates it, so replacing it
     * without calling createSolver leaves the solver working on the old board.
     */
    private Puzzle puzzle;
    private SolverHelper solver;
    /**
     * Holds the ticked techniques. buildTechniqueCheckboxes fills it with every technique, and
     * createSolver puts NakedSingle and HiddenSingle back into it on every call, so unticking
     * those two never removes them from a rebuilt solver.
     */
    private final Set<SolverTechnique> enabledTechniques = new HashSet<>();
    /**
     * Task handles are kept so that a second click on the same button can cancel a running task;
     * an AsyncTask instance runs only once, so each new run needs a new object.
     */
    private AutoTestTask autoTestTask;
    private AutoSolveTask autoSolveTask;
    private Button otherSudokuButton;
    private Button testAllButton;
    private VariantTestTask variantTestTask;

    /**
     * Parallel to variantLabels: entry i in one array belongs with entry i in the other, and
     * VariantTestTask walks both with the same index, so the two must keep the same length and
     * order. populatePuzzleSpinner maps spinner labels to indices 0 to 11 of this array.
     */
    private final String[] filePrefixes = {
            "standard_n", "standard_x", "standard_h", "standard_p", "standard_c",
            "squiggly_n", "squiggly_x", "squiggly_h", "squiggly_p", "squiggly_c",
            "daily_n", "journey_n"
    };
    /**
     * These labels are used only as headings by VariantTestTask; they differ from the spinner
     * labels, which also list the 4x4, 6x6 and Generated choices.
     */
    private final String[] variantLabels = {
            "standard", "Standard X", "Standard Hyper", "Standard Percent", "Standard Color",
            "Squiggly", "Squiggly X", "Squiggly Hyper", "Squiggly Percent", "Squiggly Color",
            "Daily", "Journey"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before any findViewById call, and every listener below depends on
        // the views found here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_solver);

        SudokuUtils.applyStatusBarPadding(this);

        puzzleView = findViewById(R.id.debug_puzzle_view);
        statusText = findViewById(R.id.debug_status_text);
        logText = findViewById(R.id.debug_log_text);
        autoTestButton = findViewById(R.id.auto_test_button);
        hardPuzzleButton = findViewById(R.id.hard_puzzle_button);
        stepButton = findViewById(R.id.step_button);
        nextButton = findViewById(R.id.next_button);
        autoSolveButton = findViewById(R.id.auto_solve_button);
        otherSudokuButton = findViewById(R.id.other_sudoku_button);
        variantSpinner = findViewById(R.id.variant_spinner);
        difficultySpinner = findViewById(R.id.difficulty_spinner);
        puzzleSpinner = findViewById(R.id.puzzle_spinner);
        techniqueLayout = findViewById(R.id.technique_layout);
        testAllButton = findViewById(R.id.test_all_button);
        tunedBox = findViewById(R.id.tuned_box);
        // The tuned box is optional in the layout; ticking it reloads the list because
        // populatePuzzleSpinner appends "_tuned" to the asset name.
        if (tunedBox != null) {
            tunedBox.setOnCheckedChangeListener((buttonView, isChecked) -> populatePuzzleSpinner());
        }

        if (testAllButton != null) {
            // Toggles the full variant test: a running task is cancelled, otherwise a new one
            // starts, because a finished AsyncTask cannot be executed again.
            testAllButton.setOnClickListener(v -> {
                if (variantTestTask != null && variantTestTask.getStatus() == AsyncTask.Status.RUNNING) {
                    variantTestTask.cancel(true);
                } else {
                    variantTestTask = new VariantTestTask();
                    variantTestTask.execute();
                }
            });
        }

        // Setup spinners
        ArrayAdapter<String> variantAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[]{"Standard", "Standard 4x4", "Standard 6x6", "Standard X", "Standard Hyper", "Standard Percent", "Standard Color", "Squiggly", "Squiggly X", "Squiggly Hyper", "Squiggly Percent", "Squiggly Color", "Daily", "Journey", "Generated"});
        // The labels given to this adapter are compared as exact strings in populatePuzzleSpinner,
        // loadSelectedPuzzle, createSolver and the intent handling below, so renaming one of them
        // silently changes which branch runs.
        variantAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        variantSpinner.setAdapter(variantAdapter);

        // The order of Difficulty.values() matters: populatePuzzleSpinner uses ordinal() + 1 as
        // the level number in the file name, so the first constant reads level 1.
        ArrayAdapter<Difficulty> difficultyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Difficulty.values());
        difficultyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        difficultySpinner.setAdapter(difficultyAdapter);

        // One listener is shared by both spinners, so changing either the variant or the
        // difficulty rebuilds the puzzle list for the new combination.
        AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                populatePuzzleSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        };

        variantSpinner.setOnItemSelectedListener(itemSelectedListener);
        difficultySpinner.setOnItemSelectedListener(itemSelectedListener);

        // The puzzle spinner position is zero-based and is passed unchanged to loadSelectedPuzzle
        // as the level index.
        puzzleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadSelectedPuzzle(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // The board theme is built from the app resources and given to the view before any puzzle
        // is drawn.
        ThemeSpec theme = new BoardTheme.ThemeBuilder(getResources()).build();
        puzzleView.setTheme(theme);

        // Set up button click listeners
        autoTestButton.setOnClickListener(v -> {
            if (autoTestTask != null && autoTestTask.getStatus() == AsyncTask.Status.RUNNING) {
                autoTestTask.cancel(true);
            } else {
                autoTestTask = new AutoTestTask();
                autoTestTask.execute();
            }
        });
        hardPuzzleButton.setOnClickListener(v -> loadHardPuzzle());
        stepButton.setOnClickListener(v -> solveNextStep());
        // Unlike the other buttons, this one never only stops the task: a running auto-solve is
        // cancelled and a new one starts at once, so a click restarts solving from the current
        // board.
        autoSolveButton.setOnClickListener(v -> {
            if (autoSolveTask != null && autoSolveTask.getStatus() == AsyncTask.Status.RUNNING) {
                autoSolveTask.cancel(true);
            }
            autoSolveTask = new AutoSolveTask();
            autoSolveTask.execute();
        });
        // Moves the puzzle selection forward by one. On the last entry nothing changes, and
        // otherwise the selection listener loads the entry, or generates a new grid for the 4x4
        // and 6x6 lists.
        nextButton.setOnClickListener(v -> {
            puzzleView.clearHighlights();
            int nextPosition = puzzleSpinner.getSelectedItemPosition() + 1;
            if (nextPosition < puzzleSpinner.getCount()) {
                puzzleSpinner.setSelection(nextPosition);
            }
        });
        // Opens OtherSudokuActivity on top of this screen.
        otherSudokuButton.setOnClickListener(v -> startActivity(new Intent(DebugSolverActivity.this, OtherSudokuActivity.class)));

        // Build technique checkboxes
        buildTechniqueCheckboxes();

        // Check for a generated puzzle passed in the intent
        if (getIntent().hasExtra("generated_puzzle")) {
            // The extra holds a text grid in the format read by loadPuzzleFromString: digits 1 to
            // 9 for clues, 0 or '.' for empty cells.
            String puzzleString = getIntent().getStringExtra("generated_puzzle");
            android.util.Log.d("DebugSolverActivity", "Received generated puzzle: " + puzzleString);

            // Select "Generated" in spinner
            int position = variantAdapter.getPosition("Generated");
            // getPosition returns -1 when the label is absent, and the selection is skipped in
            // that case. Choosing Generated clears puzzleSet and the puzzle list, so no level set
            // is loaded over the parsed grid. The parse is posted to the view so that it runs
            // later on the UI thread instead of inside onCreate.
            if (position >= 0) {
                variantSpinner.setSelection(position);
            }

            // Load it
            puzzleView.post(() -> loadPuzzleFromString(puzzleString));
        }
    }

    @Override
    protected void onDestroy() {
        // All three background tasks are cancelled here so that none of them keeps updating this
        // activity's views after it is destroyed.
        super.onDestroy();
        // The auto-solve, auto-test and variant-test tasks are cancelled here.
        if (autoSolveTask != null && autoSolveTask.getStatus() == AsyncTask.Status.RUNNING) {
            autoSolveTask.cancel(true);
        }
        // These two are cancelled without a status check; calling cancel on a task that has
        // already finished has no effect.
        if (autoTestTask != null) autoTestTask.cancel(true);
        if (variantTestTask != null) variantTestTask.cancel(true);
    }

    /**
     * Builds the puzzle list for the current variant and difficulty. It clears the list for
     * Generated, offers 20 placeholder entries for 4x4 and 6x6, and otherwise opens a level set
     * named from a file prefix, a level number and an optional "_tuned" suffix.
     */
    private void populatePuzzleSpinner() {
        String selectedVariant = (String) variantSpinner.getSelectedItem();

        // Generated puzzles have no puzzle set
        if ("Generated".equals(selectedVariant)) {
            // Generated has no list, so the puzzle spinner is emptied and the board keeps whatever
            // loadPuzzleFromString put there.
            puzzleSet = null;
            puzzleSpinner.setAdapter(null);
            return;
        }

        // Handle 4x4 and 6x6 specially for the dropdown
        if ("Standard 4x4".equals(selectedVariant) || "Standard 6x6".equals(selectedVariant)) {
            // The 4x4 and 6x6 entries are only placeholders: choosing one makes generateAsync
            // build a fresh grid, and the index is used only in the status text.
            puzzleSet = null; // No set loaded
            List<String> indices = new ArrayList<>();
            // Defaults since they are generated on the fly
            for (int i = 1; i <= 20; i++) {
                indices.add("Generated " + i);
            }
            ArrayAdapter<String> indexAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, indices);
            indexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            puzzleSpinner.setAdapter(indexAdapter);
            return;
        }

        int selectedVariantIndex = variantSpinner.getSelectedItemPosition();
        Difficulty selectedDifficulty = (Difficulty) difficultySpinner.getSelectedItem();

        // Maps the label to an index into filePrefixes; for example "Squiggly X" gives 6 and the
        // prefix "squiggly_x". A label that matches nothing returns at the next check and leaves
        // the previous list in place.
        int fileIndex = -1;
        if (selectedVariant.equals("Standard")) fileIndex = 0;
        else if (selectedVariant.equals("Standard X")) fileIndex = 1;
        else if (selectedVariant.equals("Standard Hyper")) fileIndex = 2;
        else if (selectedVariant.equals("Standard Percent")) fileIndex = 3;
        else if (selectedVariant.equals("Standard Color")) fileIndex = 4;
        else if (selectedVariant.equals("Squiggly")) fileIndex = 5;
        else if (selectedVariant.equals("Squiggly X")) fileIndex = 6;
        else if (selectedVariant.equals("Squiggly Hyper")) fileIndex = 7;
        else if (selectedVariant.equals("Squiggly Percent")) fileIndex = 8;
        else if (selectedVariant.equals("Squiggly Color")) fileIndex = 9;
        else if (selectedVariant.equals("Daily")) fileIndex = 10;
        else if (selectedVariant.equals("Journey")) fileIndex = 11;

        if (fileIndex == -1) return;

        String filePrefix = filePrefixes[fileIndex];
        String assetName;

        // Daily and Journey always read their level 1 file, so the difficulty spinner has no
        // effect for them.
        if (selectedVariant.equals("Daily")) {
            assetName = "daily_n_1";
        } else if (selectedVariant.equals("Journey")) {
            assetName = "journey_n_1";
        } else {
            // For example, with Standard Hyper and the third Difficulty constant the ordinal is 2,
            // so the level is 3 and the name is "standard_h_3", or "standard_h_3_tuned" when the
            // box is ticked.
            int diffLevel = selectedDifficulty.ordinal() + 1;
            assetName = filePrefix + "_" + diffLevel;
        }

        boolean tuned = tunedBox != null && tunedBox.isChecked();
        if (tuned) {
            assetName = assetName + "_tuned";
        }
        android.util.Log.v("Dev0205", "filename is "+ assetName);
        try {
            // The asset name goes through PuzzleCodec.decodeV2 before it reaches
            // LevelDbFactory.openDefault. Any exception from either call goes to the catch below.
            puzzleSet = LevelDbFactory.openDefault(this, PuzzleCodec.decodeV2(assetName));
            List<String> indices = new ArrayList<>();
            // Labels run from 1 to getLevelCount() for display, while spinner positions stay
            // zero-based.
            for (int i = 1; i <= puzzleSet.getLevelCount(); i++) {
                indices.add(String.valueOf(i));
            }
            ArrayAdapter<String> indexAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, indices);
            indexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            puzzleSpinner.setAdapter(indexAdapter);
        } catch (Exception e) {
            // On failure the board, the list and the Step button are all cleared or disabled, so
            // no step can run against a stale puzzle from the previous set.
            statusText.setText("Could not load puzzle set: " + assetName);
            logText.setText(e.getMessage());
            puzzleSet = null;
            puzzleSpinner.setAdapter(null);
            stepButton.setEnabled(false);
            puzzleView.setPuzzle(null);
            puzzleView.invalidate();
        }
    }

    private void loadSelectedPuzzle(int index) {
        // Loads the level at a zero-based index, or starts generation for the 4x4 and 6x6
        // placeholder lists.
        String selectedVariant = (String) variantSpinner.getSelectedItem();

        if ("Generated".equals(selectedVariant)) {
            // The Generated board comes only from loadPuzzleFromString, so a selection event here
            // must not replace it.
            return;
        }

        // Handle 4x4 and 6x6
        if ("Standard 4x4".equals(selectedVariant)) {
             // Generate asynchronously
             generateAsync(4, index);
             return;
        }

        if ("Standard 6x6".equals(selectedVariant)) {
             generateAsync(6, index);
             return;
        }

        // Guards against a stale index, for example when the previous set was longer than the set
        // now open.
        if (puzzleSet == null || index >= puzzleSet.getLevelCount()) return;

        Puzzle entry = puzzleSet.getPuzzle(index);
        android.util.Log.v("dev0205", "filename" +entry.getName() + "difficulty" + entry.getDifficulty() + "source id" + puzzleSet.getSourceId() ); //print filename, puzzle difficulty, and source id
        // A new Puzzle is built from the entry's name, grid and difficulty plus the set's source
        // id, and the solver has to be rebuilt right after because the old one still refers to the
        // previous puzzle.
        puzzle = new Puzzle(entry.getName(), entry.grid, entry.getDifficulty(), puzzleSet.getSourceId());
        createSolver();
        puzzleView.setPuzzle(puzzle);
        puzzleView.clearHighlights();
        puzzleView.invalidate();
        // The number shown is index + 1, which matches the one-based labels in the spinner.
        statusText.setText("Solving puzzle: " + (index + 1) + " (Difficulty: " + entry.getDifficulty().name() + ")");
        logText.setText("");
        stepButton.setEnabled(true);
        autoSolveButton.setEnabled(true);
    }

    private void buildTechniqueCheckboxes() {
        // Adds one ticked checkbox per technique and puts every technique into enabledTechniques.
        // A tick change updates the set and, once a puzzle exists, rebuilds the solver over the
        // board as it currently stands.
        for (SolverTechnique tech : SolverTechnique.values()) {
            CheckBox cb = new CheckBox(this);
            cb.setText(tech.toString());
            cb.setChecked(true);
            enabledTechniques.add(tech);
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    enabledTechniques.add(tech);
                } else {
                    enabledTechniques.remove(tech);
                }
                if (puzzle != null) {
                    createSolver();
                }
            });
            techniqueLayout.addView(cb);
        }
    }

    /**
     * Builds the solver from the ticked techniques plus the two single techniques, minus the
     * techniques that are not used for Squiggly variants.
     */
    private void createSolver() {
        // Basic techniques are always enabled
        enabledTechniques.add(SolverTechnique.NakedSingle);
        enabledTechniques.add(SolverTechnique.HiddenSingle);

        // The copy keeps the Squiggly removals below from changing the user's selection, so
        // switching back to a standard variant restores those techniques.
        Set<SolverTechnique> finalTechniques = new HashSet<>(enabledTechniques);
        String currentVariant = (String) variantSpinner.getSelectedItem();

        // Techniques not used for Squiggly variants
        if (currentVariant != null && currentVariant.startsWith("Squiggly")) {
            // The same four techniques are removed in AutoTestTask and VariantTestTask, so the
            // three lists must be changed together to keep the results comparable.
            finalTechniques.remove(SolverTechnique.UniqueLoop);
            finalTechniques.remove(SolverTechnique.BivalueUniversalGrave);
            finalTechniques.remove(SolverTechnique.AlignedPairExclusion);
            finalTechniques.remove(SolverTechnique.AlignedTripletExclusion);
        }

        // The solver is built over the current puzzle field; every caller sets puzzle first, and
        // the checkbox listener only calls this when puzzle is not null.
        solver = new SolverHelper(this, puzzle, finalTechniques);
    }

    private void loadHardPuzzle() {
        // Builds a standard 9x9 grid with 3x3 boxes. The box formula numbers boxes row by row:
        // cell (4, 7) gives (4 / 3) * 3 + 7 / 3 = 3 + 2 = 5.
        int size = 9;
        int[][] regions = new int[size][size];
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                int boxSize = 3;
                int boxesPerRow = size / boxSize;
                regions[r][c] = (r / boxSize) * boxesPerRow + (c / boxSize);
            }
        }
        // The grid is given no extra regions, only the nine boxes set up above.
        PuzzleGrid g = new PuzzleGrid(regions, new Region[0], true);

        // Example puzzle that requires X-Wing
        // This is a hard puzzle
        String puzzleString = "000000017" +
                              "000006300" +
                              "000100005" +
                              "000050000" +
                              "003000400" +
                              "000020000" +
                              "100004000" +
                              "008700000" +
                              "340000000";

        // Character i goes to row i / 9 and column i % 9, and '1' to '9' are stored as 0 to 8. For
        // example, a '7' at index 12 sets row 1, column 3 to 6, and any other character leaves the
        // cell empty.
        for (int i = 0; i < puzzleString.length(); i++) {
            char c = puzzleString.charAt(i);
            if (c >= '1' && c <= '9') {
                int row = i / 9;
                int col = i % 9;
                g.setValue(row, col, c - '1');
            }
        }

        // The puzzle is given the HARD difficulty and the source id "hardcoded"; as with every
        // load, the solver is rebuilt and the board redrawn right after.
        puzzle = new Puzzle("Hard Puzzle", g, Difficulty.HARD, "hardcoded");
        createSolver();
        puzzleView.setPuzzle(puzzle);
        puzzleView.clearHighlights();
        puzzleView.invalidate();
        statusText.setText("Solving Hard Puzzle (X-Wing Example)");
        logText.setText("");
        stepButton.setEnabled(true);
        autoSolveButton.setEnabled(true);
    }

    private void loadPuzzleFromString(String puzzleString) {
        // Null or empty input returns before anything changes, so the current board and solver
        // stay in place.
        if (puzzleString == null || puzzleString.isEmpty()) return;

        // Explicitly create a 9x9 grid structure with 3x3 boxes
        int size = 9;
        int[][] regions = new int[size][size];
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                int boxSize = 3;
                int boxesPerRow = size / boxSize;
                regions[r][c] = (r / boxSize) * boxesPerRow + (c / boxSize);
            }
        }
        PuzzleGrid g = new PuzzleGrid(regions, new Region[0], true);

        // index counts cells, not characters: digits and dots each use up one cell, while spaces
        // or other separators are skipped. For example, "1.3" sets cell 0 to 0, leaves cell 1
        // empty and sets cell 2 to 2.
        int index = 0;
        for (int i = 0; i < puzzleString.length(); i++) {
            char ch = puzzleString.charAt(i);
            // Only process digits 0-9 and dots .
            if (Character.isDigit(ch)) {
                // Character.isDigit also accepts non-ASCII digits, and getNumericValue turns them
                // into their numeric value, so they are placed like ASCII digits; a 0 only
                // advances the cell counter.
                int val = Character.getNumericValue(ch);
                if (val > 0) {
                    int row = index / 9;
                    int col = index % 9;
                    g.setValue(row, col, val - 1);
                }
                index++;
            } else if (ch == '.') {
                // Dot marks an empty cell
                index++;
            } else {
                // Ignore other characters
                continue;
            }

            // Reading stops after the 81st cell, so trailing text is ignored, and a shorter string
            // leaves the remaining cells empty.
            if (index >= 81) break;
        }

        // The puzzle gets the UNKNOWN difficulty and the source id "generated", and the solver is
        // rebuilt over it before the view shows it.
        puzzle = new Puzzle("Generated Puzzle", g, Difficulty.UNKNOWN, "generated");
        createSolver();
        puzzleView.setPuzzle(puzzle);
        puzzleView.clearHighlights();
        puzzleView.invalidate();
        statusText.setText("Loaded Generated Puzzle");
        logText.setText("");
        stepButton.setEnabled(true);
        autoSolveButton.setEnabled(true);
    }

    /**
     * Takes one step from the solver, shows its highlights and explanation, and then writes it
     * into the puzzle; when there is no step it disables the button and reports whether the board
     * is solved.
     */
    private void solveNextStep() {
        android.util.Log.d("DebugSolverActivity", "--- solveNextStep() called ---");
        if (solver == null) {
            android.util.Log.e("DebugSolverActivity", "solveNextStep: Solver is null!");
            return;
        }

        android.util.Log.d("DebugSolverActivity", "solveNextStep: Calling solver.solveNextStep()...");
        Step step = solver.solveNextStep();

        if (step != null) {
            Log.d("DebugSolverActivity", "solveNextStep: Step found: " + step.getTechniqueId() + " at " + step.getTarget() + " value=" + step.getValue());

            // Enum.valueOf throws IllegalArgumentException if the step's technique id does not
            // match a SolverTechnique constant name exactly.
            String techniqueName = SolverTechnique.valueOf(step.getTechniqueId()).getDisplayName(this);
            // String.format uses the default locale, so 2.35 may show as "2.4" or "2,4". The id
            // returned by getTechniqueId() is replaced in the explanation by the localized name plus this
            // score.
            String scoreString = String.format("%.1f", step.getScore());
            String fullTechniqueName = techniqueName + " (" + scoreString + ")";
            String colorizedExplanation = step.getExplanation().replace(step.getTechniqueId(), fullTechniqueName);

            // Requires getHighlights() to hold at least one element; an empty list makes get(0) throw.
            puzzleView.setStepHighlight(step.getHighlights().get(0).getCells(), step.getTarget());
            // The target cell is marked as the last solved cell before the step is applied, so the
            // highlight shows where the change is about to land.
            puzzleView.setLastSolvedCell(step.getTarget());

            // The two-argument fromHtml exists from API 24 (N); older devices fall back to the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                logText.setText(Html.fromHtml(colorizedExplanation, Html.FROM_HTML_MODE_LEGACY));
            } else {
                logText.setText(Html.fromHtml(colorizedExplanation));
            }

            // Apply the step to the puzzle
            Log.d("DebugSolverActivity", "solveNextStep: Applying step to puzzle...");
            // The step is applied after the explanation is shown, so the next solveNextStep call
            // works on the updated board.
            applyStep(step);

        } else {
            Log.d("DebugSolverActivity", "solveNextStep: No step found (step is null).");
            // Once no step is found, the Step button stays disabled until another puzzle is
            // loaded.
            stepButton.setEnabled(false);
            puzzleView.clearHighlights();
            if (solver.isSolved()) {
                Log.d("DebugSolverActivity", "solveNextStep: Puzzle is solved.");
                logText.append("\n--- Puzzle Solved! ---\n");
            } else {
                Log.d("DebugSolverActivity", "solveNextStep: Puzzle NOT solved, but no step found.");
                logText.append("\n--- Could not solve puzzle ---\n");
            }
        }
    }

    /**
     * For eliminations, getEliminations maps each cell to a BitSet in which bit v stands for value
     * v - 1, so bit 0 is skipped. For example, bits {1, 4} remove values 0 and 3.
     */
    private void applyStep(Step step) {
        // A positive getValue() is applied as an assignment of getValue()-1, written as a single-candidate set.
        // Anything else goes down the elimination path.
        if (step.getValue() > 0) {
            android.util.Log.d("DebugSolverActivity", "applyStepToPuzzle: Applying ASSIGNMENT: Set " + step.getTarget() + " to " + (step.getValue() - 1));
            CandidateSet c = new CandidateSet();
            c.add(step.getValue() - 1);
            // The target cell's candidates are replaced by the single-value set, and the board is
            // redrawn right away.
            puzzle.setCandidates(step.getTarget().row, step.getTarget().col, c);
            puzzleView.invalidate();
        } else {
            android.util.Log.d("DebugSolverActivity", "applyStepToPuzzle: Applying ELIMINATION");
            
            Map<Position, BitSet> redPotentials = step.getEliminations();
            // A null or empty elimination map leaves the puzzle untouched and only logs a warning.
            if (redPotentials == null || redPotentials.isEmpty()) {
                android.util.Log.w("DebugSolverActivity", "applyStepToPuzzle: Elimination step has NO red potentials.");
                return; 
            }

            boolean changed = false;
            for (Map.Entry<Position, BitSet> entry : redPotentials.entrySet()) {
                Position coord = entry.getKey();
                BitSet toRemove = entry.getValue();
                int r = coord.row;
                int c = coord.col;
                
                CandidateSet originalCands = puzzle.getCandidates(r, c);
                // The working copy lets the check below compare the result against the unchanged
                // original to see whether anything was removed.
                CandidateSet newCands = new CandidateSet(originalCands);
                
                android.util.Log.d("DebugSolverActivity", "applyStepToPuzzle: Cell (" + r + "," + c + ") Current: " + originalCands);

                // nextSetBit walks the set bits in ascending order and returns -1 after the last
                // one, which ends the loop.
                for (int v = toRemove.nextSetBit(0); v >= 0; v = toRemove.nextSetBit(v + 1)) {
                    if (v > 0) {
                        int valToRemove = v - 1;
                        android.util.Log.d("DebugSolverActivity", "applyStepToPuzzle: Removing candidate " + valToRemove + " from (" + r + "," + c + ")");
                        newCands.remove(valToRemove);
                    }
                }
                
                if (!newCands.equals(originalCands)) {
                    if (!newCands.isEmpty() && !newCands.contains(9)) {
                        newCands.add(9);
                    }
                    android.util.Log.d("DebugSolverActivity", "applyStepToPuzzle: Updating cell (" + r + "," + c + ") to " + newCands);
                    puzzle.setCandidates(r, c, newCands);
                    changed = true;
                } else {
                    android.util.Log.d("DebugSolverActivity", "applyStepToPuzzle: No change for cell (" + r + "," + c + ")");
                }
            }
            // The view is redrawn only when at least one cell's candidates changed.
            if (changed) {
                puzzleView.invalidate();
            } else {
                android.util.Log.w("DebugSolverActivity", "applyStepToPuzzle: Elimination step had red potentials but resulted in NO changes to puzzle state.");
            }
        }
    }

    /**
     * Runs the solver over many puzzles without touching the board: either every remaining level
     * of the open set starting at the selected one, or 10000 generated grids for the 4x4 and 6x6
     * choices. It reports solved and failed counts, average clues and technique use for every
     * block of 100 solved puzzles.
     */
    private class AutoTestTask extends AsyncTask<Void, String, Void> {
        private String variantName;
        private int solvedCount = 0;
        private int failedCount = 0;
        private int startIndex = 0;
        /**
         * This field shadows the activity's puzzleSet and is filled in onPreExecute, so changing
         * the spinners during a run does not change which set is tested.
         */
        private LevelDb puzzleSet;
        private Set<SolverTechnique> enabledTechniques;
        /**
         * Failed entries are stored as one-based numbers so they line up with the spinner labels.
         */
        private final List<Integer> failedIndices = new ArrayList<>();

        // Stats accumulation
        private double totalDifficulty = 0.0;
        /**
         * Counts how often each technique was used, only for the current batch; it is cleared each
         * time a batch summary is written.
         */
        private final Map<String, Integer> techniqueCounts = new HashMap<>();
        /**
         * Remembers the solvedCount at the last summary. A failure keeps solvedCount unchanged,
         * and this check stops the same multiple of 100 from producing a second summary.
         */
        private int lastBatchSolved = 0;
        /**
         * Batch summaries are inserted at the front, so the newest batch is shown first.
         */
        private final StringBuilder reportBuilder = new StringBuilder();

        // Clue stats
        private int totalClues = 0;
        /**
         * totalClues covers every solved puzzle of the run, while batchClues is reset with each
         * batch summary.
         */
        private int batchClues = 0;

        @Override
        protected void onPreExecute() {
            logText.setText("Running auto-test...");
            // The auto-test button stays enabled with new text so that the same button can stop
            // the run.
            autoTestButton.setEnabled(true);
            autoTestButton.setText("Stop Auto Test");
            hardPuzzleButton.setEnabled(false);
            stepButton.setEnabled(false);
            nextButton.setEnabled(false);
            autoSolveButton.setEnabled(false);
            // Spinner state, the puzzle set and the ticked techniques are read here on the UI
            // thread because doInBackground only uses these captured copies.
            startIndex = puzzleSpinner.getSelectedItemPosition();
            variantName = (String) variantSpinner.getSelectedItem();
            puzzleSet = DebugSolverActivity.this.puzzleSet;
            enabledTechniques = new HashSet<>(DebugSolverActivity.this.enabledTechniques);
            solvedCount = 0;
            failedCount = 0;
            failedIndices.clear();
            totalDifficulty = 0.0;
            techniqueCounts.clear();
            lastBatchSolved = 0;
            reportBuilder.setLength(0);
            totalClues = 0;
            batchClues = 0;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // For a level set, numTests is the number of levels from the start index on: with 50
            // levels and start 10, 40 puzzles are tested.
            int numTests;
            int gridSize = 9;
            boolean isGenerated = "Standard 4x4".equals(variantName) || "Standard 6x6".equals(variantName);
            
            if (isGenerated) {
                // Generated grids have no file, so the batch size is fixed.
                numTests = 10000; // Generate puzzles for batch testing
            } else {
                // Test all remaining in the file, starting from current selection
                numTests = (puzzleSet != null) ? (puzzleSet.getLevelCount() - startIndex) : 0;
            }
            
            // gridSize sets the range of the clue-counting loop; level sets keep the 9x9 default.
            if ("Standard 4x4".equals(variantName)) {
                gridSize = 4;
            } else if ("Standard 6x6".equals(variantName)) {
                gridSize = 6;
            }

            for (int i = 0; i < numTests; i++) {
                if (isCancelled()) break;

                Puzzle currentPuzzle = null;
                // actualIndex is the position in the level set; for generated grids it only feeds
                // the failure list when generation returns null.
                int actualIndex = startIndex + i;

                if (isGenerated) {
                    currentPuzzle = generatePuzzle(gridSize);
                } else {
                    // The loop stops early if the set is missing or the index runs past its end.
                    if (puzzleSet == null || actualIndex >= puzzleSet.getLevelCount()) break;
                    Puzzle entry = puzzleSet.getPuzzle(actualIndex);
                    String sourceId = puzzleSet.getSourceId();
                    currentPuzzle = new Puzzle(entry.getName(), entry.grid, entry.getDifficulty(), sourceId);
                }

                // A null puzzle comes only from generatePuzzle giving up after 50 attempts; it
                // counts as a failure and the report is published right away.
                if (currentPuzzle == null) {
                    failedCount++;
                    failedIndices.add(actualIndex + 1);
                    publishProgress(buildReport());
                    continue;
                }

                // Calculate clues
                int currentClues = 0;
                // A cell counts as a clue when its value is zero or more; negative values mark
                // empty cells.
                PuzzleGrid g = currentPuzzle.grid;
                for (int row = 0; row < gridSize; row++) {
                    for (int col = 0; col < gridSize; col++) {
                        if (g.getValue(row, col) >= 0) currentClues++;
                    }
                }

                // Instrumented solving logic
                Set<SolverTechnique> finalTechniques = new HashSet<>(enabledTechniques);
                // Ensure basic techniques are always present
                finalTechniques.add(SolverTechnique.NakedSingle);
                // Rebuilt per puzzle from the snapshot taken in onPreExecute, with the same forced
                // techniques as createSolver.
                finalTechniques.add(SolverTechnique.HiddenSingle);

                // Squiggly variants drop the same four techniques as createSolver and
                // VariantTestTask.
                if (variantName != null && variantName.startsWith("Squiggly")) {
                     finalTechniques.remove(SolverTechnique.UniqueLoop);
                     finalTechniques.remove(SolverTechnique.BivalueUniversalGrave);
                     finalTechniques.remove(SolverTechnique.AlignedPairExclusion);
                     finalTechniques.remove(SolverTechnique.AlignedTripletExclusion);
                }

                // Each puzzle gets its own solver, so the activity's solver and the board on
                // screen are never touched by the test.
                SolverHelper currentSolver = new SolverHelper(DebugSolverActivity.this, currentPuzzle, finalTechniques);
                
                boolean solved = false;
                double currentDiff = 0.0;
                Map<String, Integer> currentTechCounts = new HashMap<>();

                // At most 100 solveNextStep calls are made; a puzzle that needs more is counted as
                // failed.
                for (int step = 0; step < 100; step++) {
                    if (currentSolver.isSolved()) {
                        solved = true;
                        break;
                    }
                    Step s = currentSolver.solveNextStep();
                    if (s == null) {
                        if (currentSolver.isSolved()) solved = true;
                        break;
                    }
                    
                    // Scores and technique counts are kept per puzzle and merged into the totals
                    // only if it is solved, so failed puzzles never change the averages.
                    currentDiff += s.getScore();
                    String tech = s.getTechniqueId();
                    currentTechCounts.put(tech, currentTechCounts.getOrDefault(tech, 0) + 1);
                }
                // The 100th call may solve the puzzle without the loop checking again.
                if (!solved) solved = currentSolver.isSolved();
                
                if (solved) {
                    solvedCount++;
                    totalDifficulty += currentDiff;
                    totalClues += currentClues;
                    batchClues += currentClues;
                    for (Map.Entry<String, Integer> e : currentTechCounts.entrySet()) {
                        techniqueCounts.put(e.getKey(), techniqueCounts.getOrDefault(e.getKey(), 0) + e.getValue());
                    }
                } else {
                    failedCount++;
                    // Generated grids are numbered by loop count, and file levels by their
                    // one-based position in the set.
                    failedIndices.add(isGenerated ? (i + 1) : (actualIndex + 1));
                }

                // solvedCount grows by one at a time, so each multiple of 100 is reached exactly
                // once. For example, at 200 solved with lastBatchSolved at 100, a "Batch 200"
                // summary is built from the sums gathered since the last reset, each divided by
                // 100.
                if (solvedCount > 0 && solvedCount % 100 == 0 && solvedCount != lastBatchSolved) {
                    // Calculate averages
                    double avgDiff = totalDifficulty / 100.0;
                    double avgClues = batchClues / 100.0;
                    
                    StringBuilder batchSummary = new StringBuilder();
                    batchSummary.append("--- Batch ").append(solvedCount).append(" ---\n");
                    batchSummary.append("Avg Difficulty: ").append(String.format("%.2f", avgDiff)).append("\n");
                    batchSummary.append("Avg Clues: ").append(String.format("%.1f", avgClues)).append("\n");
                    batchSummary.append("Techniques:\n");
                    for (Map.Entry<String, Integer> entry : techniqueCounts.entrySet()) {
                         String techName = SolverTechnique.valueOf(entry.getKey()).getDisplayName(DebugSolverActivity.this);
                         batchSummary.append("- ").append(techName).append(": ").append(entry.getValue()).append("\n");
                    }
                    batchSummary.append("\n");
                    
                    // The summary goes in front of the earlier ones, and the per-batch sums are
                    // reset right after so that the next batch starts from zero.
                    reportBuilder.insert(0, batchSummary);
                    
                    totalDifficulty = 0.0;
                    batchClues = 0;
                    techniqueCounts.clear();
                    lastBatchSolved = solvedCount;
                    publishProgress(buildReport());
                } else if (i % 100 == 0) {
                    publishProgress(buildReport());
                }

                // Daily and Journey sets: skip the next 4 puzzles
                if (puzzleSet != null && puzzleSet.getSourceId() != null) {
                    String sourceId = puzzleSet.getSourceId();
                    if (sourceId.startsWith("asset:daily_n_1") || sourceId.startsWith("asset:journey_n_1")) {
                        i += 4;
                    }
                }
            }
            return null;
        }

        /**
         * Builds the live report: the totals line, the average clues over all solved puzzles, the
         * failed numbers, and then the batch summaries with the newest first.
         */
        private String buildReport() {
            StringBuilder sb = new StringBuilder();
            sb.append("Solved: ").append(solvedCount).append(", Failed: ").append(failedCount).append("\n");
            if (solvedCount > 0) {
                double avgClues = (double) totalClues / solvedCount;
                sb.append("Avg Clues (Total): ").append(String.format("%.1f", avgClues)).append("\n");
            }
            if (!failedIndices.isEmpty()) {
                sb.append("Failed Indices: ").append(failedIndices).append("\n");
            }
            sb.append("\n").append(reportBuilder.toString());
            return sb.toString();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Each progress value is the whole report, so the log text is replaced rather than
            // appended to.
            logText.setText(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Normal completion writes the final summary and re-enables every control that
            // onPreExecute disabled.
            statusText.setText("Auto-test complete!");
            String summary = "Total number of puzzle solved: " + solvedCount + " and total number of puzzle not solved: " + failedCount;
            if (solvedCount > 0) {
                 summary += "\nAverage Clues: " + String.format("%.1f", (double) totalClues / solvedCount);
            }
            if (!failedIndices.isEmpty()) {
                summary += "\nFailed Indices: " + failedIndices;
            }
            String finalReport = summary + "\n\n" + reportBuilder.toString();
            logText.setText(finalReport);
            autoTestButton.setEnabled(true);
            autoTestButton.setText("Auto Test");
            hardPuzzleButton.setEnabled(true);
            stepButton.setEnabled(true);
            nextButton.setEnabled(true);
            autoSolveButton.setEnabled(true);
        }

        @Override
        protected void onCancelled(Void aVoid) {
            // Cancelling produces the same report as completion with a "stopped" status, and the
            // buttons are restored in the same way.
            statusText.setText("Auto-test stopped!");
            String summary = "Total number of puzzle solved: " + solvedCount + " and total number of puzzle not solved: " + failedCount;
            if (solvedCount > 0) {
                 summary += "\nAverage Clues: " + String.format("%.1f", (double) totalClues / solvedCount);
            }
            if (!failedIndices.isEmpty()) {
                summary += "\nFailed Indices: " + failedIndices;
            }
            String finalReport = summary + "\n\n" + reportBuilder.toString();
            logText.setText(finalReport);
            autoTestButton.setEnabled(true);
            autoTestButton.setText("Auto Test");
            hardPuzzleButton.setEnabled(true);
            stepButton.setEnabled(true);
            nextButton.setEnabled(true);
            autoSolveButton.setEnabled(true);
        }
    }

    /**
     * Solves the activity's shared puzzle step by step with the shared solver, pausing half a
     * second between steps. Each step is shown and applied on the UI thread in onProgressUpdate,
     * and a summary of the total score and per-technique counts is written when the board ends up
     * solved.
     */
    private class AutoSolveTask extends AsyncTask<Void, Step, Double> {
        private double totalDifficulty = 0.0;
        private final Map<String, Integer> techniqueCounts = new HashMap<>();
        private final Map<String, Double> techniqueDifficulty = new HashMap<>();

        @Override
        protected void onPreExecute() {
            Log.d("AutoSolveTask", "Auto-solve task started.");
            logText.setText("Auto-solving puzzle...\n");
            autoSolveButton.setEnabled(false);
            stepButton.setEnabled(false);
            puzzleView.clearHighlights();
            totalDifficulty = 0.0;
            techniqueCounts.clear();
            techniqueDifficulty.clear();
        }

        @Override
        protected Double doInBackground(Void... voids) {
            // With no solver the task returns 0.0 at once, and onPostExecute then writes the
            // not-supported message.
            if (solver == null) return 0.0;

            // The loop ends when the task is cancelled, the board is solved, no step is found, or
            // the sleep is interrupted.
            while (!isCancelled() && !solver.isSolved()) {
                Step step = solver.solveNextStep();
                if (step != null) {
                    double diff = step.getScore();
                    totalDifficulty += diff;
                    String tech = step.getTechniqueId();
                    
                    // Map.merge is available from API 24; the older branch does the same
                    // get-add-put work by hand.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        techniqueCounts.merge(tech, 1, Integer::sum);
                        techniqueDifficulty.merge(tech, diff, Double::sum);
                    } else {
                        Integer count = techniqueCounts.get(tech);
                        if (count == null) count = 0;
                        techniqueCounts.put(tech, count + 1);
                        
                        Double score = techniqueDifficulty.get(tech);
                        if (score == null) score = 0.0;
                        techniqueDifficulty.put(tech, score + diff);
                    }

                    publishProgress(step);
                    try {
                        // cancel(true) interrupts this thread, so the InterruptedException thrown
                        // from the sleep is what ends the loop promptly when the task is
                        // cancelled.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return totalDifficulty;
        }

        @Override
        protected void onProgressUpdate(Step... values) {
            // A step delivered after cancellation is neither shown nor applied to the board.
            if (isCancelled()) return;

            Step step = values[0];
            String techniqueName = SolverTechnique.valueOf(step.getTechniqueId()).getDisplayName(DebugSolverActivity.this);
            String scoreString = String.format("%.1f", step.getScore());
            String fullTechniqueName = techniqueName + " (" + scoreString + ")";
            String colorizedExplanation = step.getExplanation().replace(step.getTechniqueId(), fullTechniqueName);

            // As in solveNextStep, this requires getHighlights() to hold at least one element.
            puzzleView.setStepHighlight(step.getHighlights().get(0).getCells(), step.getTarget());
            puzzleView.setLastSolvedCell(step.getTarget());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                logText.setText(Html.fromHtml(colorizedExplanation, Html.FROM_HTML_MODE_LEGACY));
            } else {
                logText.setText(Html.fromHtml(colorizedExplanation));
            }

            // The step is applied here on the UI thread, one published step at a time, in the
            // order the solver produced them.
            applyStep(step);
        }

        @Override
        protected void onPostExecute(Double totalDifficulty) {
            if (isCancelled()) return;
            puzzleView.clearHighlights();
            if (solver == null) {
                logText.append("\n--- Auto-solve not supported for this puzzle size ---\n");
                autoSolveButton.setEnabled(true);
                return;
            }
            // Whether the board is solved is checked after all published steps have been applied.
            if (solver.isSolved()) {
                logText.append("\n\n--- Puzzle Solved! ---\n");
                StringBuilder summary = new StringBuilder();
                summary.append("\n--- Solution Summary ---\n");
                summary.append(String.format("Total Difficulty: %.1f\n", totalDifficulty));
                summary.append("Techniques Used:\n");
                for (Map.Entry<String, Integer> entry : techniqueCounts.entrySet()) {
                    String techId = entry.getKey();
                    int count = entry.getValue();
                    // techniqueDifficulty gets an entry every time techniqueCounts does, so get
                    // never returns null here and unboxing it cannot fail.
                    double score = techniqueDifficulty.get(techId);
                    String techName = SolverTechnique.valueOf(techId).getDisplayName(DebugSolverActivity.this);
                    // For example, three uses with scores adding up to 4.5 print "- name: x3
                    // (Score: 4.5)" with the technique's display name.
                    summary.append(String.format("- %s: x%d (Score: %.1f)\n", techName, count, score));
                }
                logText.append(summary.toString());
            } else {
                logText.append("\n\n--- Could not solve puzzle ---\n");
            }
            autoSolveButton.setEnabled(true);
        }

        @Override
        protected void onCancelled(Double totalDifficulty) {
            // Cancelling clears the highlights and re-enables the button; the board keeps every
            // step that was already applied.
            puzzleView.clearHighlights();
            autoSolveButton.setEnabled(true);
            logText.append("\n--- Auto-solve cancelled ---\n");
        }
    }

    /**
     * Makes up to 50 attempts to build a full random grid and then removes clues while the
     * solution stays unique; returns null if no attempt yields a full grid.
     */
    private Puzzle generatePuzzle(int size) {
        for (int attempt = 0; attempt < 50; attempt++) {
            int boxWidth = (int) Math.sqrt(size);
            int boxHeight = boxWidth;
            
            // 6x6 uses boxes 3 wide and 2 tall, 4x4 uses 2x2 boxes, and other sizes use square
            // boxes of side sqrt(size).
            if (size == 6) { 
                boxWidth = 3; 
                boxHeight = 2; 
            } else if (size == 4) { 
                boxWidth = 2; 
                boxHeight = 2; 
            }

            int[][] regions = new int[size][size];
            for (int r = 0; r < size; r++) {
                for (int c = 0; c < size; c++) {
                    // For 6x6, cell (3, 4) gives (3 / 2) * (6 / 3) + 4 / 3 = 1 * 2 + 1 = 3.
                    regions[r][c] = (r / boxHeight) * (size / boxWidth) + (c / boxWidth);
                }
            }
            PuzzleGrid g = new PuzzleGrid(regions, new Region[0], true);

            // The backtracker gets a new Random on each attempt, and the grid filled through the
            // SolutionCollector becomes the full solution that clues are removed from.
            BacktrackingSolver backtracker = new BacktrackingSolver(new Random());
            SolutionCollector sc = new SolutionCollector();
            backtracker.solve(g, sc);
            
            // When sc.getSolution() is null, this attempt is abandoned and a fresh grid is tried.
            if (sc.getSolution() == null) {
                continue;
            }

            PuzzleGrid finalGrid = sc.getSolution();
            List<Position> coords = new ArrayList<>();
            for (int r = 0; r < size; r++) {
                for (int c = 0; c < size; c++) coords.add(new Position(r, c));
            }
            // Cells are tried in a shuffled order, so each run removes a different set of clues.
            Collections.shuffle(coords);
            
            int clueCount = size * size;
            // Removal stops at the floor: a 4x4 grid starts with 16 clues and loses at most 12,
            // while a 6x6 grid keeps at least 8 of its 36.
            int minClues = (size == 4) ? 4 : 8;

            for (Position p : coords) {
                if (clueCount <= minClues) break;
                int original = finalGrid.getValue(p.row, p.col);
                // Each removal is kept only if the backtracking counter finds exactly one solution
                // and ValidityChecker agrees; otherwise the original value is put back.
                finalGrid.clearValue(p.row, p.col);
                SolutionCounter counter = new SolutionCounter();
                backtracker.solve(finalGrid, counter);
                if (counter.getCount() == 1L) {
                    if (isUniqueSolution(finalGrid, size)) {
                        clueCount--;
                    } else {
                        finalGrid.setValue(p.row, p.col, original);
                    }
                } else {
                    finalGrid.setValue(p.row, p.col, original);
                }
            }
            
            // Every generated grid is labelled EASY, and computeSolution runs before the puzzle is
            // returned.
            Puzzle resultPuzzle = new Puzzle("Generated " + size + "x" + size, finalGrid, Difficulty.EASY, "generated:" + size);
            resultPuzzle.computeSolution();
            return resultPuzzle;
        }
        // Reaching this point means all 50 attempts failed; callers report the null as a failed
        // generation.
        return null;
    }

    private boolean isUniqueSolution(PuzzleGrid g, int size) {
        // Copy the grid's symbols (-1 for empty cells) for the validator
        int[][] symbols = new int[size][size];
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                int symbol = g.getValue(r, c);
                // Anything outside 0..size-1 is passed on as -1.
                if (symbol >= 0 && symbol < size) {
                     symbols[r][c] = symbol;
                } else {
                     symbols[r][c] = -1;
                }
            }
        }
        
        ValidityChecker vc = new ValidityChecker(size, symbols);
        return vc.hasUniqueSolution();
    }

    private void generateAsync(int size, final int indexToSelect) {
        // Step and auto-solve stay disabled while generating; if generation fails they stay
        // disabled until another puzzle is loaded.
        statusText.setText("Generating " + size + "x" + size + " puzzle...");
        stepButton.setEnabled(false);
        autoSolveButton.setEnabled(false);
        
        new AsyncTask<Void, Void, Puzzle>() {
            @Override
            protected Puzzle doInBackground(Void... voids) {
                // generatePuzzle runs off the UI thread; only onPostExecute touches the activity's
                // fields and views.
                return generatePuzzle(size);
            }

            @Override
            protected void onPostExecute(Puzzle result) {
                if (result != null) {
                    // The generated grid replaces the shared puzzle and the solver is rebuilt over
                    // it before the view shows it.
                    puzzle = result;
                    createSolver();
                    puzzleView.setPuzzle(puzzle);
                    puzzleView.clearHighlights();
                    puzzleView.invalidate();
                    statusText.setText("Generated " + size + "x" + size + " Puzzle " + (indexToSelect + 1));
                    logText.setText("");
                    stepButton.setEnabled(true);
                    autoSolveButton.setEnabled(true);
                } else {
                    statusText.setText("Failed to generate puzzle.");
                }
            }
        }.execute();
    }

    /**
     * Tests every non-standard variant with all techniques enabled, whatever the checkboxes say:
     * up to five levels each, both the base file and any tuned file, and the first 100 puzzles of
     * each. Passes and failures are collected into a text report.
     */
    private class VariantTestTask extends AsyncTask<Void, String, Void> {
        private final StringBuilder report = new StringBuilder();
        private int passedCount = 0;
        private int failedCount = 0;

        @Override
        protected void onPreExecute() {
            logText.setText("Starting comprehensive variant test (Easy - Fiendish)...\nThis may take a while.");
            autoTestButton.setEnabled(false);
            if (testAllButton != null) {
                testAllButton.setEnabled(true);
                testAllButton.setText("Stop Test");
            }
            stepButton.setEnabled(false);
            autoSolveButton.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The full technique set is used instead of the ticked set, so the results do not
            // depend on the checkboxes.
            Set<SolverTechnique> fullSet = new HashSet<>();
            Collections.addAll(fullSet, SolverTechnique.values());

            for (int i = 0; i < filePrefixes.length; i++) {
                String displayName = variantLabels[i];
                String prefix = filePrefixes[i];
                
                // Skipping the five standard prefixes leaves seven: the five squiggly files, daily
                // and journey.
                if (prefix.startsWith("standard")) continue; // Only non-standard variants are tested
                
                report.append("\n=== ").append(displayName).append(" ===\n");

                // Determine levels to test
                boolean isCombined = displayName.equals("Daily") || displayName.equals("Journey");
                // Daily and Journey only read a level 1 file, and their entries are grouped by
                // position further down instead.
                int maxLevels = isCombined ? 1 : 5;
                
                for (int level = 1; level <= maxLevels; level++) {
                    if (isCancelled()) return null;
                    
                    String levelLabel;
                    if (isCombined) {
                        levelLabel = "Mixed (Offset Based)";
                    } else {
                        switch (level) {
                            case 1: levelLabel = "Very Easy"; break;
                            case 2: levelLabel = "Easy"; break;
                            case 3: levelLabel = "Moderate"; break;
                            case 4: levelLabel = "Challenging"; break;
                            case 5: levelLabel = "Fiendish"; break;
                            default: levelLabel = "Unknown"; break;
                        }
                    }
                    
                    // File names follow the same pattern as populatePuzzleSpinner, for example
                    // "squiggly_h_2" and "squiggly_h_2_tuned".
                    String baseFileName = prefix + "_" + level;
                    String tunedFileName = baseFileName + "_tuned";
                    
                    // Check for existence once per level
                    boolean hasTuned = false;
                    // The tuned file is probed once per level; a null result or any exception
                    // means only the base file is tested. The set opened by the probe is not
                    // reused.
                    try {
                        if (LevelDbFactory.openDefault(DebugSolverActivity.this, PuzzleCodec.decodeV2(tunedFileName)) != null) {
                            hasTuned = true;
                        }
                    } catch (Exception ignored) {}
                    
                    List<String> fileVariants = new ArrayList<>();
                    fileVariants.add(baseFileName);
                    if (hasTuned) fileVariants.add(tunedFileName);
                    
                    for (String fileName : fileVariants) {
                        boolean isTunedVariant = fileName.endsWith("_tuned");
                        String variantLabel = levelLabel + (isTunedVariant ? " (Tuned)" : "");
                        // Two values are published, a status line and a snapshot of the report,
                        // and onProgressUpdate reads both.
                        publishProgress("Testing " + displayName + " (" + variantLabel + ")...", report.toString());

                        try {
                            LevelDb set = LevelDbFactory.openDefault(DebugSolverActivity.this, PuzzleCodec.decodeV2(fileName));
                            if (set == null) {
                                report.append("  Skipped ").append(variantLabel).append(": Source not found\n");
                                continue;
                            }

                            // At most the first 100 entries of each file are solved.
                            int total = Math.min(set.getLevelCount(), 100); // Test up to 100
                            List<Integer> localFailedIndices = new ArrayList<>();
                            Map<String, Integer> variantPassCounts = new HashMap<>();
                            Map<String, List<Integer>> variantFailures = new HashMap<>();
                            
                            for (int j = 0; j < total; j++) {
                                if (isCancelled()) return null;
                                
                                String entryLevel = "";
                                String entryLevelKey = "";
                                if (displayName.equals("Daily") || displayName.equals("Journey")) {
                                    // Entries are labelled by position in a cycle of five: j = 7
                                    // gives 7 % 5 = 2, which is "Challenging".
                                    switch (j % 5) {
                                        case 0: entryLevel = "Easy"; break;
                                        case 1: entryLevel = "Medium"; break;
                                        case 2: entryLevel = "Challenging"; break;
                                        case 3: entryLevel = "Hard"; break;
                                        case 4: entryLevel = "Fiendish"; break;
                                    }
                                    entryLevelKey = entryLevel + (isTunedVariant ? " (Tuned)" : "");
                                }

                                Puzzle entry = set.getPuzzle(j);
                                Puzzle p = new Puzzle(entry.getName(), entry.grid, entry.getDifficulty(), set.getSourceId());
                                // Squiggly files drop the same four techniques as createSolver and
                                // AutoTestTask.
                                Set<SolverTechnique> variantTechniques = new HashSet<>(fullSet);
                                if (prefix.startsWith("squiggly")) {
                                    variantTechniques.remove(SolverTechnique.UniqueLoop);
                                    variantTechniques.remove(SolverTechnique.BivalueUniversalGrave);
                                    variantTechniques.remove(SolverTechnique.AlignedPairExclusion);
                                    variantTechniques.remove(SolverTechnique.AlignedTripletExclusion);
                                }
                                SolverHelper variantSolver = new SolverHelper(DebugSolverActivity.this, p, variantTechniques);
                                
                                boolean solved = false;
                                // Same 100-call cap as the auto test. Whenever solveNextStep() returns null,
                                // the result of isSolved() decides pass or fail.
                                for (int k = 0; k < 100; k++) {
                                    if (variantSolver.isSolved()) { solved = true; break; }
                                    if (variantSolver.solveNextStep() == null) { solved = variantSolver.isSolved(); break; }
                                }
                                if (!solved) solved = variantSolver.isSolved();
                                
                                if (!solved) {
                                    failedCount++;
                                    // Failures are kept one-based and, for Daily and Journey, also
                                    // grouped by their positional label.
                                    localFailedIndices.add(j + 1);
                                    if (displayName.equals("Daily") || displayName.equals("Journey")) {
                                        if (!variantFailures.containsKey(entryLevelKey)) {
                                            variantFailures.put(entryLevelKey, new ArrayList<Integer>());
                                        }
                                        variantFailures.get(entryLevelKey).add(j + 1);
                                    }
                                } else {
                                    passedCount++;
                                    if (displayName.equals("Daily") || displayName.equals("Journey")) {
                                        variantPassCounts.put(entryLevelKey, variantPassCounts.getOrDefault(entryLevelKey, 0) + 1);
                                    }
                                }
                            }
                            
                            // Each of the five labels is reported once: with its failures if it
                            // has any, with its pass count otherwise, and not at all when no entry
                            // had that label.
                            if (displayName.equals("Daily") || displayName.equals("Journey")) {
                                String[] levels = {"Easy", "Medium", "Challenging", "Hard", "Fiendish"};
                                for (String l : levels) {
                                    String levelKey = l + (isTunedVariant ? " (Tuned)" : "");
                                    int pass = variantPassCounts.getOrDefault(levelKey, 0);
                                    List<Integer> fails = variantFailures.get(levelKey);
                                    
                                    if (fails != null && !fails.isEmpty()) {
                                        List<String> failDetails = new ArrayList<>();
                                        for (int f : fails) {
                                            // Each failure shows the one-based number and the
                                            // zero-based position in the file: f = 8 gives "8
                                            // (daily_n_1 #7)".
                                            failDetails.add(f + " (" + fileName + " #" + (f - 1) + ")");
                                        }
                                        report.append("  ").append("\u274c ").append(levelKey).append(" Failed: ").append(failDetails).append("\n");
                                    } else if (pass > 0) {
                                        report.append("  ").append("\u2705 ").append(levelKey).append(" Passed (").append(pass).append(")\n");
                                    }
                                }
                            } else {
                                // Other variants get one line per file: either the failed numbers
                                // or the number of puzzles tested.
                                if (!localFailedIndices.isEmpty()) {
                                    report.append("  ").append("\u274c ").append(variantLabel).append(" Failed: ").append(localFailedIndices).append("\n");
                                } else {
                                    report.append("  ").append("\u2705 ").append(variantLabel).append(" Passed (").append(total).append(")\n");
                                }
                            }

                        } catch (Exception e) {
                            // An exception while opening or solving a file is written into the
                            // report and the test moves on to the next file.
                            report.append("  Error ").append(variantLabel).append(": ").append(e.getMessage()).append("\n");
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // The status line comes first, followed by the report as it stood when the progress
            // was published.
            logText.setText(values[0] + "\n\nCurrent Report:\n" + values[1]);
        }

        @Override
        protected void onPostExecute(Void result) {
            // The totals cover every tested file of every variant, and all buttons disabled in
            // onPreExecute are re-enabled.
            logText.setText("--- Test Complete ---\nTotal Solved: " + passedCount + "\nTotal Failed: " + failedCount + "\n\nDetails:\n" + report.toString());
            autoTestButton.setEnabled(true);
            if (testAllButton != null) {
                testAllButton.setEnabled(true);
                testAllButton.setText("Test All Variants");
            }
            stepButton.setEnabled(true);
            autoSolveButton.setEnabled(true);
        }

        @Override
        protected void onCancelled(Void result) {
            // A stopped run shows the totals and report gathered so far and restores the buttons
            // the same way as completion.
            logText.setText("--- Test Stopped ---\nTotal Solved: " + passedCount + "\nTotal Failed: " + failedCount + "\n\nDetails:\n" + report.toString());
            autoTestButton.setEnabled(true);
            if (testAllButton != null) {
                testAllButton.setEnabled(true);
                testAllButton.setText("Test All Variants");
            }
            stepButton.setEnabled(true);
            autoSolveButton.setEnabled(true);
        }
    }
}
