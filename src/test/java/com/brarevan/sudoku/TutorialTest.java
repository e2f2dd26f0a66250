/*
 * Plays SudokuTutorial2Activity through its real board and keypad. start() stores the input
 * method, opens the tutorial, picks an experience level and continues. tap() sends a touch down
 * and up at a cell's centre. play() enters STEPS entries in either cell-first or value-first order
 * and checks that each digit landed. The tests cover a full run that hands over to AndokuActivity,
 * a value-first run, wrong input that must not advance, skipping, and the shorter "lots" run that
 * ends after steps 0 to 2.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalralix.IntentExtras;
import unnamed.Position;

/** The tutorial, played through its board and keypad. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    /** Each step's cell (row, column) and digit: row, column, box, centre box twice. */
    private static final int[][] STEPS = {{4, 5, 7}, {2, 4, 3}, {1, 1, 2}, {5, 4, 6}, {4, 3, 3}};

    /**
     * commit writes before the activity starts, so the tutorial reads the chosen input method.
     */
    private static AppDriver start(String inputMethod, String experience) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("input_method", inputMethod).commit();
        // click returns the driver, which lets the experience choice and continue be chained. The
        // experience word builds the button id, such as experience_new_button.
        return AppDriver.start("SudokuTutorial2Activity")
                .click("experience_" + experience + "_button").click("experience_continue_button");
    }

    /** Taps a cell through the board's own touch handling. */
    private static void tap(AppDriver d, int row, int col) {
        AndokuPuzzleView view = (AndokuPuzzleView) d.find("puzzle_view");
        // getCellCenter gives the pixel point of the cell, so the touch hits the board where a
        // finger would.
        PointF p = view.getCellCenter(new Position(row, col));
        long t = SystemClock.uptimeMillis();
        // Both events share down time t, and the UP arrives 50 ms later at the same point. This
        // makes a plain tap that goes through the view's own touch path.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        // Settling lets the work posted by the tap finish before the next input.
        d.settle();
    }

    /** Plays steps first to last (0-based) and waits for what follows each. */
    private static void play(AppDriver d, boolean cellFirst, int first, int last) {
        for (int i = first; i <= last; i++) {
            int[] s = STEPS[i];
            // The 1.5 s wait before each input lets the screen reach the step that is due.
            d.waitMs(1500);
            if (cellFirst) {
                tap(d, s[0], s[1]);
                // Keypad ids follow the digit, so digit 7 clicks input_7.
                d.click("input_" + s[2]);
            } else {
                d.click("input_" + s[2]);
                tap(d, s[0], s[1]);
            }
            // The board stores digits counted from 0, so digit 7 must read back as 6 at the step's
            // cell.
            assertEquals(s[2] - 1, board(d).getPuzzle().getValue(s[0], s[1]));
            // The 1 s wait lets the tutorial move to its next text before the next step or
            // assertion.
            d.waitMs(1000);
        }
    }

    private static AndokuPuzzleView board(AppDriver d) {
        return (AndokuPuzzleView) d.find("puzzle_view");
    }

    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void cellFirstGoesThroughEveryStepAndStartsTheGame() throws Exception {
        AppDriver d = start("CELL_THEN_VALUES", "new");
        assertEquals(d.current().getString(R.string.tutorial_row_cell_first), text(d, "tutorial_text"));
        play(d, true, 0, 4);
        assertEquals(d.current().getString(R.string.tutorial_completion_message), text(d, "tutorial_text"));
        d.click("tutorial_next_button");
        assertEquals("AndokuActivity", d.current().getClass().getSimpleName());
        // The game opens on puzzle 0 of the standard_n_1 set, and -1 as the fallback makes a
        // missing extra fail.
        assertEquals("asset:standard_n_1", d.current().getIntent().getStringExtra(IntentExtras.puzzleSourceIdKey));
        assertEquals(0, d.current().getIntent().getIntExtra(IntentExtras.puzzleNumberKey, -1));
    }

    @Test
    public void valueFirstGoesThroughEveryStep() throws Exception {
        AppDriver d = start("VALUES_THEN_CELL", "some");
        play(d, false, 0, 4);
        assertEquals(d.current().getString(R.string.tutorial_completion_message), text(d, "tutorial_text"));
    }

    @Test
    public void wrongDigitOrCellDoesNotAdvance() throws Exception {
        AppDriver d = start("VALUES_THEN_CELL", "new");
        String rowText = text(d, "tutorial_text");
        // Digit 3 goes on cell (4,5), where step 0 wants 7, and then 7 goes on the wrong cell
        // (4,4).
        d.click("input_3");
        tap(d, 4, 5);
        d.click("input_7");
        tap(d, 4, 4);
        d.waitMs(3000);
        // A value of -1 means empty: neither wrong attempt filled cell (4,5).
        assertEquals(-1, board(d).getPuzzle().getValue(4, 5));
        assertEquals(rowText, text(d, "tutorial_text"));
        // With 7 still selected from the earlier click, tapping the right cell completes step 0,
        // and the text moves on to the column step.
        tap(d, 4, 5);
        d.waitMs(1000);
        assertEquals(d.current().getString(R.string.tutorial_column_value_first), text(d, "tutorial_text"));
    }

    @Test
    public void skipCloses() throws Exception {
        AppDriver d = start("VALUES_THEN_CELL", "new").click("tutorial_skip_button");
        // Skip finishes the activity, so no screen is left.
        assertNull(d.current());
    }

    @Test
    public void lotsEndsAfterTwoStepsAndDoneCloses() throws Exception {
        AppDriver d = start("CELL_THEN_VALUES", "lots");
        // With "lots", steps 0 to 2 end the tutorial on the input-method completion text.
        play(d, true, 0, 2);
        assertEquals(d.current().getString(R.string.tutorial_input_method_completion_message),
                text(d, "tutorial_text"));
        // The next button turns into Done, and clicking it closes the screen.
        assertTrue(text(d, "tutorial_next_button").equals(d.current().getString(R.string.button_done)));
        d.click("tutorial_next_button");
        assertNull(d.current());
    }
}
