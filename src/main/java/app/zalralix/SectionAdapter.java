/*
 * Outer RecyclerView adapter: each NamedSection becomes a list_section_medal row with a title and
 * a nested RecyclerView. Binding a section gives that nested list a new four-column
 * GridLayoutManager and a new MedalAdapter over the section's items. Each bind therefore replaces
 * the inner adapter instead of updating it.
 */
package app.zalralix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevan.sudoku.R;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {
    private final List<NamedSection> sections;
    /**
     * Overwritten by every bindSection call, so it points only to the adapter of the section bound
     * last.
     */
    private MedalAdapter medalAdapter;
    private final Context context;

    public SectionAdapter(Context context, List<NamedSection> sections) {
        this.sections = sections;
        this.context = context;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_section_medal, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        // Each position maps directly to one section.
        NamedSection section = sections.get(position);
        holder.bindSection(section);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final RecyclerView medalRecycler;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.section_item_text_view);
            medalRecycler = itemView.findViewById(R.id.item_recycler_view);
        }

        public void bindSection(NamedSection section) {
            titleText.setText(section.getTitle());
            // Four columns, so for example eight medals fill two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            medalRecycler.setLayoutManager(gridLayoutManager);
            medalAdapter = new MedalAdapter(section.getItems());
            medalRecycler.setAdapter(medalAdapter);
        }
    }
}
