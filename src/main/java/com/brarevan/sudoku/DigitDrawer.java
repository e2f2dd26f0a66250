package com.brarevan.sudoku;

import android.graphics.Canvas;
import android.graphics.Paint;

import unnamed.CandidateSet;

/**
 * Draws each index from a CandidateSet as a digit in a 3x3 grid inside the current size.
 */
public class DigitDrawer
{
    private ThemeSpec theme;
    private float width;
    private float height;
    private float baseline;
    private float rowStep;
    private float leftX;

    /**
     * Fits three text rows with four equal gaps. If height is 100 and glyph height 22, padding is
     * 8.5, the row step is 30.5 and the first baseline is 31. This sets the text size on the
     * theme's shared paint.
     */
    private void computeMetrics(float textSize)
    {
        Paint paint = theme.getFixedNumberPaint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float glyphHeight = -fontMetrics.ascent - fontMetrics.descent;
        float padding = (height - glyphHeight * 3) / 4;
        rowStep = glyphHeight + padding;
        baseline = height - padding - rowStep * 2 + 0.5f;
        leftX = padding + paint.measureText("5") / 2;
    }

    public void drawDigits(Canvas canvas, CandidateSet notes)
    {
        int index = 0;
        while (true)
        {
            // -1 ends the loop. The index++ below moves past the index just found, so the loop
            // advances each time. NOTES is skipped, and 0..8 map to row index/3, column index%3.
            index = notes.nextIndex(index);
            if (index == -1) break;

            if (index != CandidateSet.NOTES)
            {
                int row = index / 3;
                int col = index % 3;
                String text = String.valueOf(theme.getDigit(index));
                float y = baseline + row * rowStep;
                float x = (col == 0) ? leftX : (col == 1) ? (width / 2) : (width - leftX);
                canvas.drawText(text, x, y, theme.getFixedNumberPaint());
            }

            index++;
        }
    }

    /**
     * The theme must be set first, because computeMetrics reads its paint.
     */
    public void setSize(float width, float height)
    {
        this.width = width;
        this.height = height;
        computeMetrics(0.30f * height);
    }

    public void onIndexSelected(int selectedIndex)
    {
    }

    public void setTheme(ThemeSpec theme)
    {
        this.theme = theme;
    }
}
