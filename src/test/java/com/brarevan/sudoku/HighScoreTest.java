/*
 * Checks the high score list of HighScoreActivity in three cases. With no scores the list is
 * empty, and the toolbar's up button closes the screen. After two puzzles are won through
 * AndokuActivity it shows two rows. A stored key that does not parse is left out. Scores are
 * produced either by win(), which plays a puzzle cell by cell, or by writing straight into the
 * "high_score_prefs" store.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalralix.IntentExtras;
import levels.LevelDbFactory;
import unnamed.Puzzle;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ListView list(AppDriver driver) {
        return (ListView) driver.find("highScoreListView");
    }

    /** Plays the puzzle to its solution, cell first, as a user would. */
    private void win(String source) throws Exception {
        // Opens the game on puzzle 0 of the source, then loads the same puzzle from the level
        // database to get its solution. Each empty cell (value below 0) is selected and the input
        // button numbered value+1 is clicked, since values are 0-based. This needs input_method
        // set to CELL_THEN_VALUES beforehand.
        AppDriver game = AppDriver.start("AndokuActivity", IntentExtras.puzzleSourceIdKey + "=" + source,
                IntentExtras.puzzleNumberKey + "=0");
        Puzzle puzzle = LevelDbFactory.openDefault(context, source).getPuzzle(0);
        puzzle.computeSolution();
        AndokuPuzzleView view = (AndokuPuzzleView) game.find("puzzle_view");
        for (int i = 0; i < 81; i++) {
            if (puzzle.getValue(i / 9, i % 9) < 0) {
                view.setSelectedCell(new unnamed.Position(i / 9, i % 9));
                game.click("input_" + (puzzle.getSolution().getValue(i / 9, i % 9) + 1));
            }
        }
    }

    @Test
    public void noScoresShowAnEmptyListAndUpCloses() throws Exception {
        AppDriver driver = AppDriver.start("HighScoreActivity");
        assertEquals(0, list(driver).getAdapter().getCount());
        Toolbar toolbar = (Toolbar) driver.find("toolbar");
        // Clicks every ImageButton child of the toolbar, which includes the navigation up button;
        // once settled, no activity is current, so the screen has finished.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton) {
                child.performClick();
            }
        }
        assertNull(driver.settle().current());
    }

    @Test
    public void winningScoresOfTwoVariantsAreListedWithTheirLevels() throws Exception {
        // Scores must be shown for a win to record one, and the input method must match the way
        // win() enters values.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("show_score_default", true).putString("input_method", "CELL_THEN_VALUES").apply();
        win("asset:standard_n_1");
        win("asset:squiggly_x_2");
        AppDriver driver = AppDriver.start("HighScoreActivity");
        assertEquals(2, list(driver).getAdapter().getCount());
        String text = driver.screenText();
        // Each row shows the variant name, then the level name, on separate lines.
        assertTrue(text, text.contains("Standard\nEasy") && text.contains("Squiggly X\nMedium"));
    }

    @Test
    public void aKeyThatDoesNotParseIsSkipped() throws Exception {
        // The test expects the key suffix STANDARD_X_EASY to be skipped, and the plain EASY key to
        // be listed as variant All, level Easy, score 70.
        context.getSharedPreferences("high_score_prefs", Context.MODE_PRIVATE).edit()
                .putInt("all_time_high_score_STANDARD_X_EASY", 50)
                .putInt("all_time_high_score_EASY", 70).apply();
        AppDriver driver = AppDriver.start("HighScoreActivity");
        assertEquals(1, list(driver).getAdapter().getCount());
        assertTrue(driver.screenText().contains("All\nEasy\n70"));
    }
}
