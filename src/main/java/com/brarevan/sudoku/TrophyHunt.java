/*
 * Shows a grid of level tiles and opens a puzzle screen for the tile the player taps. onCreate
 * fills a list of LevelRef entries, each pairing the gray shield drawable with an image name,
 * hands it to a PuzzleAdapter for the GridView and installs a click listener. On a tap the
 * listener plays a sound and builds the puzzle source key with getTutorialKey. It then starts
 * AndokuActivity with that key and the tapped position as extras.
 */
package com.brarevan.sudoku;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.zalralix.IntentExtras;
import app.zalralix.PuzzleAdapter;
import app.zalralix.SoundPlayer;
import codec.PuzzleCodec;

import java.util.ArrayList;
import java.util.List;

public class TrophyHunt extends AppCompatActivity {

    /**
     * Builds the plain key from the "tutorial_" prefix and "n_1", then returns the
     * PuzzleCodec.encode form of it, which is what AndokuActivity receives as the source ID.
     */
    private String getTutorialKey(Integer i) {
        String level = "tutorial_";
        String encoded = PuzzleCodec.encode(level + "n_1");
        return encoded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trophy_hunt);


        GridView gridview = findViewById(R.id.grid_view);

        // The list holds 45 entries: four runs of image_1 to image_10, then image_1 to image_5,
        // all with the same drawable.
        List<LevelRef> levels = new ArrayList<>();

        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_1"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_2"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_3"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_4"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_5"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_6"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_7"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_8"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_9"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_10"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_1"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_2"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_3"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_4"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_5"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_6"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_7"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_8"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_9"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_10"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_1"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_2"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_3"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_4"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_5"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_6"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_7"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_8"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_9"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_10"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_1"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_2"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_3"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_4"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_5"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_6"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_7"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_8"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_9"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_10"));


        // These five bring the total to 45 entries after the 40 above.
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_1"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_2"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_3"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_4"));
        levels.add(new LevelRef(R.drawable.shieldcheckgray, "image_5"));

        // The adapter receives the grid_item layout and the full levels list, from which the tiles
        // are built.
        PuzzleAdapter adapter = new PuzzleAdapter(this, R.layout.grid_item, levels);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                SoundPlayer.play(2, getApplicationContext());

                String puzzleSourceID = getTutorialKey(position);
                // The zero-based grid position goes out unchanged as the puzzle number, so with
                // one tile per entry the first tile sends 0 and the last sends 44.
                int puzzleNumber = position;
                // The intent is built with the application context, but startActivityForResult is
                // still called on this activity, so the result comes back here.
                Intent intent = new Intent(getApplicationContext(), AndokuActivity.class);

                intent.putExtra(IntentExtras.puzzleSourceIdKey, puzzleSourceID);
                intent.putExtra(IntentExtras.puzzleNumberKey, puzzleNumber);

                // Request code 1 identifies this launch when AndokuActivity returns a result to
                // this activity.
                startActivityForResult(intent, 1);
            }
        });

    }
}
