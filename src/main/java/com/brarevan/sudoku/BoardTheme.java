/*
 * Turns plain color and style values into the fixed drawing objects a board renderer reads through
 * ThemeSpec. Callers set the public fields of ThemeBuilder, which start at a light palette, for
 * example by passing it to ColorScheme.applyTo, and then call build. The BoardTheme constructor
 * reads every field once, scales stroke widths by screen density and makes one Paint per role, so
 * later builder edits never reach a built theme. Each getter returns the same Paint or Drawable
 * instance on every call, so state a caller sets on one is seen by every other user, such as the
 * text size DigitDrawer sets on the fixed-number paint.
 */
package com.brarevan.sudoku;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.zalralix.FlipperVisibility;
import app.zalralix.HintLevel;
import model.EventType;

class BoardTheme implements ThemeSpec
{
    /**
     * Mutable holder of theme inputs; every field but resources can be overwritten before build,
     * and each build makes an independent theme from the values as they stand then.
     */
    public static final class ThemeBuilder
    {
        /**
         * Read by the BoardTheme constructor for the density, the background drawable and the
         * congrats and paused images.
         */
        private final Resources resources;

        public String digits = "123456789";
        /**
         * Only the length matters to createBackground: one entry gives a flat color, more than one
         * loads the packaged bg drawable, and zero makes build throw.
         */
        public int[] backgroundColors = new int[]{ 0xfff7f9f6, 0xfff7f9f6, 0xfff7f9f6 };
        public int backgroundColor = 0xfff7f9f6;
        public int hintColor = 0xffffffff;
        public int thinLineColor = 0xffffffff;
        public int focusColor = 0xffffffff;
        public int noteColor = 0xffffffff;
        public int gridLineColor = 0x66000000;
        public int lineColor = 0xff4b5320;

        public int defaultMarkColor = 0xcd99abff;
        /**
         * One Paint is made per entry, in this order; getPaintFor picks among them by index modulo
         * this length.
         */
        public int[] markColors = new int[]{ 0x55ff0000, 0x55000000, 0x5500ff00, 0x55808080, 0x5500ffff, 0x550000ff,
            0x55ffff00, 0x55ff00ff, 0x55ffffff
        };
        public int selectedNumberColor = 0xff1e83c3;
        public int fixedNumberColor = 0xff003000;
        public int candidateTextColor = 0xff800000;
        public int numberColor = 0xff000000;
        public int conflictColor = 0xffff0000;
        public int correctColor = 0xff00ff00;
        public int areaColor = 0xb0ff0000;

        public FlipperVisibility markStyle = FlipperVisibility.STANDARD_X_HYPER_SQUIGGLY;

        /**
         * colors2, colors3 and colors4 must hold exactly 2, 3 and 4 entries, or build throws
         * IllegalArgumentException from copyColors.
         */
        public int[] colors2 = new int[]{ 0xffffffff, 0xffdff8f3 };
        public int[] colors3 = SudokuUtils.generateColors(0xffffd9d9, 3);
        public int[] colors4 = SudokuUtils.generateColors(0xffffffd9, 4);

        public HintLevel displayMode = HintLevel.ONLY_SINGLE_VALUES;
        public int shadeColor = 0xe7000000;
        public int dimColor = 0xe6bebe00;

        public ThemeBuilder(Resources resources)
        {
            this.resources = resources;
        }

        public ThemeSpec build()
        {
            return new BoardTheme(this);
        }
    }

    private final String digits;
    private final Drawable background;
    private final int backgroundColor;
    private final int hintColor;
    private final int thinLineColor;
    private final int focusColor;
    private final int noteColor;
    private final float thickWidth;
    private final float inset;
    private final Paint gridLinePaint;
    private final Paint linePaint;
    private final Paint defaultMarkPaint;
    private final Paint[] markPaints;
    private final Paint candidateTextPaint;
    private final Paint fixedNumberPaint;
    private final Paint selectedNumberPaint;
    private final Paint numberPaint;
    private final Paint dimNumberPaint;
    private final Paint areaPaint;
    private final FlipperVisibility markStyle;
    private final int[] colors2;
    private final int[] colors3;
    private final int[] colors4;
    private final HintLevel displayMode;
    private final int shadeColor;
    private final Drawable congratsDrawable;
    private final Drawable pausedDrawable;
    private final int dimColor;

