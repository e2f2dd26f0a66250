/*
 * Tests the journey screen. It covers a run of levels with a countdown clock, progress read from
 * GameDatabase, and an end either by finishing or by running out of time. Tests seed solved levels
 * with solved(), open the screen through AppDriver, and may play a game with AndokuActivityTest's
 * helpers. The clock runs on its own thread, so waitFor mixes real sleeps with driver time.
 * closeAll finishes every screen after each test.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalralix.IntentExtras;
import storage.EventDatabase;
import storage.GameDatabase;
import unnamed.Position;

@RunWith(RobolectricTestRunner.class)
public class JourneyTest {
    /**
     * Puzzle numbers in this set are (level-1)*5 plus the chosen difficulty, e.g. level 2 at
     * difficulty 3 is puzzle 8.
     */
    private static final String JOURNEY = "asset:journey_n_1";

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private AppDriver driver;

    /** Closes every screen, which stops the journey's clock thread. */
    @After
    public void closeAll() {
        // Finishes and settles until no activity is left; driver is null when a test failed before
        // opening anything.
        while (driver != null && driver.current() != null) {
            driver.current().finish();
            driver.settle();
        }
    }

    /** Idles until the screen shows the text; the journey's clock ticks on its own thread. */
    private void waitFor(String text) throws InterruptedException {
        // Up to 100 rounds of 50 ms real sleep plus 50 ms of driver time, about 5 s, before the
        // final assertion reports the screen text.
        for (int i = 0; i < 100 && !driver.screenText().contains(text); i++) {
            Thread.sleep(50);
            driver.waitMs(50);
        }
        assertTrue(driver.screenText(), driver.screenText().contains(text));
    }

    /** Stores levels from..to (1-based) of the first journey as solved. */
    private void solved(int from, int to) {
        GameDatabase db = new GameDatabase(app);
        // Marks each level at difficulty 1, e.g. level 2 is puzzle 6, with 60 s played.
        for (int level = from; level <= to; level++) db.markSolved(JOURNEY, (level - 1) * 5 + 1, 60_000, 81, 0);
        db.close();
    }

    private JourneyActivity open() throws Exception {
        driver = AppDriver.start("JourneyActivity");
        return (JourneyActivity) driver.current();
    }

    /** Taps Play, solves the puzzle from its solution and goes back to the journey. */
    private void playAndWin() {
        // The helpers enter values by selecting a cell first, so the input method is set to match.
        prefs.edit().putString("input_method", "CELL_THEN_VALUES").apply();
        // waitMs(2000) lets the game load before its empty cells are read; after solving, back()
        // is pressed until the game screen is gone.
        driver.click("gameButton").waitMs(2000);
        for (Position p : AndokuActivityTest.emptyCells(AndokuActivityTest.game(driver).puzzle)) {
            AndokuActivityTest.enter(driver, p.row, p.col, AndokuActivityTest.solution(driver, p));
        }
        while (driver.current() instanceof AndokuActivity) driver.back();
    }

    private int background(JourneyActivity journey, int level) {
        RecyclerView list = (RecyclerView) driver.find("recyclerView");
        // Level n sits at adapter position numberOfGames - n, so the list runs from the last level
        // down to the first; the row must be scrolled into view before its holder exists.
        list.scrollToPosition(journey.numberOfGames - level);
        driver.settle();
        View row = list.findViewHolderForAdapterPosition(journey.numberOfGames - level).itemView;
        return shadowOf(row.findViewById(R.id.circularButton).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aNewJourneyStartsItsClockAndShowsItsLevelsFromTheStore() throws Exception {
        solved(1, 1);
        GameDatabase db = new GameDatabase(app);
        // Puzzle 12 is level 3 at difficulty 2, saved as a game in progress.
        db.saveGame(JOURNEY, 12, "", 1000, 1, 0);
        db.close();
        JourneyActivity journey = open();
        // A fresh start shows the remaining time as 6D23H and stores a start time.
        waitFor("6D23H");
        assertTrue(driver.screenText().startsWith("Meadow Journey\n"));
        assertTrue(prefs.getLong("journey_game_start_time", 0) > 0);
        // Level 1 solved shows the cup, level 3 with a saved game the rotate icon, level 4 the
        // unselected background and level 5 the star; position 8 is level 2, the next to play.
        assertEquals(R.drawable.ic_cup_2533629as, background(journey, 1));
        assertEquals(8, journey.adapter.selectedPosition);
        assertEquals(R.drawable.ic_baseline_rotate_left_24, background(journey, 3));
        assertEquals(R.drawable.item_unselected_background, background(journey, 4));
        assertEquals(R.drawable.star_white, background(journey, 5));
    }

    @Test
    public void aWonLevelComesBackSolvedWithItsMilestoneOnce() throws Exception {
        solved(1, 1);
        JourneyActivity journey = open();
        ((Spinner) driver.find("changeButton")).setSelection(3);
        driver.settle();
        assertEquals(3, prefs.getInt("user_selected_difficuty_level", 1));
        View play = driver.find("gameButton");
        play.performClick();
        play.performClick();
        driver.settle();
        assertEquals(8, driver.current().getIntent().getIntExtra(IntentExtras.puzzleNumberKey, -1));
        driver.back();
        ((Spinner) driver.find("changeButton")).setSelection(0);
        // At difficulty 0, winning level 2 solves puzzle 5 and moves the selection to position 7.
        // The rain shows, and after 2.5 s the first congratulation animation has run while the
        // second has not.
        playAndWin();
        assertEquals(GameDatabase.SOLVED, new GameDatabase(app).loadGame(JOURNEY, 5).state);
        assertEquals(7, journey.adapter.selectedPosition);
        assertEquals(View.VISIBLE, driver.find("rain").getVisibility());
        driver.waitMs(2500);
        assertTrue(((LottieAnimationView) driver.find("congratImage1")).getProgress() > 0);
        assertEquals(0, ((LottieAnimationView) driver.find("congratImage2")).getProgress(), 0);

        // Opening a game and coming back hides the rain, so the milestone shows once.
        driver.click("gameButton").back();
        assertEquals(View.GONE, driver.find("rain").getVisibility());
    }

    @Test
    public void theLastWinEndsTheJourneyWithThePrizeAndKeepsItInTheStatistics() throws Exception {
        // With levels 1 to 9 solved, winning the next one ends the journey. Reopening then
        // disables Play and keeps one event record, which statistics page 2 lists.
        solved(1, 9);
        open();
        playAndWin();
        driver.waitMs(5000);
        assertTrue(driver.screenText(), driver.screenText().contains("You finished Meadow Journey!"));
        assertTrue(prefs.getBoolean("journey_game_ended", false));
        driver.back().reopen();
        assertFalse(driver.find("gameButton").isEnabled());
        assertEquals(1, new EventDatabase(app).getRecords().size());
        // The journey screens are closed before the driver is replaced, so their clock thread
        // stops.
        closeAll();
        driver = AppDriver.start("Statistic");
        assertTrue(StatisticTest.page(driver, 2).contains("Meadow Journey"));
    }

    @Test
    public void whenTheTimeRunsOutTheTimeUpDialogShows() throws Exception {
        // A start time 8 days back makes the clock run out on opening, which shows the time-up
        // dialog and sets journey_game_ended.
        prefs.edit().putLong("journey_game_start_time", System.currentTimeMillis() - 8 * SudokuUtils.getDayMillis()).apply();
        open();
        waitFor("Time is up");
        assertTrue(driver.screenText().contains("Meadow Journey has ended."));
        assertTrue(prefs.getBoolean("journey_game_ended", false));
    }
}
