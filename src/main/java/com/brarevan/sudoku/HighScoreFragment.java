/*
 * Shows high scores in tabs: one per puzzle type except PUZZLE_generated, followed by fixed 4x4
 * and 6x6 tabs. showTab turns a tab position into either a per-difficulty view of a type or a
 * single section for a generated source. Both paths clear the container and build rows with
 * addScoreRow from ScoreManager keys and rolling scores. onCreateView picks the first tab from the
 * win screen's intent extras, and onResume redraws whichever tab is selected.
 */
package com.brarevan.sudoku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.PuzzleType;
import unnamed.Difficulty;
import unnamed.TabSelectionListener;
import unnamed.ScoreManager;

public class HighScoreFragment extends BaseFragment {

    public LinearLayout container;
    public ScoreManager scoreRepository;
    public TabLayout tabs;
    /**
     * Holds PuzzleType values in tab order, so any tab position below its size is also an index
     * into it.
     */
    public ArrayList difficulties;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_high_score, container, false);
        this.container = view.findViewById(R.id.highScoreContainer);
        scoreRepository = new ScoreManager(null);

        tabs = view.findViewById(R.id.tabLayout);

        // Add a tab per puzzle type
        difficulties = new ArrayList<>();
        for (PuzzleType pt : PuzzleType.values()) {
            // PUZZLE_generated gets no type tab.
            if (pt != PuzzleType.PUZZLE_generated) {
                difficulties.add(pt);
            }
        }
        for (Object difficulty : difficulties) {
            tabs.addTab(tabs.newTab().setText(((PuzzleType) difficulty).name()));
        }
        // Add N x N tabs
        tabs.addTab(tabs.newTab().setText("4x4"));
        tabs.addTab(tabs.newTab().setText("6x6"));

        tabs.addOnTabSelectedListener(new TabSelectionListener(this, 0));

        // Check if activity was opened from a win screen with specific difficulty info
        if (getActivity() != null && getActivity().getIntent() != null) {
            String lastWonDifficulty = getActivity().getIntent().getStringExtra("last_won_difficulty");
            String lastWonPuzzleType = getActivity().getIntent().getStringExtra("last_won_puzzle_type");
            
            // The 4x4 and 6x6 extras take priority over the puzzle type extra. An unknown type
            // name, or a type without a tab, leaves tabSelected false.
            boolean tabSelected = false;
            
            // First check if it's an N x N puzzle
            if ("4x4".equals(lastWonDifficulty)) {
                // Select the first N x N tab (index = difficulties.size())
                TabLayout.Tab nxnTab = tabs.getTabAt(difficulties.size());
                if (nxnTab != null) {
                    nxnTab.select();
                    tabSelected = true;
                }
            } else if ("6x6".equals(lastWonDifficulty)) {
                // Select the second N x N tab (index = difficulties.size() + 1)
                TabLayout.Tab nxnTab = tabs.getTabAt(difficulties.size() + 1);
                if (nxnTab != null) {
                    nxnTab.select();
                    tabSelected = true;
                }
            } else if (lastWonPuzzleType != null) {
                // Try to find and select the tab for the won difficulty/type
                try {
                    PuzzleType wonType = PuzzleType.valueOf(lastWonPuzzleType);
                    int index = difficulties.indexOf(wonType);
                    
                    if (index != -1) {
                        // Select the corresponding difficulty tab
                        TabLayout.Tab difficultyTab = tabs.getTabAt(index);
                        if (difficultyTab != null) {
                            difficultyTab.select();
                            tabSelected = true;
                        }
                    }
                } catch (IllegalArgumentException e) {
                    // Invalid puzzle type string, will fall back to default
                }
            }
            
            // TabLayout selects the first tab added on its own, so the fallback draws the first
            // type directly instead of selecting a tab.
            if (!tabSelected) {
                // Default: select the first difficulty tab
                if (!difficulties.isEmpty()) {
                    showDifficulty((PuzzleType) difficulties.get(0));
                }
            }
        } else {
            // Default selection
            if (!difficulties.isEmpty()) {
                showDifficulty((PuzzleType) difficulties.get(0));
            }
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // Refresh the current view when fragment becomes visible
        if (tabs != null) {
            int currentTab = tabs.getSelectedTabPosition();
            // A position of -1, meaning no selected tab, skips the refresh.
            if (currentTab != -1) {
                // Redrawing on each resume picks up scores saved while the fragment was hidden,
                // and draws any tab chosen in onCreateView.
                showTab(currentTab);
            }
        }
    }

    /**
     * With three type tabs, for example, positions 0 to 2 show those types, 3 shows generated:4
     * titled 4x4, and 4 shows generated:6 titled 6x6. Any larger position draws nothing.
     */
    public final void showTab(int index) {
        // Map index to appropriate PuzzleType and show
        int difficultiesSize = difficulties.size();
        
        if (index < difficultiesSize) {
            // Regular difficulty tabs
            showDifficulty((PuzzleType) difficulties.get(index));
        } else if (index == difficultiesSize) {
            // N x N tab - show 4x4
            showPuzzleSize("generated:4", "4x4");
        } else if (index == difficultiesSize + 1) {
            // N x N tab - show 6x6
            showPuzzleSize("generated:6", "6x6");
        }
    }

    /**
     * Returns without drawing when the fragment has no context. Otherwise it replaces the
     * container's content with one section per Difficulty other than UNKNOWN, each with all-time,
     * 365-, 30- and 7-day rows.
     */
    public final void showDifficulty(PuzzleType type) {
        if (getContext() == null) return;

        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (Difficulty diff : Difficulty.values()) {
            if (diff == Difficulty.UNKNOWN) {
                continue;
            }
            View section = inflater.inflate(R.layout.high_score_section, container, false);

            TextView title = section.findViewById(R.id.difficultyTitle);
            title.setText(diff.name());

            LinearLayout scoresLayout = section.findViewById(R.id.scoresLayout);

            // The all-time score is read straight from high_score_prefs under the key ScoreManager
            // builds, defaulting to 0. The rolling scores come from ScoreManager itself.
            addScoreRow(inflater, scoresLayout, getString(R.string.all_time_high_score), getContext().getSharedPreferences("high_score_prefs", 0).getInt(scoreRepository.typeScoreKey(type, diff, "all_time"), 0));
            addScoreRow(inflater, scoresLayout, getString(R.string.day_365_high_score), scoreRepository.getRollingHighScore(getContext(), type, diff, "365_day", 365));
            addScoreRow(inflater, scoresLayout, getString(R.string.day_30_high_score), scoreRepository.getRollingHighScore(getContext(), type, diff, "30_day", 30));
            addScoreRow(inflater, scoresLayout, getString(R.string.day_7_high_score), scoreRepository.getRollingHighScore(getContext(), type, diff, "7_day", 7));

            container.addView(section);
        }
    }

    /**
     * A value of 0 shows the no-records message with the trophy hidden, so a stored score of
     * exactly 0 looks the same as no record. Text sizes are in scaled pixels: 12 for the message,
     * 20 for a score.
     */
    public final void addScoreRow(LayoutInflater inflater, LinearLayout parent, String label, int value) {
        View row = inflater.inflate(R.layout.high_score_item, parent, false);
        TextView period = row.findViewById(R.id.period);
        TextView score = row.findViewById(R.id.score);
        ImageView highScoreIcon = row.findViewById(R.id.highScoreIcon);

        period.setText(label);
        
        // Handle the case when there's no record set yet (value = 0)
        if (value == 0) {
            score.setText(getString(R.string.no_records_for, label));
            score.setTextSize(12); // Smaller text for no record message
            highScoreIcon.setVisibility(View.GONE); // Hide the trophy icon
        } else {
            score.setText(String.valueOf(value));
            score.setTextSize(20); // Normal text size for actual scores
            highScoreIcon.setVisibility(View.VISIBLE); // Show the trophy icon
        }

        parent.addView(row);
    }

    /**
     * Uses the same layout as one section of showDifficulty, but keyed by a source string. The
     * generated:4 and generated:6 sources from showTab match what getPuzzleSource returns for
     * choices 0 and 1.
     */
    public final void showPuzzleSize(String source, String title) {
        if (getContext() == null) return;

        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View section = inflater.inflate(R.layout.high_score_section, container, false);

        TextView titleView = section.findViewById(R.id.difficultyTitle);
        titleView.setText(title);

        LinearLayout scoresLayout = section.findViewById(R.id.scoresLayout);

        addScoreRow(inflater, scoresLayout, getString(R.string.all_time_high_score), getContext().getSharedPreferences("high_score_prefs", 0).getInt(scoreRepository.sourceScoreKey(source, "all_time"), 0));
        addScoreRow(inflater, scoresLayout, getString(R.string.day_365_high_score), scoreRepository.getRollingSourceHighScore(getContext().getSharedPreferences("high_score_prefs", 0), source, "365_day", 365));
        addScoreRow(inflater, scoresLayout, getString(R.string.day_30_high_score), scoreRepository.getRollingSourceHighScore(getContext().getSharedPreferences("high_score_prefs", 0), source, "30_day", 30));
        addScoreRow(inflater, scoresLayout, getString(R.string.day_7_high_score), scoreRepository.getRollingSourceHighScore(getContext().getSharedPreferences("high_score_prefs", 0), source, "7_day", 7));

        container.addView(section);
    }
}
