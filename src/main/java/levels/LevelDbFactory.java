package levels;

import android.content.Context;
import android.database.Cursor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import storage.GameDatabase;

/**
 * Opens the puzzle set named by a source id "asset:NAME": the asset file puzzles/NAME.txt; or
 * "folder:ID": the puzzles of that folder of the store, in the order they came, each in the
 * line form of a set file.
 */
public final class LevelDbFactory {
    private static final String PREFIX = "asset:";
    private static final String FOLDER = "folder:";

    private LevelDbFactory() {
    }

    /**
     * @throws IllegalArgumentException when the id names no asset set
     */
    public static LevelDb openDefault(Context context, String sourceId) {
        if (sourceId.startsWith(FOLDER)) return openFolder(context, sourceId);
        if (!sourceId.startsWith(PREFIX)) throw new IllegalArgumentException("not an asset set: " + sourceId);
        String name = sourceId.substring(PREFIX.length());
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open("puzzles/" + name + ".txt"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.trim().isEmpty()) lines.add(line.trim());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("no puzzle set " + name, e);
        }
        return new LevelDb(sourceId, name, lines);
    }

    private static LevelDb openFolder(Context context, String sourceId) {
        List<String> lines = new ArrayList<>();
        try (GameDatabase store = new GameDatabase(context);
             Cursor c = store.queryPuzzles(Long.parseLong(sourceId.substring(FOLDER.length())))) {
            while (c.moveToNext()) lines.add(c.getString(2).trim());
        }
        return new LevelDb(sourceId, "folder", lines);
    }

    /** The set of the new game database; the same sets serve both. */
    public static LevelDb openNewGameDb(Context context, String sourceId) {
        return openDefault(context, sourceId);
    }
}
