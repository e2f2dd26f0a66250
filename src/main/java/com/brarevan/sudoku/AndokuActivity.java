/*
 * Runs one game of a puzzle. Taps on the board and keypad go to the InputStrategy, which calls
 * back through the Board methods here (selected cell and value, enterValue). Each change becomes a
 * Move that holds the before and after content of its cells. apply writes that content into the
 * puzzle, redraws the conflicts, score and mistakes, and checks for a win. undoMoves and redoMoves
 * pass moves back and forth between them. The finished flag stops input once the game is won or
 * lost, and onPause saves an unfinished game so that loadGame can restore it.
 */
package com.brarevan.sudoku;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ads.rewarded.RewardedAd;
import app.zalralix.IntentExtras;
import app.zalralix.InputMethod;
import app.zalralix.SoundPlayer;
import app.zalralix.Stopwatch;
import app.zalralix.TickListener;
import app.zalralix.TimeFormatter;
import levels.LevelDb;
import levels.LevelDbFactory;
import input.Board;
import input.InputStrategy;
import storage.GameDatabase;
import unnamed.ActivityCallback;
import unnamed.CandidateSet;
import unnamed.Position;
import unnamed.Puzzle;
import unnamed.PuzzleGrid;
import unnamed.PuzzleType;
import unnamed.Region;
import unnamed.UiUtils;

/**
 * The game screen: plays puzzle {@link IntentExtras#puzzleNumberKey} of the set
 * {@link IntentExtras#puzzleSourceIdKey}, restoring the game saved for it, with the input method
 * of the "input_method" preference, notes, undo and redo, a clock, hints and an optional mistake
 * limit and score. A win is returned to the caller (request code 1) as "selectedTab" = "gamewin"
 * and "Date".
 */
public class AndokuActivity extends AppCompatActivity implements Board, TickListener {

    /** The interstitial ad shown between games; nothing loads one, so it stays null. */
    public static InterstitialAd interstitialAd;

    /**
     * With the "mistake_limit_default" preference on, reaching this many wrong values loses the
     * game; the count also appears in the mistakes text.
     */
    static final int MISTAKE_LIMIT = 3;
    /**
     * Key index v enters value v, so the keys carry 0-based values: input_1 is value 0 and input_9
     * is value 8.
     */
    private static final int[] VALUE_KEYS = {R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4,
            R.id.input_5, R.id.input_6, R.id.input_7, R.id.input_8, R.id.input_9};

    /** One undoable change: the content of some cells before and after. */
    private static final class Move {
        /**
         * The three lists run in parallel: index i of before and after is the content of
         * cells.get(i). A value placed with auto-removed notes gives one entry for the cell and
         * one for each cell whose notes changed.
         */
        final List<Position> cells = new ArrayList<>();
        final List<CandidateSet> before = new ArrayList<>();
        final List<CandidateSet> after = new ArrayList<>();
    }

    /**
     * Both lists are stacks, with the newest move last. A new move from play clears redoMoves, so
     * redo only replays moves that were just undone.
     */
    private final List<Move> undoMoves = new ArrayList<>();
    private final List<Move> redoMoves = new ArrayList<>();
    private SharedPreferences prefs;
    private GameDatabase database;
    private String sourceId;
    private int number;
    /**
     * The journey offset from the intent. It is stored under journeyOffsetKey on a journey win and
     * used in resultDate.
     */
    private int offset;
    private InputStrategy strategy;
    private Stopwatch stopwatch;
    private AndokuPuzzleView puzzleView;
    private KeypadToggleImageButton noteButton;
    Puzzle puzzle;
    private PuzzleGrid solution;
    /**
     * -1 means no keypad value is chosen. Otherwise it is the 0-based value shown in the keys and
     * on the board.
     */
    private int selectedValue = -1;
    /**
     * Counts moves made through play. Undo and redo do not change it.
     */
    private int moves;
    int mistakes;
    /**
     * Set by win and lose and cleared by loadGame. While set, taps, the clear key, undo, redo and
     * hints do nothing.
     */
    private boolean finished;

