/*
 * Lets the player pick a puzzle variant and a difficulty on two swipeable flippers, shows solve
 * statistics for that choice, and starts or resumes it. Every selection change, whether from a
 * swipe, an arrow button or a legacy spinner, goes through onSelectionChanged. That method builds
 * a key from the flipper positions via getSelectedKey, passes it through PuzzleCodec, and
 * refreshes the stats line only when the result differs from lastPuzzleKey. getSelectedKey also
 * saves both flipper positions to default preferences and shows or hides the arrow buttons, so
 * those buttons must be looked up in onCreate before any selection call. The GameDatabase opened
 * in onCreate backs both the stats and the launch, and is closed in onDestroy.
 */
package com.brarevan.sudoku;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.zalralix.ImageFlipperAdapter;
import app.zalralix.SoundPlayer;
import app.zalralix.TextFlipperAdapter;
import app.zalralix.TimeFormatter;
import storage.GameDatabase;
import storage.PuzzleStats;
import codec.PuzzleCodec;

public class NewGameActivity extends Activity {
    private Spinner gridSpinner;
    private Spinner extraRegionsSpinner;
    private Spinner difficultySpinner;
    private TextView miniStatsView;
    /**
     * Key of the puzzle whose stats are shown; it is null until the first updateMiniStats call,
     * which makes the first onSelectionChanged always refresh.
     */
    private String lastPuzzleKey;
    private GameDatabase puzzleStore;
    private AdapterViewFlipper sudokuFlipper;
    private AdapterViewFlipper difficultyFlipper;
    /**
     * X position of the last ACTION_DOWN on the variant flipper, compared with the ACTION_UP
     * position to pick the swipe direction; difficultyTouchStartX plays the same role for the
     * difficulty flipper.
     */
    private float touchStartX;
    private float difficultyTouchStartX;
    private FirebaseAnalytics analytics;
    /**
     * Set in onResume from the launching Intent and never cleared afterwards; it decides whether
     * back navigation also brings up MainActivity.
     */
    private boolean resumeFromAndoku = false;
    private boolean newStyleInterface = true;
    private ImageButton next_button;
    private ImageButton back_button, back_button_d, next_button_d;
    private ColorScheme theme;
    /**
     * Flipper positions restored from default preferences in onCreate; getSelectedKey writes them
     * back on every selection.
     */
    private int lastDifficulty, lastSudoku;
    /**
     * Variant names in flipper order: indices 0 to 4 are standard grids and 5 to 9 squiggly ones,
     * the same variant order as the names and images arrays in onCreate. The flipper position
     * indexes this array directly.
     */
    private final String[] presetKeys = {
            "standard_n", "standard_x", "standard_h", "standard_p", "standard_c",
            "squiggly_n", "squiggly_x", "squiggly_h", "squiggly_p", "squiggly_c"};
    /**
     * Builds the selection key from the two flipper positions and, as side effects, saves both
     * positions and updates arrow visibility. Example: variant child 6 and difficulty child 2 give
     * "squiggly_x_3", because difficulty is written 1-based into the key.
     */
    private String getSelectedKey() {
        StringBuilder stringBuilder = new StringBuilder();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("lastselecteddifficulty", difficultyFlipper.getDisplayedChild());
        editor.putInt("lastselectedsudoku", sudokuFlipper.getDisplayedChild());
        editor.apply();

        // Back arrows hide at the first child, so the player cannot step below position 0 with
        // them.
        if ( difficultyFlipper.getDisplayedChild()< 1) {
            back_button_d.setVisibility(View.INVISIBLE);
        } else {
            back_button_d.setVisibility(View.VISIBLE);
        }
        if ( sudokuFlipper.getDisplayedChild()< 1) {
            back_button.setVisibility(View.INVISIBLE);
        } else {
            back_button.setVisibility(View.VISIBLE);
        }
        // Child 9 is the last of the ten presets, so the variant next arrow hides there; among the
        // four arrow handlers only the variant back arrow checks its bound itself.
        if ( sudokuFlipper.getDisplayedChild()> 8) {
            next_button.setVisibility(View.INVISIBLE);
        } else {
            next_button.setVisibility(View.VISIBLE);
        }
        // Difficulty runs from 0 to 4, the same upper bound the difficulty swipe handler uses, so
        // this arrow hides at 4.
        if ( difficultyFlipper.getDisplayedChild()> 3) {
            next_button_d.setVisibility(View.INVISIBLE);
        } else {
            next_button_d.setVisibility(View.VISIBLE);
        }


        return stringBuilder.append(presetKeys[sudokuFlipper.getDisplayedChild()]).
                append("_" + (difficultyFlipper.getDisplayedChild() + 1)).
                toString();
    }

