package medals;

import java.util.ArrayList;
import java.util.List;

/**
 * The medals reached, as the medal page builds them.
 */
public class MedalRegistry {
    public static final List<MedalItem> medals = new ArrayList<>();

    /** Makes a medal and keeps it in {@link #medals}. */
    public static MedalItem createMedal(int id, String category, String difficulty, String wins) {
        MedalItem medal = new MedalItem(id, category, difficulty, wins);
        medals.add(medal);
        return medal;
    }

    /** A medal: the wins it stands for, in a category and difficulty. */
    public static class MedalItem {
        public final int id;
        public final String category;
        public final String difficulty;
        public final String wins;

        MedalItem(int id, String category, String difficulty, String wins) {
            this.id = id;
            this.category = category;
            this.difficulty = difficulty;
            this.wins = wins;
        }
    }
}
