/*
 * BaseAdapter over twelve slots: labels set the item count and text, and counts holds a per-slot
 * number stored by setValue. getView reads the slot's icon and picks one of three alternative icon
 * arrays based on that count. It then shows the label in month_flipper_item. setPosition, setValue
 * and getView all write the shared position field.
 */
package app.zalralix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevan.sudoku.R;

public class MonthFlipperAdapter extends BaseAdapter {

    private final Context context;
    private final String[] labels;
    private final Integer[] icons;
    private final Integer[] firstIcons;
    private final Integer[] secondIcons;
    private final Integer[] thirdIcons;


    public MonthFlipperAdapter(Context context, String[] labels, Integer[] icons, Integer[] firstIcons, Integer[] secondIcons, Integer[] thirdIcons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
        this.firstIcons = firstIcons;
        this.secondIcons = secondIcons;
        this.thirdIcons = thirdIcons;
    }

    private int position = 0;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * One entry per slot, so setValue's pos must be 0 to 11, or the store throws
     * ArrayIndexOutOfBoundsException.
     */
    private final Integer[] counts = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int lastValue = 0;
    /**
     * Stores count at pos; getView compares it against 0, 1 and 2.
     */
    public void setValue(int count, int pos) {
        lastValue = count;
        position = pos;
        counts[pos] = count;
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
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        position = pos;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.month_flipper_item, parent, false);
        }
        String label;
        int icon;
        int darkIcon;
        if (pos < 0) {
                pos = 12;
        } else if (pos > 11) {
            pos = 0;
        }
        label = labels[pos];
        icon = icons[pos];
        // Thresholds are checked highest first: a count of 3 or more picks thirdIcons, 2 picks
        // secondIcons and 1 picks firstIcons. A count of 0 or below leaves darkIcon unset.
        if (counts[pos] > 2) {
            darkIcon = thirdIcons[pos];

        } else if (counts[pos] > 1) {
            darkIcon = secondIcons[pos];

        } else if (counts[pos] > 0) {
            darkIcon = firstIcons[pos];
        }

        TextView textView = convertView.findViewById(R.id.sudokuname);

        textView.setText(label);
        return convertView;
    }
}
