package unnamed;

import com.brarevan.sudoku.SudokuTutorial2Activity;

import java.util.Collections;
import java.util.Set;

/**
 * Explains the hidden single of tutorial step 3: first the row of the given that rules the other
 * cells of the box out is shaded with the digit shown, then input is unlocked, by a blinking cell
 * (mode 0, cell first) or a blinking digit button (mode 1, value first).
 */
public final class HiddenSingleHintRunnable implements Runnable {
    /** Time the explanation shows before input is unlocked. */
    public static final long EXPLAIN_MS = 1200;

    private final SudokuTutorial2Activity activity;
    private final Position given;
    private final Position target;
    private final Set<Integer> boxes;
    private final int mode;
    private boolean explained;

    public HiddenSingleHintRunnable(SudokuTutorial2Activity activity, Position given, Position target,
                                    Set<Integer> boxes, int mode) {
        this.activity = activity;
        this.given = given;
        this.target = target;
        this.boxes = boxes;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (explained) {
            unlockInput(activity, mode == 0);
            return;
        }
        explained = true;
        activity.puzzleView.setHighlights(null, target, Collections.singleton(given.row), null, boxes, null,
                activity.currentDigit);
        activity.handler.postDelayed(this, EXPLAIN_MS);
    }

    /** Ends an explanation: the cell hint for cell-first input, else the digit hint. */
    static void unlockInput(SudokuTutorial2Activity activity, boolean cellFirst) {
        if (activity.isFinishing()) return;
        if (cellFirst) {
            activity.startCellHint();
        } else {
            activity.startValueHint(activity.currentDigit);
        }
    }
}
