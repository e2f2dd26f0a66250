/*
 * Passes a finger lift on the step's one square to the tutorial's tap handling, with the
 * cell-first flag; all board touches are consumed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.brarevan.sudoku.SudokuTutorial2Activity;

/** Touches on the board in a step where only one square reacts, under the input method preference. */
public final class CellTouchListener implements View.OnTouchListener {
    private final SudokuTutorial2Activity activity;
    private final Position square;

    public CellTouchListener(SudokuTutorial2Activity activity, Position square) {
        this.activity = activity;
        this.square = square;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getPositionAt maps the lift's coordinates to a board position; lifts on any other square
        // do nothing.
        if (event.getAction() == MotionEvent.ACTION_UP
                && square.equals(activity.puzzleView.getPositionAt(event.getX(), event.getY()))) {
            TutorialTouchListener.tap(activity, square, activity.isCellFirstInput());
        }
        // Consuming every event keeps other board touches from acting during the step.
        return true;
    }
}