    /**
     * The fullscreen mode and the themes are applied before super.onCreate and setContentView, so
     * the inflated views already read the keypad and colour styles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SudokuUtils.applyFullscreen(this);
        SudokuUtils.applyDefaultTheme(this, new ItemHolder(SudokuUtils.getColorTheme(this)));
        getTheme().applyStyle(R.style.KeypadTheme, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.andoku);
        SudokuUtils.applyStatusBarPadding(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        sourceId = getIntent().getStringExtra(IntentExtras.puzzleSourceIdKey);
        number = getIntent().getIntExtra(IntentExtras.puzzleNumberKey, 0);
        offset = getIntent().getIntExtra(IntentExtras.offsetKey, 0);
        database = new GameDatabase(this);
        stopwatch = new Stopwatch(this);

        BoardTheme.ThemeBuilder builder = new BoardTheme.ThemeBuilder(getResources());
        SudokuUtils.getColorTheme(this).applyTo(builder);
        puzzleView = findViewById(R.id.puzzle_view);
        puzzleView.setTheme(builder.build());
        // A board tap reaches the strategy only while the game runs. The strategy decides whether
        // the tap selects the cell or enters a value.
        puzzleView.setOnCellTapListener(cell -> {
            if (!finished) strategy.onCellTapped(cell);
        });
        for (int v = 0; v < VALUE_KEYS.length; v++) {
            final int value = v;
            findViewById(VALUE_KEYS[v]).setOnClickListener(view -> {
                if (!finished) strategy.onValueTapped(value);
            });
        }
        noteButton = findViewById(R.id.input_note);
        noteButton.setOnClickListener(view -> noteButton.setChecked(!noteButton.isChecked()));
        findViewById(R.id.input_clear).setOnClickListener(view -> clearSelectedCell());
        findViewById(R.id.input_undo).setOnClickListener(view -> step(undoMoves, redoMoves, false));
        findViewById(R.id.input_redo).setOnClickListener(view -> step(redoMoves, undoMoves, true));
        findViewById(R.id.menu).setOnClickListener(view -> showMenu());
        findViewById(R.id.Ads).setOnClickListener(view -> showHint());

        FlashThumbSwitchCompat inputSwitch = findViewById(R.id.input_method_switch);
        // The switch shows checked when the stored input method is VALUES_THEN_CELL, which is also
        // the default when none is stored.
        inputSwitch.setChecked(InputMethod.VALUES_THEN_CELL.name().equals(inputMethod()));
        inputSwitch.setOnCheckedChangeListener(new ActivityCallback(this, prefs));
        reloadGame();
    }

    /**
     * The clock restarts only for an unfinished game, so a won or lost game keeps its final time
     * after coming back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!finished) {
            stopwatch.start();
            puzzleView.setPaused(false);
        }
    }

    /**
     * The clock always stops, but only an unfinished game is saved. The two flags record whether a
     * game is still in progress when the screen is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopwatch.stop();
        if (!finished) {
            puzzleView.setPaused(true);
            saveState();
        }
        prefs.edit().putBoolean("has_puzzle_in_progress", !finished)
                .putBoolean("notification_in_game", !finished).apply();
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }

    /** Stores the game in progress: cells and notes, time, moves and mistakes. */
    public void saveState() {
        if (!finished) {
            database.saveGame(sourceId, number, puzzle.encodeCells(), stopwatch.elapsedMillis(), moves, mistakes);
        }
    }

    /** Takes up the input method of the preferences and loads the game as it was stored. */
    public void reloadGame() {
        // valueOf throws IllegalArgumentException if the stored text is not the name of an
        // InputMethod constant. A new strategy is built on each call, so a changed preference
        // takes effect here.
        strategy = InputMethod.valueOf(inputMethod()).createStrategy(this);
        setSelectedValue(-1);
        loadGame(true);
    }

    private String inputMethod() {
        return prefs.getString("input_method", InputMethod.VALUES_THEN_CELL.name());
    }

    /** Opens the puzzle from its set; with restore, the game stored in progress for it too. */
    private void loadGame(boolean restore) {
        // The level database is closed in the finally block, even when getPuzzle throws.
        LevelDb levels = LevelDbFactory.openDefault(this, sourceId);
        try {
            puzzle = levels.getPuzzle(number);
        } finally {
            levels.close();
        }
        // The solution is computed before it is read. A null solution turns off the mistake check,
        // the score's right count and hints.
        puzzle.computeSolution();
        solution = puzzle.getSolution();
        // The counters and both stacks are reset first, so a missing save, a save that is not
        // IN_PROGRESS, or a save without cells starts a fresh game with zero time.
        moves = 0;
        mistakes = 0;
        finished = false;
        undoMoves.clear();
        redoMoves.clear();
        long elapsed = 0;
        GameDatabase.SavedGame saved = restore ? database.loadGame(sourceId, number) : null;
        if (saved != null && saved.state == GameDatabase.IN_PROGRESS && saved.cells != null) {
            puzzle.decodeCells(saved.cells);
            elapsed = saved.elapsedMillis;
            moves = saved.moves;
            mistakes = saved.mistakes;
        }
        stopwatch.setElapsed(elapsed);
        puzzleView.setPuzzle(puzzle);
        puzzleView.setSelectedCell(null);
        puzzleView.setSolved(false);
        updateBoard();
    }

