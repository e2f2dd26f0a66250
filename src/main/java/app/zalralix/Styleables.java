package app.zalralix;

import com.brarevan.sudoku.R;

/** The attribute sets that the keypad buttons read their initial state from (index 0). */
public final class Styleables {
    public static final int[] highlightAttrs = {R.attr.state_highlighted};
    public static final int[] toggleAttrs = {R.attr.state_checked};

    private Styleables() {
    }
}
