package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.brarevan.sudoku.SudokuUtils;

import model.EventType;

/**
 * The one store of games (games.db): a row per puzzle played, keyed by source id and puzzle
 * number, with its cells and notes, elapsed time, moves, mistakes and state; and the folders of
 * imported puzzles.
 *
 * <p>The game screen saves with {@link #saveGame} as the player goes, reopens with
 * {@link #loadGame}, and ends the game with {@link #markSolved} or {@link #markLost}. Saving a
 * puzzle again starts it afresh as a game in progress. The Resume screen lists
 * {@link #getSavedGames()}.
 */
public class GameDatabase extends SQLiteOpenHelper {
    public static final int IN_PROGRESS = 0;
    public static final int SOLVED = 1;
    public static final int LOST = 2;
    /** The levels of a journey. */
    public static final int JOURNEY_LEVELS = 10;

    private static final String KEY = "source = ? AND number = ?";
    private static final String[] GAME_COLUMNS =
            {"source", "number", "cells", "elapsed", "moves", "mistakes", "state", "modified"};

    /** A stored game, as {@link #loadGame} and {@link #getSavedGames()} give it. */
    public static class SavedGame {
        public final String sourceId;
        public final int number;
        /** The cells and notes, as the game screen encoded them. */
        public final String cells;
        public final long elapsedMillis;
        public final int moves;
        public final int mistakes;
        /** {@link #IN_PROGRESS}, {@link #SOLVED} or {@link #LOST}. */
        public final int state;
        /** When it was last written, in ms. */
        public final long modified;

        SavedGame(Cursor c) {
            sourceId = c.getString(0);
            number = c.getInt(1);
            cells = c.getString(2);
            elapsedMillis = c.getLong(3);
            moves = c.getInt(4);
            mistakes = c.getInt(5);
            state = c.getInt(6);
            modified = c.getLong(7);
        }
    }

