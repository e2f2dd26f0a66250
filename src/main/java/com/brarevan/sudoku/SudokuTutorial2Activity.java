/*
 * Runs a guided tutorial that teaches single-digit placement on nearly empty 9x9 boards, with a
 * keypad, hint animations and a step counter. onCreate sizes the layout for the screen, shows an
 * experience overlay and wires buttons to listener objects built with an integer code. Those
 * listeners and the posted runnables call back into this activity's public methods.
 * startRowTutorial builds the row board and resets step to 0, loadTutorialStep advances step and
 * builds boards 1 to 4, and onStepCompleted either shows an ending or posts the next move. Public
 * fields hold the shared state, and pending hint tasks are removed from the one main-thread
 * handler before new ones are posted.
 */
package com.brarevan.sudoku;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.HashSet;

import app.zalralix.InputMethod;
import unnamed.CellTouchListener;
import unnamed.Difficulty;
import unnamed.Region;
import unnamed.HiddenSingleHintRunnable;
import unnamed.HintRunnable;
import unnamed.InputClickListener;
import unnamed.Position;
import unnamed.PreferenceHelper;
import unnamed.Puzzle;
import unnamed.PuzzleGrid;
import unnamed.SharedClickListener;
import unnamed.StringHelper;
import unnamed.TutorialClickListener;
import unnamed.TutorialRunnable;
import unnamed.TutorialTouchListener;
import unnamed.TwoCellHintRunnable;

/**
 * Board values are stored one below the keypad digit. Step 1's column holds 0..8 without 2 while
 * currentDigit is 3, and setInputListeners gives input_1 index 0.
 */
public class SudokuTutorial2Activity extends AppCompatActivity {

    public static final int ZERO_INDEX = 0;

    public ColorScheme theme;

    public TextView tutorialText;
    public Button nextButton;
    public Button skipButton;
    public ImageView congratsImage;
    public ImageView fingerImage;
    public AndokuPuzzleView puzzleView;
    // Experience selection overlay (shown initially)
    public View experienceOverlay;
    public Button newButton;
    public Button someButton;
    public Button lotsButton;
    public Button continueButton;

    /**
     * Zero before the first board; loadTutorialStep increments it first, so boards are numbered 1
     * to 4 and any higher value finishes the activity.
     */
    public int step = 0;
    /**
     * Bound to the main looper so every posted hint and step runnable runs on the UI thread.
     * removeCallbacks only cancels tasks posted through this same instance.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Position currentCell;
    public View keypad;
    public HintRunnable valueHintTask;
    public HintRunnable cellHintTask;
    /**
     * The default 7 fits the row board, whose row leaves out stored value 6, because
     * startRowTutorial does not set currentDigit itself.
     */
    public int currentDigit = 7;
    public boolean valueSelected = false;
    public boolean awaitingTap = false;
    public boolean stepReady = false;
    public boolean rowMode = false;

    /**
     * Kept so that loadTutorialStep and startRowTutorial can remove step 4's posted runnable
     * before building another board.
     */
    public TwoCellHintRunnable pendingStepTask;

    /**
     * Dims to 35% alpha and disables every keypad and toolbar control. Used in cell-first mode so
     * that the board is tapped before a value.
     */
    public final void disableInputButtons() {
        final int[] ids = new int[] {R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4, R.id.input_5, R.id.input_6, R.id.input_7, R.id.input_8, R.id.input_9, R.id.input_clear, R.id.input_note, R.id.input_undo, R.id.input_redo, R.id.menu, R.id.Ads};
        for (int id : ids) {
            View b = findViewById(id);
            if (b != null) {
                b.setAlpha(0.35f);
                b.setEnabled(false);
                b.setClickable(false);
            }
        }
    }

