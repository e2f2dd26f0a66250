/*
 * Debug screen that generates sudoku puzzles within a difficulty range and clue count. It makes
 * either one puzzle, shown with a breakdown of the techniques its rating used, or a batch of 1000
 * that is written to a cache file and offered through a share chooser. Checkboxes built from
 * SolverTechnique decide which techniques are written into the shared SolverSettings before each
 * run. Generation runs on a background thread that reads the batchRunning flag and the batchNumber
 * counter, which the batch button toggles, and it posts each UI update back with runOnUiThread.
 * The last single puzzle is kept so the solve button can pass it to DebugSolverActivity.
 */
package com.brarevan.sudoku;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Puzzle;
import solver.SolverSettings;
import unnamed.SolverTechnique;
import generator.PuzzleGenerator;
import generator.Symmetry;
import rating.DifficultyRater;

public class SudokuGeneratorActivity extends AppCompatActivity {

    private EditText minDifficultyInput;
    private EditText maxDifficultyInput;
    private EditText clueCountInput;
    private TextView statusView;
    private LinearLayout checkboxContainer;
    /**
     * Filled by addTechniqueCheckboxes. Each box's tag holds its SolverTechnique, which
     * generatePuzzles reads back.
     */
    private List<CheckBox> techniqueBoxes;
    private Button solveButton;
    private Button batchButton;

