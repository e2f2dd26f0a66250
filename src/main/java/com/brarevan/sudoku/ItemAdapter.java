/*
 * Turns a list of history rows into cells of a RecyclerView. Each bind parses the row's key and
 * value as ints, then fills a label, a picture and a count line whose look depends on the mode
 * given at construction.
 */
package com.brarevan.sudoku;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormatSymbols;
import java.util.List;

import history.LevelHistory;

/**
 * Cells of the trophy and puzzle pages. Each item's key is an index and its third field the
 * count shown: in "Trophy" mode the index is a month and the count its solved daily puzzles,
 * otherwise the index is a journey and the count its solved levels.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    private final List<LevelHistory.HistoryItem> items;
    private final String mode;
    private final Context context;

    public ItemAdapter(List<LevelHistory.HistoryItem> items, String mode, Context context) {
        this.items = items;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LevelHistory.HistoryItem item = items.get(position);
        // Both key and timestamp must hold decimal ints here; a null or any other text makes
        // parseInt throw, so a row keyed "Header" cannot be bound by this adapter.
        int index = Integer.parseInt(item.key);
        int count = Integer.parseInt(item.timestamp);
        // The mode must match "Trophy" exactly, case included; any other string takes the journey
        // branch.
        if (mode.equals("Trophy")) {
            // The short month names come in the default locale, so index 0 gives January's short
            // name and 11 December's.
            holder.label.setText(new DateFormatSymbols().getShortMonths()[index]);
            // A month with no solved daily puzzle (count 0) shows the empty trophy.
            holder.image.setImageResource(count > 0 ? R.drawable.trophy : R.drawable.trophy_none);
        } else {
            // The index wraps over the four journeys, so index 5 gives longLevels[1] and index 4
            // gives longLevels[0].
            SudokuUtils.JourneyLevel journey = SudokuUtils.longLevels[index % SudokuUtils.longLevels.length];
            holder.label.setText(journey.getJourneyName(context, journey.getTypeId()));
            holder.image.setImageResource(journey.getThumbnailRes());
        }
        // Both modes format the count through the same stat_count string.
        holder.count.setText(context.getString(R.string.stat_count, count));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final ImageView image;
        final TextView count;

        ViewHolder(View view) {
            super(view);
            // Every cell hides its header part; the adapter fills only the three views looked up
            // below.
            view.findViewById(R.id.headerView).setVisibility(View.GONE);
            label = view.findViewById(R.id.item_number);
            image = view.findViewById(R.id.content);
            count = view.findViewById(R.id.text_time);
        }
    }
}