    private final Paint conflictPaint;
    private final Paint correctPaint;
    private final Paint outlinePaint;

    private BoardTheme(BoardTheme.ThemeBuilder builder)
    {
        Resources resources = builder.resources;
        float density = resources.getDisplayMetrics().density;

        // Widths are rounded device pixels with floors: at density 2.625 the thin border is
        // round(2.625)=3 and the thick width round(5.25)=5, while at density 0.75 they are 1 and
        // 2.
        float borderWidth = Math.max(1, Math.round(density));
        this.digits = builder.digits;
        this.thickWidth = Math.max(2, Math.round(2 * density));
        this.background = createBackground(builder);
        this.backgroundColor = builder.backgroundColor;
        this.hintColor = builder.hintColor;
        this.thinLineColor = builder.thinLineColor;
        this.focusColor = builder.focusColor;
        this.noteColor = builder.noteColor;

        // Grid and block lines draw without anti-aliasing; the thin grid uses butt caps that end
        // exactly at the line's endpoints, while the thick lines get round caps that reach half
        // the width past each end.
        gridLinePaint = new Paint();
        gridLinePaint.setStrokeWidth(borderWidth);
        gridLinePaint.setAntiAlias(false);
        gridLinePaint.setColor(builder.gridLineColor);
        gridLinePaint.setStrokeCap(Paint.Cap.BUTT);

        linePaint = new Paint();
        linePaint.setStrokeWidth(thickWidth);
        linePaint.setAntiAlias(false);
        linePaint.setColor(builder.lineColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        defaultMarkPaint = new Paint();
        defaultMarkPaint.setAntiAlias(false);
        defaultMarkPaint.setColor(builder.defaultMarkColor);

        markPaints = new Paint[builder.markColors.length];
        for (int i = 0; i < markPaints.length; i++) {
            markPaints[i] = new Paint();
            markPaints[i].setAntiAlias(false);
            markPaints[i].setColor(builder.markColors[i]);
        }

        // Candidate notes use plain sans-serif, while fixed, selected and entered numbers share
        // its bold variant; every text paint centers its text on the x it is drawn at.
        Typeface plainTypeface = Typeface.SANS_SERIF;
        Typeface boldTypeface = Typeface.create(plainTypeface, Typeface.BOLD);

        candidateTextPaint = new Paint();
        candidateTextPaint.setAntiAlias(true);
        candidateTextPaint.setColor(builder.candidateTextColor);
        candidateTextPaint.setTextAlign(Paint.Align.CENTER);
        candidateTextPaint.setTypeface(plainTypeface);

        fixedNumberPaint = new Paint();
        fixedNumberPaint.setAntiAlias(true);
        fixedNumberPaint.setColor(builder.fixedNumberColor);
        fixedNumberPaint.setTextAlign(Paint.Align.CENTER);
        fixedNumberPaint.setTypeface(boldTypeface);

        selectedNumberPaint = new Paint();
        selectedNumberPaint.setAntiAlias(true);
        selectedNumberPaint.setColor(builder.selectedNumberColor);
        selectedNumberPaint.setTextAlign(Paint.Align.CENTER);
        selectedNumberPaint.setTypeface(boldTypeface);

        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);
        numberPaint.setColor(builder.numberColor);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTypeface(boldTypeface);

        // Copies numberPaint after its setup, keeping its face, alignment and color but at half
        // opacity (0x80 of 0xff); as a separate object it does not pick up later changes to
        // numberPaint, such as a text size.
        dimNumberPaint = new Paint(numberPaint);
        dimNumberPaint.setAlpha(0x80);

        // Conflicts are drawn as stroked outlines at the thick width, unlike the fill-style
        // correct and area paints.
        conflictPaint = new Paint();
        conflictPaint.setStrokeWidth(thickWidth);
        conflictPaint.setAntiAlias(true);
        conflictPaint.setColor(builder.conflictColor);
        conflictPaint.setStyle(Paint.Style.STROKE);
        conflictPaint.setStrokeCap(Paint.Cap.BUTT);

        correctPaint = new Paint();
        correctPaint.setAntiAlias(false);
        correctPaint.setColor(builder.correctColor);

        areaPaint = new Paint();
        areaPaint.setAntiAlias(false);
        areaPaint.setColor(builder.areaColor);

        outlinePaint = new Paint();
        outlinePaint.setStrokeWidth(Math.round(thickWidth));
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(builder.lineColor);
        outlinePaint.setStyle(Paint.Style.STROKE);

        // Zero at any density.
        this.inset = (0.0f * density);

        this.markStyle = builder.markStyle;
        // Copies keep later edits to the builder's arrays out of this theme.
        this.colors2 = copyColors(builder.colors2, 2);
        this.colors3 = copyColors(builder.colors3, 3);
        this.colors4 = copyColors(builder.colors4, 4);
        this.displayMode = builder.displayMode;
        this.shadeColor = builder.shadeColor;
        this.dimColor = builder.dimColor;
        // Both overlay images are drawn at alpha 0x90, about 56 percent opaque.
        this.congratsDrawable = resources.getDrawable(R.drawable.congrats);
        this.congratsDrawable.setAlpha(0x90);
        this.pausedDrawable = resources.getDrawable(R.drawable.paused);
        this.pausedDrawable.setAlpha(0x90);
    }

