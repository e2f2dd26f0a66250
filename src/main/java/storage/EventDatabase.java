/*
 * Keeps one row per finished journey in an SQLite table: insertRecord writes a record's id, name
 * and time, and getRecords reads every row back as records in the order they were inserted.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The finished journeys, in EVENTWIN.db.
 */
public class EventDatabase extends SQLiteOpenHelper {
    public EventDatabase(Context context) {
        super(context, "EVENTWIN.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is AUTOINCREMENT, so it grows with each insert and getRecords can order by it for
        // oldest first.
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, eventid INTEGER,"
                + " eventname TEXT, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertRecord(GameRecord record) {
        ContentValues values = new ContentValues();
        values.put("eventid", record.getId());
        values.put("eventname", record.getName());
        values.put("create_time", record.getTime());
        // The first getWritableDatabase call creates the file and runs onCreate, so the table
        // exists before this insert.
        getWritableDatabase().insert("events", null, values);
    }

    /** Every finished journey, oldest first. */
    public List<GameRecord> getRecords() {
        List<GameRecord> records = new ArrayList<>();
        // The column order here fixes the indices 0 to 3 that the loop below reads.
        try (Cursor c = getReadableDatabase().query("events",
                new String[] {"id", "eventid", "eventname", "create_time"}, null, null, null, null, "id")) {
            while (c.moveToNext()) records.add(new GameRecord(c.getInt(0), c.getInt(1), c.getString(2), c.getLong(3)));
        }
        return records;
    }
}
