/*
 * Shows stored puzzle results for one category as rows in a RecyclerView. The category, pager
 * adapter and database come in through the three-argument constructor, and onCreate reads an
 * optional column count from the arguments. onCreateView queries the database, turns each
 * PuzzleStats into a RecordItem row and binds the rows to a RecordAdapter laid out as a list or a
 * grid.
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

import app.zalralix.RecordAdapter;
import app.zalralix.TabPagerAdapter;
import storage.GameDatabase;
import storage.PuzzleStats;
import records.RecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class TrophyFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int columnCount = 1;
    private TabPagerAdapter pagerAdapter;
    private String category = "none";

    private ArrayList<PuzzleStats> trophies;
    List<RecordItem.Row> adapterItems = new ArrayList<>();
    /**
     * Mandatory constructor for instantiating the fragment.
     */
    public TrophyFragment() {
    }

    GameDatabase dao;
    /**
     * When built through the no-argument constructor, category stays "none" and dao stays null;
     * onCreateView then builds an empty list and never touches dao.
     */
    public TrophyFragment(String category, TabPagerAdapter pagerAdapter, GameDatabase dao) {
        super();
        this.category = category;
        this.pagerAdapter = pagerAdapter;
        this.dao = dao;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, and 0 and 1 both lead to a single-column
            // list below.
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);


        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        int newgame = sharedPrefs.getInt("newgamedb", 0);

        if (!category.equals("all") && newgame == 1) {
            if (category.equals("standard_n")) {
            }
        }
        // "none" is the only category that skips the query, which keeps an unset dao from being
        // used.
        if (category.equals("none")) {
            trophies = new ArrayList<>();
        } else {
            trophies = dao.queryByCategory(category);
        }

        // adapterItems is a field and onCreateView runs again whenever the view is rebuilt, so
        // without clearing, the old rows would be listed twice.
        adapterItems.clear();
        for (int i = 0; i < trophies.size(); i++) {
            // One row per stored result, with the wins, losses, best time and summed time of the
            // wins converted to strings. Category is passed for two fields.
            RecordItem.Row row = RecordItem.create(1,
                    category,
                    category,
                    Integer.toString(trophies.get(i).solved),
                    Integer.toString(trophies.get(i).lost),
                    "1",
                    Long.toString(trophies.get(i).bestTime),
                    Long.toString(trophies.get(i).totalTime),
                    "4","5");
           adapterItems.add(row);
        }

        // Set the adapter
        if (view instanceof RecyclerView) {
            // The inflated root must itself be a RecyclerView; otherwise the view is returned with
            // no adapter attached.
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // For example, columnCount 3 gives a three-column grid, while 0 or 1 gives a vertical
            // list.
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            RecyclerView.Adapter adapter = new RecordAdapter(adapterItems, getContext());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
