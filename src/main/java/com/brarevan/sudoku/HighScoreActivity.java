/*
 * Lists every all-time high score saved in the high_score_prefs store. onCreate scans all stored
 * keys and parses a puzzle type and difficulty from each key starting with all_time_high_score_.
 * It hands the resulting entries, unsorted and in the map's iteration order, to a
 * SimpleListAdapter on the list view; the up arrow closes the screen.
 */
package com.brarevan.sudoku;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PuzzleType;
import unnamed.Difficulty;
import unnamed.HighScoreEntry;
import unnamed.SimpleListAdapter;

public class HighScoreActivity extends AppCompatActivity {

    public ListView highScoreList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SudokuUtils.applyStatusBarPadding(this);
        setContentView(R.layout.activity_high_score);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        highScoreList = findViewById(R.id.highScoreListView);
        List<HighScoreEntry> highScores = new ArrayList<>();

        SharedPreferences prefs = getSharedPreferences("high_score_prefs", Context.MODE_PRIVATE);
        Map<String, ?> allEntries = prefs.getAll(); // Get all stored preferences

        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();
            // Only process keys for all-time high scores
            if (key.startsWith("all_time_high_score_")) {
                try {
                    // A value that is not an Integer throws here and is logged by the outer catch,
                    // so a bad entry skips only itself.
                    int score = (Integer) entry.getValue(); // Get score
                    // Extract identifying parts of the key
                    String scorePart = key.replace("all_time_high_score_", "");
                    // The suffix is split on underscores: two parts are a type and a difficulty,
                    // one part is a difficulty alone, and the single part ALL is skipped. A type
                    // with its own underscore, such as PUZZLE_generated, yields three or more
                    // parts and matches neither branch, so that key is dropped.
                    String[] parts = scorePart.split("_");
                    PuzzleType type = null;
                    Difficulty diff = null;

                    // Reconstruct type/difficulty based on key structure
                    if (parts.length == 2) { // Both type and diff
                        // An unknown enum name throws IllegalArgumentException here, which the
                        // outer catch logs.
                        type = PuzzleType.valueOf(parts[0]);
                        diff = Difficulty.valueOf(parts[1]);
                    } else if (parts.length == 1 && !parts[0].equals("ALL")) { // Only diff, not "ALL"
                        try {
                            diff = Difficulty.valueOf(parts[0]);
                        } catch (IllegalArgumentException e) {
                            // Ignore if it's not a valid difficulty
                        }
                    }
                    // Add to list if parsed correctly
                    if (type != null || diff != null) {
                        // Keys that gave neither a type nor a difficulty are left out of the list.
                        highScores.add(new HighScoreEntry(score, type, diff));
                    }
                } catch (Exception e) {
                    Log.e("ScoreManager", "Error parsing high score from key: " + key, e);
                }
            }
        }

        SimpleListAdapter adapter = new SimpleListAdapter(0, this, highScores);
        highScoreList.setAdapter(adapter);
    }

    /** The up arrow returns to the screen that opened this one. */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
