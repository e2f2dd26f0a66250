/*
 * Exercises GameDatabase and EventDatabase on Robolectric's application context. The tests write
 * games through saveGame, markSolved and markLost, then check what each query returns. One test
 * follows a game from saved to solved. Another writes a fixed set of games across several level
 * sets and checks stats, category rows, level rows, event rows, yearly counts and folders from
 * that one set.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import model.EventType;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {
    /**
     * JUnit makes a new instance for each test, so each test opens its own GameDatabase; the first
     * assertion expects no saved game at the start.
     */
    private final GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void givesBackASavedGameAndListsGamesInProgressNewestFirst() throws Exception {
        assertFalse(db.hasSavedGame());
        db.saveGame("asset:standard_n_1", 3, "1,2,20f", 5000, 7, 1);
        // The pause puts the first save earlier in time than the two that follow.
        Thread.sleep(5);
        db.saveGame("asset:squiggly_x_2", 0, "0", 100, 1, 0);
        // Saving the same set and number again replaces the earlier game: loadGame returns this
        // save's values, and getSavedGames lists two games, not three.
        db.saveGame("asset:standard_n_1", 3, "1,2,3", 6000, 8, 2);
        GameDatabase.SavedGame game = db.loadGame("asset:standard_n_1", 3);
        assertEquals("1,2,3", game.cells);
        assertEquals(6000, game.elapsedMillis);
        assertEquals(8, game.moves);
        assertEquals(2, game.mistakes);
        assertNull(db.loadGame("asset:standard_n_1", 4));
        List<GameDatabase.SavedGame> saved = db.getSavedGames();
        assertEquals(2, saved.size());
        assertEquals(3, saved.get(0).number);
        assertTrue(db.hasSavedGame());
        // Finished games no longer count as saved games, yet loadGame still returns the solved one
        // with state SOLVED and the cells of its last save.
        db.markSolved("asset:standard_n_1", 3, 6500, 9, 2);
        db.markLost("asset:squiggly_x_2", 0, 100, 1, 3);
        assertFalse(db.hasSavedGame());
        assertEquals(GameDatabase.SOLVED, db.loadGame("asset:standard_n_1", 3).state);
        assertEquals("1,2,3", db.loadGame("asset:standard_n_1", 3).cells);
    }

    @Test
    public void answersEachQueryFromTheGamesWritten() {
        db.markSolved("asset:standard_n_2", 0, 4000, 50, 0);
        db.markSolved("asset:standard_n_2", 1, 2000, 50, 0);
        db.markLost("asset:standard_n_2", 2, 9000, 50, 3);
        db.saveGame("asset:standard_n_2", 4, "", 10, 1, 0);
        db.markSolved("asset:daily_n_1", 31 * 5 + 2, 1000, 20, 0);
        db.markSolved("asset:daily_n_1", 31 * 5 + 3, 1000, 20, 0);
        db.saveGame("asset:journey_n_1", 12, "", 10, 1, 0);

        // Only solved games feed these stats: times 4000 and 2000 give best 2000 and average (4000
        // + 2000) / 2 = 3000, and the lost game's 9000 is left out.
        PuzzleStats stats = db.statsFor("asset:standard_n_2");
        assertEquals(2, stats.solved);
        assertEquals(2000, stats.bestTime);
        assertEquals(3000, stats.getAverageTime());

        List<PuzzleStats> rows = db.queryByCategory("standard_n");
        assertEquals(6, rows.size());
        assertEquals(2, rows.get(0).solved);
        assertEquals(1, rows.get(0).lost);
        assertEquals(2, rows.get(2).solved);
        assertEquals(0, rows.get(1).solved);
        // The "all" row counts solved games of every set: two in standard_n_2 plus two in
        // daily_n_1 make 4, since the journey game was only saved.
        assertEquals(4, db.queryByCategory("all").get(0).solved);
        assertEquals(0, db.queryByCategory("variants").get(0).solved);

        try (Cursor c = db.queryLevels("asset:standard_n_2")) {
            // One row per written game of the set, in number order, with column 1 at 1 only for
            // solved games; number 3 was never written and has no row.
            int[][] expected = {{0, 1}, {1, 1}, {2, 0}, {4, 0}};
            for (int[] row : expected) {
                assertTrue(c.moveToNext());
                assertEquals(row[0], c.getInt(0));
                assertEquals(row[1], c.getInt(1));
            }
            assertFalse(c.moveToNext());
        }
        try (Cursor c = db.queryEvents(EventType.DAILY, 31 * 5, 4)) {
            assertTrue(c.moveToNext());
            // Column 2 holds the game number as text, and 31 * 5 + 2 = 157 is the lower of the two
            // daily games.
            assertEquals("157", c.getString(2));
            assertEquals("1", c.getString(5));
            assertEquals(2, c.getCount());
        }
        try (Cursor c = db.queryEvents(EventType.EVENT_JOURNEY, 10, 1)) {
            assertEquals(0, c.getCount());
        }
        List<Integer> months = db.getCountsByYear(2023);
        assertEquals(12, months.size());
        assertEquals(Integer.valueOf(1), months.get(1));
        assertEquals(Integer.valueOf(0), months.get(0));

        // Asking twice for one folder name returns the same id, and the folder reports puzzles
        // only after one is added.
        long folder = db.getOrCreateFolder("Imported Puzzles");
        assertEquals(folder, db.getOrCreateFolder("Imported Puzzles"));
        assertFalse(db.hasPuzzlesIn(folder));
        db.addPuzzle(folder, "one", "53..7....");
        assertTrue(db.hasPuzzlesIn(folder));
    }

    @Test
    public void eventDatabaseKeepsFinishedJourneysInOrder() {
        EventDatabase events = new EventDatabase(RuntimeEnvironment.getApplication());
        // getRecords returns records in insertion order, 4 before 2, not ordered by id.
        events.insertRecord(new GameRecord(0, 4, "Four", 1000));
        events.insertRecord(new GameRecord(0, 2, "Two", 2000));
        List<GameRecord> records = events.getRecords();
        assertEquals(2, records.size());
        assertEquals(4, records.get(0).getId());
        assertEquals("Two", records.get(1).getName());
        assertEquals(2000, records.get(1).getTime());
    }
}
