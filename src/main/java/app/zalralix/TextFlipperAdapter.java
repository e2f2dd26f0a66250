/*
 * BaseAdapter that shows each string in labels as one text_flipper_item row, reusing convertView
 * when the list supplies one.
 */
package app.zalralix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevan.sudoku.R;

public class TextFlipperAdapter extends BaseAdapter {

    private final Context context;
    private final String[] labels;

    public TextFlipperAdapter(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int i) {
        return labels[i];
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_flipper_item, parent, false);
        }
        String label;
        // Unlike the image and month flipper adapters, the index is used as given with no
        // wrapping, so it must be between 0 and labels.length - 1.
        label = labels[i];
        TextView textView = convertView.findViewById(R.id.difficulty_level);

        textView.setText(label);
        return convertView;
    }
}
