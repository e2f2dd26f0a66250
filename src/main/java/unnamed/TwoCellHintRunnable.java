package unnamed;

import com.brarevan.sudoku.SudokuTutorial2Activity;

import java.util.Collections;

/**
 * Explains tutorial step 4: the row of the first given and the column of the second are shaded,
 * with the centre box and the digit, then input is unlocked as the input method asks.
 */
public final class TwoCellHintRunnable implements Runnable {
    private final SudokuTutorial2Activity activity;
    private final Position first;
    private final Position second;
    private boolean explained;

    public TwoCellHintRunnable(SudokuTutorial2Activity activity, Position first, Position second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (explained) {
            HiddenSingleHintRunnable.unlockInput(activity, activity.isCellFirstInput());
            return;
        }
        explained = true;
        Position cell = activity.currentCell;
        activity.puzzleView.setHighlights(null, cell, Collections.singleton(first.row),
                Collections.singleton(second.col), Collections.singleton((cell.row / 3) * 3 + cell.col / 3),
                null, activity.currentDigit);
        activity.handler.postDelayed(this, HiddenSingleHintRunnable.EXPLAIN_MS);
    }
}
