package unnamed;

import com.brarevan.sudoku.HighlightButton;
import com.brarevan.sudoku.SudokuTutorial2Activity;

/**
 * Blinks a hint until the tutorial removes it from its handler: kind 3 the digit button (target, a
 * HighlightButton), kind 4 the selection of a cell (target, a Position).
 */
public final class HintRunnable implements Runnable {
    /** Time between two changes of the blink. */
    public static final long BLINK_MS = 500;

    private final SudokuTutorial2Activity activity;
    private final Object target;
    private final int kind;
    private boolean on;

    public HintRunnable(SudokuTutorial2Activity activity, Object target, int kind) {
        this.activity = activity;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        on = !on;
        if (kind == 3) {
            ((HighlightButton) target).setHighlighted(on);
        } else {
            activity.puzzleView.setSelectedCell(on ? (Position) target : null);
        }
        activity.handler.postDelayed(this, BLINK_MS);
    }
}