    /**
     * Chooses the background by the number of colors: a single color becomes a ColorDrawable of
     * that color, two or more load R.drawable.bg whatever the colors are, and an empty array
     * throws IllegalArgumentException, which aborts build.
     */
    private Drawable createBackground(BoardTheme.ThemeBuilder builder)
    {
        Resources resources = builder.resources;
        int count = builder.backgroundColors.length;
        if (count == 0) throw new IllegalArgumentException();
        switch (count) {
        case 1:
            return new ColorDrawable(builder.backgroundColors[0]);
        default:
            return resources.getDrawable(R.drawable.bg);
        }
    }

    @Override
    public char getDigit(int d) {
        return digits.charAt(d);
    }

    /**
     * Requires exactly maxCount entries and returns a new array that the theme alone holds.
     */
    private int[] copyColors(int[] source, int maxCount)
    {
        if (source.length != maxCount) throw new IllegalArgumentException();
        int[] copy = new int[maxCount];
        System.arraycopy(source, 0, copy, 0, copy.length);
        return copy;
    }

    @Override
    public int getThinLineColor() {
        return thinLineColor;
    }

    @Override
    public Paint getAreaPaint() {
        return areaPaint;
    }

    @Override
    public float getInset() {
        return inset;
    }

    @Override
    public Paint getGridLinePaint() {
        return gridLinePaint;
    }

    @Override
    public Paint getLinePaint() {
        return linePaint;
    }

    @Override
    public Paint getFixedNumberPaint() {
        return fixedNumberPaint;
    }

    @Override
    public Paint getNumberPaint(boolean dimmed) {
        return dimmed ? dimNumberPaint : numberPaint;
    }

    @Override
    public Paint getNoteTextPaint() {
        return candidateTextPaint;
    }

    @Override
    public Paint getSelectedNumberPaint() {
        return selectedNumberPaint;
    }

    @Override
    public Paint getPaintFor(EventType type, int index) {
        if (type != EventType.STANDARD_COLOR && type != EventType.SQUIGGLY_COLOR) {
            return defaultMarkPaint;
        }
        return markPaints[index % markPaints.length];
    }

    @Override
    public int getColorAt(int index, int style) {
        switch (style) {
        case 2:  return colors2[index];
        case 3:  return colors3[index];
        case 4:  return colors4[index];
        default: return colors4[index % 4];
        }
    }

    @Override
    public boolean isEnabledFor(EventType type) {
        return markStyle.isAllowed(type);
    }

    @Override
    public Paint getCorrectPaint() {
        return correctPaint;
    }

    @Override
    public HintLevel getDisplayMode() {
        return displayMode;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }



    @Override
    public Paint getConflictPaint() {
        return conflictPaint;
    }

    @Override
    public int getNoteColor() {
        return noteColor;
    }

    @Override
    public int[] getPaddingRect() {
        int p = Math.round(thickWidth) + 10;
        return new int[]{ p, p, p, p };
    }

    @Override
    public int getFocusColor() {
        return focusColor;
    }

    @Override
    public int getShadeColor() {
        return shadeColor;
    }

    @Override
    public int getDimColor() {
        return dimColor;
    }

    @Override
    public Paint getOutlinePaint()
    {
        return outlinePaint;
    }

    @Override
    public Drawable getCongratsDrawable()
    {
        return this.congratsDrawable;
    }

    @Override
    public Drawable getPausedDrawable()
    {
        return this.pausedDrawable;
    }
}
