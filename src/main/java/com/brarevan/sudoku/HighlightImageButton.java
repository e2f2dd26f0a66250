/*
 * Image keypad button with an extra highlighted drawable state, read at creation from the first
 * attribute of Styleables.highlightAttrs with false as the default. setHighlighted changes the
 * flag later and refreshes the drawable state only when the value really changes. The state array
 * is built one slot larger so that STATE_HIGHLIGHTED fits.
 */
package com.brarevan.sudoku;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import app.zalralix.Styleables;

public class HighlightImageButton extends AppCompatImageButton
{
    private static final int[] STATE_HIGHLIGHTED = {R.attr.state_highlighted};
    private boolean highlighted;

    public HighlightImageButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.buttonStyleKeypad);
    }

    public HighlightImageButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray a =
                context.obtainStyledAttributes(attrs, Styleables.highlightAttrs, defStyle, 0);

        highlighted = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        // The extra slot is where mergeDrawableStates puts the highlighted state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (highlighted)
        {
            View.mergeDrawableStates(drawableState, STATE_HIGHLIGHTED);
        }
        return drawableState;
    }

    public void setHighlighted(boolean highlighted)
    {
        if (this.highlighted != highlighted)
        {
            this.highlighted = highlighted;
            refreshDrawableState();
        }
    }
}
