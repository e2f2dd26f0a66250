package levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import codec.PuzzleCodec;
import unnamed.Puzzle;

@RunWith(RobolectricTestRunner.class)
public class PuzzleSetsTest {
    @Test
    public void everySetOpensByItsSourceIdAndEachPuzzleHasOneSolution() {
        List<String> names = new ArrayList<>(List.of("daily_n_1", "journey_n_1", "tutorial_n_1", "puzzle_n_1"));
        for (String grid : new String[] {"standard", "squiggly"}) {
            for (char kind : "nxhpc".toCharArray()) {
                for (int level = 1; level <= 5; level++) names.add(grid + "_" + kind + "_" + level);
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        for (String name : names) {
            LevelDb db = LevelDbFactory.openDefault(context, PuzzleCodec.decode(name));
            assertEquals("asset:" + name, db.getSourceId());
            assertTrue(name, db.getLevelCount() > 0);
            for (int i = 0; i < db.getLevelCount(); i++) {
                Puzzle p = db.getPuzzle(i);
                assertTrue(p.getName(), p.computeSolution());
                if (!name.contains("_n_")) assertTrue(p.grid.getExtraRegions().length > 0);
            }
            assertEquals(db.getPuzzle(0).getName(), db.getPuzzle(db.getLevelCount()).getName());
        }
    }
}
