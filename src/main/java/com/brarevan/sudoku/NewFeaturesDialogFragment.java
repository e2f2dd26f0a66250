/*
 * Builds the "new features" dialog: it inflates a themed layout, sets two check boxes from the
 * stored scoring and mistake-limit defaults, and picks the dialog's background by colour theme.
 * The OK button gets a CheckBoxPairClickListener holding this fragment and both check boxes. The
 * AlertDialog is then created with a transparent window background and a custom animation style.
 */
package com.brarevan.sudoku;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import settings.AppSettings;
import unnamed.CheckBoxPairClickListener;

public class NewFeaturesDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        int layoutId = R.layout.dialog_new_features_themed;
        // Pass null as the parent view because it is going in the dialog layout
        View dialogView = inflater.inflate(layoutId, null);

        // Check current settings
        AppSettings preferences = AppSettings.getInstance();
        // Both defaults come from the shared AppSettings instance, and each check box starts out
        // matching its stored value.
        boolean showScore = preferences.getBoolean("show_score_default");
        boolean mistakeLimit = preferences.getBoolean("mistake_limit_default");

        // Find views
        CheckBox showScoreCheckBox = dialogView.findViewById(R.id.checkbox_scoring);
        CheckBox mistakeLimitCheckBox = dialogView.findViewById(R.id.checkbox_mistake_limit);

        // Initialize check boxes & layouts
        LinearLayout scoreLayout = dialogView.findViewById(R.id.scoring_layout);
        LinearLayout mistakeLimitLayout = dialogView.findViewById(R.id.mistake_limit_layout);
        // The row layout is made visible in both branches, so only the checked state depends on
        // the stored setting.
        if (showScore) {
            scoreLayout.setVisibility(View.VISIBLE);
            showScoreCheckBox.setChecked(true);
        } else {
            scoreLayout.setVisibility(View.VISIBLE);
            showScoreCheckBox.setChecked(false);
        }
        if (mistakeLimit) {
            mistakeLimitLayout.setVisibility(View.VISIBLE);
            mistakeLimitCheckBox.setChecked(true);
        } else {
            mistakeLimitLayout.setVisibility(View.VISIBLE);
            mistakeLimitCheckBox.setChecked(false);
        }

        Button okButton = dialogView.findViewById(R.id.button_ok);

        // Set the background based on theme
        ColorScheme currentTheme = SudokuUtils.getColorTheme(getActivity());
        // Only the CLASSIC scheme uses bground2; every other scheme uses the rounded_corners
        // drawable.
        if (currentTheme.equals(ColorScheme.CLASSIC)) {
            dialogView.setBackgroundResource(R.drawable.bground2);
        } else {
            dialogView.setBackgroundResource(R.drawable.rounded_corners);
        }

        // The listener gets the fragment and both check boxes, so it can read their final states
        // when OK is pressed.
        okButton.setOnClickListener(new CheckBoxPairClickListener(this, showScoreCheckBox, mistakeLimitCheckBox));

        // Set the layout for the dialog
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // ColorDrawable(0) is fully transparent (ARGB 0), so only the inflated view's own
            // background shows, not the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // The animation style is set on the window's layout attributes, after the dialog has been
        // created.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation3;
        return dialog;
    }
}