    @Override
    public void onTick(long guaranteedMillis) {
        ((TextView) findViewById(R.id.timer)).setText(TimeFormatter.formatDuration(guaranteedMillis));
    }

    @Override
    public Position getSelectedCell() {
        return puzzleView.getSelectedCell();
    }

    @Override
    public void setSelectedCell(Position cell) {
        puzzleView.setSelectedCell(cell);
    }

    @Override
    public int getSelectedValue() {
        return selectedValue;
    }

    /**
     * Checks only the key whose index equals value. Setting -1 unchecks all nine keys.
     */
    @Override
    public void setSelectedValue(int value) {
        selectedValue = value;
        for (int v = 0; v < VALUE_KEYS.length; v++) {
            ((KeypadToggleButton) findViewById(VALUE_KEYS[v])).setChecked(v == value);
        }
        puzzleView.setSelectedValue(value);
    }

    @Override
    public void enterValue(Position cell, int value) {
        // Given cells (a grid value of 0 or more) never change, and nothing is entered after the
        // game ends.
        if (finished || puzzle.grid.getValue(cell.row, cell.col) >= 0) {
            return;
        }
        CandidateSet content = new CandidateSet();
        // Note mode toggles value in the cell's notes; a cell holding a value starts from an empty
        // set. The NOTES marker is always added, so a size of 1 means that only the marker is
        // left, and the cell is then emptied. Passing -1 to play skips auto-removal and the
        // mistake check.
        if (noteButton.isChecked()) {
            if (puzzle.getValue(cell.row, cell.col) < 0) {
                content = puzzle.getCandidates(cell.row, cell.col);
            }
            content.add(CandidateSet.NOTES);
            if (content.contains(value)) {
                content.remove(value);
            } else {
                content.add(value);
            }
            play(cell, content.size() == 1 ? new CandidateSet() : content, -1);
            return;
        }
        // Entering the value a cell already holds makes no move, so it adds no undo entry and no
        // mistake.
        if (puzzle.getValue(cell.row, cell.col) == value) {
            return;
        }
        content.add(value);
        play(cell, content, value);
        // The move is played first, so a wrong value stays on the board and can be undone. A
        // second updateBoard then shows the raised mistake count.
        if (solution != null && solution.getValue(cell.row, cell.col) != value) {
            mistakes++;
            SoundPlayer.play(1, this);
            updateBoard();
            if (mistakes >= MISTAKE_LIMIT && prefs.getBoolean("mistake_limit_default", false)) {
                lose();
            }
        }
    }

    /**
     * Puts content into a cell as one move; for a placed value, with "auto_remove_notes" the
     * notes of that value in the cells it sees go in the same move.
     */
    private void play(Position cell, CandidateSet content, int value) {
        Move move = new Move();
        change(move, cell, content);
        // Example: placing value 4 removes 4 from the notes of every cell that shares a row,
        // column, area or extra region with the cell. A cell left with only the NOTES marker is
        // emptied, and all of these changes are undone together.
        if (value >= 0 && prefs.getBoolean("auto_remove_notes", true)) {
            for (int r = 0; r < puzzle.size; r++) {
                for (int c = 0; c < puzzle.size; c++) {
                    CandidateSet notes = puzzle.getCandidates(r, c);
                    Position other = new Position(r, c);
                    if (notes.contains(CandidateSet.NOTES) && notes.contains(value) && sees(cell, other)) {
                        notes.remove(value);
                        change(move, other, notes.size() == 1 ? new CandidateSet() : notes);
                    }
                }
            }
        }
        undoMoves.add(move);
        redoMoves.clear();
        moves++;
        apply(move, true);
    }

    private void change(Move move, Position cell, CandidateSet content) {
        move.cells.add(cell);
        // The before content is read from the puzzle when the change is recorded, before apply
        // writes the after content.
        move.before.add(puzzle.getCandidates(cell.row, cell.col));
        move.after.add(content);
    }