    /**
     * Converts the selection key with the decoder chosen by the newgamedb preference: value 2
     * picks decodeV2, and any other value, including the default 0, picks decode. The result is
     * the key used for the stats lookup and the game launch.
     */
    private String loadSelectedPuzzle() {
        String puzzleKey = getSelectedKey();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int newgamedb = sharedPreferences.getInt("newgamedb", 0);
        if (newgamedb == 2) {
            return PuzzleCodec.decodeV2(puzzleKey);
        }
        return PuzzleCodec.decode(puzzleKey);
    }

    /**
     * Uses the activity's own preference file from getPreferences, separate from the default
     * preferences that hold the flipper positions; each position falls back to 0 when nothing was
     * saved.
     */
    private void restoreSpinners() {
        SharedPreferences sharedPreferences = getPreferences(0);
        gridSpinner.setSelection(sharedPreferences.getInt("puzzleGrid", 0));
        extraRegionsSpinner.setSelection(sharedPreferences.getInt("puzzleExtraRegions", 0));
        difficultySpinner.setSelection(sharedPreferences.getInt("puzzleDifficulty", 0));
    }

    /**
     * Mirror of restoreSpinners with the same three keys; it is called just before a game starts.
     */
    private void saveSpinners() {
        SharedPreferences.Editor edit = getPreferences(0).edit();
        edit.putInt("puzzleGrid", this.gridSpinner.getSelectedItemPosition());
        edit.putInt("puzzleExtraRegions", this.extraRegionsSpinner.getSelectedItemPosition());
        edit.putInt("puzzleDifficulty", this.difficultySpinner.getSelectedItemPosition());
        edit.apply();
    }

    /**
     * Records the key first so onSelectionChanged can skip repeats, then reads the stats. With
     * zero solves it shows the fixed mini_stats_0 text and formats no times; otherwise the string
     * gets the count, average and best time, in that order.
     */
    private void updateMiniStats(String key) {
        lastPuzzleKey = key;
        PuzzleStats puzzleStats = puzzleStore.statsFor(key);
        int solvedCount = puzzleStats.solved;
        Resources resources = getResources();
        if (solvedCount == 0) {
            miniStatsView.setText(resources.getString(R.string.mini_stats_0));
            return;
        }
        String average = TimeFormatter.formatDuration(puzzleStats.getAverageTime());
        String best = TimeFormatter.formatDuration(puzzleStats.bestTime);
        miniStatsView.setText( resources.getString(R.string.mini_stats_n, solvedCount, average, best));

    }

    /**
     * Reached after every swipe, arrow click and spinner event, even when nothing moved. The click
     * sound and stats refresh happen only for a new key, so a tap that leaves the position
     * unchanged stays silent.
     */
    void onSelectionChanged() {
        String puzzleKey = loadSelectedPuzzle();
        if (lastPuzzleKey == null || !lastPuzzleKey.equals(puzzleKey)) {
            SoundPlayer.play(2, this.getApplicationContext());
            updateMiniStats(puzzleKey);
        }
    }

    /**
     * Plays the click sound unconditionally, unlike onSelectionChanged, then saves the spinner
     * positions and hands the current key and the open puzzle store to LevelLauncher.
     */
    void startNewGame() {
        SoundPlayer.play(2, this.getApplicationContext());
        saveSpinners();
        String puzzleKey = loadSelectedPuzzle();
        LevelLauncher levelLauncher = new LevelLauncher(this, puzzleStore);
        levelLauncher.openResumeLevel(puzzleKey);
    }

