package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.brarevan.sudoku.SudokuTutorial2Activity;

/**
 * Touches on the tutorial board: mode 0 follows the input method preference, mode 1 is cell
 * first, mode 2 value first. Only a tap on the step's cell counts.
 */
public final class TutorialTouchListener implements View.OnTouchListener {
    private final SudokuTutorial2Activity activity;
    private final int mode;

    public TutorialTouchListener(SudokuTutorial2Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Position cell = activity.puzzleView.getPositionAt(event.getX(), event.getY());
            boolean cellFirst = mode == 1 || (mode == 0 && activity.isCellFirstInput());
            tap(activity, cell, cellFirst);
        }
        return true;
    }

    /**
     * A tap on the step's cell: cell first, it stops the cell hint and leaves only the digit to
     * press; value first, once the digit is chosen, it places the digit and ends the step.
     */
    static void tap(SudokuTutorial2Activity activity, Position cell, boolean cellFirst) {
        if (!activity.stepReady || !activity.currentCell.equals(cell)) return;
        if (cellFirst) {
            activity.cancelCellHint();
            activity.startValueHint(activity.currentDigit);
        } else if (activity.valueSelected) {
            InputClickListener.placeDigit(activity);
        }
    }
}
