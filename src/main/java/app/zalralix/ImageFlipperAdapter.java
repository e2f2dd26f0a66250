/*
 * BaseAdapter showing matching entries of a names array and an image resource array, one item per
 * name, in an image_flipper_item view. getView reuses convertView when one is given, adjusts the
 * index, then sets the text and the image.
 */
package app.zalralix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarevan.sudoku.R;

public class ImageFlipperAdapter extends BaseAdapter {

    private final Context context;
    private final String[] names;
    /**
     * Indexed with the same index as names in getView, so it needs at least as many entries as
     * names.
     */
    private final Integer[] images;


    public ImageFlipperAdapter(Context context, String[] names, Integer[] images) {
        this.context = context;
        this.names = names;
        this.images = images;
    }
    private int position = 0;

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_flipper_item, parent, false);
        }
        String name;
        int image;
        // An index below 0 becomes 12 and one above 11 becomes 0; for example, index 12 shows
        // entry 0.
        if (i < 0) {
            i = 12;
        } else if (i > 11) {
            i = 0;
        }
        name = names[i];
        image = images[i];
        TextView textView = convertView.findViewById(R.id.sudokuname);
        ImageView imageView = convertView.findViewById(R.id.sudokuimage);

        textView.setText(name);
        imageView.setImageResource(image);
        return convertView;
    }
}
