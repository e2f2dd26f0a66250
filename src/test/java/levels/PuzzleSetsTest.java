/*
 * Opens every built-in puzzle set through LevelDbFactory and checks each one's source id and level
 * count, and that every puzzle solves. Sets whose kind is not n must have extra regions, and an
 * index equal to the count must give puzzle 0 again. The second test takes the index sequences
 * that callers use and checks that each sequence gives distinct grids, comparing encodeCells
 * strings.
 */
package levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import codec.PuzzleCodec;
import unnamed.Puzzle;

@RunWith(RobolectricTestRunner.class)
public class PuzzleSetsTest {
    @Test
    public void everySetOpensByItsSourceIdAndEachPuzzleHasOneSolution() {
        // The four fixed sets plus 2 grids × 5 kinds × 5 levels give 54 names.
        List<String> names = new ArrayList<>(List.of("daily_n_1", "journey_n_1", "tutorial_n_1", "puzzle_n_1"));
        for (String grid : new String[] {"standard", "squiggly"}) {
            for (char kind : "nxhpc".toCharArray()) {
                for (int level = 1; level <= 5; level++) names.add(grid + "_" + kind + "_" + level);
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        for (String name : names) {
            LevelDb db = LevelDbFactory.openDefault(context, PuzzleCodec.decode(name));
            // Whatever PuzzleCodec.decode does to the name, the opened set must report "asset:"
            // plus that name.
            assertEquals("asset:" + name, db.getSourceId());
            assertTrue(name, db.getLevelCount() > 0);
            for (int i = 0; i < db.getLevelCount(); i++) {
                Puzzle p = db.getPuzzle(i);
                assertTrue(p.getName(), p.computeSolution());
                // The check applies only to names without "_n_", so the squiggly n sets are
                // exempt.
                if (!name.contains("_n_")) assertTrue(p.grid.getExtraRegions().length > 0);
            }
            // Index getLevelCount() must wrap to the first puzzle, so an out-of-range number a
            // caller sends still opens a puzzle.
            assertEquals(db.getPuzzle(0).getName(), db.getPuzzle(db.getLevelCount()).getName());
        }
    }

    /** The numbers one caller sends: a month of days and a journey's levels at Medium, the grid's buttons, the tiles. */
    @Test
    public void eachCallersNumbersOpenDistinctPuzzles() {
        // From 2023-01-01 to 2026-12-01 is 1096 + 334 = 1430 days. The daily check starts at index
        // 1430 × 5 + 1 = 7151 and then takes every fifth index for 31 days, up to 7301.
        long day = ChronoUnit.DAYS.between(LocalDate.of(2023, 1, 1), LocalDate.of(2026, 12, 1));
        assertDistinct("daily_n_1", (int) day * 5 + 1, 5, 31);
        assertDistinct("journey_n_1", 1, 5, 10);
        assertDistinct("puzzle_n_1", 1, 5, 9);
        assertDistinct("tutorial_n_1", 0, 1, 45);
    }

    private static void assertDistinct(String name, int first, int step, int count) {
        LevelDb db = LevelDbFactory.openDefault(RuntimeEnvironment.getApplication(), "asset:" + name);
        Set<String> grids = new HashSet<>();
        // Set size equal to count means no two of the indexed puzzles share a grid.
        for (int i = 0; i < count; i++) grids.add(db.getPuzzle(first + step * i).encodeCells());
        assertEquals(name, count, grids.size());
    }
}
