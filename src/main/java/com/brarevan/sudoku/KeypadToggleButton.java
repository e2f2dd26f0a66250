package com.brarevan.sudoku;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.zalralix.Styleables;

/**
 * A {@link KeypadToggleButton} is an extension of {@link HighlightButton}
 * that provides "toggled" look for toggle keypad buttons. It allows the item to
 * be turned into a toggle button instead of a plain button.
 */
public class KeypadToggleButton extends HighlightButton {
    /**
     * Merged into the drawable state while checked, so state lists can show the toggled look.
     */
    private static final int[] CHECKED_STATE = { R.attr.state_checked };

    private boolean checked;

    public KeypadToggleButton(
            final Context      context,
            final AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyleKeypadToggle);
    }

    public KeypadToggleButton(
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

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is reserved for the checked state, on top of whatever the superclass
        // adds.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }

        return drawableState;
    }

    /**
     * Sets the checked state of this button.
     *
     * @param checked whether the button is checked
     */
    public void setChecked(final boolean checked) {
        // The drawable state is refreshed only when the value actually changes.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }
}
