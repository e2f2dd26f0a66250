/*
 * Binds a list of level history entries to a RecyclerView. Rows whose key is the string Header act
 * as section titles, and every other row shows a level's journey name, thumbnail and date. Both
 * kinds inflate the same item layout: header rows hide the items area and level rows hide the
 * header area. The headerPositions map is shared with the HeaderSpanSizeLookup installed on
 * attach, so both read the same object, and refreshVisibleItems edits that map and then rebinds
 * every row.
 */
package com.brarevan.sudoku;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalralix.HeaderSpanSizeLookup;
import history.LevelHistory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class LevelHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<LevelHistory.HistoryItem> items;
    private final String filter;
    private final Context context;
    private HashMap<Integer, Boolean> headerPositions;
    final int monthLength = 31;
    final int fortnightLength = 14;
    final int weekLength = 7;

    /**
     * View type 0 marks header rows; getItemViewType returns 1 for every other row.
     */
    private final int headerType = 0;

    public LevelHistoryAdapter(List<LevelHistory.HistoryItem> items, String filter, Context context, HashMap<Integer, Boolean> headerPositions){
        this.items = items;
        this.filter = filter;
        this.context = context;
        this.headerPositions = headerPositions;
    }

    /**
     * A missing or null entry counts as not a header.
     */
    private boolean isHeader(int position) {
        return Boolean.TRUE.equals(headerPositions.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position){
        // Decides by the item key, not by headerPositions, and must agree with onBindViewHolder,
        // which casts the holder using the same test.
        if(this.items.get(position).key.equals("Header")){
            return headerType;
        }
        return 1;
    }

    /**
     * With a grid layout, installs a span lookup that shares the header map, then refreshes the
     * visible rows.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        if(view.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) view.getLayoutManager();
            // Span sizes come from the lookup reading the shared map; the map is passed as the
            // same object, so later edits to it are visible there.
            layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(layoutManager.getSpanCount(), headerPositions));
        }


        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }
        });
        refreshVisibleItems(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(this.items.get(position).key.equals("Header")){
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.headerLayout.setVisibility(View.VISIBLE);
            headerHolder.headerText.setText(this.items.get(position).title);
            headerHolder.itemsLayout.setVisibility(View.GONE);
        }
        else{
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // A key that is not an integer leaves levelNumber at 0, so the row shows the first
            // entry of SudokuUtils.longLevels.
            int levelNumber = 0;
            try {
                levelNumber = Integer.parseInt(this.items.get(position).key);
            } catch (NumberFormatException nfe) {}

            long timeStamp;
            try {
                timeStamp = Long.valueOf(this.items.get(position).timestamp);
            } catch (NumberFormatException nfe) {
                timeStamp = 0;
            }

            // A null timestamp becomes 0 and is read as epoch milliseconds; Calendar.getInstance
            // uses the device's default time zone, so the same value can show a different day on
            // another device.
            timeStamp = this.items.get(position).timestamp != null ? Long.valueOf(this.items.get(position).timestamp) : 0;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStamp);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Zero-padded year-month-day, with the month shifted up from Calendar's 0-based value.
            String dateStr = String.format("%04d-%02d-%02d", year, month, day);

            itemViewHolder.numberText.setText(SudokuUtils.longLevels[levelNumber].getJourneyName(context, SudokuUtils.longLevels[levelNumber].getTypeId()));
            itemViewHolder.headerLayout.setVisibility(View.GONE);
            itemViewHolder.timeText.setText(dateStr);
            itemViewHolder.statusIcon.setImageResource(SudokuUtils.longLevels[levelNumber].getThumbnailRes());
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate R.layout.item; the holder type only decides which sub-views get
        // filled.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        if (viewType == headerType) {
            return new HeaderViewHolder(view);
        } else {
            return new ItemViewHolder(view);
        }
    }

    // Re-syncs the header flags of the visible positions and redraws the list.
    public void refreshVisibleItems(RecyclerView view) {
        // With no layout manager set, the method returns before looking up any position.
        LinearLayoutManager layoutManager = (GridLayoutManager) view.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // With nothing on screen both calls return RecyclerView.NO_POSITION (-1), so the loop runs
        // once, for key -1.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // Entries mapped to true stay, and any other entry for a visible position, an explicit
        // false included, is removed, so only true flags remain in that range.
        for (int p = first; p <= last; p++) {
            if (isHeader(p)) {
                headerPositions.put(p, true);
            } else {
                headerPositions.remove(p);
            }
        }
        // Rebinds every row, not only the visible range walked above.
        notifyDataSetChanged();
    }

    // 头部ViewHolder
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout headerLayout;
        TextView headerText;
        LinearLayout itemsLayout;

        HeaderViewHolder(View view) {
            super(view);

            headerLayout = view.findViewById(R.id.headerView);
            headerText = view.findViewById(R.id.headerTextView);
            itemsLayout = view.findViewById(R.id.items);
        }
    }

    // 项ViewHolder
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        LinearLayout headerLayout;
        LinearLayout itemsLayout;
        ImageView statusIcon;
        TextView timeText;

        ItemViewHolder(View view) {
            super(view);

            numberText = view.findViewById(R.id.item_number);
            headerLayout = view.findViewById(R.id.headerView);
            statusIcon = view.findViewById(R.id.content);
            itemsLayout = view.findViewById(R.id.items);
            timeText = view.findViewById(R.id.text_time);
        }
    }
}
