package com.brarevan.sudoku;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.zalralix.IntentExtras;
import app.zalralix.SoundPlayer;
import storage.GameDatabase;

/**
 * Lists the puzzles of the folder whose id comes in {@link IntentExtras#folderIdKey}, in the order
 * they came. Choosing one opens it in the game screen as puzzle (its place in the folder) of the
 * set "folder:" + id, which levels.LevelDbFactory opens.
 */
public class FolderListActivity extends Activity {
    private GameDatabase puzzleStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SudokuUtils.applyDefaultTheme(this, new ItemHolder(ColorScheme.CLASSIC));
        SudokuUtils.applyFullscreen(this);
        super.onCreate(savedInstanceState);
        ListView list = ResumeGameActivity.showList(this, R.string.folder_puzzles);
        findViewById(R.id.listEmpty).setVisibility(View.GONE);
        final long folderId = getIntent().getLongExtra(IntentExtras.folderIdKey, -1);
        puzzleStore = new GameDatabase(this);
        ArrayAdapter<String> rows = new ArrayAdapter<>(this, R.layout.spinner_item);
        try (Cursor c = puzzleStore.queryPuzzles(folderId)) {
            while (c.moveToNext()) rows.add(c.getString(1));
        }
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SoundPlayer.play(2, getApplicationContext());
                new LevelLauncher(FolderListActivity.this, puzzleStore).startLevelForResult("folder:" + folderId, position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SudokuUtils.applyTheme(this, new ItemHolder(SudokuUtils.getColorTheme(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        puzzleStore.close();
    }
}
