/*
 * Fills the shared static TrophyViewModel.items list and shows it in a grid through a
 * StickyHeaderAdapter. When category is "Trophy", items come from journalStore's trophy data.
 * Otherwise every row of the events table in EVENTWIN.db is read and walked from the last row to
 * the first, with a year header item before each run of same-year events. Header positions are
 * collected into a map for the adapter. The list is emptied at the start of each onCreateView, so
 * a rebuilt view never keeps earlier items.
 */
package com.brarevan.sudoku;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StickyHeaderAdapter;
import unnamed.DatabaseHelper;
import unnamed.BaseFragment;
import unnamed.JournalStore;
import unnamed.TrophyItem;
import unnamed.TrophyViewModel;
import unnamed.EventRecord;

public class JourneyStatFragment extends BaseFragment {
    public RecyclerView recyclerView;
    /**
     * Span count given to the GridLayoutManager; it stays 4 when the fragment has no arguments.
     */
    public int columnCount = 4; //Default COLUMN COUNT
    public JournalStore journalStore;
    public String category;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
            columnCount = 3;
        }
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.journey_stat_fragment, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        // items is static and shared, so it is emptied before refilling, and any other holder of
        // the list sees the change.
        TrophyViewModel.items.clear();
        List<Integer> trophydata = new ArrayList<>();
        List<TrophyItem> itemList = new ArrayList<TrophyItem>();
        List<EventRecord> eventList = new ArrayList<EventRecord>();


        if(category != null && category.equals("Trophy"))
        {
            trophydata = journalStore.getTrophyData();
        }
        else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

            int totalJourneys = sharedPreferences.getInt("total_journey_count", 0);

            //Open the event DB
            Context context = getContext();
            // Rows stay in the order SQLite returns them, since the query has no ORDER BY.
            DatabaseHelper dbHelper = new DatabaseHelper(context, "EVENTWIN.db", null, 1, 1);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String query = "SELECT * FROM events";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // Get column indices
                int idColumnIndex = cursor.getColumnIndex("id");
                int eventIdColumnIndex = cursor.getColumnIndex("eventid");
                int eventNameColumnIndex = cursor.getColumnIndex("eventname");
                int eventTimeColumnIndex = cursor.getColumnIndex("create_time");

                do {
                    int id = cursor.getInt(idColumnIndex);
                    int eventId = cursor.getInt(eventIdColumnIndex);
                    String eventName = cursor.getString(eventNameColumnIndex);
                    long eventTime = cursor.getLong(eventTimeColumnIndex);



                    eventList.add(new EventRecord(eventId,eventName,eventTime));
                } while (cursor.moveToNext());
            }
            // The cursor and database are closed before items are built, because everything needed
            // is already copied into eventList.
            cursor.close();
            db.close();
            for(EventRecord item : eventList)
            {
                System.out.println("Event ID: " + item.eventId);
                System.out.println("Event Name: " + item.eventName);
                System.out.println("Event time" + item.createTime);
                System.out.println("------------------------------");
            }
        }
        if(category != null && category.equals("Trophy"))
        {
            // Trophy items use the position for both the id and the second field, and the trophy
            // value as the third. None has the id Header, so no sticky positions result.
            for (int i = 0; i < trophydata.size(); i++) {
                TrophyViewModel.items.add(new TrophyItem(Integer.toString(i), Integer.toString(i), Integer.toString(trophydata.get(i))));
            }
        }
        else {
            int previousYear = 0;
            // Walking backwards reverses the read order. previousYear starts at 0, so the first
            // dated event always gets a header, and a new header follows each change of year. For
            // read order Y1, Y1, Y2 the list becomes a Y2 header, the Y2 event, a Y1 header, then
            // the two Y1 events.
            for (int i = eventList.size() - 1; i >= 0; i--) {
                long longTimestamp = eventList.get(i).createTime; // Event creation time (as a long)

                // Events with a zero timestamp are left out entirely and do not change
                // previousYear.
                if (longTimestamp != 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(longTimestamp);
                    int year = calendar.get(Calendar.YEAR);

                    if (year != previousYear) {
                        // Add subheader
                        TrophyViewModel.items.add(new TrophyItem("Header", Integer.toString(year), ""));
                    }
                    // Add event
                    TrophyViewModel.items.add(new TrophyItem(String.valueOf(eventList.get(i).eventId), Integer.toString(year), Long.toString(eventList.get(i).createTime)));
                    previousYear = year;
                }
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), columnCount);
        recyclerView.setLayoutManager(gridLayoutManager);

        List<TrophyItem> mydata =  TrophyViewModel.items;
        Context mContext = getContext();
        int maxpos = mydata.size();
        // Maps each position whose item id is Header to true. Event ids are numeric strings, so
        // only header items match.
        Map<Integer, Boolean> stickyPositions = new HashMap<>();
        for (int position = 0; position < maxpos; position++) {
            if (mydata.get(position).id.equals("Header")) {
                stickyPositions.put(position, true);
            }
        }


        StickyHeaderAdapter rcyclerViewAdapter = new StickyHeaderAdapter(mydata,mContext,stickyPositions);
        recyclerView.setAdapter(rcyclerViewAdapter);
        return view;
    }


}
