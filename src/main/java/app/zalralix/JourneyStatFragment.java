/*
 * Builds a grid of history entries in one of two modes. On view creation it clears the shared
 * static LevelHistory.items list and refills it. In "Trophy" mode each item holds a count from the
 * game database for 2023; in any other mode it holds event records grouped under year headers. The
 * list and the positions of its headers then go to a LevelHistoryAdapter laid out by a
 * GridLayoutManager. The no-argument constructor leaves mode and dataSource null, so onCreateView
 * throws unless the two-argument constructor was used.
 */
package app.zalralix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevan.sudoku.LevelHistoryAdapter;
import com.brarevan.sudoku.R;

import storage.EventDatabase;
import storage.GameDatabase;
import storage.GameRecord;
import history.LevelHistory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class JourneyStatFragment extends Fragment {
    String mode;
    private RecyclerView recyclerView;
    private LevelHistoryAdapter adapter;
    private int columnCount = 4;
    GameDatabase dataSource;
    final int firstSpan = 15;
    final int secondSpan = 14;
    final int thirdSpan = 7;

    public JourneyStatFragment() { }

    public JourneyStatFragment(final String mode, final GameDatabase datasource) {
        this.dataSource = datasource;
        this.mode = mode;
    }

    /**
     * Maps each index whose key is "Header" to true and leaves every other index absent. For
     * example, [Header 2024, e1, Header 2023, e2] gives {0, 2}. It is computed from the same list
     * handed to the adapter, so the indexes line up.
     */
    private HashMap<Integer, Boolean> headerPositions(List<LevelHistory.HistoryItem> items) {
        HashMap<Integer, Boolean> positions = new HashMap<>();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).key.equals("Header")) {
                positions.put(i, true);
            }
        }
        return positions;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The stored column count is read but a fixed count of 3 is used
            getArguments().getInt("column-count");
            this.columnCount = 3;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.journey_stat_fragment, container, false);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // The list is static and shared, so without this clear each new view would append a second
        // copy of every entry.
        LevelHistory.items.clear();
        ArrayList<Integer> monthCounts = new ArrayList<>();

        List<GameRecord> eventList = new ArrayList<>();
        if(this.mode.equals("Trophy")){
            monthCounts = dataSource.getCountsByYear(2023);
        } else {
            EventDatabase eventDatabase = new EventDatabase(this.getContext());
            eventList = eventDatabase.getRecords();
            for (GameRecord record : eventList) {
                System.out.println("Event ID: " + record.getId());
                System.out.println("Event Name: " + record.getName());
                System.out.println("Event time" + record.getTime());
                System.out.println("------------------------------");
            }
        }

        if(this.mode.equals("Trophy")){
            for(int i = 0; i < monthCounts.size(); i++){
                // The key and the second field are both the index. For example, counts [5, 0, 2]
                // produce ("0","0","5"), ("1","1","0") and ("2","2","2").
                LevelHistory.items.add(new LevelHistory.HistoryItem(Integer.toString(i), Integer.toString(i), Integer.toString(monthCounts.get(i))));
            }
        } else {
            // Starts at 0 so the first dated event always gets a header.
            int lastYear = 0;
            // Walk the events from newest to oldest, inserting a header whenever the year changes
            for (int i = eventList.size() - 1; i >= 0; i--) {
                long timeValue = eventList.get(i).getTime();
                // Events with a time of 0 are dropped, getting neither a header nor an item.
                if (timeValue != 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(timeValue);

                    int currentYear = calendar.get(Calendar.YEAR);
                    // Only a change from the previous event counts, so if the records are not
                    // sorted by year, the same year can get more than one header.
                    if (currentYear != lastYear) {
                        // Add header for the new year
                        LevelHistory.HistoryItem headerItem = new LevelHistory.HistoryItem("Header", Integer.toString(currentYear), "");
                        LevelHistory.items.add(headerItem);
                        lastYear = currentYear;
                    }
                    // The key is the event id, the second field is the year and the third is the
                    // raw time in milliseconds.
                    LevelHistory.HistoryItem item = new LevelHistory.HistoryItem(String.valueOf(eventList.get(i).getId()), Integer.toString(currentYear), Long.toString(eventList.get(i).getTime()));
                    LevelHistory.items.add(item);
                }
            }
        }

        // Set up the RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), columnCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LevelHistoryAdapter(LevelHistory.items, this.mode, this.getContext(), headerPositions(LevelHistory.items));
        recyclerView.setAdapter(adapter);

        return view;
    }

}
