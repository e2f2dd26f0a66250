/*
 * RecyclerView adapter with one row per MedalItem. onCreateViewHolder inflates
 * fragment_medal_item. onBindViewHolder writes the item's wins as, for example, "3 Wins" and sets
 * the same medal_small image on every row.
 */
package app.zalralix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevan.sudoku.R;

import java.util.List;

import medals.MedalRegistry;

public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.MedalViewHolder> {
    /**
     * Kept by reference, not copied, so later changes to the list show only after the adapter is
     * notified.
     */
    List<MedalRegistry.MedalItem> medals;

    public MedalAdapter(List<MedalRegistry.MedalItem> medals) {
        this.medals = medals;
    }

    @Override
    public int getItemCount() {
        return medals.size();
    }

    @Override
    public void onBindViewHolder(MedalViewHolder holder, int position) {
        MedalRegistry.MedalItem medal = medals.get(position);
        holder.winsText.setText(medal.wins + " Wins");
        holder.medalImage.setImageResource(R.drawable.medal_small);
    }

    @Override
    public MedalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_medal_item, parent, false);
        return new MedalViewHolder(view);

    }

    public class MedalViewHolder extends RecyclerView.ViewHolder {
        private final TextView winsText;
        private final ImageView medalImage;

        public MedalViewHolder(View view) {
            super(view);
            // Both views are found once per holder, so binding does no further lookups.
            winsText = view.findViewById(R.id.item_number);
            medalImage = view.findViewById(R.id.content);
        }

    }

}
