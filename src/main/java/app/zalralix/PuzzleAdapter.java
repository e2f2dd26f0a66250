/*
 * Fills a list view with one row per LevelRef, taking each row's image and label from that item.
 * The layout passed to the constructor is inflated for new rows and must contain views with the
 * ids imageView and textView; recycled rows are refilled in place.
 */
package app.zalralix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarevan.sudoku.R;
import com.brarevan.sudoku.LevelRef;

import java.util.List;

public class PuzzleAdapter extends ArrayAdapter<LevelRef> {
    List<LevelRef> items;
    int layoutResId;

    public PuzzleAdapter(Context context, int resource, List<LevelRef> objects) {
        super(context, resource, objects);
        this.items = objects;
        this.layoutResId = resource;
    }

    @Override
    public int getCount() {
        // Counts the list held here, which is the same list object handed to the superclass.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        TextView tv;
        ImageView iv;

        // Inflates only when there is no recycled view. A recycled row still shows the old item's
        // image and text, which the lines below overwrite.
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResId, null);
        }

        iv = v.findViewById(R.id.imageView);
        tv = v.findViewById(R.id.textView);

        // position is expected to be below getCount, that is, a valid index into items.
        LevelRef puzzleItem = items.get(position);
        iv.setImageResource(puzzleItem.getImageRes());
        tv.setText(puzzleItem.getLabel());
        return v;
    }
}
