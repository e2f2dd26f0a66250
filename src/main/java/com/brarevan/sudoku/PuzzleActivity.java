/*
 * Shows a three-by-three grid of image buttons, each starting AndokuActivity on a numbered puzzle
 * from one fixed source, and keeps the tab and date that activity returns. The buttons are built
 * in code in onCreate. Each click turns its grid position into a puzzle number and starts the game
 * with request code 1, which onActivityResult matches to copy the selectedTab and Date extras. The
 * source id comes from loadPuzzle, which uses the same newgamedb decoder choice as the new-game
 * screen. A GameDatabase is opened in onCreate and closed in onDestroy.
 */
package com.brarevan.sudoku;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.zalralix.IntentExtras;
import storage.GameDatabase;
import codec.PuzzleCodec;

public class PuzzleActivity extends Activity {

    private FirebaseAnalytics analytics;

    private GameDatabase puzzleStore;
    private boolean newStyleInterface = false;
    private int lastDifficulty, lastSudoku;

    /**
     * Filled from the result of AndokuActivity for request code 1; both stay null until such a
     * result arrives with extras.
     */
    String resultTab = null, resultDate = null;
    private final String[] puzzleNames = {
            "standard_n", "standard_x", "standard_h", "standard_p", "standard_c",
            "squiggly_n", "squiggly_x", "squiggly_h", "squiggly_p", "squiggly_c"
    };

    /**
     * Builds the key for a preset index; for example, index 1 gives "puzzle_n_1".
     */
    private String puzzlePreferenceKey(int puzzleNameIndex) {
        return "puzzle_n_" + puzzleNameIndex;
    }

    /**
     * Same decoder choice as NewGameActivity: a newgamedb value of 2 picks decodeV2, and any other
     * value picks decode.
     */
    private String loadPuzzle(int puzzleNameIndex) {
        String puzzleKey = puzzlePreferenceKey(puzzleNameIndex);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int newgamedb = sharedPreferences.getInt("newgamedb", 0);
        if (newgamedb == 2) {
            return PuzzleCodec.decodeV2(puzzleKey);
        }
        return PuzzleCodec.decode(puzzleKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1, the one the grid buttons use, is handled; a null result intent
        // leaves resultTab and resultDate as they were.
        if (requestCode == 1) {
            String selectedTab = null, date=null;
            if (intent != null) {
                selectedTab = intent.getStringExtra("selectedTab");
                resultTab = selectedTab;
                date =  intent.getStringExtra("Date");
                resultDate = date;
                // Extras are removed from the result intent once they have been copied to the
                // fields.
                intent.removeExtra("selectedTab");
                intent.removeExtra("Date");
            }
            if (selectedTab != null ) {
                Log.v("Rowan", "result code" + selectedTab + "intent " + date);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        SudokuUtils.applyFullscreen(this);
        super.onCreate(bundle);
        setContentView(R.layout.puzzle_game);
        SudokuUtils.applyStatusBarPadding(this);
        this.analytics = ((Application) getApplication()).getAnalytics();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.lastDifficulty = sharedPreferences.getInt("lastselecteddifficulty", 0);
        this.lastSudoku = sharedPreferences.getInt("lastselectedsudoku", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        int numberOfSolved = sharedPreferences.getInt("numberOfSolvednew", 0);
        // Here a stored 1 means true and 2 means false. An unset value of 0 is decided once from
        // numberOfSolvednew, stored, and reported to analytics, in the same way NewGameActivity
        // records it.
        int newstyleinterface = sharedPreferences.getInt("newstyleinterface", 0);

        if (newstyleinterface==1) {
            newStyleInterface = true;
        }
        else if (newstyleinterface==2) {
            newStyleInterface = false;
        }

       else {
            if (numberOfSolved < 1) {
                newStyleInterface = true;
                edit.putInt("newstyleinterface", 1);
                edit.apply();
                this.analytics.setUserProperty("newstyleinterface", "True");
            } else {
                newStyleInterface = false;
                edit.putInt("newstyleinterface", 2);
                edit.apply();
                this.analytics.setUserProperty("newstyleinterface", "False");
            }

        }

        this.puzzleStore = new GameDatabase(this);

        GridLayout gridLayout = findViewById(R.id.gridLayout);
        int columncount = 3;
                gridLayout.setColumnCount(columncount);
        int rowcount = 3;
        gridLayout.setRowCount(rowcount);
        // Nine buttons. The image cycles by column: 0 gives squares_g, 1 gives squares, 2 gives
        // squares_p.
        for (int i = 0; i < columncount * rowcount; i++) {
            ImageButton imageButton = new ImageButton(this);
            int column = i % 3;
            imageButton.setImageResource(column == 1 ? R.drawable.squares : column == 2 ? R.drawable.squares_p : R.drawable.squares_g);
            imageButton.setPadding(0, 0, 0, 0);
            imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Zero width and height with weight 1 in both specs let the nine cells share the
            // grid's space equally. Integer.MIN_VALUE is GridLayout.UNDEFINED, so each button
            // takes the next free cell in the order it is added.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            layoutParams.rowSpec = GridLayout.spec(Integer.MIN_VALUE, 1.0f);
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1.0f);
            gridLayout.addView(imageButton, layoutParams);
            // Copied to a final local so each click handler keeps its own grid position.
            final int buttonIndex = i;
            imageButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PuzzleActivity.this.getApplicationContext(), AndokuActivity.class);
                    // Every button uses preset index 1 as its source; only the puzzle number
                    // differs. That number is buttonIndex*5+1, so index 0 opens puzzle 1, index 4
                    // opens puzzle 21 and index 8 opens puzzle 41.
                    intent.putExtra(IntentExtras.puzzleSourceIdKey, PuzzleActivity.this.loadPuzzle(1));
                    intent.putExtra(IntentExtras.puzzleNumberKey, (buttonIndex*5) +1);
                    Log.v("Rowan", "puzzle selected is" + PuzzleActivity.this.loadPuzzle(1) +  (buttonIndex*5+1) );

                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(PuzzleActivity.this);
                    // Request code 1 routes the returned tab and date to onActivityResult, and the
                    // options add a scene transition animation.
                    startActivityForResult(intent, 1, options.toBundle());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the store opened in onCreate.
        if (this.puzzleStore != null) {
            this.puzzleStore.close();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
