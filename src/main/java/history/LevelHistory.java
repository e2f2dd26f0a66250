package history;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows a statistics page shows, shared by the page and its adapter.
 */
public class LevelHistory {
    public static final List<HistoryItem> items = new ArrayList<>();

    /** One row: a key ("Header" for a year header, else an index), a title and a value. */
    public static class HistoryItem {
        public final String key;
        public final String title;
        /** A time in ms, or the value shown; may be null. */
        public final String timestamp;

        public HistoryItem(String key, String title, String timestamp) {
            this.key = key;
            this.title = title;
            this.timestamp = timestamp;
        }
    }
}