    /**
     * getIdentifier returns 0 when no view has the built name; then no id matches and every
     * control is dimmed. Otherwise only the one digit stays active.
     */
    public final void highlightInput(int number) {
        final int[] ids = new int[] {R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4, R.id.input_5, R.id.input_6, R.id.input_7, R.id.input_8, R.id.input_9, R.id.input_clear, R.id.input_note, R.id.input_undo, R.id.input_redo, R.id.menu, R.id.Ads};
        final String name = StringHelper.appendNumber(number, "input_");
        int targetId = getResources().getIdentifier(name, "id", getPackageName());
        for (int id : ids) {
            View b = findViewById(id);
            if (b == null) continue;
            if (id == targetId) {
                b.setAlpha(1f);
                b.setEnabled(true);
                b.setClickable(true);
            } else {
                b.setAlpha(0.35f);
                b.setEnabled(false);
                b.setClickable(false);
            }
        }
    }
    /**
     * Only the navigation bar is hidden. The status bar stays and gets its colour from
     * applyStatusBarColor. API 30 and later uses the insets controller, so a swipe shows the bars
     * transiently; earlier versions use the sticky immersive flags.
     */
    public final void hideSystemBars() {
        View decor = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 30) {
            final WindowInsetsController insetsController = decor.getWindowInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                insetsController.hide(WindowInsets.Type.navigationBars());
            }
        } else {
            decor.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * InputMethod.valueOf throws IllegalArgumentException if the stored string is not a constant
     * name. The ordinal round trip gives back the same constant, so the comparison is against the
     * stored name.
     */
    public final String getInputHintText() {
        SharedPreferences prefs = getSharedPreferences(PreferenceHelper.getDefaultPreferencesName(this), 0);
        int inputMethod = InputMethod.valueOf(prefs.getString("input_method", "VALUES_THEN_CELL")).ordinal();
        String methodName = InputMethod.values()[inputMethod].name();
        if (methodName.equals("CELL_THEN_VALUES")) {
            return getString(R.string.tutorial_input_hint_cell_first);
        } else if (methodName.equals("VALUES_THEN_CELL")) {
            return getString(R.string.tutorial_input_hint_value_first);
        } else {
            // Any other input method gets the hybrid hint
            return getString(R.string.tutorial_input_hint_hybrid);
        }
    }

    /**
     * Missing preference defaults to value-first input, so the answer is then false.
     */
    public final boolean isCellFirstInput() {
        SharedPreferences prefs = getSharedPreferences(PreferenceHelper.getDefaultPreferencesName(this), 0);
        int inputMethod = InputMethod.valueOf(prefs.getString("input_method", "VALUES_THEN_CELL")).ordinal();
        return InputMethod.values()[inputMethod].name().equals("CELL_THEN_VALUES");
    }

    /**
     * Called once a board's placement is accepted. It clears hint state, unticks the digit's
     * keypad button and chooses among three outcomes by step and rowMode.
     */
    public final void onStepCompleted() {
        if (congratsImage != null) {
            congratsImage.setVisibility(View.VISIBLE);
            // The posted runnable runs 1.5 seconds later, while the congratulation image stays
            // visible. Without the image, only a toast is shown.
            handler.postDelayed(new TutorialRunnable(this, 1), 1500);
        } else {
            Toast.makeText(this, R.string.tutorial_good_job_step_complete, Toast.LENGTH_SHORT).show();
        }
        cancelCellHint();
        {
            // Uses currentDigit before it is changed, so the button ticked for this board is the
            // one released. The button may be a toggle or a highlight button.
            int btnId = getResources().getIdentifier("input_" + currentDigit, "id", getPackageName());
            View btn = findViewById(btnId);
            if (btn instanceof KeypadToggleButton) {
                ((KeypadToggleButton) btn).setChecked(false);
            } else if (btn instanceof HighlightButton) {
                ((HighlightButton) btn).setHighlighted(false);
            }
        }
        valueSelected = false;
        awaitingTap = false;

        // The short path ends after the second board: row board at step 0, then step 1, and step
        // reaches 2 only if loadTutorialStep has run twice. The next button becomes a done button
        // with code 7.
        if (rowMode && step >= 2) {
            if (keypad != null) keypad.setVisibility(View.GONE);
            if (skipButton != null) skipButton.setVisibility(View.GONE);
            tutorialText.setText(R.string.tutorial_input_method_completion_message);
            String doneText = getString(R.string.button_done);
            if (nextButton != null) nextButton.setText(doneText);
            setNextButtonVisible(true);
            if (nextButton != null) {
                nextButton.setOnClickListener(new TutorialClickListener(this, 7));
            }
        } else if (step >= 4) {
            if (keypad != null) keypad.setVisibility(View.GONE);
            if (skipButton != null) skipButton.setVisibility(View.GONE);
            tutorialText.setText(R.string.tutorial_completion_message);
            String buttonText = getString(R.string.button_start_game_with_padding);
            if (nextButton != null) nextButton.setText(buttonText);
            setNextButtonVisible(true);
            nextButton.setOnClickListener(new TutorialClickListener(this, 6));
        } else {
            // Short pause before the runnable with code 0. The flags above are already reset, so
            // no input is taken meanwhile.
            handler.postDelayed(new TutorialRunnable(this, 0), 700);
        }
    }

    /**
     * Everything from the last board is torn down before step++: the pending step-4 task, both
     * hint tasks, flags and highlights. enableInputButtons undoes any earlier dimming, and
     * branches that need it dim again after setInputListeners.
     */
    public final void loadTutorialStep() {
        if (pendingStepTask != null) {
            handler.removeCallbacks(pendingStepTask);
            pendingStepTask = null;
        }
        clearAllHints();
        stepReady = false;
        valueSelected = false;
        awaitingTap = false;
        setNextButtonVisible(false);
        enableInputButtons();
        puzzleView.clearHighlights();
        step++;

        if (step == 1) {
            setNextButtonVisible(false);
            currentDigit = 3;
            // Box index of each cell, (r/3)*3 + c/3. For example r=4, c=7 gives 1*3+2 = 5. Steps 2
            // to 4 and the row board build the same map.
            int[][] area = new int[9][9];
            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {
                    area[r][c] = (r / 3) * 3 + (c / 3);
                }
            }
            PuzzleGrid p = new PuzzleGrid(area, new Region[0], true);
            // Indexed by row, all in column 4. Value 2 is left out at row 2, the target, entered
            // as digit 3.
            int[] colGivens = new int[] {4, 8, -1, 0, 7, 3, 6, 5, 1};
            for (int r = 0; r < 9; r++) {
                if (colGivens[r] != -1) p.setValue(r, 4, colGivens[r]);
            }
            Puzzle puzzle = new Puzzle("Tutorial - column missing", p, Difficulty.EASY, "tutorial");
            puzzleView.setPuzzle(puzzle);
            int row = 2, col = 4; // the empty cell in column 4
            currentCell = new Position(row, col);
            puzzleView.setSelectedCell(currentCell);
            // Column index 4 is passed in the argument position that step 2 uses for box indices
            // one slot later. This shows a column highlight, not a row one.
            HashSet hints = new HashSet();
            hints.add(4); // highlight column 4
            puzzleView.setHighlights(null, currentCell, null, hints, null, null, currentDigit);
            stepReady = true;
            // Cell-first mode dims the keypad and animates the cell. Value-first mode animates
            // digit 3's button and leaves only that button active.
            boolean cellFirst = isCellFirstInput();
            if (cellFirst) {
                tutorialText.setText(R.string.tutorial_column_cell_first);
                setInputListeners();
                disableInputButtons();
                startCellHint();
            } else {
                tutorialText.setText(R.string.tutorial_column_value_first);
                setInputListeners();
                startValueHint(currentDigit);
            }
        } else if (step == 2) {
            setNextButtonVisible(false);
            currentDigit = 2;
            int[][] area = new int[9][9];
            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {
                    area[r][c] = (r / 3) * 3 + (c / 3);
                }
            }
            PuzzleGrid p = new PuzzleGrid(area, new Region[0], true);
            // Top-left box as rows of three, with -1 marking the gap at (1,1). Values 0..8 lack 1,
            // which matches currentDigit 2.
            int[][] boxGivens = new int[][] {
                new int[]{4, 6, 8},
                new int[]{3, -1, 7},
                new int[]{0, 2, 5}
            };
            for (int r = 0; r < 3; r++)
                for (int c = 0; c < 3; c++)
                    if (boxGivens[r][c] != -1)
                        p.setValue(r, c, boxGivens[r][c]);
            Puzzle puzzle = new Puzzle("Tutorial - box missing", p, Difficulty.EASY, "tutorial");
            puzzleView.setPuzzle(puzzle);
            int row = 1, col = 1;
            currentCell = new Position(row, col);
            puzzleView.setSelectedCell(currentCell);
            HashSet hints = new HashSet();
            hints.add(0); // highlight box 0
            puzzleView.setHighlights(null, currentCell, null, null, hints, null, currentDigit);
            stepReady = true;
            boolean cellFirst = isCellFirstInput();
            if (cellFirst) {
                tutorialText.setText(R.string.tutorial_box_cell_first);
                setInputListeners();
                disableInputButtons();
                startCellHint();
            } else {
                tutorialText.setText(R.string.tutorial_box_value_first);
                setInputListeners();
                startValueHint(currentDigit);
            }
        } else if (step == 3) {
            setNextButtonVisible(false);
            currentDigit = 6;

            int[][] area = new int[9][9];
            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {
                    area[r][c] = (r / 3) * 3 + (c / 3);
                }
            }
            PuzzleGrid p = new PuzzleGrid(area, new Region[0], true);

            // The centre box gets 4, 7, 3 in row 3 and 0, 8 in row 5. Its free cells are (4,3),
            // (4,4), (4,5) and (5,4). Value 5 at (4,1) rules out all of row 4, so (5,4) is the
            // only spot for digit 6.
            p.setValue(3, 3, 4);
            p.setValue(3, 4, 7);
            p.setValue(3, 5, 3);
            p.setValue(5, 3, 0);
            p.setValue(5, 5, 8);
            p.setValue(4, 1, 5);
            Puzzle puzzle = new Puzzle("Tutorial - center block hidden single", p, Difficulty.EASY, "tutorial");
            puzzleView.setPuzzle(puzzle);

            // targetCell is the cell the hint leads to, derived from the givens above.
            Position targetCell = new Position(5, 4);
            currentCell = targetCell;
            puzzleView.setSelectedCell(currentCell);

            // The given that excludes row 4. The hint runnable and the board's tutorial marker
            // both point at it.
            Position blockingGiven = new Position(4, 1);

            HashSet hints = new HashSet();
            // Box 4 is the centre box, by (4/3)*3 + 4/3.
            hints.add(4);
            puzzleView.setHighlights(null, currentCell, null, null, hints, null, null);

            stepReady = true;
            setInputListeners();
            boolean cellFirst = isCellFirstInput();
            if (cellFirst) {
                tutorialText.setText(R.string.tutorial_center_block_cell_first_intro);

                disableInputButtons();

                puzzleView.setTutorialGivenPosition(blockingGiven);

                // The last argument is 0 for cell-first and 1 for value-first, and the touch
                // listener code below differs the same way. The keypad stays dimmed in both modes.
                handler.post(new HiddenSingleHintRunnable(this, blockingGiven, targetCell, hints, 0));

                puzzleView.setOnTouchListener(new TutorialTouchListener(this, 1));
            } else {
                tutorialText.setText(R.string.tutorial_center_block_value_first_intro);
                setInputListeners();
                disableInputButtons();

                puzzleView.setTutorialGivenPosition(blockingGiven);

                handler.post(new HiddenSingleHintRunnable(this, blockingGiven, targetCell, hints, 1));

                puzzleView.setOnTouchListener(new TutorialTouchListener(this, 2));
            }
        } else if (step == 4) {
            setNextButtonVisible(false);
            currentDigit = 3;

            int[][] area = new int[9][9];
            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {
                    area[r][c] = (r / 3) * 3 + (c / 3);
                }
            }
            PuzzleGrid p = new PuzzleGrid(area, new Region[0], true);

            // The centre box has 7, 4 and 3. Value 2 at (5,1) removes (5,3), (5,4) and (5,5), and
            // value 2 at (0,4) removes (3,4) and (4,4). That leaves (4,3) as the only spot for
            // digit 3.
            p.setValue(3, 3, 7);
            p.setValue(3, 5, 4);
            p.setValue(4, 5, 3);

            Position rowBlocker = new Position(5, 1);

            Position columnBlocker = new Position(0, 4);

            p.setValue(5, 1, 2);
            p.setValue(0, 4, 2);

            Puzzle puzzle = new Puzzle("Tutorial - center block hidden single 2", p, Difficulty.EASY, "tutorial");
            puzzleView.setPuzzle(puzzle);

            Position targetCell = new Position(4, 3);
            currentCell = targetCell;
            puzzleView.setSelectedCell(currentCell);

            Position square = currentCell;

            stepReady = true;
            setInputListeners();
            boolean cellFirst = isCellFirstInput();
            if (cellFirst) {
                tutorialText.setText(R.string.tutorial_center_block_two_threes);

                disableInputButtons();

            } else {
                tutorialText.setText(R.string.tutorial_center_block_two_threes);

                disableInputButtons();
            }

            // Kept in pendingStepTask, unlike the other posted runnables, so a later board can
            // remove it before it runs.
            pendingStepTask = new TwoCellHintRunnable(this, rowBlocker, columnBlocker);
            handler.post(pendingStepTask);

            // Touches are handled with knowledge of the target square only. In this step no value
            // hint is started.
            puzzleView.setOnTouchListener(new CellTouchListener(this, square));

        } else {
            // Any step past 4 closes the activity.
            finish();
        }
    }

    /**
     * Restores the full keypad and toolbar to opaque and active. clearValueHighlight calls it, so
     * every clear also undoes earlier dimming.
     */
    public final void enableInputButtons() {
        final int[] ids = new int[] {R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4, R.id.input_5, R.id.input_6, R.id.input_7, R.id.input_8, R.id.input_9, R.id.input_clear, R.id.input_note, R.id.input_undo, R.id.input_redo, R.id.menu, R.id.Ads};
        for (int id : ids) {
            View b = findViewById(id);
            if (b != null) {
                b.setAlpha(1f);
                b.setEnabled(true);
                b.setClickable(true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, so the window and theme setup run ahead of view inflation.
        SudokuUtils.applyFullscreen(this);
        SudokuUtils.applyDefaultTheme(this, new ItemHolder(ColorScheme.CLASSIC));
        super.onCreate(savedInstanceState);
        theme = SudokuUtils.getColorTheme(this);
        setContentView(R.layout.sudoku_tutorial2);

        applyStatusBarColor();
        hideSystemBars();

        // Diagnostic logging of whether the keypad toggle style attribute resolves. Any failure is
        // only logged.
        try {
            TypedValue tv = new TypedValue();
            boolean resolved = getTheme().resolveAttribute(R.attr.buttonStyleKeypadToggle, tv, true);
            Log.d("SudokuTutorial2", "resolve buttonStyleKeypadToggle: " + resolved + " resId=" + (resolved ? tv.resourceId : 0));
        } catch (Exception e) {
            Log.w("SudokuTutorial2", "Failed to resolve buttonStyleKeypadToggle", e);
        }

        tutorialText = findViewById(R.id.tutorial_text);
        nextButton = findViewById(R.id.tutorial_next_button);
        skipButton = findViewById(R.id.tutorial_skip_button);
        congratsImage = findViewById(R.id.tutorial_congrats);
        fingerImage = findViewById(R.id.tutorial_finger);
        puzzleView = findViewById(R.id.puzzle_view);
        // Overlay references
        experienceOverlay = findViewById(R.id.experience_overlay);
        newButton = findViewById(R.id.experience_new_button);
        someButton = findViewById(R.id.experience_some_button);
        lotsButton = findViewById(R.id.experience_lots_button);
        continueButton = findViewById(R.id.experience_continue_button);
        keypad = findViewById(R.id.keypad);


        // Converts the screen to dp so the thresholds below do not depend on density. A 1080x1920
        // px screen at density 3 gives 360x640 dp.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int screenHeightDp = (int) (dm.heightPixels / density);
        int screenWidthDp = (int) (dm.widthPixels / density);

        if (tutorialText != null) {
            int minSizeSp, maxSizeSp;

            // Auto-size ranges: up to 480 dp tall gets 9 to 12 sp, below 560 gets 10 to 14 sp, and
            // others get 12 to 16 sp. All use 1 sp steps.
            if (screenHeightDp <= 480) {
                minSizeSp = 9;
                maxSizeSp = 12;
            } else if (screenHeightDp < 560) {
                minSizeSp = 10;
                maxSizeSp = 14;
            } else {
                minSizeSp = 12;
                maxSizeSp = 16;
            }

            // API 27 and later go through TextViewCompat. Older devices auto-size only when the
            // view is an AppCompatTextView.
            if (Build.VERSION.SDK_INT >= 27) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tutorialText, minSizeSp, maxSizeSp, 1, TypedValue.COMPLEX_UNIT_SP);
            } else {
                if (tutorialText instanceof AppCompatTextView) {
                    AppCompatTextView autoText = (AppCompatTextView) tutorialText;
                    autoText.setAutoSizeTextTypeUniformWithConfiguration(minSizeSp, maxSizeSp, 1, TypedValue.COMPLEX_UNIT_SP);
                }
            }
        }

        // Short screens use 35% of the height, so 480 dp gives 168. Screens below 640 dp use 200.
        // Taller screens use 75% of the width capped at 270, so 360x640 dp gives 270 dp, or 810 px
        // at density 3.
        int puzzleSizeDp = 270;
        if (screenHeightDp <= 480) {
            puzzleSizeDp = Math.round(screenHeightDp * 0.35f);
        } else if (screenHeightDp < 640) {
            puzzleSizeDp = 200;
        } else {
            float widthDp = screenWidthDp * 0.75f;
            if (widthDp > 270) widthDp = 270;
            puzzleSizeDp = Math.round(widthDp);
        }

        // Wide screens size the grid by width
        if (screenWidthDp > 500) {
            float widthDp = screenWidthDp * 0.75f;
            if (widthDp > 270) widthDp = 270;
            puzzleSizeDp = Math.round(widthDp);
        }

        if (puzzleSizeDp > 0) {
            int puzzleSizePx = Math.round(puzzleSizeDp * density);
            ViewGroup.LayoutParams params = puzzleView.getLayoutParams();
            if (params != null) {
                params.width = puzzleSizePx;
                params.height = puzzleSizePx;
                puzzleView.setLayoutParams(params);
            }
        }

        // Compact layout for screens under 560 dp tall: smaller padding, 8 sp tutorial buttons, 48
        // and 64 dp images and 15 sp digit keys.
        if (screenHeightDp < 560) {
            View tutorialBox = findViewById(R.id.tutorial_box);
            if (tutorialBox != null) {
                int paddingPx = (int) (8 * density);
                tutorialBox.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            }

            if (nextButton != null) {
                nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                int btnPaddingH = (int) (4 * density);
                int btnPaddingV = (int) (2 * density);
                nextButton.setPadding(btnPaddingH, btnPaddingV, btnPaddingH, btnPaddingV);
            }

            if (skipButton != null) {
                skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                int btnPaddingH = (int) (4 * density);
                int btnPaddingV = (int) (2 * density);
                skipButton.setPadding(btnPaddingH, btnPaddingV, btnPaddingH, btnPaddingV);
            }

            if (congratsImage != null) {
                ViewGroup.LayoutParams params = congratsImage.getLayoutParams();
                int sz = Math.round(48 * density);
                params.width = sz;
                params.height = sz;
                congratsImage.setLayoutParams(params);
            }

            if (fingerImage != null) {
                ViewGroup.LayoutParams params = fingerImage.getLayoutParams();
                int sz = Math.round(64 * density);
                params.width = sz;
                params.height = sz;
                fingerImage.setLayoutParams(params);
            }

            int[] buttonIds = {R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4, R.id.input_5, R.id.input_6, R.id.input_7, R.id.input_8, R.id.input_9};
            for (int id : buttonIds) {
                View button = findViewById(id);
                if (button instanceof TextView) {
                    TextView textButton = (TextView) button;
                    textButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
                if (button != null) {
                    int btnPadding = (int) (1 * density);
                    button.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
                }
            }

            // Looks up the same view the keypad field holds. It gives each table row a 36 dp
            // minimum height.
            View keypad = findViewById(R.id.keypad);
            if (keypad instanceof TableLayout) {
                TableLayout keypadTable = (TableLayout) keypad;
                for (int i = 0; i < keypadTable.getChildCount(); i++) {
                    View row = keypadTable.getChildAt(i);
                    if (row instanceof TableRow) {
                        row.setMinimumHeight(Math.round(36 * density));
                    }
                }
            }
        }

        // Each button gets its own listener code: skip 0, next 1, and the four experience choices
        // 2 to 5. onStepCompleted later gives next codes 6 and 7.
        if (skipButton != null) skipButton.setOnClickListener(new TutorialClickListener(this, 0));
        if (fingerImage != null) { fingerImage.setVisibility(View.GONE); }
        BoardTheme.ThemeBuilder themeSource = new BoardTheme.ThemeBuilder(getResources());
        ThemeSpec puzzleTheme = themeSource.build();
        puzzleView.setTheme(puzzleTheme);
        puzzleView.setTutorial(true);
        nextButton.setOnClickListener(new TutorialClickListener(this, 1));
        setNextButtonVisible(false);
        skipButton.setVisibility(View.VISIBLE);

        // Initialize experience overlay and wire buttons
        if (experienceOverlay != null) {
            // The overlay is shown first, and no board is built here. A board appears only after
            // startRowTutorial or loadTutorialStep is called.
            experienceOverlay.setVisibility(View.VISIBLE);
        }
        if (newButton != null) newButton.setOnClickListener(new TutorialClickListener(this, 2));
        if (someButton != null) someButton.setOnClickListener(new TutorialClickListener(this, 3));
        if (lotsButton != null) lotsButton.setOnClickListener(new TutorialClickListener(this, 4));
        if (continueButton != null) continueButton.setOnClickListener(new TutorialClickListener(this, 5));
    }

    @Override
    public final void onResume() {
        // Reapplies the colour scheme read in onCreate, before super.onResume, and hides the bars
        // again when returning to the screen.
        SudokuUtils.applyTheme(this, new ItemHolder(theme));
        applyStatusBarColor();
        super.onResume();
        hideSystemBars();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bars can reappear while focus is elsewhere, so they are hidden again each time focus
        // returns.
        if (hasFocus) {
            hideSystemBars();
        }
    }

    public final void setNextButtonVisible(boolean visible) {
        if (nextButton == null) return;
        nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives each digit button its zero-based index, so input_1 gets 0 and input_9 gets 8. Only the
     * clear button also gets a listener; note, undo, redo, menu and Ads get none here.
     */
    public final void setInputListeners() {
        final int[] ids = new int[] {R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4, R.id.input_5, R.id.input_6, R.id.input_7, R.id.input_8, R.id.input_9};
        for (int i = 0; i < ids.length; i++) {
            View b = findViewById(ids[i]);
            if (b == null) continue;
            b.setOnClickListener(new InputClickListener(this, i));
        }
        View clearBtn = findViewById(R.id.input_clear);
        if (clearBtn != null) {
            clearBtn.setOnClickListener(new SharedClickListener(this));
        }
    }

    /**
     * Cancelling first keeps at most one cell hint posted. Code 4 and currentCell are passed to
     * the runnable, so currentCell must be set before this call.
     */
    public final void startCellHint() {
        cancelCellHint();
        cellHintTask = new HintRunnable(this, currentCell, 4);
        handler.post(cellHintTask);
    }

    /**
     * Clearing first re-enables the whole keypad. highlightInput then narrows it to this digit. If
     * the button isn't a HighlightButton, nothing is posted and the keypad is left fully
     * enabled.
     */
    public final void startValueHint(int number) {
        // Clears the button for currentDigit, not for number, so callers set currentDigit before
        // calling.
        clearValueHighlight();
        int id = getResources().getIdentifier(StringHelper.appendNumber(number, "input_"), "id", getPackageName());
        View v = findViewById(id);
        if (!(v instanceof HighlightButton)) return;
        HighlightButton b = (HighlightButton) v;
        valueHintTask = new HintRunnable(this, b, 3);
        handler.post(valueHintTask);
        highlightInput(number);
    }

    /**
     * Builds the row board. shortPath becomes rowMode, which makes onStepCompleted end after the
     * second board. Because step resets to 0, the next loadTutorialStep builds board 1.
     */
    public final void startRowTutorial(boolean shortPath) {
        if (pendingStepTask != null) {
            handler.removeCallbacks(pendingStepTask);
            pendingStepTask = null;
        }
        clearAllHints();
        step = 0;
        rowMode = shortPath;
        valueSelected = false;
        awaitingTap = false;
        stepReady = false;

        int[][] area = new int[9][9];
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                area[r][c] = (r / 3) * 3 + (c / 3);
            }
        }
        PuzzleGrid p = new PuzzleGrid(area, new Region[0], true);
        // Indexed by column, all in row 4. Value 6 is left out at column 5, matching the default
        // currentDigit 7.
        int[] rowGivens = new int[] {0, 7, 2, 3, 1, -1, 4, 8, 5};
        for (int c = 0; c < 9; c++) {
            if (rowGivens[c] != -1) p.setValue(4, c, rowGivens[c]);
        }
        Puzzle puzzle = new Puzzle("Tutorial - row with one missing", p, Difficulty.EASY, "tutorial");
        puzzleView.setPuzzle(puzzle);
        int row = 4, col = 5;
        currentCell = new Position(row, col);
        puzzleView.setSelectedCell(currentCell);
        HashSet hints = new HashSet();
        // Row index 4 goes in the argument position before the column slot that step 1 uses.
        hints.add(currentCell.row);
        puzzleView.setHighlights(null, currentCell, hints, null, null, null, currentDigit);
        stepReady = true;
        boolean cellFirst = isCellFirstInput();

        if (cellFirst) {
            tutorialText.setText(R.string.tutorial_row_cell_first);
            setInputListeners();
            disableInputButtons();
            startCellHint();
        } else {
            // The value-first text gets the input-method hint inserted, unlike the board texts in
            // loadTutorialStep.
            tutorialText.setText(getString(R.string.tutorial_row_value_first, getInputHintText()));
            setInputListeners();
            startValueHint(currentDigit);
        }
        // Code 0 marks the row board. loadTutorialStep sets other touch listeners only in steps 3
        // and 4.
        puzzleView.setOnTouchListener(new TutorialTouchListener(this, 0));
    }


    /**
     * After removing the task, currentCell is selected again so the board shows the target cell
     * whatever the hint changed.
     */
    public final void cancelCellHint() {
        if (cellHintTask != null) {
            handler.removeCallbacks(cellHintTask);
            cellHintTask = null;
        }
        if (currentCell != null) {
            puzzleView.setSelectedCell(currentCell);
        }
    }

    /**
     * Order matters: clearValueHighlight ends by enabling all controls, so a caller that wants
     * them dimmed must call disableInputButtons afterwards.
     */
    public final void clearAllHints() {
        clearValueHighlight();
        cancelCellHint();
    }

    public final void clearValueHighlight() {
        if (valueHintTask != null) {
            handler.removeCallbacks(valueHintTask);
            valueHintTask = null;
        }
        {
            // Uses the digit in currentDigit at call time. If currentDigit has already changed,
            // the old button stays highlighted.
            int btnId = getResources().getIdentifier("input_" + currentDigit, "id", getPackageName());
            View btn = findViewById(btnId);
            if (btn instanceof HighlightButton) {
                ((HighlightButton) btn).setHighlighted(false);
            }
        }
        enableInputButtons();
    }

    public final void applyStatusBarColor() {
        Window window = getWindow();

        int statusBarColor = 0;
        android.util.TypedValue backgroundValue = new android.util.TypedValue();
        // windowBackground may be a colour literal or a resource reference. Literal colours are
        // taken from data, while a referenced resource that is not a colour throws
        // NotFoundException and leaves 0.
        boolean resolved = getTheme().resolveAttribute(android.R.attr.windowBackground, backgroundValue, true);
        if (resolved) {
            if (backgroundValue.type >= android.util.TypedValue.TYPE_FIRST_COLOR_INT && backgroundValue.type <= android.util.TypedValue.TYPE_LAST_COLOR_INT) {
                statusBarColor = backgroundValue.data;
            } else if (backgroundValue.resourceId != 0) {
                try {
                    statusBarColor = ContextCompat.getColor(this, backgroundValue.resourceId);
                } catch (Resources.NotFoundException ignored) {
                }
            }
        }
        // If nothing resolves, 0 is used, which is fully transparent.
        window.setStatusBarColor(statusBarColor);
    }
}
