/*
 * Image button that acts as a checkable toggle for the input method. Every constructor runs
 * setupView, which sets the size, padding and selector image. The checked flag is merged into the
 * drawable state so the selector can show it, and it survives instance-state save and restore. A
 * click toggles the flag through setChecked. Only on a real change with a listener attached,
 * setChecked writes the input_method preference, shows a toast, and makes the listener's activity
 * save and reload the game.
 */
package com.brarevan.sudoku;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

import unnamed.CheckedChangeListener;
import unnamed.CheckedSavedState;
import unnamed.ActivityCallback;
import unnamed.UiUtils;

public class FlashThumbSwitchCompat extends AppCompatImageButton implements Checkable {

    public boolean checked;
    public CheckedChangeListener checkedChangeListener;

    /**
     * The single state merged into the drawable state while checked.
     */
    public static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    public FlashThumbSwitchCompat(Context context) {
        super(context);
        setupView();
    }

    public FlashThumbSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public FlashThumbSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    public final void setupView() {
        setClickable(true);
        setFocusable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        setBackgroundResource(android.R.color.transparent);

        int defaultSizeDp = 40;
        setMinimumWidth(dpToPx(defaultSizeDp));
        setMinimumHeight(dpToPx(defaultSizeDp));
        int defaultPaddingDp = 4;
        setPadding(dpToPx(defaultPaddingDp), dpToPx(defaultPaddingDp), dpToPx(defaultPaddingDp), dpToPx(defaultPaddingDp));
        setImageResource(R.drawable.switch_flash_thumb_selector);
    }

    /**
     * Rounds dp times screen density. For example, at density 2.75, 40 dp gives 110 px and 4 dp
     * gives 11.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // States this class did not create in onSaveInstanceState go straight to the superclass.
        if (!(state instanceof CheckedSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        CheckedSavedState ss = (CheckedSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // The field is set directly rather than through setChecked, so restoring never writes
        // preferences, shows a toast or reloads the game.
        checked = ss.checked;
        refreshDrawableState();
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CheckedSavedState ss = new CheckedSavedState(superState);
        ss.checked = isChecked();
        return ss;
    }

    @Override
    public final boolean performClick() {
        // Toggling before super.performClick means any click listener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) { // Check if state is actually changing
            this.checked = checked;
            refreshDrawableState();
            // Notify the listener only when the state changed
            CheckedChangeListener listener = checkedChangeListener;
            if (listener != null) {
                // Any listener must be an ActivityCallback. Anything else fails the cast.
                ActivityCallback callback = (ActivityCallback) listener;
                AndokuActivity activity = callback.activity;
                SharedPreferences preferences = callback.preferences;
                SharedPreferences.Editor editor = preferences.edit();
                if (checked) {
                    editor.putString("input_method", "VALUES_THEN_CELL");
                    UiUtils.showToast(activity, "Flash input method: Value then cell is enabled");
                } else {
                    editor.putString("input_method", "CELL_THEN_VALUES");
                    UiUtils.showToast(activity, "Cell then value input method selected");
                }
                // apply() runs before saveState and reloadGame, so the reload already finds the
                // new input_method value in memory.
                editor.apply();
                activity.saveState();
                activity.reloadGame();
            }
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }

    /**
     * Storing a listener does not fire it; it acts only on the next real state change.
     */
    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }
}
