/*
 * RecyclerView adapter showing one statistics row per RecordItem.Row: wins, losses, win
 * percentage, average time, best time and a difficulty label. Row fields are strings, parsed into
 * numbers on every bind, and times go through formatDuration. The difficulty label repeats every
 * six positions, and the first position of each group of six gets name_all.
 */
package app.zalralix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevan.sudoku.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import databinding.RecordItemBinding;

import records.RecordItem;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {

    private final Context context;
    private final List<RecordItem.Row> records;
    private final Integer[] difficultyIcons;

    public RecordAdapter(List<RecordItem.Row> records, Context context) {
        this.difficultyIcons = new Integer[]{
                R.drawable.standard_no, R.drawable.standard_xt, R.drawable.standard_hyper, R.drawable.standard_percent, R.drawable.standard_color,
                R.drawable.squiggly_no, R.drawable.squiggly_xt, R.drawable.squiggly_hyper, R.drawable.squiggly_percent, R.drawable.squiggly_color, R.drawable.squiggly_color, R.drawable.squiggly_color};
        this.context = context;
        this.records = records;
    }

    /**
     * Formats milliseconds as H:MM:SS when hours are nonzero, otherwise as MM:SS, with hours
     * wrapping at 24. Examples: 3,725,000 ms gives 1:02:05, 65,000 ms gives 01:05, and 999 ms
     * gives 00:00.
     */
    private String formatDuration(long millis) {
        int hours = (int) TimeUnit.MILLISECONDS.toHours(millis) % 24;
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis) % 60;

        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else if (seconds > 0) {
            return String.format("00:%02d", seconds);
        } else {
            return "00:00";
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        holder.record = records.get(position);
        // Long.valueOf and Integer.valueOf throw NumberFormatException if the row's text is not a
        // number.
        long totalTime = Long.valueOf(holder.record.totalTime);
        int winCount = Integer.valueOf(holder.record.wins);

        long averageTime = 0;
        // Zero wins leaves the average at 0 and avoids division by zero. Integer division
        // truncates: 100,001 ms over 2 wins gives 50,000.
        if (winCount != 0){
            averageTime = totalTime / winCount;
        }
        // Positions 0, 6, 12 and so on show name_all; positions 1 to 5 of each group show
        // difficulties[0] to difficulties[4].
        int difficultyRow = position % 6;

        String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
        if (difficultyRow == 0) {
            holder.difficultyText.setText(context.getResources().getString(R.string.name_all));
        } else {
            holder.difficultyText.setText(difficulties[difficultyRow - 1]);
        }

        holder.lossesText.setText(holder.record.losses);
        float winRate;
        int total = Integer.valueOf(holder.record.losses) + Integer.valueOf(holder.record.wins);
        if (total == 0){
            winRate = 0;
        } else {
            // The arithmetic is integer before the float store, so it truncates: 2 wins out of 3
            // games gives 66, shown as "66%".
            winRate = Integer.valueOf(holder.record.wins) * 100 / total;
        }
        holder.winsText.setText(holder.record.wins);
        holder.averageTimeText.setText(formatDuration(averageTime));
        holder.percentText.setText((int) winRate + "%");
        holder.bestTimeText.setText(formatDuration(Long.valueOf(holder.record.bestTime)));
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(RecordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public final TextView lossesText;
        public final TextView winsText;
        public final TextView difficultyText;
        public final TextView percentText;
        public final TextView averageTimeText;
        public final TextView bestTimeText;
        /**
         * Replaced on every bind with the row being shown.
         */
        public RecordItem.Row record;

        public RecordViewHolder(RecordItemBinding binding) {
            super(binding.getRoot());
            lossesText = binding.losses;
            winsText = binding.wins;
            difficultyText = binding.difficulty;
            percentText = binding.percent;

            averageTimeText = binding.averageTime;

            bestTimeText = binding.bestTime;
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