    private void apply(Move move, boolean forward) {
        for (int i = 0; i < move.cells.size(); i++) {
            Position cell = move.cells.get(i);
            puzzle.setCandidates(cell.row, cell.col, (forward ? move.after : move.before).get(i));
        }
        updateBoard();
        // A win is checked on every apply, so a redo that completes the grid also wins. The
        // finished guard keeps win from running twice.
        if (!finished && puzzle.isSolved()) {
            win();
        }
    }

    /** Undoes (or redoes) the last move of from and hands it to to. */
    private void step(List<Move> from, List<Move> to, boolean forward) {
        // Example: with undoMoves holding A, B, undo removes B, adds it to redoMoves and writes
        // B's before content. Redo then moves B back and writes its after content.
        if (!finished && !from.isEmpty()) {
            Move move = from.remove(from.size() - 1);
            to.add(move);
            apply(move, forward);
        }
    }

    private void clearSelectedCell() {
        Position cell = getSelectedCell();
        // Only a non-given cell with some content is cleared. The clear goes through play, so it
        // counts as a move and can be undone.
        if (!finished && cell != null && puzzle.grid.getValue(cell.row, cell.col) < 0
                && !puzzle.getCandidates(cell.row, cell.col).isEmpty()) {
            play(cell, new CandidateSet(), -1);
        }
    }

    /** True when two cells share a row, column, area or extra region. */
    private boolean sees(Position a, Position b) {
        // A cell never sees itself, so updateBoard does not mark a value as conflicting with its
        // own cell.
        if (a.equals(b)) {
            return false;
        }
        if (a.row == b.row || a.col == b.col || puzzle.grid.getArea(a.row, a.col) == puzzle.grid.getArea(b.row, b.col)) {
            return true;
        }
        for (Region region : puzzle.grid.getExtraRegions()) {
            if (region.contains(a.row, a.col) && region.contains(b.row, b.col)) {
                return true;
            }
        }
        return false;
    }

    /** Marks the conflicts (equal values that see each other) and shows mistakes and score. */
    private void updateBoard() {
        Set<Position> conflicts = new HashSet<>();
        // Every ordered pair of cells is compared, n^4 checks in all, which is 6561 for n = 9.
        // Only a is added, but because sees is symmetric the pair (b, a) marks b too.
        for (int i = 0; i < puzzle.size * puzzle.size; i++) {
            Position a = new Position(i / puzzle.size, i % puzzle.size);
            for (int j = 0; j < puzzle.size * puzzle.size; j++) {
                Position b = new Position(j / puzzle.size, j % puzzle.size);
                int value = puzzle.getValue(a.row, a.col);
                if (value >= 0 && value == puzzle.getValue(b.row, b.col) && sees(a, b)) {
                    conflicts.add(a);
                }
            }
        }
        puzzleView.setMarkedCells(conflicts);
        TextView mistakesView = findViewById(R.id.mistakes);
        mistakesView.setVisibility(prefs.getBoolean("mistake_limit_default", false) ? View.VISIBLE : View.GONE);
        mistakesView.setText(getString(R.string.mistakes_count, mistakes, MISTAKE_LIMIT));
        TextView scoreView = findViewById(R.id.score);
        scoreView.setVisibility(prefs.getBoolean("show_score_default", false) ? View.VISIBLE : View.GONE);
        scoreView.setText(getString(R.string.score_value, score()));
    }

    /**
     * Ten points a level for each value placed right, less twenty for each mistake; a win adds a
     * tenth of a point a level for each second under an hour.
     */
    int score() {
        // Example: ordinal 1 gives level 2. Thirty right values and one mistake give 10*2*30 - 20
        // = 580. A win after 1500 s adds 2*(3600-1500)/10 = 420, for a total of 1000. After an
        // hour the bonus is 0.
        int level = puzzle.getDifficulty().ordinal() + 1;
        int right = 0;
        for (int r = 0; r < puzzle.size; r++) {
            for (int c = 0; c < puzzle.size; c++) {
                // Only cells that were empty at the start count, so givens add nothing.
                if (solution != null && puzzle.grid.getValue(r, c) < 0 && puzzle.getValue(r, c) == solution.getValue(r, c)) {
                    right++;
                }
            }
        }
        int score = Math.max(0, 10 * level * right - 20 * mistakes);
        if (finished && puzzle.isSolved()) {
            score += level * (int) Math.max(0, 3600 - stopwatch.elapsedMillis() / 1000) / 10;
        }
        return score;
    }

