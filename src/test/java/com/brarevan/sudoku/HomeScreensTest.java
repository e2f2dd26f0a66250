/*
 * Exercises the main menu and the screens it leads to: resume, new game, puzzle grid, trophy hunt
 * and imported folders. Each test seeds state through a real GameDatabase on the application
 * context, closed after each test, or through the default shared preferences, then starts a screen
 * through AppDriver. The game a screen opens is identified by its intent extras, which source()
 * formats as "sourceId#number". Lists and grids are clicked by building a real adapter row and
 * passing it to performItemClick. The sound check reads SoundPlayer's private static fields by
 * reflection.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

import app.zalralix.IntentExtras;
import app.zalralix.SoundPlayer;
import levels.LevelDbFactory;
import storage.GameDatabase;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One store per test instance, closed in closeStore so later tests open the database fresh.
     */
    private final GameDatabase store = new GameDatabase(app);

    @After
    public void closeStore() {
        store.close();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Saves puzzle number of a set as a game in progress, with the time played. */
    private void saveGame(String sourceId, int number, long millis) {
        // The saved cells are the stored puzzle's own encoding, so the saved game equals the
        // unplayed start plus the time played.
        String cells = LevelDbFactory.openDefault(app, sourceId).getPuzzle(number).encodeCells();
        store.saveGame(sourceId, number, cells, millis, 3, 0);
    }

    private static String source(Activity screen) {
        // The number extra defaults to -1 when absent, which would give e.g.
        // "asset:standard_x_2#-1".
        return screen.getIntent().getStringExtra(IntentExtras.puzzleSourceIdKey) + "#"
                + screen.getIntent().getIntExtra(IntentExtras.puzzleNumberKey, -1);
    }

    private static void clickItem(AppDriver driver, String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) driver.find(listId);
        // The row view is built first so the item click listener receives a real view; the
        // position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
        driver.settle();
    }

    private static boolean shown(AppDriver driver, String id) {
        return driver.find(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeOnAFreshInstallThenWithASavedGame() throws Exception {
        // On a fresh install there is no resume or folders button, and first start writes the
        // defaults newgamedb 1, auto_remove_notes true and newkeypad 2.
        AppDriver driver = AppDriver.start("MainActivity");
        assertFalse(shown(driver, "resumeGameButton"));
        assertFalse(shown(driver, "selectFoldersButton"));
        assertEquals(1, prefs().getInt("newgamedb", 0));
        assertTrue(prefs().getBoolean("auto_remove_notes", false));
        assertEquals(2, prefs().getInt("newkeypad", 0));
        assertEquals(HelpActivity.class, driver.click("helpButton").current().getClass());
        assertEquals(SettingsActivity.class, driver.back().click("settingsButton").current().getClass());
        assertEquals(MainActivity.class, driver.back().current().getClass());

        // With one saved game, a new start of the main screen shows and enables resume, and
        // newgamedb keeps its value.
        saveGame("asset:standard_n_1", 0, 5000);
        driver = AppDriver.start("MainActivity");
        assertTrue(shown(driver, "resumeGameButton") && driver.find("resumeGameButton").isEnabled());
        assertEquals(1, prefs().getInt("newgamedb", 0));
    }

    @Test
    public void resumeListsSavedGamesNewestFirstAndRestoresTheChosenOne() throws Exception {
        saveGame("asset:standard_x_2", 1, 65000);
        // The 5 ms pause gives the second save a later time, so newest-first order is fixed; the
        // solved game is not listed, only the two in progress.
        Thread.sleep(5);
        saveGame("asset:squiggly_n_4", 0, 3_725_000);
        store.markSolved("asset:standard_n_1", 0, 1000, 1, 0);
        AppDriver driver = AppDriver.start("MainActivity").click("resumeGameButton");
        AdapterView<?> list = (AdapterView<?>) driver.find("listView");
        assertEquals(2, list.getCount());
        // A row is the set name without "asset:", puzzle number plus one, level and time played:
        // 3,725,000 ms is 1 h 2 min 5 s, shown "1:02:05"; 65,000 ms under an hour is "01:05".
        assertEquals("squiggly_n_4 1 · Expert · 1:02:05", list.getItemAtPosition(0));
        assertEquals("standard_x_2 2 · Medium · 01:05", list.getItemAtPosition(1));

        // Picking the second row resumes standard_x_2 puzzle 1 and shows its saved time.
        clickItem(driver, "listView", 1);
        assertEquals("asset:standard_x_2#1", source(driver.current()));
        assertTrue(driver.screenText().contains("01:05"));
    }

    @Test
    public void newGameFlipsVariantAndLevelShowsStatsAndStartsTheFirstUnfinished() throws Exception {
        AppDriver driver = AppDriver.start("MainActivity").click("selectNewGameButton");
        // next_button steps the variant and next_button_d the level, landing on standard_x_2; with
        // nothing solved the stats read mini_stats_0 and start opens puzzle 0.
        driver.click("next_button").click("next_button_d");
        TextView stats = (TextView) driver.find("miniStats");
        assertEquals(app.getString(R.string.mini_stats_0), stats.getText().toString());
        assertEquals("asset:standard_x_2#0", source(driver.click("startNewGameButton").current()));

        driver.back();
        // After puzzle 0 is marked solved in 65 s, stepping the level forward and back reloads the
        // stats, and start moves on to puzzle 1, the first unsolved.
        store.markSolved("asset:standard_x_2", 0, 65000, 40, 0);
        driver.click("next_button_d").click("back_button_d");
        assertEquals("Solved 1 · average 01:05 · best 01:05", stats.getText().toString());
        assertEquals("asset:standard_x_2#1", source(driver.click("startNewGameButton").current()));

        driver.back();
        // Five variant steps and a net level step of one from the previous choice land on
        // squiggly_x_3, where nothing is solved yet.
        for (int i = 0; i < 5; i++) {
            driver.click("next_button");
        }
        driver.click("next_button_d").click("next_button_d").click("back_button_d");
        assertEquals(app.getString(R.string.mini_stats_0), stats.getText().toString());
        assertEquals("asset:squiggly_x_3#0", source(driver.click("startNewGameButton").current()));
        assertEquals(MainActivity.class, driver.back().back().current().getClass());
    }

    @Test
    public void puzzleGridOpensItsPuzzle() throws Exception {
        AppDriver driver = AppDriver.start("PuzzleActivity");
        ViewGroup grid = (ViewGroup) driver.find("gridLayout");
        // The grid has 9 tiles; the fifth, at index 4, opens puzzle 21 of puzzle_n_1.
        assertEquals(9, grid.getChildCount());
        grid.getChildAt(4).performClick();
        assertEquals("asset:puzzle_n_1#21", source(driver.settle().current()));
    }

    @Test
    public void trophyHuntTilesShowTheirOwnLevelAndOpenTheirPuzzle() throws Exception {
        AppDriver driver = AppDriver.start("TrophyHunt");
        AdapterView<?> grid = (AdapterView<?>) driver.find("grid_view");
        // 45 tiles. Tile 12 carries its own label image_3 and the gray shield image, and clicking
        // tile 7 opens tutorial_n_1 puzzle 7.
        assertEquals(45, grid.getCount());
        View tile = grid.getAdapter().getView(12, null, (ViewGroup) grid);
        assertEquals("image_3", ((TextView) tile.findViewById(R.id.textView)).getText().toString());
        assertEquals(R.drawable.shieldcheckgray,
                shadowOf(((ImageView) tile.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        clickItem(driver, "grid_view", 7);
        assertEquals("asset:tutorial_n_1#7", source(driver.current()));
    }

    @Test
    public void folderListOpensAnImportedPuzzleWithTheButtonSound() throws Exception {
        // The imported puzzle's text is the first line of a bundled puzzle file, added to the
        // "Imported Puzzles" folder under the title "From a friend".
        String line;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                app.getAssets().open("puzzles/standard_n_3.txt")))) {
            line = in.readLine();
        }
        long folder = store.getOrCreateFolder("Imported Puzzles");
        store.addPuzzle(folder, "From a friend", line);
        AppDriver driver = AppDriver.start("MainActivity");
        // The sounds must be in the pool before the click, so that the shadow can record the
        // button sound being played.
        SoundPool pool = loadedSounds();
        driver.click("selectFoldersButton");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_button));
        assertTrue(driver.screenText().contains("From a friend"));
        clickItem(driver, "listView", 0);
        // A folder game's source id is "folder:" plus the folder's row id, and it opens in
        // AndokuActivity.
        assertEquals("folder:" + folder + "#0", source(driver.current()));
        assertEquals(AndokuActivity.class, driver.current().getClass());
    }

    /** The sound pool once the sounds, which load on a background thread, are in. */
    private static SoundPool loadedSounds() throws Exception {
        // Polls until slot 4 of soundIds is non-zero, at most 200 times 10 ms, about 2 s. It then
        // marks sound_button as loaded on the shadow pool before returning it.
        Field ids = SoundPlayer.class.getDeclaredField("soundIds");
        ids.setAccessible(true);
        for (int i = 0; i < 200 && ((int[]) ids.get(null))[4] == 0; i++) {
            Thread.sleep(10);
        }
        Field field = SoundPlayer.class.getDeclaredField("pool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(null);
        shadowOf(pool).notifyResourceLoaded(R.raw.sound_button, true);
        return pool;
    }
}
