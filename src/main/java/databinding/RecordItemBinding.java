/*
 * Inflates the record_item layout and looks up its six text views once, so a statistics row can
 * fill wins, losses, percent and times through fields instead of repeated findViewById calls.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarevan.sudoku.R;

/**
 * View binding of the layout record_item.
 */
public final class RecordItemBinding {
    private final View root;
    public final TextView losses;
    public final TextView wins;
    public final TextView difficulty;
    public final TextView percent;
    public final TextView averageTime;
    public final TextView bestTime;

    /**
     * Each lookup runs only here; an id absent from the inflated layout leaves its field null.
     */
    private RecordItemBinding(View root) {
        this.root = root;
        losses = root.findViewById(R.id.losses);
        wins = root.findViewById(R.id.wins);
        difficulty = root.findViewById(R.id.difficulty);
        percent = root.findViewById(R.id.percent);
        averageTime = root.findViewById(R.id.average_time);
        bestTime = root.findViewById(R.id.best_time);
    }

    public static RecordItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a parent given, inflate returns the parent rather than the
        // row, so the lookups and getRoot would then work on the parent.
        return new RecordItemBinding(inflater.inflate(R.layout.record_item, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
