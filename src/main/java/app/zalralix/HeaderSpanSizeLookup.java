package app.zalralix;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.HashMap;

/**
 * Positions mapped to true span the whole row. Absent or false positions take one column.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final int span;
    private final HashMap<Integer, Boolean> spanMap;

    public HeaderSpanSizeLookup(int span, HashMap<Integer, Boolean> headerMap) {
        this.span = span;
        this.spanMap = headerMap;
    }

    @Override
    public int getSpanSize(int position) {
        return Boolean.TRUE.equals(spanMap.get(position)) ? span : 1;
    }
}