    /**
     * super already finishes this activity. When it was opened with resume_from_andoku,
     * MainActivity is also brought up, clearing the activities above it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (resumeFromAndoku) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
            Intent backAndoku = new Intent(this.getApplicationContext(), MainActivity.class);
            backAndoku.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backAndoku);
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        SudokuUtils.applyFullscreen(this);
        super.onCreate(bundle);

        Context context = getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        BoardTheme.ThemeBuilder themeBuilder = new BoardTheme.ThemeBuilder(getResources());
        // The default theme applied during creation always uses CLASSIC, whatever scheme the
        // player stored.
        ItemHolder themeConfig = new ItemHolder(ColorScheme.CLASSIC);
        // valueOf throws IllegalArgumentException if the stored name matches no ColorScheme
        // constant. The value is kept for applyTheme in onResume.
        theme = ColorScheme.valueOf(preferences.getString("color_theme", ColorScheme.CLASSIC.name()));
        SudokuUtils.applyDefaultTheme(this, themeConfig);
        setContentView(R.layout.new_game);
        SudokuUtils.applyStatusBarPadding(this);
        this.analytics = ((Application) getApplication()).getAnalytics();
        // names and images are passed together to the variant flipper's adapter and are listed in
        // the same variant order as presetKeys.
        String[] names = {getString(R.string.name_sudoku_standard), getString(R.string.name_sudoku_standard_x), getString(R.string.name_sudoku_standard_hyper), getString(R.string.name_sudoku_standard_percent), getString(R.string.name_sudoku_standard_color), getString(R.string.name_sudoku_squiggly), getString(R.string.name_sudoku_squiggly_x), getString(R.string.name_sudoku_squiggly_hyper), getString(R.string.name_sudoku_squiggly_percent), getString(R.string.name_sudoku_squiggly_color)};
        Integer[] images = {R.drawable.standard_no, R.drawable.standard_xt, R.drawable.standard_hyper, R.drawable.standard_percent, R.drawable.standard_color, R.drawable.squiggly_no, R.drawable.squiggly_xt, R.drawable.squiggly_hyper, R.drawable.squiggly_percent, R.drawable.squiggly_color};
        lastDifficulty = preferences.getInt("lastselecteddifficulty", 0);
        lastSudoku = preferences.getInt("lastselectedsudoku", 0);
        SharedPreferences.Editor editor = preferences.edit();
        int numberOfSolvednew = preferences.getInt("numberOfSolvednew", 0);
        // A newstyleinterface value of 0 means not yet recorded. On first run it is stored as 1 if
        // numberOfSolvednew is below 1, else 2, and the choice is sent to analytics as a user
        // property. Every branch here sets newStyleInterface to true, so the stored value affects
        // only preferences and analytics on this screen.
        int newstyleinterface = preferences.getInt("newstyleinterface", 0);

        if (newstyleinterface==1) {
            newStyleInterface = true;
        }
        else if (newstyleinterface==2) {
            newStyleInterface = true;
        }
        else {
            newStyleInterface = true;
            if (numberOfSolvednew < 1) {
                newStyleInterface = true;
                editor.putInt("newstyleinterface", 1);
                editor.apply();
                this.analytics.setUserProperty("newstyleinterface", "True");
            } else {
                newStyleInterface = true;
                editor.putInt("newstyleinterface", 2);
                editor.apply();
                this.analytics.setUserProperty("newstyleinterface", "False");
            }

        }

        this.puzzleStore = new GameDatabase(this);
        this.sudokuFlipper = findViewById(R.id.adapterImageFlipper);
        this.sudokuFlipper.setAdapter(new ImageFlipperAdapter(this, names, images));
        this.difficultyFlipper = findViewById(R.id.adapterTextFlipper);
        this.difficultyFlipper.setAdapter(new TextFlipperAdapter(this, getResources().getStringArray(R.array.difficulties)));
        // Restores the last flipper positions. The getSelectedKey call reached from onResume then
        // sets the arrow visibility to match them.
        difficultyFlipper.setSelection(lastDifficulty);
        sudokuFlipper.setSelection(lastSudoku);
        back_button = findViewById(R.id.back_button);
        next_button = findViewById(R.id.next_button);

        back_button_d = findViewById(R.id.back_button_d);
        next_button_d = findViewById(R.id.next_button_d);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The other three arrows keep their bounds only because getSelectedKey hides them
                // at the ends.
                if (sudokuFlipper.getDisplayedChild() > 0) {
                    sudokuFlipper.showPrevious();
                }
                NewGameActivity.this.onSelectionChanged();
            }
        });
        // Arrow and start clicks go through SoundPlayer instead, so the system click sound is
        // turned off for these views.
        back_button_d.setSoundEffectsEnabled(false);
        next_button_d.setSoundEffectsEnabled(false);
        back_button.setSoundEffectsEnabled(false);
        next_button.setSoundEffectsEnabled(false);
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewGameActivity.this.sudokuFlipper.showNext();
                NewGameActivity.this.onSelectionChanged();
            }
        });
        back_button_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewGameActivity.this.difficultyFlipper.showPrevious();
                NewGameActivity.this.onSelectionChanged();
                Log.v("Sudoku", "___" + NewGameActivity.this.difficultyFlipper.getDisplayedChild());
            }
        });
        next_button_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewGameActivity.this.difficultyFlipper.showNext();
                NewGameActivity.this.onSelectionChanged();

            }
        });
        Button button = findViewById(R.id.startNewGameButton);
        button.setSoundEffectsEnabled(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewGameActivity.this.startNewGame();
            }
        });
        // The hardware volume keys control the music stream on this screen.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.gridSpinner = findViewById(R.id.gridSpinner);
        // The difficulty spinner below reads the same R.array.difficulties resource as the
        // difficulty flipper.
        ArrayAdapter gridAdapter = ArrayAdapter.createFromResource(this, R.array.grid_styles, R.layout.spinner_item);
        gridAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.gridSpinner.setAdapter(gridAdapter);
        this.gridSpinner.setSoundEffectsEnabled(false);
        this.extraRegionsSpinner = findViewById(R.id.extraRegionsSpinner);
        ArrayAdapter extraRegionsAdapter = ArrayAdapter.createFromResource(this, R.array.extra_regions, R.layout.spinner_item);
        extraRegionsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.extraRegionsSpinner.setAdapter(extraRegionsAdapter);
        this.extraRegionsSpinner.setSoundEffectsEnabled(false);
        this.difficultySpinner = findViewById(R.id.difficultySpinner);
        ArrayAdapter difficultyAdapter = ArrayAdapter.createFromResource(this, R.array.difficulties, R.layout.spinner_item);
        difficultyAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.difficultySpinner.setAdapter(difficultyAdapter);
        this.difficultySpinner.setSoundEffectsEnabled(false);
        this.miniStatsView = findViewById(R.id.miniStats);
        restoreSpinners();
        // One listener serves all three spinners. Both callbacks only re-run the selection check,
        // and that check reads the flipper positions, not the spinners.
        AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                NewGameActivity.this.onSelectionChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                NewGameActivity.this.onSelectionChanged();
            }
        };
        // Hides the spinner rows and their labels and shows the flipper rows; since
        // newStyleInterface is always true here, the flippers are the visible selector.
        if (newStyleInterface) {
            this.gridSpinner.setVisibility(View.GONE);
            this.extraRegionsSpinner.setVisibility(View.GONE);
            this.difficultySpinner.setVisibility(View.GONE);
            TextView gridtext = findViewById(R.id.gridtext);
            TextView regiontext = findViewById(R.id.regiontext);
            TextView difficulttext = findViewById(R.id.difficulttext);
            gridtext.setVisibility(View.GONE);
            regiontext.setVisibility(View.GONE);
            difficulttext.setVisibility(View.GONE);
            LinearLayout linearlayout = findViewById(R.id.selectSudoku_list);
            LinearLayout spinnerLayout = findViewById(R.id.selectdifficultyview);
            spinnerLayout.setVisibility(View.VISIBLE);
            linearlayout.setVisibility(View.VISIBLE);
        }
        // Returns true for every event so the flipper keeps receiving the stream through
        // ACTION_UP. ACTION_DOWN stores the start x, and on ACTION_UP a leftward move advances.
        // Example: down at x 300 and up at x 120 gives 300 > 120, so showNext runs if the position
        // is below 9. Any other release, including one with no movement, steps back when the
        // position is above 0. Other actions such as ACTION_MOVE are ignored.
        this.sudokuFlipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        float x = motionEvent.getX();
                        if (NewGameActivity.this.touchStartX > x) {
                            if (sudokuFlipper.getDisplayedChild() < 9) {
                                sudokuFlipper.showNext();
                            }
                        } else if (sudokuFlipper.getDisplayedChild() > 0) {
                            sudokuFlipper.showPrevious();
                        }
                        NewGameActivity.this.onSelectionChanged();
                    }
                } else {
                    NewGameActivity.this.touchStartX = motionEvent.getX();
                }
                return true;
            }
        });
        // Same swipe rule, bounded to 0..4.
        this.difficultyFlipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        float x = motionEvent.getX();
                        if (NewGameActivity.this.difficultyTouchStartX > x) {
                            if (difficultyFlipper.getDisplayedChild() < 4) {

                                difficultyFlipper.showNext();
                            }
                        } else if (difficultyFlipper.getDisplayedChild() > 0) {
                            difficultyFlipper.showPrevious();

                        }
                        // Runs after every release, so even a plain tap on the difficulty flipper
                        // re-checks the selection.
                        NewGameActivity.this.onSelectionChanged();
                    }
                } else {
                    NewGameActivity.this.difficultyTouchStartX = motionEvent.getX();
                }
                return true;
            }
        });

        // Listeners are attached last, after restoreSpinners has already set the saved positions.
        this.gridSpinner.setOnItemSelectedListener(itemSelectedListener);
        this.extraRegionsSpinner.setOnItemSelectedListener(itemSelectedListener);
        this.difficultySpinner.setOnItemSelectedListener(itemSelectedListener);


    }

    @Override
    protected void onDestroy() {
        // Closes the GameDatabase opened in onCreate; stats lookups and game launches rely on it
        // staying open until here.
        super.onDestroy();
        if (this.puzzleStore != null) {
            this.puzzleStore.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the scheme read in onCreate on every resume.
        SudokuUtils.applyTheme(this, new ItemHolder(theme));


        Intent intent = getIntent();
        // The extra is removed after reading, so a later resume with the same Intent does not see
        // it again, while resumeFromAndoku, once set, stays true.
        if (intent.getBooleanExtra("resume_from_andoku", false)) {
            resumeFromAndoku = true;
        }
        intent.removeExtra("resume_from_andoku");
        boolean soundEnabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("enable_sound", true);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        // This flag is cleared on every resume of this screen, whatever its earlier value.
        edit.putBoolean("has_puzzle_in_progress", false);
        edit.apply();
        // Spinner click sounds follow the enable_sound preference, which defaults to true, while
        // the arrows and start button keep system sounds off.
        this.gridSpinner.setSoundEffectsEnabled(soundEnabled);
        this.extraRegionsSpinner.setSoundEffectsEnabled(soundEnabled);
        this.difficultySpinner.setSoundEffectsEnabled(soundEnabled);
        // Refreshes the stats on each resume, so updated counts show after returning from a game.
        // This call also runs getSelectedKey, which saves the flipper positions and sets arrow
        // visibility, and it records lastPuzzleKey so an unchanged selection stays silent.
        updateMiniStats(loadSelectedPuzzle());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
