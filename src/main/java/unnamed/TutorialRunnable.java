/*
 * Runs one of two tutorial actions on the activity it holds, picked by the code fixed when it is
 * built.
 */
package unnamed;

import android.view.View;

import com.brarevan.sudoku.SudokuTutorial2Activity;

/** Code 0 loads the next tutorial step; code 1 hides the congrats image. */
public final class TutorialRunnable implements Runnable {
    private final SudokuTutorial2Activity activity;
    private final int code;

    public TutorialRunnable(SudokuTutorial2Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            activity.loadTutorialStep();
        } else {
            // Any code other than 0 takes this branch, not only 1.
            activity.congratsImage.setVisibility(View.GONE);
        }
    }
}
