/*
 * Builds a sectioned list of medals from puzzle statistics. For each category key in a fixed list,
 * it queries the database for per-difficulty statistics, turns each row's solved count into
 * reached thresholds, and creates one medal per threshold, largest first. The daily category is
 * included only when the withDaily preference is set. Each row that earns at least one medal
 * becomes a titled section, and all sections go to a SectionAdapter in a grid whose column count
 * comes from the "column-count" argument. puzzleStore is set only by the constructor that takes a
 * GameDatabase, and onCreateView queries it.
 */
package com.brarevan.sudoku;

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

import app.zalralix.NamedSection;
import app.zalralix.SectionAdapter;
import storage.GameDatabase;
import storage.PuzzleStats;
import medals.MedalRegistry;

import java.util.ArrayList;
import java.util.List;

public class MedalFragment extends Fragment {

    /**
     * Number of grid columns. It stays 1 unless the fragment arguments carry "column-count".
     */
    private int columnCount = 1;

    final int maxLevel;
    final int defaultLevel;
    final int minLevel;

    /**
     * Set only by the GameDatabase constructor and queried once per category in onCreateView.
     */
    GameDatabase puzzleStore;
    private List<MedalRegistry.MedalItem> currentMedals;

    public MedalFragment(){
        maxLevel = 15;
        defaultLevel = 14;
        minLevel = 7;
    }

    public MedalFragment(GameDatabase gameDatabase){
        maxLevel = 15;
        defaultLevel = 14;
        minLevel = 7;

        this.puzzleStore = gameDatabase;
    }

    /**
     * Returns the medal thresholds reached: 1, 3, 10, 20 and then every multiple of 50
     *
     * @param solvedCount Total number of puzzles solved
     * @return List of reached thresholds in ascending order
     */
    private ArrayList<Integer> buildThresholds(int solvedCount) {
        // Example: solvedCount 125 gives 1, 3, 10 and 20, then 125/50 = 2 multiples, 50 and 100,
        // for [1, 3, 10, 20, 50, 100]. A count of 0 gives an empty list.
        ArrayList<Integer> thresholds = new ArrayList<>();

        if(solvedCount >= 1){
            thresholds.add(1);
        }
        if(solvedCount >= 3){
            thresholds.add(3);
        }
        if(solvedCount >= 10){
            thresholds.add(10);
        }
        if(solvedCount >= 20){
            thresholds.add(20);
        }
        // Integer division counts only completed multiples of 50, so 49 adds none and 100 adds 50
        // and 100.
        for(int i = 0; i < solvedCount/50; i++){
            thresholds.add(50 * (i+1));
        }

        return thresholds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Read once here, before onCreateView builds the grid with it.
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medal, container, false);

        RecyclerView sectionedRecyclerView = view.findViewById(R.id.sectioned_recycler_view);

        sectionedRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Empties the static MedalRegistry.medals list before medals are built for this view.
        MedalRegistry.medals.clear();
        // This grid manager, with columnCount spans, is the one the view ends up with.
        sectionedRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));

        // get withDaily option
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to false, so the daily category appears only once the preference has been set
        // to true.
        boolean withDaily = prefs.getBoolean("withDaily", false);
        List<NamedSection> sections = new ArrayList<>();

        // each entry is a different category
        List<String> categoryShort = new ArrayList<String>();
        // categoryShort and category are parallel lists. The short key goes to queryByCategory and the
        // display name goes into the section title, so entries must be added in pairs.
        List<String> category = new ArrayList<String>();
        categoryShort.add("all");
        category.add(getResources().getString(R.string.name_all));
        categoryShort.add("standard_n");
        category.add(getResources().getString(R.string.name_sudoku_standard));

        // one category for the daily puzzle
        if (withDaily) {
            categoryShort.add("daily_n");
            category.add(getResources().getString(R.string.name_daily));
        }

        // one category for journey
        categoryShort.add("journey_n");
        category.add("Journey");

        categoryShort.add("variants");
        category.add(getResources().getString(R.string.sudoku_variants));

        categoryShort.add("standard_x");
        category.add(getResources().getString(R.string.name_sudoku_standard_x));
        categoryShort.add("standard_h");
        category.add(getResources().getString(R.string.name_sudoku_standard_hyper));
        categoryShort.add("standard_p");
        category.add(getResources().getString(R.string.name_sudoku_standard_percent));
        categoryShort.add("standard_c");
        category.add(getResources().getString(R.string.name_sudoku_standard_color));
        categoryShort.add("squiggly_n");
        category.add(getResources().getString(R.string.name_sudoku_squiggly));
        categoryShort.add("squiggly_x");
        category.add(getResources().getString(R.string.name_sudoku_squiggly_x));
        categoryShort.add("squiggly_h");
        category.add(getResources().getString(R.string.name_sudoku_squiggly_hyper));
        categoryShort.add("squiggly_p");
        category.add(getResources().getString(R.string.name_sudoku_squiggly_percent));
        categoryShort.add("squiggly_c");
        category.add(getResources().getString(R.string.name_sudoku_squiggly_color));

        // Incremented once per statistics row, even when that row yields no medal. All medals from
        // one row share the same id, and ids run on across categories.
        int medalId = 0;

        for (int i = 0; i < categoryShort.size(); i++) {

            currentMedals = new ArrayList<>();

            List<PuzzleStats> statistics =
                    puzzleStore.queryByCategory(categoryShort.get(i));

            // Loop through difficulty list
            for (int j = 0; j < statistics.size(); j++) {
                // Row 0 covers all difficulties. Row j maps to difficulties[j - 1], so queryByCategory
                // must return at most one more row than the array holds.
                String difficulty = getResources().getString(R.string.name_all);

                if (j > 0) {
                    // For example, j = 2 selects the second entry of the difficulties array.
                    difficulty = getResources().getStringArray(R.array.difficulties)[j - 1];
                }


                int solvedCount = statistics.get(j).solved;
                ArrayList<Integer> levels = buildThresholds(solvedCount);

                List<MedalRegistry.MedalItem> items = new ArrayList<>();

                // Reverse order to get largest medals first
                for(int k = levels.size() - 1; k >= 0; k--){
                    // Each medal carries the category display name, the difficulty label and the
                    // threshold as text, for example "50".
                    items.add(MedalRegistry.createMedal(medalId, category.get(i),
                            difficulty, levels.get(k).toString()));
                }
                medalId++;


                // A row with zero solved puzzles produces no thresholds, so no section is added
                // for it.
                if (items.size() > 0) {
                    sections.add(new NamedSection(category.get(i) + "(" + difficulty + ")", items));
                }


            }
            currentMedals.clear();
        }
        SectionAdapter sectionAdapter = new SectionAdapter(getContext(), sections);
        sectionedRecyclerView.setAdapter(sectionAdapter);

        // Returns the RecyclerView found inside the inflated layout rather than the layout root.
        return sectionedRecyclerView;
    }
}
