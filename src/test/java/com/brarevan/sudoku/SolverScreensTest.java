/*
 * Drives DebugSolverActivity and OtherSudokuActivity through AppDriver as a user would, naming
 * views by their id strings and reading their texts. await() polls a text view until a background
 * job reports, select() moves a spinner and settles, and stepToEnd() clicks Step until the button
 * turns off. The tests cover stepping and auto-solving several variants, auto-testing a set, a
 * puzzle handed in as an intent extra with the technique boxes cleared, and generating and solving
 * 4x4 and 9x9 grids on the other-sizes screen.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of the solver screen and the other-sizes screen, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SolverScreensTest {

    /** Waits (up to two minutes) until the text view shows the expected text. */
    private static String await(AppDriver driver, String id, String expected) throws InterruptedException {
        // The bound is 1200 rounds of 100 ms, or two minutes. Each round both sleeps for real and
        // calls driver.waitMs, so that work off the main thread and work on the screen can both
        // move on.
        for (int i = 0; i < 1200 && !text(driver, id).contains(expected); i++) {
            Thread.sleep(100);
            driver.waitMs(100);
        }
        // The current text is returned even after a timeout, so the caller's assertion shows what
        // the view held.
        return text(driver, id);
    }

    private static String text(AppDriver driver, String id) {
        // The cast fails with ClassCastException if the id names anything but a TextView.
        return ((TextView) driver.find(id)).getText().toString();
    }

    private static void select(AppDriver driver, String spinner, int position) {
        ((Spinner) driver.find(spinner)).setSelection(position);
        // Settling lets the spinner's selection listener run, so the new variant or size is loaded
        // before the next step.
        driver.settle();
    }

    /** Clicks Step until the log tells the end; returns the log. */
    private static String stepToEnd(AppDriver driver) {
        // The loop stops when the Step button turns disabled, which is taken as the end of the
        // solve. The cap of 300 clicks keeps a button that never turns off from hanging the test.
        for (int i = 0; i < 300 && driver.find("step_button").isEnabled(); i++) driver.click("step_button");
        return text(driver, "debug_log_text");
    }

    @Test
    public void stepsThroughAStandardPuzzleToTheEnd() throws Exception {
        AppDriver driver = AppDriver.start("DebugSolverActivity");
        // The screen opens on the first standard puzzle without any input.
        assertEquals("Solving puzzle: 1 (Difficulty: EASY)", text(driver, "debug_status_text"));
        driver.click("step_button");
        assertTrue(text(driver, "debug_log_text").startsWith("Hidden Single (1.2): in "));
        assertTrue(stepToEnd(driver).endsWith("--- Puzzle Solved! ---\n"));
        assertTrue(((AndokuPuzzleView) driver.find("debug_puzzle_view")).getPuzzle().isSolved());
    }

    @Test
    public void autoSolvesASquigglyXPuzzleWithItsSummary() throws Exception {
        AppDriver driver = AppDriver.start("DebugSolverActivity");
        // Position 8 of the variant spinner is the one the test name takes to be squiggly X.
        select(driver, "variant_spinner", 8);
        driver.click("auto_solve_button");
        String log = await(driver, "debug_log_text", "--- Solution Summary ---");
        // The log is passed as the failure message, so a failed check prints the whole log.
        assertTrue(log, log.contains("--- Puzzle Solved! ---") && log.contains("Total Difficulty: ") && log.contains("- Hidden Single: x"));
        assertTrue(((AndokuPuzzleView) driver.find("debug_puzzle_view")).getPuzzle().isSolved());
    }

    @Test
    public void autoTestsASetAndReportsIt() throws Exception {
        AppDriver driver = AppDriver.start("DebugSolverActivity");
        driver.click("auto_test_button");
        assertEquals("Auto-test complete!", await(driver, "debug_status_text", "complete"));
        assertTrue(text(driver, "debug_log_text").startsWith("Total number of puzzle solved: 3 and total number of puzzle not solved: 0"));
    }

    @Test
    public void singlesAloneDoNotSolveAHandedInPuzzleThatNeedsMore() throws Exception {
        // The extra is given as key=value, and the status line below confirms that the screen
        // loaded it instead of its default puzzle.
        AppDriver driver = AppDriver.start("DebugSolverActivity",
                "generated_puzzle=000060004200003190095001000000009000010600000000700026500002008003807600080000740");
        assertEquals("Loaded Generated Puzzle", text(driver, "debug_status_text"));
        ViewGroup techniques = (ViewGroup) driver.find("technique_layout");
        // Every child of technique_layout is cast to CheckBox and cleared, so only techniques that
        // these boxes do not control stay in use.
        for (int i = 0; i < techniques.getChildCount(); i++) ((CheckBox) techniques.getChildAt(i)).setChecked(false);
        assertTrue(stepToEnd(driver).endsWith("--- Could not solve puzzle ---\n"));
        assertFalse(((AndokuPuzzleView) driver.find("debug_puzzle_view")).getPuzzle().isSolved());
    }

    @Test
    public void generatesA6x6PuzzleAndStepsItToTheEnd() throws Exception {
        AppDriver driver = AppDriver.start("DebugSolverActivity");
        // Spinner position 2 is expected to generate a 6x6 puzzle, which takes time, so the status
        // is awaited.
        select(driver, "variant_spinner", 2);
        assertEquals("Generated 6x6 Puzzle 1", await(driver, "debug_status_text", "Generated 6x6"));
        assertTrue(stepToEnd(driver).endsWith("--- Puzzle Solved! ---\n"));
        assertTrue(((AndokuPuzzleView) driver.find("debug_puzzle_view")).getPuzzle().isSolved());
    }

    @Test
    public void otherSizesGenerateAndAutoSolveA4x4AndA9x9() throws Exception {
        AppDriver driver = AppDriver.start("OtherSudokuActivity");
        for (int size : new int[]{4, 9}) {
            // Size 4 maps to spinner position 0 and size 9 to position 2.
            select(driver, "size_spinner", size == 4 ? 0 : 2);
            driver.click("generate_button");
            String info = await(driver, "puzzle_info_textview", size + "x" + size);
            assertTrue(info, info.startsWith(size + "x" + size + " EASY"));
            driver.click("solve_step_button");
            assertTrue(text(driver, "solver_results_textview").contains("Single"));
            driver.click("auto_solve_button");
            String report = text(driver, "solver_results_textview");
            // The cell count is size squared: "16 of 16 cells filled" for 4x4 and "81 of 81" for
            // 9x9.
            assertTrue(report, report.startsWith("Puzzle solved") && report.contains(size * size + " of " + size * size + " cells filled"));
        }
    }
}
