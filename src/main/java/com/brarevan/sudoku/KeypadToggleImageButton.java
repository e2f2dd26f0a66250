package com.brarevan.sudoku;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.zalralix.Styleables;

/**
 * A {@link KeypadToggleImageButton} extends {@link HighlightImageButton}
 * that provides "toggled" solution for toggle keypad buttons. It allows the item
 * to be turned into a toggle image button instead of a plain button.
 */
public class KeypadToggleImageButton extends HighlightImageButton {
    private static final int[] CHECKED_STATE =
            { R.attr.state_checked };
    /**
     * The disabled look is shown instead of the checked look when both apply.
     */
    private static final int[] DISABLED_STATE =
            { R.attr.state_disable };

    private boolean checked;
    /**
     * Starts false, so the checked state drives the look until a disable is set.
     */
    private boolean toggleDisabled = false;

    public KeypadToggleImageButton(
            final Context context,
            final AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyleKeypadToggle);
    }

    public KeypadToggleImageButton(
            final Context        context,
            final AttributeSet   attrs,
            final int            defStyle) {
        super(context, attrs, defStyle);

        final TypedArray arr = context.obtainStyledAttributes(
                attrs, Styleables.toggleAttrs, defStyle, 0);

        // The initial checked value comes from the first toggle attribute, or false if it is
        // unset.
        checked = arr.getBoolean(0, false);

        arr.recycle();
    }

    // method to return if the toggle is checked
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // Two slots are reserved, although at most one state is merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);

        // Disabled takes precedence. A checked button that is toggle-disabled shows only the
        // disabled state, yet isChecked still returns true.
        if (toggleDisabled) {
            mergeDrawableStates(drawableState, DISABLED_STATE);
        } else if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }

        return drawableState;
    }

    // set the checked state and refresh the drawable if it changed
    public void setChecked(final boolean checkedState) {
        if (checked != checkedState) {
            checked = checkedState;
            refreshDrawableState();
        }
    }

    // set whether the toggle shows the disabled state
    public void setToggleDisabled(boolean disabled){
        if(toggleDisabled != disabled){
            toggleDisabled = disabled;
        }
        // The drawable state is refreshed on every call, whether or not the value changed.
        refreshDrawableState();
    }
}
