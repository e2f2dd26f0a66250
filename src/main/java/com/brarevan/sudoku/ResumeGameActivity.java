package com.brarevan.sudoku;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.zalralix.SoundPlayer;
import app.zalralix.TimeFormatter;
import levels.LevelDb;
import levels.LevelDbFactory;
import storage.GameDatabase;
import unnamed.Difficulty;
import unnamed.Puzzle;

/**
 * Lists the saved, unfinished games, newest first: the puzzle, its level and the time played.
 * Choosing one opens the game screen on it, which restores the saved game.
 */
public class ResumeGameActivity extends Activity {
    private GameDatabase puzzleStore;
    private List<GameDatabase.SavedGame> games = new ArrayList<>();
    private ArrayAdapter<String> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SudokuUtils.applyDefaultTheme(this, new ItemHolder(ColorScheme.CLASSIC));
        SudokuUtils.applyFullscreen(this);
        super.onCreate(savedInstanceState);
        ListView list = showList(this, R.string.saved_games);
        puzzleStore = new GameDatabase(this);
        rows = new ArrayAdapter<>(this, R.layout.spinner_item);
        list.setAdapter(rows);
        list.setEmptyView(findViewById(R.id.listEmpty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SoundPlayer.play(2, getApplicationContext());
                GameDatabase.SavedGame game = games.get(position);
                new LevelLauncher(ResumeGameActivity.this, puzzleStore).startLevelForResult(game.sourceId, game.number);
            }
        });
    }

    /** Shows the list screen that this and the folder list share, under its title. */
    static ListView showList(Activity screen, int title) {
        screen.setContentView(R.layout.saved_list);
        SudokuUtils.applyStatusBarPadding(screen);
        ((TextView) screen.findViewById(R.id.listTitle)).setText(title);
        return screen.findViewById(R.id.listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SudokuUtils.applyTheme(this, new ItemHolder(SudokuUtils.getColorTheme(this)));
        // Read again on every resume: the game left last is now the newest, or no longer saved.
        games = puzzleStore.getSavedGames();
        rows.clear();
        String[] levels = getResources().getStringArray(R.array.difficulties);
        for (GameDatabase.SavedGame game : games) {
            LevelDb set = LevelDbFactory.openDefault(this, game.sourceId);
            Puzzle puzzle = set.getPuzzle(game.number);
            set.close();
            Difficulty level = puzzle.getDifficulty();
            rows.add(getString(R.string.saved_game_row, puzzle.getName(),
                    level.ordinal() < levels.length ? levels[level.ordinal()] : level.name(),
                    TimeFormatter.formatDuration(game.elapsedMillis)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        puzzleStore.close();
    }
}
