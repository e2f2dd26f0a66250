/*
 * Declares what a board drawer asks of a theme: paints for lines, numbers, notes and highlights,
 * plain colours, drawables for the solved and paused states, and paints keyed by EventType. It has
 * no default bodies, so any concrete class implementing it must supply all 25 methods.
 */
package com.brarevan.sudoku;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.zalralix.HintLevel;
import model.EventType;

/**
 * The paints, colours and drawables that the board is drawn with, built by
 * {@link BoardTheme.ThemeBuilder}.
 */
public interface ThemeSpec {
    char getDigit(int d);

    int getThinLineColor();

    Paint getAreaPaint();

    float getInset();

    Paint getGridLinePaint();

    Paint getLinePaint();

    Paint getFixedNumberPaint();

    Paint getNumberPaint(boolean dimmed);

    Paint getNoteTextPaint();

    Paint getSelectedNumberPaint();

    Paint getPaintFor(EventType type, int index);

    int getColorAt(int index, int style);

    boolean isEnabledFor(EventType type);

    Paint getCorrectPaint();

    HintLevel getDisplayMode();

    int getBackgroundColor();

    Paint getConflictPaint();

    int getNoteColor();

    int[] getPaddingRect();

    int getFocusColor();

    int getShadeColor();

    int getDimColor();

    Paint getOutlinePaint();

    Drawable getCongratsDrawable();

    Drawable getPausedDrawable();
}
