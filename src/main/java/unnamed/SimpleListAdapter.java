/*
 * Binds high score entries to rows of one layout, reusing a recycled row when the list passes one.
 * Each row shows the entry's puzzle type and difficulty, looked up by enum ordinal in string
 * arrays, and its score; a null type, or a null or UNKNOWN difficulty, shows the "all" label
 * instead.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brarevan.sudoku.R;

import java.util.List;

/** Lists high scores, one row each: puzzle type, level and score. */
public class SimpleListAdapter extends ArrayAdapter<HighScoreEntry> {

    /** kind is the list's style; 0, the only one used, is the high score row. */
    public SimpleListAdapter(int kind, Context context, List<HighScoreEntry> entries) {
        // kind is not kept, so every row uses the same layout.
        super(context, R.layout.high_score_item, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All three texts are set on every call, so a recycled row keeps no stale values.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.high_score_item, parent, false);
        HighScoreEntry entry = getItem(position);
        // Both arrays must list their names in the enums' declaration order.
        String[] types = getContext().getResources().getStringArray(R.array.puzzle_type_names);
        String[] levels = getContext().getResources().getStringArray(R.array.difficulties);
        ((TextView) row.findViewById(R.id.scoreType)).setText(
                entry.type == null ? getContext().getString(R.string.name_all) : types[entry.type.ordinal()]);
        ((TextView) row.findViewById(R.id.scoreLevel)).setText(
                entry.difficulty == null || entry.difficulty == Difficulty.UNKNOWN
                        ? getContext().getString(R.string.name_all) : levels[entry.difficulty.ordinal()]);
        ((TextView) row.findViewById(R.id.scoreValue)).setText(String.valueOf(entry.score));
        return row;
    }
}
