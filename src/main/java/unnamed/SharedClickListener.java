/*
 * Handles a click in the tutorial by undoing a chosen digit: it unchecks that digit's keypad
 * button, clears the activity's selection flags, cancels the cell hint and restarts the value hint
 * for the same digit.
 */
package unnamed;

import android.view.View;

import com.brarevan.sudoku.KeypadToggleButton;
import com.brarevan.sudoku.SudokuTutorial2Activity;

/** The tutorial's clear button: drops a chosen digit, so the digit hint starts again. */
public final class SharedClickListener implements View.OnClickListener {
    private final SudokuTutorial2Activity activity;

    public SharedClickListener(SudokuTutorial2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing unless a digit is selected.
        if (!activity.valueSelected) return;
        View digit = activity.findViewById(activity.getResources().getIdentifier(
                StringHelper.appendNumber(activity.currentDigit, "input_"), "id", activity.getPackageName()));
        if (digit instanceof KeypadToggleButton) ((KeypadToggleButton) digit).setChecked(false);
        // The flags are cleared before the value hint restarts.
        activity.valueSelected = false;
        activity.awaitingTap = false;
        activity.cancelCellHint();
        activity.startValueHint(activity.currentDigit);
    }
}
