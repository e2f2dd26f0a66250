package unnamed;

import android.view.View;

import com.brarevan.sudoku.HighlightButton;
import com.brarevan.sudoku.KeypadToggleButton;
import com.brarevan.sudoku.SudokuTutorial2Activity;

/**
 * The tutorial's digit button with 0-based index i (input_{i+1}). Only the step's digit counts:
 * value first it is chosen and the cell hint starts; cell first it is placed in the cell.
 */
public final class InputClickListener implements View.OnClickListener {
    private final SudokuTutorial2Activity activity;
    private final int index;

    public InputClickListener(SudokuTutorial2Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (!activity.stepReady || index + 1 != activity.currentDigit) return;
        if (activity.isCellFirstInput()) {
            placeDigit(activity);
            return;
        }
        if (activity.valueHintTask != null) {
            activity.handler.removeCallbacks(activity.valueHintTask);
            activity.valueHintTask = null;
        }
        if (view instanceof HighlightButton) ((HighlightButton) view).setHighlighted(false);
        if (view instanceof KeypadToggleButton) ((KeypadToggleButton) view).setChecked(true);
        activity.valueSelected = true;
        activity.awaitingTap = true;
        activity.startCellHint();
    }

    /** Puts the step's digit into its cell, redraws and ends the step. */
    static void placeDigit(SudokuTutorial2Activity activity) {
        CandidateSet value = new CandidateSet();
        value.add(activity.currentDigit - 1);
        activity.puzzleView.getPuzzle().setCandidates(activity.currentCell.row, activity.currentCell.col, value);
        activity.puzzleView.invalidate();
        activity.stepReady = false;
        activity.clearValueHighlight();
        activity.onStepCompleted();
    }
}
