/*
 * Tells a grid layout how many columns each adapter position spans: positions marked true in the
 * caller's map take the whole row as headers, and every other position takes one column.
 */
package app.zalralix;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.HashMap;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final int spanCount;
    private final HashMap<Integer, Boolean> headerPositions;

    public HeaderSpanSizeLookup(int spanCount, HashMap<Integer, Boolean> headerPositions) {
        this.spanCount = spanCount;
        this.headerPositions = headerPositions;
    }

    @Override
    public int getSpanSize(int position) {
        // Boolean.TRUE.equals treats positions absent from the map (null) as ordinary one-column
        // items. The map is held by reference, so later edits by the caller apply.
        return Boolean.TRUE.equals(headerPositions.get(position)) ? spanCount : 1;
    }
}