    public GameDatabase(Context context) {
        super(context, "games.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE games (_id INTEGER PRIMARY KEY AUTOINCREMENT, source TEXT NOT NULL,"
                + " number INTEGER NOT NULL, level INTEGER, cells TEXT, elapsed INTEGER, moves INTEGER,"
                + " mistakes INTEGER, state INTEGER, created INTEGER, modified INTEGER,"
                + " UNIQUE (source, number))");
        db.execSQL("CREATE TABLE folders (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        db.execSQL("CREATE TABLE folder_puzzles (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " folder INTEGER, name TEXT, puzzle TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Saves a game in progress, replacing what was stored for that puzzle.
     *
     * @param cells the cells and notes, encoded by the game screen
     */
    public void saveGame(String sourceId, int number, String cells, long elapsedMillis, int moves, int mistakes) {
        write(sourceId, number, cells, elapsedMillis, moves, mistakes, IN_PROGRESS);
    }

    /** Ends a game as won; its time counts in the stats. */
    public void markSolved(String sourceId, int number, long elapsedMillis, int moves, int mistakes) {
        write(sourceId, number, null, elapsedMillis, moves, mistakes, SOLVED);
    }

    /** Ends a game as lost. */
    public void markLost(String sourceId, int number, long elapsedMillis, int moves, int mistakes) {
        write(sourceId, number, null, elapsedMillis, moves, mistakes, LOST);
    }

    /** The stored game of a puzzle, in any state, or null. */
    public SavedGame loadGame(String sourceId, int number) {
        try (Cursor c = getReadableDatabase().query("games", GAME_COLUMNS, KEY,
                new String[] {sourceId, String.valueOf(number)}, null, null, null)) {
            return c.moveToFirst() ? new SavedGame(c) : null;
        }
    }

    /** The games in progress, newest first. */
    public List<SavedGame> getSavedGames() {
        List<SavedGame> games = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("games", GAME_COLUMNS, "state = ?",
                new String[] {String.valueOf(IN_PROGRESS)}, null, null, "modified DESC, _id DESC")) {
            while (c.moveToNext()) games.add(new SavedGame(c));
        }
        return games;
    }

    public boolean hasSavedGame() {
        return exists("SELECT 1 FROM games WHERE state = ? LIMIT 1", String.valueOf(IN_PROGRESS));
    }

    /**
     * The played puzzles of a source, by number: column 0 the number, column 1 1 if solved.
     */
    public Cursor queryLevels(String sourceId) {
        return getReadableDatabase().rawQuery("SELECT number, state = " + SOLVED
                + " FROM games WHERE source = ? ORDER BY number", new String[] {sourceId});
    }

    /**
     * The played puzzles of an event or variant numbered first to first + span, by number:
     * column 2 the number, column 5 1 if solved.
     */
    public Cursor queryEvents(EventType type, int first, int span) {
        return getReadableDatabase().rawQuery("SELECT _id, source, number, elapsed, moves, state = " + SOLVED
                + " FROM games WHERE source LIKE ? AND number BETWEEN ? AND ? ORDER BY number",
                new String[] {sourcePattern(type), String.valueOf(first), String.valueOf(first + span)});
    }

    /** Wins and best and average time of one source. */
    public PuzzleStats statsFor(String sourceId) {
        return statsByLevel("source = ?", sourceId).get(0);
    }

    /**
     * Six rows for a category: all its games, then its levels 1 to 5. A category is "all",
     * "variants" (every variant but plain standard), a set name less its level such as
     * "standard_x" or "daily_n", or a source id such as "generated:4".
     */
    public ArrayList<PuzzleStats> queryByCategory(String category) {
        if (category.equals("all")) return statsByLevel("source LIKE ?", "%");
        if (category.equals("variants")) {
            return statsByLevel("(source LIKE 'asset:standard%' OR source LIKE 'asset:squiggly%')"
                    + " AND source NOT LIKE ?", "asset:standard_n%");
        }
        if (category.contains(":")) return statsByLevel("source = ?", category);
        return statsByLevel("source LIKE ?", "asset:" + category + "%");
    }

    /** For each month of year, the number of days whose daily puzzle was solved. */
    public ArrayList<Integer> getCountsByYear(int year) {
        ArrayList<Integer> counts = new ArrayList<>();
        for (int m = 0; m < 12; m++) counts.add(0);
        try (Cursor c = getReadableDatabase().rawQuery("SELECT DISTINCT number / 5 FROM games"
                + " WHERE source = ? AND state = ?", new String[] {"asset:daily_n_1", String.valueOf(SOLVED)})) {
            while (c.moveToNext()) {
                Calendar day = Calendar.getInstance();
                day.clear();
                day.set(2023, Calendar.JANUARY, 1);
                day.add(Calendar.DAY_OF_MONTH, c.getInt(0));
                if (day.get(Calendar.YEAR) == year) {
                    int month = day.get(Calendar.MONTH);
                    counts.set(month, counts.get(month) + 1);
                }
            }
        }
        return counts;
    }

    /**
     * For each journey, the number of its levels solved: at least count journeys, more if later
     * ones were played. Journey i owns levels i * 10 to i * 10 + 9 of asset:journey_n_1 (its
     * journey offset is i * 10), and level l owns the puzzles l * 5 to l * 5 + 4, one a difficulty.
     */
    public ArrayList<SudokuUtils.TimedItem> getTimedItems(int count) {
        ArrayList<Integer> solved = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT number / ?, COUNT(DISTINCT number / 5) FROM games"
                + " WHERE source = ? AND state = ? GROUP BY 1", new String[] {String.valueOf(JOURNEY_LEVELS * 5),
                "asset:journey_n_1", String.valueOf(SOLVED)})) {
            while (c.moveToNext()) {
                while (solved.size() <= c.getInt(0)) solved.add(0);
                solved.set(c.getInt(0), c.getInt(1));
            }
        }
        while (solved.size() < count) solved.add(0);
        ArrayList<SudokuUtils.TimedItem> items = new ArrayList<>();
        for (int n : solved) items.add(new SudokuUtils.TimedItem(n));
        return items;
    }

