/*
 * Drives the debug menu screens through AppDriver under Robolectric and checks what they show
 * against the solver, rater and generator classes called directly. The generator tests use
 * generator() to fill in the generator screen's inputs and then press a button. They poll the
 * status text with awaitStatus, because generation runs on a worker thread. The puzzle read from
 * the status is rebuilt into a PuzzleGrid, then counted and rated again, so the screen's output is
 * compared with an independent computation. Other tests read the strings list row by row and walk
 * each menu button to its screen and back.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;

import solver.BacktrackingSolver;
import solver.SolutionCounter;
import generator.Symmetry;
import rating.DifficultyRater;
import unnamed.Difficulty;
import unnamed.Puzzle;
import unnamed.PuzzleGrid;
import unnamed.Region;

@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    /** The generator screen, opened from the debug menu, with the given inputs. */
    private static AppDriver generator(String min, String max, String clues) throws Exception {
        // Clicks from the menu through to the generator screen and writes the three inputs as
        // text; nothing is generated here, so the caller must still press generateButton or
        // batchButton.
        AppDriver driver = AppDriver.start("DebugMenuActivity").click("buttonSudokuGen");
        ((EditText) driver.find("minDifficultyInput")).setText(min);
        ((EditText) driver.find("maxDifficultyInput")).setText(max);
        ((EditText) driver.find("clueCountInput")).setText(clues);
        return driver;
    }

    /** Waits (real time, the worker is a thread) until the status shows a match of regex. */
    private static String awaitStatus(AppDriver driver, String regex) throws InterruptedException {
        // 1200 tries with 50 ms sleeps give about a minute of real time before the AssertionError;
        // each try settles the driver first so posts from the worker reach the status view, and
        // find() lets the regex match anywhere in the multi-line status.
        for (int i = 0; i < 1200; i++) {
            String status = ((TextView) driver.settle().find("statusView")).getText().toString();
            if (Pattern.compile(regex).matcher(status).find()) return status;
            Thread.sleep(50);
        }
        throw new AssertionError("no status " + regex);
    }

    @Test
    public void generatesAPuzzleWithOneSolutionAndItsRatingThenSolvesIt() throws Exception {
        // The status's second line holds the puzzle as 81 characters, digits 1 to 9 and '.' for an
        // empty cell, which is what split("\n")[1] and the loop below rely on.
        AppDriver driver = generator("0", "500", "30").click("generateButton");
        String status = awaitStatus(driver, "Overall Difficulty \\(Sum\\): ");
        String puzzle = status.split("\n")[1];
        // A plain 9x9 grid with no extra regions; each digit becomes a 0-based value, e.g. '7' at
        // i=40 is value 6 at row 4, column 4.
        PuzzleGrid grid = new PuzzleGrid(PuzzleGrid.boxAreas(9), new Region[0], false);
        for (int i = 0; i < 81; i++) {
            if (puzzle.charAt(i) != '.') grid.setValue(i / 9, i % 9, puzzle.charAt(i) - '1');
        }
        // The filled count must equal the clue input of 30 exactly.
        assertEquals(30, grid.filledCount);
        // The clue pattern passes if at least one Symmetry fits: for every cell, being empty must
        // match being empty at its partner cell.
        boolean symmetric = false;
        for (Symmetry symmetry : Symmetry.values()) {
            boolean mirrored = true;
            for (int i = 0; i < 81; i++) {
                mirrored &= (puzzle.charAt(i) == '.') == (puzzle.charAt(symmetry.partner(i / 9, i % 9)) == '.');
            }
            symmetric |= mirrored;
        }
        assertTrue(puzzle, symmetric);
        // The backtracking solver feeds every solution it finds to the counter; a count of exactly
        // 1 proves the puzzle is unique.
        SolutionCounter counter = new SolutionCounter();
        new BacktrackingSolver().solve(grid, counter);
        assertEquals(1, counter.getCount());
        // The status prints the rating with one decimal, so the check formats the independent
        // rating the same way, e.g. 87.26 becomes "87.3".
        double rating = new DifficultyRater(new Puzzle("", grid, Difficulty.UNKNOWN, "")).rate();
        assertTrue(rating > 0 && rating <= 500);
        assertTrue(status, status.contains("Overall Difficulty (Sum): " + String.format("%.1f", rating) + "\n"));
        assertTrue(status.contains("- Hidden Single: "));

        // The solve button hands the generated puzzle to DebugSolverActivity, which needs a short
        // wait before its loaded message appears.
        driver.click("solveButton");
        assertEquals(DebugSolverActivity.class, driver.current().getClass());
        assertTrue(driver.waitMs(100).screenText().contains("Loaded Generated Puzzle"));
    }

    @Test
    public void anImpossibleRangeFails() throws Exception {
        // The test expects no puzzle to be found rated between 1000 and 2000, so the failure
        // message shows and the solve button stays disabled.
        AppDriver driver = generator("1000", "2000", "30").click("generateButton");
        awaitStatus(driver, "Failed to generate sudoku within constraints.");
        assertFalse(driver.find("solveButton").isEnabled());
    }

    @Test
    public void aStoppedBatchSavesAndSharesItsPuzzles() throws Exception {
        // The clue count is left empty. The first batch press starts the batch, and the regex
        // waits until at least 2 of 1000 exist ("[2-9]" or any number with two or more digits).
        // The second press stops it.
        AppDriver driver = generator("0", "500", "").click("batchButton");
        awaitStatus(driver, "Generated ([2-9]|\\d\\d+) / 1000");
        driver.click("batchButton");
        String status = awaitStatus(driver, "Batch Generation Complete");
        // A stopped batch still writes its puzzles to generated_puzzles.adk in the cache dir, one
        // per line, and the status count must equal the line count.
        File file = new File(driver.current().getCacheDir(), "generated_puzzles.adk");
        List<String> lines = Files.readAllLines(file.toPath());
        assertTrue(status.contains("Generated " + lines.size() + " puzzles."));
        assertTrue(lines.size() >= 2 && lines.get(0).matches("[1-9.]{81}"));
        // The first intent sent outside the app wraps the share intent in EXTRA_INTENT; its stream
        // URI uses the app's provider authority and maps the cache file to
        // /cache/generated_puzzles.adk.
        Intent send = driver.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.brarevan.sudoku.provider", uri.getAuthority());
        assertEquals("/cache/generated_puzzles.adk", uri.getPath());
    }

    /** The two texts of each row of the strings list. */
    private static String rows(AppDriver driver) {
        // Builds each row afresh with a null convertView and joins text1 and text2 as "key =
        // value\n", so tests can search for whole lines.
        ListView list = (ListView) driver.find("stringList");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.append(((TextView) row.findViewById(android.R.id.text1)).getText()).append(" = ")
                    .append(((TextView) row.findViewById(android.R.id.text2)).getText()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void listsTheStringsInEnglishAndInGerman() throws Exception {
        // In English, a header row with an empty value leads the missing list; generator_solve is
        // missing in 15 languages, while library strings prefixed abc_ are never reported as
        // missing.
        AppDriver driver = AppDriver.start("DebugMenuActivity").click("buttonStrings");
        String english = rows(driver);
        assertTrue(english.contains("app_name = Sudoku\n"));
        assertTrue(english.contains("--- MISSING TRANSLATIONS --- = \n"));
        assertTrue(english.contains("generator_solve = Missing in: [German, Spanish, French, Italian, Japanese,"
                + " Korean, Portuguese, Russian, Thai, Turkish, Vietnamese, Chinese (Simplified),"
                + " Chinese (Traditional), Chinese (Hong Kong), Indonesian]\n"));
        assertFalse(english.contains("abc_action_bar_home_description = Missing"));

        ((Spinner) driver.find("languageSpinner")).setSelection(1);
        String german = rows(driver.settle());
        assertTrue(german.contains("abc_action_bar_home_description = Zur Startseite\n"));
        assertTrue(german.contains("app_name = Sudoku\n"));
        assertFalse(german.contains("MISSING"));
    }

    @Test
    public void eachMenuButtonOpensItsScreen() throws Exception {
        // Pairs of button id and expected activity simple name; back() must return to
        // DebugMenuActivity each time, so the next click starts from the menu.
        String[][] buttons = {{"buttonPuzzle", "DebugSolverActivity"}, {"buttonStrings", "DebugStringActivity"},
                {"buttonSudokuGen", "SudokuGeneratorActivity"}};
        AppDriver driver = AppDriver.start("DebugMenuActivity");
        for (String[] b : buttons) {
            driver.click(b[0]);
            assertEquals(b[1], driver.current().getClass().getSimpleName());
            driver.back();
            assertEquals(DebugMenuActivity.class, driver.current().getClass());
        }
    }
}
