/*
 * Saves the new-features dialog's two check boxes as two boolean preferences in one edit when OK
 * is pressed, then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

/**
 * OK of the new-features dialog: stores both check boxes as the show_score_default and
 * mistake_limit_default settings, then closes the dialog.
 */
public class CheckBoxPairClickListener implements View.OnClickListener {
    private final DialogFragment dialog;
    private final CheckBox showScore;
    private final CheckBox mistakeLimit;

    public CheckBoxPairClickListener(DialogFragment dialog, CheckBox showScore, CheckBox mistakeLimit) {
        this.dialog = dialog;
        this.showScore = showScore;
        this.mistakeLimit = mistakeLimit;
    }

    @Override
    public void onClick(View view) {
        // Both values go into one editor, and apply() commits them together without waiting for
        // the disk write, so the dialog can close at once.
        PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit()
                .putBoolean("show_score_default", showScore.isChecked())
                .putBoolean("mistake_limit_default", mistakeLimit.isChecked())
                .apply();
        dialog.dismiss();
    }
}