    /** The id of the folder with this name, made if there is none. */
    public long getOrCreateFolder(String name) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT _id FROM folders WHERE name = ?", new String[] {name})) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        ContentValues v = new ContentValues();
        v.put("name", name);
        return getWritableDatabase().insert("folders", null, v);
    }

    /** Adds a puzzle, as text, to a folder; gives its id. */
    public long addPuzzle(long folderId, String name, String puzzle) {
        ContentValues v = new ContentValues();
        v.put("folder", folderId);
        v.put("name", name);
        v.put("puzzle", puzzle);
        return getWritableDatabase().insert("folder_puzzles", null, v);
    }

    /** The puzzles of a folder in the order they came: columns _id, name, puzzle. */
    public Cursor queryPuzzles(long folderId) {
        return getReadableDatabase().rawQuery("SELECT _id, name, puzzle FROM folder_puzzles"
                + " WHERE folder = ? ORDER BY _id", new String[] {String.valueOf(folderId)});
    }

    public boolean hasPuzzlesIn(long folderId) {
        return exists("SELECT 1 FROM folder_puzzles WHERE folder = ? LIMIT 1", String.valueOf(folderId));
    }

    private boolean exists(String sql, String arg) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, new String[] {arg})) {
            return c.moveToFirst();
        }
    }

    private void write(String sourceId, int number, String cells, long elapsedMillis, int moves, int mistakes, int state) {
        long now = System.currentTimeMillis();
        ContentValues v = new ContentValues();
        if (cells != null) v.put("cells", cells);
        v.put("elapsed", elapsedMillis);
        v.put("moves", moves);
        v.put("mistakes", mistakes);
        v.put("state", state);
        v.put("modified", now);
        SQLiteDatabase db = getWritableDatabase();
        if (db.update("games", v, KEY, new String[] {sourceId, String.valueOf(number)}) == 0) {
            v.put("source", sourceId);
            v.put("number", number);
            v.put("level", levelOf(sourceId, number));
            v.put("created", now);
            db.insert("games", null, v);
        }
    }

    /** Ended games by level: row 0 all of them, rows 1 to 5 each level. */
    private ArrayList<PuzzleStats> statsByLevel(String where, String arg) {
        ArrayList<PuzzleStats> rows = new ArrayList<>();
        for (int i = 0; i <= 5; i++) rows.add(new PuzzleStats());
        try (Cursor c = getReadableDatabase().rawQuery("SELECT level, state, elapsed FROM games WHERE state <> "
                + IN_PROGRESS + " AND " + where, new String[] {arg})) {
            while (c.moveToNext()) {
                int level = c.getInt(0);
                boolean won = c.getInt(1) == SOLVED;
                count(rows.get(0), won, c.getLong(2));
                if (level >= 1 && level <= 5) count(rows.get(level), won, c.getLong(2));
            }
        }
        return rows;
    }

    private static void count(PuzzleStats s, boolean won, long time) {
        if (!won) {
            s.lost++;
            return;
        }
        s.solved++;
        s.totalTime += time;
        if (s.bestTime == 0 || time < s.bestTime) s.bestTime = time;
    }

    /** The level of a standard or squiggly set is in its name; the others cycle by number. */
    private static int levelOf(String sourceId, int number) {
        if (sourceId.startsWith("asset:standard_") || sourceId.startsWith("asset:squiggly_")) {
            return Character.digit(sourceId.charAt(sourceId.length() - 1), 10);
        }
        return number % 5 + 1;
    }

    private static String sourcePattern(EventType type) {
        switch (type) {
            case DAILY:
                return "asset:daily_n_%";
            case EVENT_JOURNEY:
                return "asset:journey_n_%";
            case EVENT_PUZZLE:
                return "asset:puzzle_n_%";
            default:
                String[] parts = type.name().toLowerCase(Locale.ROOT).split("_");
                return "asset:" + parts[0] + "_" + (parts.length > 1 ? parts[1].charAt(0) : 'n') + "_%";
        }
    }
}