    private void showHint() {
        Position cell = getSelectedCell();
        if (finished || cell == null || solution == null || puzzle.grid.getValue(cell.row, cell.col) >= 0) {
            UiUtils.showToast(this, getString(R.string.hint_select_cell));
        } else if (!RewardedAd.show(this, () -> giveHint(cell))) {
            UiUtils.showToast(this, getString(R.string.hint_no_ad));
        }
    }

    /** The reward of the ad: the cell gets its value, with the hint sound. */
    private void giveHint(Position cell) {
        int value = solution.getValue(cell.row, cell.col);
        // The game may have ended, or the cell may have been filled, before the reward arrives, so
        // both are checked again. The hint is played as a placed value, so it counts as a move,
        // removes notes, and is never a mistake.
        if (!finished && puzzle.getValue(cell.row, cell.col) != value) {
            SoundPlayer.play(0, this);
            CandidateSet content = new CandidateSet();
            content.add(value);
            play(cell, content, value);
        }
    }

    private void showMenu() {
        new AlertDialog.Builder(this).setItems(R.array.game_menu, (dialog, which) -> {
            // Menu item 1 restarts the game and item 2 leaves; any other item just closes the
            // dialog.
            if (which == 1) {
                restart();
            } else if (which == 2) {
                finish();
            }
        }).show();
    }

    private void restart() {
        // The stored game is ignored, and the clock and board are resumed because win or lose
        // stopped them.
        loadGame(false);
        stopwatch.start();
        puzzleView.setPaused(false);
    }

    private void win() {
        // finished is set first, which blocks further input and makes the score add the win bonus.
        // The clock stops before elapsedMillis is read, so the stored time is final.
        finished = true;
        stopwatch.stop();
        puzzleView.setMarkedCells(new HashSet<>());
        puzzleView.setSolved(true);
        SoundPlayer.play(3, this);
        database.markSolved(sourceId, number, stopwatch.elapsedMillis(), moves, mistakes);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("numberOfSolvednew", prefs.getInt("numberOfSolvednew", 0) + 1);
        if (sourceId.equals("asset:journey_n_1")) {
            editor.putInt("total_journey_count", prefs.getInt("total_journey_count", 0) + 1);
            editor.putInt(IntentExtras.journeyOffsetKey, offset);
        }
        editor.apply();
        updateBoard();
        if (prefs.getBoolean("show_score_default", false)) {
            SharedPreferences scores = getSharedPreferences("high_score_prefs", MODE_PRIVATE);
            // One best score is kept for each puzzle type and difficulty, and it is replaced only
            // when strictly beaten.
            String key = "all_time_high_score_" + PuzzleType.of(sourceId).name() + "_" + puzzle.getDifficulty().name();
            if (score() > scores.getInt(key, 0)) {
                scores.edit().putInt(key, score()).apply();
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("selectedTab", "gamewin").putExtra("Date", resultDate()));
    }

    /**
     * The won puzzle in the caller's form: the day of a daily puzzle (2023-01-01 plus number / 5
     * days), "offset-level" for a journey level (1 for the journey's first), else null.
     */
    private String resultDate() {
        // Example: number 12 gives 12 / 5 = 2 days after the base day, formatted in the device's
        // default date style.
        if (sourceId.equals("asset:daily_n_1")) {
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(2023, Calendar.JANUARY, 1);
            day.add(Calendar.DAY_OF_MONTH, number / 5);
            return DateFormat.getDateInstance().format(day.getTime());
        }
        // Example: offset 3 and number 17 give 17 / 5 - 3 + 1 = 1, so the result is "3-1".
        return sourceId.equals("asset:journey_n_1") ? offset + "-" + (number / 5 - offset + 1) : null;
    }

    private void lose() {
        finished = true;
        stopwatch.stop();
        database.markLost(sourceId, number, stopwatch.elapsedMillis(), moves, mistakes);
        // The dialog cannot be cancelled, so the player must choose to restart or leave.
        new AlertDialog.Builder(this).setTitle(R.string.game_over).setMessage(R.string.game_over_message)
                .setPositiveButton(R.string.menu_restart, (dialog, which) -> restart())
                .setNegativeButton(R.string.menu_leave, (dialog, which) -> finish())
                .setCancelable(false).show();
    }
}
