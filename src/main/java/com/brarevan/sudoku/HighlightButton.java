/*
 * Keypad button that can show an extra highlighted drawable state. The starting value comes from
 * the first attribute of Styleables.highlightAttrs and is false when that attribute is absent;
 * setHighlighted changes it later. onCreateDrawableState reserves one extra slot so the
 * highlighted state can be merged into the array that state-based drawables read.
 */
package com.brarevan.sudoku;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import app.zalralix.Styleables;

public class HighlightButton extends AppCompatButton
{
    private static final int[] STATE_HIGHLIGHTED = {R.attr.state_highlighted};
    private boolean highlighted;

    public HighlightButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.buttonStyleKeypad);
    }

    public HighlightButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray a =
                context.obtainStyledAttributes(attrs, Styleables.highlightAttrs, defStyle, 0);

        highlighted = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        // The +1 leaves room for mergeDrawableStates, which writes into the first unused slot.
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
