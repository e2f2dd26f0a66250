/*
 * Named palettes that write values into a BoardTheme.ThemeBuilder; applyTo must run before build,
 * because the theme reads the builder fields only while it is built. CLASSIC and SYSTEM keep every
 * default, DARK switches to black backgrounds with pale text and lines, and WHITE changes only a
 * few fields. No scheme sets digits, markStyle or displayMode.
 */
package com.brarevan.sudoku;

public enum ColorScheme
{
    CLASSIC() {
        @Override
        public void applyTo(BoardTheme.ThemeBuilder builder)
        {
        }
    },
    DARK() {
        @Override
        public void applyTo(BoardTheme.ThemeBuilder builder)
        {
            // Three entries, so the theme loads the bg drawable rather than a flat ColorDrawable;
            // backgroundColor carries the black.
            builder.backgroundColors = new int[] { 0xff000000, 0xff000000, 0xff000000 };
            builder.backgroundColor = 0xff000000;
            builder.hintColor = 0xff999999;
            builder.thinLineColor = 0xff999999;
            builder.focusColor = 0xff999999;
            builder.noteColor = 0xff999999;
            builder.gridLineColor = 0x66bfbfbf;
            builder.lineColor = 0xffffffff;
            builder.defaultMarkColor = 0xcd7b89cd;
            // Nine mark colors at alpha 0x77, more opaque than the builder's default 0x55 set.
            builder.markColors = new int[]{ 0x77ff0000, 0x77000000, 0x7700ff00, 0x77808080, 0x7700ffff, 0x770000ff,
                    0x77ffff00, 0x77ff00ff, 0x77ffffff };
            builder.selectedNumberColor = 0xff1e83c3;
            builder.fixedNumberColor = 0xffdff8f3;
            builder.candidateTextColor = 0xffffdead;
            builder.numberColor = 0xffffffdd;
            builder.conflictColor = 0xffe60000;
            builder.correctColor = 0xb300ff00;
            builder.areaColor = 0xb3ff0000;
            builder.colors2 = new int[] { 0xff000000, 0xff333333 };
            // Must come back with exactly 3 and 4 entries, since BoardTheme.copyColors rejects any
            // other length.
            builder.colors3 = SudokuUtils.generateColors(0xff000033, 3);
            builder.colors4 = SudokuUtils.generateColors(0xff000033, 4);
            builder.shadeColor = 0xe6e6e600;
            builder.dimColor = 0xe6a6a600;
        }
    },
    /**
     * Differs from the builder defaults only in its background array (white then two blacks), its
     * grey hint, thin-line, focus and note colors, and its 0x77 mark alpha; every other value it
     * sets equals the initial one.
     */
    WHITE() {
        @Override
        public void applyTo(BoardTheme.ThemeBuilder builder)
        {
            builder.backgroundColors = new int[] { 0xffffffff, 0xff000000, 0xff000000 };
            builder.backgroundColor = 0xfff7f9f6;
            builder.hintColor = 0xff999999;
            builder.thinLineColor = 0xff999999;
            builder.focusColor = 0xff999999;
            builder.noteColor = 0xff999999;
            builder.gridLineColor = 0x66000000;
            builder.lineColor = 0xff4b5320;
            builder.defaultMarkColor = 0xcd99abff;
            builder.markColors = new int[]{ 0x77ff0000, 0x77000000, 0x7700ff00, 0x77808080, 0x7700ffff, 0x770000ff,
                    0x77ffff00, 0x77ff00ff, 0x77ffffff };
            builder.selectedNumberColor = 0xff1e83c3;
            builder.fixedNumberColor = 0xff003000;
            builder.candidateTextColor = 0xff800000;
            builder.numberColor = 0xff000000;
            builder.conflictColor = 0xffff0000;
            builder.correctColor = 0xff00ff00;
            builder.areaColor = 0xb0ff0000;
            builder.colors2 = new int[] { 0xffffffff, 0xffdff8f3 };
            builder.colors3 = SudokuUtils.generateColors(0xffffd9d9, 3);
            builder.colors4 = SudokuUtils.generateColors(0xffffffd9, 4);
            builder.shadeColor = 0xe7000000;
            builder.dimColor = 0xe6bebe00;
        }
    },
    SYSTEM()
    {
        @Override
        public void applyTo(BoardTheme.ThemeBuilder builder)
        {
        }
    },
    ;

    /**
     * Overwrites builder fields in place without resetting first, so after two schemes are applied
     * in turn, any field the second one does not set keeps the first one's value.
     */
    abstract public void applyTo(BoardTheme.ThemeBuilder builder);
}
