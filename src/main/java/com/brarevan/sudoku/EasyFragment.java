/*
 * Builds the rows for a history or trophy list and shows them in a RecyclerView. The mode passed
 * to the two-argument constructor picks the source: "Trophy" loads one count per entry from the
 * database, and any other mode loads timed items. Each count is turned into a row in the shared
 * LevelHistory.items list, and that list is handed to an ItemAdapter. The column count read in
 * onCreate decides whether the rows appear as a single list or as a grid.
 */
package com.brarevan.sudoku;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import storage.GameDatabase;
import history.LevelHistory;

public class EasyFragment extends Fragment {
    /**
     * Bundle key read in onCreate. When no arguments are supplied, columnCount keeps its default
     * of 4, which gives a four-column grid.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int columnCount = 4;

    String mode;
    GameDatabase dataSource;

    final int limitLarge = 15;
    final int limitMedium = 14;
    final int limitSmall = 7;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public EasyFragment() {
    }

    public EasyFragment(String mode, GameDatabase dataSource) {
        this.dataSource = dataSource;
        this.mode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_easy_list, container, false);

        // LevelHistory.items is a static list that is also passed to the adapter, so it is emptied
        // first. Without this, each time the view is recreated, a second copy of the rows would be
        // appended.
        LevelHistory.items.clear();

        ArrayList<Integer> monthCounts = new ArrayList<>();
        ArrayList<SudokuUtils.TimedItem> timedItems = new ArrayList<>();

        // Any mode other than "Trophy" reads from the default shared preferences how many timed
        // items to fetch, and uses 0 when that key was never saved.
        if(mode.equals("Trophy")){
            monthCounts= dataSource.getCountsByYear(2023);
        }else{
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            int count = prefs.getInt("total_journey_count", 0);
            timedItems = dataSource.getTimedItems(count);
        }

        if(mode.equals("Trophy")){
            for(int i = 0; i < monthCounts.size(); i++){
                // Each row uses the loop index for its first two fields and the count as text. For
                // example, index 2 with a count of 5 becomes ("2", "2", "5").
                LevelHistory.items.add(new LevelHistory.HistoryItem(Integer.toString(i), Integer.toString(i), Integer.toString(monthCounts.get(i))));
            }
        }else {
            for (int i = 0; i < timedItems.size(); i++) {

                LevelHistory.items.add(new LevelHistory.HistoryItem(Integer.toString(i), Integer.toString(i), Integer.toString(timedItems.get(i).getCount())));
            }
        }

        // Set the list
        if (view instanceof RecyclerView) {
            // Reached only when the inflated root is itself a RecyclerView; otherwise the rows are
            // still built, but no adapter is attached.
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A column count of 0 or 1 gives a single vertical list. Larger values, such as the
            // default 4, give a grid with that many columns.
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            ItemAdapter itemAdapter = new ItemAdapter(LevelHistory.items,mode,getContext());
            recyclerView.setAdapter(itemAdapter);
            itemAdapter.notifyDataSetChanged();
        }
        return view;
    }
}
