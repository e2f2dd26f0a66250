/*
 * Starts the puzzle screen for a level source, either at a computed resume level or at a given
 * level number. openResumeLevel gets a number from findResumeLevel, which walks the stored level
 * rows from GameDatabase and checks the result against the count from countLevels; launchLevel
 * then sends the source id and number in an Intent to AndokuActivity. The context must be an
 * Activity, because both launch paths cast it to build the scene transition.
 */
package com.brarevan.sudoku;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import app.zalralix.IntentExtras;
import storage.GameDatabase;
import levels.LevelDb;
import levels.LevelDbFactory;

class LevelLauncher
{
    private final Context context;
    private final GameDatabase database;

    public LevelLauncher(Context context, GameDatabase database)
    {
        this.context = context;
        this.database = database;
    }

    public void openResumeLevel(String sourceId)
    {
        int levelNumber = findResumeLevel(sourceId);
        launchLevel(sourceId, levelNumber);
    }

    /**
     * With rows in ascending level order, returns the first number missing from the sequence: rows
     * 0, 1, 3 stop at level 3 with result 2. With no gap the result is the row count, which is
     * used when it is below the level count; failing that it uses the first unsolved level if in
     * range, and otherwise 0.
     */
    private int findResumeLevel(String sourceId)
    {
        int result = 0;

        int levelNumber = 0;
        int levelCount = countLevels(sourceId);
        int firstUnsolved = -1;
        Cursor c = this.database.queryLevels(sourceId);
        try {
            while (c.moveToNext())
            {
                levelNumber = c.getInt(0);
                if (levelNumber > result) return result;
                boolean solved = c.getInt(1) != 0;
                if (!solved && firstUnsolved == -1) firstUnsolved = levelNumber;
                result++;
            }
            if (isInRange(result, levelCount)) return result;
            if ((firstUnsolved != -1) && isInRange(firstUnsolved, levelCount)) return firstUnsolved;
            return 0;
        }
        finally {
            c.close();
        }
    }

    private int countLevels(String sourceId)
    {
        // The newgamedb preference picks the level store: 2 opens the new-game database and any
        // other value opens the default one; each store is closed after its count is read.
        SharedPreferences global = PreferenceManager.getDefaultSharedPreferences(this.context);

        global.edit();
        int source = global.getInt("newgamedb", 0);
        if (source == 2)
        {
            LevelDb levelDB = LevelDbFactory.openNewGameDb(this.context, sourceId);
            try {
                return levelDB.getLevelCount();
            }
            finally {
                levelDB.close();
            }
        }
        LevelDb legacyDb = LevelDbFactory.openDefault(this.context, sourceId);
        try {
            return legacyDb.getLevelCount();
        }
        finally {
            legacyDb.close();
        }
    }

    private boolean isInRange(int value, int count)
    {
        return (value >= 0) && (value < count);
    }

    public void startLevelForResult(String levelSourceId, int level)
    {
        int start = 0;
        // Only this one source id reads a stored start offset; every other source sends 0.
        if (levelSourceId.equals("asset:journey_n_1"))
        {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
            start = sp.getInt(IntentExtras.journeyOffsetKey, 0);
        }

        Log.v("LevelLauncher", "level is " + level);

        Intent intent = new Intent(this.context, AndokuActivity.class);
        intent.putExtra(IntentExtras.offsetKey, start);
        intent.putExtra(IntentExtras.puzzleSourceIdKey, levelSourceId);
        intent.putExtra(IntentExtras.puzzleNumberKey, level);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) this.context);

        ((Activity) this.context).startActivityForResult(intent, 1, options.toBundle());
    }

    private void launchLevel(String sourceId, int level)
    {
        Intent intent = new Intent(this.context, AndokuActivity.class);
        intent.putExtra(IntentExtras.puzzleSourceIdKey, sourceId);
        intent.putExtra(IntentExtras.puzzleNumberKey, level);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) this.context);
        this.context.startActivity(intent, options.toBundle());
    }
}
