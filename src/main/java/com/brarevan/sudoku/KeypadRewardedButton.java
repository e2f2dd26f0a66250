package com.brarevan.sudoku;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.zalralix.Styleables;

/**
 * The keypad's hint button, which shows a rewarded ad: its icon and text are centred as a pair.
 */
public class KeypadRewardedButton extends AppCompatButton {
    /**
     * Merged into the drawable state while highlighted, so state lists can style that case.
     */
    private static final int[] HIGHLIGHTED_STATE = { R.attr.state_highlighted };

    private enum DrawablePosition { NONE, LEFT, RIGHT }

    private boolean highlighted;

    /**
     * Gap between icon and text, counted into the centred width in onLayout.
     */
    protected int iconSpacing;

    protected int iconWidth;
    protected DrawablePosition iconPosition;

    Rect textBounds;

    public KeypadRewardedButton(
            final Context context,
            final AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyleKeypad);
        textBounds = new Rect();
    }

    public KeypadRewardedButton(
            final Context        context,
            final AttributeSet   attrs,
            final int            defStyle) {
        super(context, attrs, defStyle);

        final TypedArray arr = context.obtainStyledAttributes(
                attrs, Styleables.highlightAttrs, defStyle, 0);

        highlighted = arr.getBoolean(0, false);
        textBounds  = new Rect();

        arr.recycle();
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is reserved for the highlighted state merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (highlighted) {
            mergeDrawableStates(drawableState, HIGHLIGHTED_STATE);
        }

        return drawableState;
    }

    /**
     * We need to do special layout handling here in order to properly align the
     * button text and drawable. Rather than simply right-aligning the drawable
     * (the default behavior for an icon on the right side) we want to position
     * the text and icon as a pair in the center of the button, so the padding
     * is updated manually after the text is laid out.
     */
    @Override
    protected void onLayout(final boolean changed,
                            final int     left,
                            final int     top,
                            final int     right,
                            final int     bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final Paint  p         = getPaint();
        final String text      = getText().toString();
        final int    textWidth;

        // Uses the glyph bounds of the current text, not the full view width, so the centred pair
        // hugs the visible text.
        p.getTextBounds(text, 0, text.length(), textBounds);
        textWidth = textBounds.width();

        final int totalWidth = iconWidth + iconSpacing + textWidth;

        // Figure out how much we need to shift the drawable over. The default
        // shift (with no padding) is if the actual text/drawable content was
        // centered horizontally.
        final int shiftAmount = (int) ((getWidth() / 2.0) - (totalWidth / 2.0));

        // Offsets the shift padding so the icon stays iconSpacing from the text.
        setCompoundDrawablePadding(-shiftAmount + iconSpacing);

        // Padding goes on the icon's side only. With no icon, all padding is cleared.
        switch (iconPosition) {
            case LEFT:
                setPadding(shiftAmount, 0, 0, 0);
                break;
            case RIGHT:
                setPadding(0, 0, shiftAmount, 0);
                break;

            default:
                setPadding(0, 0, 0, 0);
                break;
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(
            final Drawable left,
            final Drawable top,
            final Drawable right,
            final Drawable bottom) {

        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        // A left drawable wins when both sides are given. Top and bottom drawables do not affect
        // centring.
        if (left != null) {
            iconWidth    = left.getIntrinsicWidth();
            iconPosition = DrawablePosition.LEFT;
        }
        else if (right != null) {
            iconWidth    = right.getIntrinsicWidth();
            iconPosition = DrawablePosition.RIGHT;
        }
        else {
            iconPosition = DrawablePosition.NONE;
        }

        // Requests a new layout so onLayout recomputes the centring for the new icon.
        requestLayout();
    }

    /**
     * Sets whether the button should render highlighted or not.
     *
     * @param highlighted whether the button is highlighted
     */
    public void setHighlighted(boolean highlighted) {
        // The drawable state is refreshed only when the value actually changes.
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            refreshDrawableState();
        }
    }
}
