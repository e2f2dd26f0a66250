/*
 * Robolectric tests that play Sudoku puzzles through the real game screen with AppDriver, then
 * check the puzzle model, the game saved in GameDatabase, the default shared preferences and the
 * result intent. A test seeds preferences (input method, mistake limit, score) or the database
 * before it starts the game, because the screen reads them when it opens. Cells are reached by
 * tapping the centre that the puzzle view reports for them, and digits by clicking the "input_N"
 * buttons. The static helpers take an AppDriver whose top screen is the game.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import ads.rewarded.RewardedAd;
import app.zalralix.IntentExtras;
import levels.LevelDbFactory;
import storage.GameDatabase;
import unnamed.CandidateSet;
import unnamed.Position;
import unnamed.Puzzle;
import unnamed.PuzzleGrid;
import unnamed.Region;

@RunWith(RobolectricTestRunner.class)
public class AndokuActivityTest {
    /**
     * Puzzle source ids passed to the game as the source extra and used again as keys when reading
     * the saved game back.
     */
    private static final String STANDARD = "asset:standard_n_1";
    private static final String JOURNEY = "asset:journey_n_1";

    /**
     * The application's default preferences, shared with the activity under test, so values
     * written here are the ones the game reads and values the game writes can be asserted.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Each "key=value" string becomes an extra in AppDriver.start; the number is all digits, so it
     * is sent as an int extra and the source as a String.
     */
    private static AppDriver start(String source, int number) throws Exception {
        return AppDriver.start("AndokuActivity", IntentExtras.puzzleSourceIdKey + "=" + source,
                IntentExtras.puzzleNumberKey + "=" + number);
    }

    /**
     * The preference is applied before the activity is built; writing it after start would leave
     * the game on whatever input method it read at launch.
     */
    private AppDriver cellFirst(String source, int number) throws Exception {
        prefs.edit().putString("input_method", "CELL_THEN_VALUES").apply();
        return start(source, number);
    }

    /**
     * The cast holds only while the game is the top screen; after a finish or a new screen it
     * throws.
     */
    static AndokuActivity game(AppDriver driver) {
        return (AndokuActivity) driver.current();
    }

    /**
     * Sends down and up at the same coordinates straight to the puzzle view, bypassing the window,
     * then settles so posted work runs and any screen the tap opens is followed.
     */
    static void tap(AppDriver driver, int row, int col) {
        AndokuPuzzleView view = (AndokuPuzzleView) driver.find("puzzle_view");
        PointF p = view.getCellCenter(new Position(row, col));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y, 0));
        driver.settle();
    }

    /**
     * Selects the cell first and then clicks the digit; digits are zero-based in the model and the
     * button ids one-based, so value 0 clicks "input_1".
     */
    static void enter(AppDriver driver, int row, int col, int value) {
        tap(driver, row, col);
        driver.click("input_" + (value + 1));
    }

    /**
     * Walks row-major indexes; for size 9, index 10 gives row 1, column 1, and a negative value
     * marks the cell as empty.
     */
    static List<Position> emptyCells(Puzzle puzzle) {
        List<Position> cells = new ArrayList<>();
        for (int i = 0; i < puzzle.size * puzzle.size; i++) {
            if (puzzle.getValue(i / puzzle.size, i % puzzle.size) < 0) cells.add(new Position(i / puzzle.size, i % puzzle.size));
        }
        return cells;
    }

    /**
     * Reads the answer from the puzzle's solved grid, so tests can fill cells correctly without
     * knowing the puzzle.
     */
    static int solution(AppDriver driver, Position p) {
        return game(driver).puzzle.getSolution().getValue(p.row, p.col);
    }

    /**
     * Opens a separate database on the application context and closes it again, so the check reads
     * what the game has already written.
     */
    private GameDatabase.SavedGame stored(String source, int number) {
        GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication());
        GameDatabase.SavedGame game = db.loadGame(source, number);
        db.close();
        return game;
    }

    @Test
    public void cellFirstInputPlaysAStandardPuzzleToTheEnd() throws Exception {
        AppDriver driver = cellFirst(STANDARD, 0);
        for (Position p : emptyCells(game(driver).puzzle)) enter(driver, p.row, p.col, solution(driver, p));
        assertEquals(GameDatabase.SOLVED, stored(STANDARD, 0).state);
        assertEquals(1, prefs.getInt("numberOfSolvednew", 0));
        // A digit pressed after the win must not change the stored SOLVED state.
        driver.click("input_1");
        assertEquals(GameDatabase.SOLVED, stored(STANDARD, 0).state);
    }

    @Test
    public void valueFirstInputAfterTheSwitchPlaysAPuzzleStartedThroughTheLevelLauncher() throws Exception {
        // The journey offset is stored before launch because the "Date" extra checked in the
        // result depends on it together with the level number.
        prefs.edit().putString("input_method", "CELL_THEN_VALUES").putInt(IntentExtras.journeyOffsetKey, 2).apply();
        AppDriver driver = AppDriver.start("HelpActivity");
        // Starting through LevelLauncher from another screen opens the game for a result, so the
        // result intent can be read when it finishes.
        new LevelLauncher(driver.current(), new GameDatabase(driver.current())).startLevelForResult(JOURNEY, 13);
        driver.settle();
        List<Position> empty = emptyCells(game(driver).puzzle);
        enter(driver, empty.get(0).row, empty.get(0).col, solution(driver, empty.get(0)));
        // The switch must flip the stored input method and keep the value already entered in the
        // first empty cell.
        driver.click("input_method_switch");
        assertEquals("VALUES_THEN_CELL", prefs.getString("input_method", null));
        assertEquals(solution(driver, empty.get(0)), game(driver).puzzle.getValue(empty.get(0).row, empty.get(0).col));
        // Value-first order: pick each digit 0 to 8 once, then tap every empty cell whose solution
        // is that digit, which fills all of them.
        for (int v = 0; v < 9; v++) {
            driver.click("input_" + (v + 1));
            for (Position p : empty) if (solution(driver, p) == v) tap(driver, p.row, p.col);
        }
        assertEquals(GameDatabase.SOLVED, stored(JOURNEY, 13).state);
        assertEquals("2-1", shadowOf(driver.current()).getResultIntent().getStringExtra("Date"));
        assertEquals(1, prefs.getInt("total_journey_count", 0));
    }

    @Test
    public void notesClearUndoAndRedo() throws Exception {
        AppDriver driver = cellFirst(STANDARD, 0);
        Puzzle puzzle = game(driver).puzzle;
        Position cell = emptyCells(puzzle).get(0);
        Position peer = null;
        for (Position p : emptyCells(puzzle)) if (p.row == cell.row && !p.equals(cell)) peer = p;
        // Note mode is on for the first entry, so digits add to the cell's candidates instead of
        // setting its value.
        driver.click("input_note");
        enter(driver, cell.row, cell.col, 0);
        driver.click("input_2").click("input_3").click("input_3");
        assertEquals("[0,1,9]", puzzle.getCandidates(cell.row, cell.col).toString());
        // Clear empties the candidates; undo must bring back the exact set, and redo followed by
        // undo must land on the same state.
        driver.click("input_clear");
        assertTrue(puzzle.getCandidates(cell.row, cell.col).isEmpty());
        driver.click("input_undo");
        assertEquals("[0,1,9]", puzzle.getCandidates(cell.row, cell.col).toString());
        driver.click("input_redo").click("input_undo");
        // Note mode is turned off so the peer, in the same row, gets a value; entering 1 there
        // removes candidate 1 from the first cell, and a single undo must restore both the
        // candidate and the peer's empty -1.
        driver.click("input_note");
        enter(driver, peer.row, peer.col, 1);
        assertEquals("[0,9]", puzzle.getCandidates(cell.row, cell.col).toString());
        driver.click("input_undo");
        assertEquals("[0,1,9]", puzzle.getCandidates(cell.row, cell.col).toString());
        assertEquals(-1, puzzle.getValue(peer.row, peer.col));
    }

    @Test
    public void aWrongValueShowsAConflict() throws Exception {
        AppDriver driver = cellFirst(STANDARD, 0);
        Puzzle puzzle = game(driver).puzzle;
        Position cell = emptyCells(puzzle).get(0);
        Position given = null;
        // Finds a given in the same row through the grid of givens; the test keeps the last one
        // found, and entering its value duplicates it in that row.
        for (int c = 0; c < 9; c++) if (puzzle.grid.getValue(cell.row, c) >= 0) given = new Position(cell.row, c);
        enter(driver, cell.row, cell.col, puzzle.getValue(given.row, given.col));
        AndokuPuzzleView view = (AndokuPuzzleView) driver.find("puzzle_view");
        assertTrue(view.getMarkedCells().contains(cell));
        assertTrue(view.getMarkedCells().contains(given));
        // Both clashing cells are marked and one mistake counted; clearing the wrong value removes
        // every mark.
        assertEquals(1, game(driver).mistakes);
        driver.click("input_clear");
        assertTrue(view.getMarkedCells().isEmpty());
    }

    @Test
    public void leavingAndComingBackRestoresTheGameAndTheTime() throws Exception {
        // Builds a saved game directly: puzzle 1 with the single candidate 2 in its first empty
        // cell and 65,000 ms played, which the timer shows as 01:05.
        Puzzle puzzle = LevelDbFactory.openDefault(RuntimeEnvironment.getApplication(), STANDARD).getPuzzle(1);
        List<Position> empty = emptyCells(puzzle);
        CandidateSet three = new CandidateSet();
        three.add(2);
        puzzle.setCandidates(empty.get(0).row, empty.get(0).col, three);
        GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication());
        db.saveGame(STANDARD, 1, puzzle.encodeCells(), 65_000, 1, 0);
        db.close();

        AppDriver driver = cellFirst(STANDARD, 1);
        assertTrue(driver.screenText().contains("01:05"));
        enter(driver, empty.get(1).row, empty.get(1).col, 4);
        // Going back must save progress and flag a game in progress, and the stored time must not
        // fall below the seeded 65,000 ms.
        driver.back();
        assertTrue(prefs.getBoolean("has_puzzle_in_progress", false));
        assertTrue(stored(STANDARD, 1).elapsedMillis >= 65_000);

        driver = start(STANDARD, 1);
        // The test expects the seeded single candidate to come back as the cell's value, and the
        // value entered before leaving to be kept.
        assertEquals(2, game(driver).puzzle.getValue(empty.get(0).row, empty.get(0).col));
        assertEquals(4, game(driver).puzzle.getValue(empty.get(1).row, empty.get(1).col));
        // Only the "01:0" prefix is checked, leaving room for seconds that pass while the screens
        // settle.
        assertTrue(driver.screenText().contains("01:0"));
    }

    /** Records the rectangles and lines drawn, with their colours. */
    private static final class RecordingCanvas extends Canvas {
        /**
         * Each entry holds four coordinates and, in the fifth slot, the paint colour converted to
         * float.
         */
        final List<float[]> shapes = new ArrayList<>();

        @Override
        public void drawRect(float l, float t, float r, float b, Paint paint) {
            shapes.add(new float[] {l, t, r, b, paint.getColor()});
        }

        @Override
        public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
            shapes.add(new float[] {x0, y0, x1, y1, paint.getColor()});
        }

        boolean has(float l, float t, float r, float b, int color) {
            for (float[] s : shapes) {
                // Coordinates match within one pixel; the colour comparison converts the int to
                // float the same way it was stored, so the same colour always matches.
                if (Math.abs(s[0] - l) < 1 && Math.abs(s[1] - t) < 1 && Math.abs(s[2] - r) < 1 && Math.abs(s[3] - b) < 1
                        && s[4] == color) return true;
            }
            return false;
        }
    }

    @Test
    public void squigglyAndExtraRegionPuzzlesDrawTheirRegions() throws Exception {
        ThemeSpec theme = new BoardTheme.ThemeBuilder(RuntimeEnvironment.getApplication().getResources()).build();
        AppDriver driver = start("asset:squiggly_n_1", 0);
        AndokuPuzzleView view = (AndokuPuzzleView) driver.find("puzzle_view");
        PuzzleGrid grid = game(driver).puzzle.grid;
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        int borders = 0;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 8; c++) {
                // Checks each pair of horizontal neighbours in different areas, skipping pairs
                // where c + 1 is a multiple of 3 because box lines fall there; for example c = 2
                // is skipped.
                if (grid.getArea(r, c) != grid.getArea(r, c + 1) && (c + 1) % 3 != 0) {
                    PointF a = view.getCellCenter(new Position(r, c));
                    PointF b = view.getCellCenter(new Position(r, c + 1));
                    // Half the distance between two centres is half a cell, so the expected border
                    // is a vertical line midway between them, spanning from half a cell above the
                    // centres to half a cell below.
                    float half = (b.x - a.x) / 2;
                    assertTrue(canvas.has(a.x + half, a.y - half, a.x + half, a.y + half, theme.getLinePaint().getColor()));
                    borders++;
                }
            }
        }
        // Guards against a grid with no such pairs, which would pass the loop without checking
        // anything.
        assertTrue(borders > 0);

        driver = start("asset:standard_x_1", 0);
        view = (AndokuPuzzleView) driver.find("puzzle_view");
        canvas = new RecordingCanvas();
        view.onDraw(canvas);
        Region[] regions = game(driver).puzzle.grid.getExtraRegions();
        // The X puzzle must have two extra regions, every cell in them must sit inside a rectangle
        // of the mark colour, and cell (0,1) must not.
        assertEquals(2, regions.length);
        int mark = theme.getPaintFor(model.EventType.STANDARD_X, 0).getColor();
        for (Region region : regions) {
            for (Position p : region.getCells()) assertTrue(p.toString(), markedAt(canvas, view.getCellCenter(p), mark));
        }
        assertFalse(markedAt(canvas, view.getCellCenter(new Position(0, 1)), mark));
    }

    /**
     * Uses strict bounds, so a recorded line, which has zero width or height, never counts as
     * covering a point; only filled rectangles do.
     */
    private static boolean markedAt(RecordingCanvas canvas, PointF p, int color) {
        for (float[] s : canvas.shapes) {
            if (s[4] == color && s[0] < p.x && p.x < s[2] && s[1] < p.y && p.y < s[3]) return true;
        }
        return false;
    }

    @Test
    public void theHintFillsTheSelectedCellOnceTheAdGrantsItsReward() throws Exception {
        AppDriver driver = cellFirst(STANDARD, 0);
        Position cell = emptyCells(game(driver).puzzle).get(0);
        tap(driver, cell.row, cell.col);
        // Without a granted reward the hint must leave the cell empty.
        driver.click("Ads");
        assertEquals(-1, game(driver).puzzle.getValue(cell.row, cell.col));
        // The reward switch is static, so it is reset in finally; otherwise it would carry over
        // into later tests.
        RewardedAd.setGrantsRewardForTesting(true);
        try {
            driver.click("Ads");
        } finally {
            RewardedAd.setGrantsRewardForTesting(false);
        }
        assertEquals(solution(driver, cell), game(driver).puzzle.getValue(cell.row, cell.col));
    }

    @Test
    public void theThirdWrongValueLosesUnderTheMistakeLimit() throws Exception {
        prefs.edit().putBoolean("mistake_limit_default", true).apply();
        AppDriver driver = cellFirst(STANDARD, 0);
        Position cell = emptyCells(game(driver).puzzle).get(0);
        tap(driver, cell.row, cell.col);
        int right = solution(driver, cell);
        // wrong counts digits upward, skipping the right one, and n counts entries made; for right
        // = 1 the wrong values are 0, 2 and 3. Game over must not appear before the third.
        for (int wrong = 0, n = 0; n < 3; wrong++) {
            if (wrong != right) {
                assertFalse(driver.screenText().contains("Game over"));
                driver.click("input_" + (wrong + 1));
                n++;
            }
        }
        assertTrue(driver.screenText().contains("Mistakes: 3/3"));
        assertTrue(driver.screenText().contains("Game over"));
        assertEquals(GameDatabase.LOST, stored(STANDARD, 0).state);
    }

    @Test
    public void aWinReturnsItsResultAndKeepsTheHighScore() throws Exception {
        // The score preference and the cell-first input method are set before the launcher starts
        // the daily puzzle for a result.
        prefs.edit().putBoolean("show_score_default", true).putString("input_method", "CELL_THEN_VALUES").apply();
        AppDriver driver = AppDriver.start("HelpActivity");
        new LevelLauncher(driver.current(), new GameDatabase(driver.current())).startLevelForResult("asset:daily_n_1", 7);
        driver.settle();
        for (Position p : emptyCells(game(driver).puzzle)) enter(driver, p.row, p.col, solution(driver, p));
        Intent result = shadowOf(driver.current()).getResultIntent();
        assertEquals("gamewin", result.getStringExtra("selectedTab"));
        // The "Date" extra must equal the default date format of the day the test derives for
        // daily puzzle 7.
        assertEquals(DateFormat.getDateInstance().format(new GregorianCalendar(2023, 0, 2).getTime()),
                result.getStringExtra("Date"));
        // The best score is read from a separate preferences file under a key built from
        // "STANDARD" and the puzzle's difficulty name, and the screen must show that same score.
        String key = "all_time_high_score_STANDARD_" + game(driver).puzzle.getDifficulty().name();
        int best = RuntimeEnvironment.getApplication().getSharedPreferences("high_score_prefs", 0).getInt(key, 0);
        assertTrue(best > 0);
        assertTrue(driver.screenText().contains("Score: " + best));
    }
}