    /**
     * Puzzle text from the latest successful single generation. It is null from the start of any
     * run until a single run succeeds, and while null the solve button does nothing.
     */
    private String generatedPuzzle;
    /**
     * volatile because the UI thread writes it while the worker thread polls it between puzzles.
     */
    private volatile boolean batchRunning = false;
    // Each batch start takes a new number, so a worker left over from a stopped batch sees it
    // is no longer the current one.
    private volatile int batchNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sudoku_generator);

        minDifficultyInput = findViewById(R.id.minDifficultyInput);
        maxDifficultyInput = findViewById(R.id.maxDifficultyInput);
        clueCountInput = findViewById(R.id.clueCountInput);
        statusView = findViewById(R.id.statusView);
        checkboxContainer = findViewById(R.id.checkboxContainer);

        Button generateButton = findViewById(R.id.generateButton);
        batchButton = findViewById(R.id.batchButton);
        solveButton = findViewById(R.id.solveButton);

        // Default range is 58.0 to 60.0 with 32 clues; a blank clue field is later passed on as
        // -1.
        minDifficultyInput.setText("58.0");
        maxDifficultyInput.setText("60.0");
        clueCountInput.setText("32");

        techniqueBoxes = new ArrayList<>();
        addTechniqueCheckboxes();

        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generatePuzzles(1);
            }
        });

        // Acts as a toggle. A second click clears batchRunning, which the worker sees only before
        // its next puzzle, so a puzzle already being generated still completes.
        batchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batchRunning) {
                    batchRunning = false;
                    batchButton.setText("Generate 1000 Puzzles");
                } else {
                    batchRunning = true;
                    batchButton.setText("Stop Generation");
                    // Incremented before generatePuzzles so the new worker captures the new
                    // number.
                    batchNumber++;
                    generatePuzzles(1000);
                }
            }
        });

        solveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only after a single puzzle succeeds; this check also
                // covers clicks before any generation.
                if (generatedPuzzle != null) {
                    Intent intent = new Intent(SudokuGeneratorActivity.this, DebugSolverActivity.class);
                    intent.putExtra("generated_puzzle", generatedPuzzle);
                    startActivity(intent);
                }
            }
        });
    }
    
    /**
     * count 1 is single-puzzle mode and any larger count is batch mode. Only batch mode honors the
     * stop flag and writes a file.
     */
    private void generatePuzzles(final int count) {
        final double minDiff;
        final double maxDiff;
        final int clues;
        try {
            minDiff = Double.parseDouble(minDifficultyInput.getText().toString());
            maxDiff = Double.parseDouble(maxDifficultyInput.getText().toString());
            String clueStr = clueCountInput.getText().toString();
            // An empty clue field becomes -1 and is handed to the generator as is. A non-number in
            // any field shows a toast and starts nothing.
            clues = clueStr.isEmpty() ? -1 : Integer.parseInt(clueStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid input values", Toast.LENGTH_SHORT).show();
            return;
        }

        // Writes the checked techniques to the SolverSettings singleton on the UI thread before
        // the worker starts. With no boxes checked, the set passed is empty.
        EnumSet<SolverTechnique> activeTechniques = EnumSet.noneOf(SolverTechnique.class);
        for (CheckBox cb : techniqueBoxes) {
            if (cb.isChecked()) {
                activeTechniques.add((SolverTechnique) cb.getTag());
            }
        }
        SolverSettings.getInstance().setEnabledTechniques(activeTechniques);

        statusView.setText("Generating " + count + " puzzles...");
        solveButton.setEnabled(false);
        generatedPuzzle = null;
        // Captured copy of batchNumber. The worker compares it with the live field to tell whether
        // a newer batch has replaced it.
        final int batch = batchNumber;

        new Thread(new Runnable() {
            @Override
            public void run() {
                PuzzleGenerator generator = new PuzzleGenerator();
                // Symmetries offered to the generator on every attempt; the same list is reused
                // for the whole run.
                List<Symmetry> allowedSymmetries = new ArrayList<>();
                allowedSymmetries.add(Symmetry.Rotational180);
                allowedSymmetries.add(Symmetry.Orthogonal);
                allowedSymmetries.add(Symmetry.Diagonal);

                int successful = 0;
                List<String> results = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    // Batch mode stops when Stop clears batchRunning or when a later batch has
                    // bumped batchNumber; single mode never checks. Example: batch 1 is stopped
                    // and batch 2 starts before batch 1 reaches this line, so batch 1 sees 1 != 2
                    // and exits.
                    if (count > 1 && (!batchRunning || batch != batchNumber)) break;

                    // A null result counts as a failed attempt. The loop index still advances, so
                    // a batch of 1000 can end with fewer puzzles saved.
                    final Puzzle puzzle = generator.generate(allowedSymmetries, minDiff, maxDiff, clues);
                    
                    if (puzzle != null) {
                        results.add(puzzle.toString());
                        successful++;
                        
                        final int currentSuccess = successful;
                        
                        if (count == 1) {
                            // The rater is given the fresh Puzzle that copyTo fills, not puzzle
                            // itself, which the UI thread reads again afterwards.
                            Puzzle copy = new Puzzle();
                            puzzle.copyTo(copy);
                            DifficultyRater rater = new DifficultyRater(copy);
                            rater.rate();
                            Map<SolverTechnique, Integer> stats = rater.getTechniqueCounts(null);
                            
                            double totalDiff = 0;
                            final Map<String, Integer> readableStats = new HashMap<>();
                            for (Map.Entry<SolverTechnique, Integer> entry : stats.entrySet()) {
                                SolverTechnique technique = entry.getKey();
                                int uses = entry.getValue();
                                // Overall difficulty is the sum of weight times use count; for
                                // example, a technique of weight 1.5 used 4 times adds 6.0.
                                totalDiff += technique.getWeight() * uses;
                                String name = technique.getDisplayName(SudokuGeneratorActivity.this);
                                // Counts are merged by display name, so two techniques sharing a
                                // display name show as one line with their uses added.
                                readableStats.put(name, readableStats.getOrDefault(name, 0) + uses);
                            }
                            
                            final double finalTotalDiff = totalDiff;
                            
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Assigned on the UI thread, the same thread the solve
                                    // button's click handler reads it from.
                                    generatedPuzzle = puzzle.toString();
                                    solveButton.setEnabled(true);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("Generated Puzzle:\n");
                                    sb.append(generatedPuzzle);
                                    sb.append("\n\n");
                                    sb.append("Overall Difficulty (Sum): ");
                                    sb.append(String.format("%.1f", finalTotalDiff));
                                    sb.append("\n");
                                    sb.append("Techniques Used:\n");
                                    for (Map.Entry<String, Integer> e : readableStats.entrySet()) {
                                        sb.append("- ");
                                        sb.append(e.getKey());
                                        sb.append(": ");
                                        sb.append(e.getValue());
                                        sb.append("\n");
                                    }
                                    statusView.setText(sb.toString());
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Progress counts successes only; e.g. "Generated 37 / 1000"
                                    // after 37 puzzles succeed, however many attempts failed.
                                    statusView.setText("Generated " + currentSuccess + " / " + count);
                                }
                            });
                        }
                    }
                }

                // Also runs for stopped batches, so puzzles produced before Stop are still saved
                // and shared.
                if (count > 1) {
                    final int finalSuccess = successful;
                    // The file is written on the worker thread; only the status text and the share
                    // chooser are posted to the UI.
                    final File file = saveBatchToCache(results);
                    
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resets the toggle here too, because the loop can end by reaching
                            // count without Stop being pressed. A stopped older batch leaves a
                            // newer one running.
                            if (batch == batchNumber) {
                                batchRunning = false;
                                batchButton.setText("Generate 1000 Puzzles");
                            }
                            statusView.setText("Batch Generation Complete.\nGenerated " + finalSuccess + " puzzles.\nSaved to cache.");
                            if (file != null) {
                                shareFile(file);
                            }
                        }
                    });
                } else if (successful == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("Failed to generate sudoku within constraints.");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Adds one checkbox per SolverTechnique in enum order, labeled with its name and weight. Only
     * the four listed techniques start checked.
     */
    private void addTechniqueCheckboxes() {
        for (SolverTechnique tech : SolverTechnique.values()) {
            CheckBox cb = new CheckBox(this);
            cb.setText(tech.toString() + " (" + tech.getWeight() + ")");
            cb.setTag(tech);
            // Default basic techniques checked
            boolean checked = (tech == SolverTechnique.DirectHiddenPair 
                    || tech == SolverTechnique.HiddenSingle 
                    || tech == SolverTechnique.NakedSingle 
                    || tech == SolverTechnique.DirectPointing);
            cb.setChecked(checked);
            techniqueBoxes.add(cb);
            checkboxContainer.addView(cb);
        }
    }

    private File saveBatchToCache(List<String> puzzles) {
        try {
            // Every batch writes to the same name in the cache directory, so a new batch
            // overwrites the previous file.
            File f = new File(getCacheDir(), "generated_puzzles.adk");
            StringBuilder sb = new StringBuilder();
            for (String line : puzzles) {
                // One puzzle per line, each as produced by Puzzle.toString, with a newline after
                // the last one as well.
                sb.append(line).append("\n");
            }
            java.io.FileOutputStream fos = new java.io.FileOutputStream(f);
            // getBytes encodes with the platform default charset.
            fos.write(sb.toString().getBytes());
            fos.close();
            return f;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void shareFile(File file) {
        try {
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app with paths covering the cache directory. Otherwise
            // getUriForFile throws, and the catch below shows a toast.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the app chosen in the chooser read access to the content URI, because the
            // cache file itself is private to this app.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Generated Puzzles"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing file: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
