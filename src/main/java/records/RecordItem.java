package records;

/**
 * A row of the records page, as texts.
 */
public class RecordItem {

    /**
     * The records page passes fixed fillers as {@code spare1} to {@code spare3}; they are not kept.
     */
    public static Row create(int id, String category, String title, String wins, String losses, String spare1,
                             String bestTime, String totalTime, String spare2, String spare3) {
        return new Row(id, category, title, wins, losses, bestTime, totalTime);
    }

    /** Wins and losses as counts, best and total time of the wins in ms. */
    public static class Row {
        public final int id;
        public final String category;
        public final String title;
        public final String wins;
        public final String losses;
        public final String bestTime;
        public final String totalTime;

        Row(int id, String category, String title, String wins, String losses, String bestTime, String totalTime) {
            this.id = id;
            this.category = category;
            this.title = title;
            this.wins = wins;
            this.losses = losses;
            this.bestTime = bestTime;
            this.totalTime = totalTime;
        }
    }
}
