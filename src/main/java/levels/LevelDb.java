package levels;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import unnamed.Difficulty;
import unnamed.Position;
import unnamed.Puzzle;
import unnamed.PuzzleGrid;
import unnamed.Region;

/**
 * An open puzzle set. Each line of its file is one puzzle: the level (1 to 5), a space, the cells
 * row by row ('.' or '0' empty, '1' to '9' and on for the values), and for a squiggly set a space
 * and the area of each cell ('0' to '8'). The set's name "grid_extra_level" gives the extra
 * regions ({@link #extraRegions(char)}).
 */
public class LevelDb implements Closeable {
    private final String sourceId;
    private final String name;
    private final Region[] extraRegions;
    private final List<String> lines;

    LevelDb(String sourceId, String name, List<String> lines) {
        this.sourceId = sourceId;
        this.name = name;
        String[] parts = name.split("_");
        this.extraRegions = extraRegions(parts.length > 1 ? parts[1].charAt(0) : 'n');
        this.lines = lines;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getLevelCount() {
        return lines.size();
    }

    /** Puzzle number {@code number % count}, since daily and journey numbers grow past the end. */
    public Puzzle getPuzzle(int number) {
        int index = number % lines.size();
        String[] parts = lines.get(index).split(" ");
        int size = (int) Math.round(Math.sqrt(parts[1].length()));
        int[][] areas = parts.length > 2 ? new int[size][size] : PuzzleGrid.boxAreas(size);
        if (parts.length > 2) {
            for (int i = 0; i < size * size; i++) areas[i / size][i % size] = Character.digit(parts[2].charAt(i), 36);
        }
        PuzzleGrid grid = new PuzzleGrid(areas, extraRegions, false);
        for (int i = 0; i < size * size; i++) {
            grid.setValue(i / size, i % size, Character.digit(parts[1].charAt(i), 36) - 1);
        }
        Difficulty difficulty = Difficulty.values()[Integer.parseInt(parts[0]) - 1];
        return new Puzzle(name + " " + (index + 1), grid, difficulty, sourceId);
    }

    /** Nothing to release: the set is read whole when it opens. */
    @Override
    public void close() {
    }

    /**
     * The extra regions of a 9x9 variant: 'x' both diagonals, 'h' four hyper windows, 'p' the
     * anti-diagonal and two windows, 'c' the same cell of every box; none for 'n'.
     */
    public static Region[] extraRegions(char kind) {
        List<Region> regions = new ArrayList<>();
        switch (kind) {
            case 'x':
                regions.add(line(0, 1));
                regions.add(line(8, -1));
                break;
            case 'h':
                for (int w = 0; w < 4; w++) regions.add(window(1 + 4 * (w / 2), 1 + 4 * (w % 2)));
                break;
            case 'p':
                regions.add(line(8, -1));
                regions.add(window(1, 1));
                regions.add(window(5, 5));
                break;
            case 'c':
                for (int k = 0; k < 9; k++) {
                    List<Position> cells = new ArrayList<>();
                    for (int box = 0; box < 9; box++) cells.add(new Position(box / 3 * 3 + k / 3, box % 3 * 3 + k % 3));
                    regions.add(new Region(cells));
                }
                break;
            default:
                break;
        }
        return regions.toArray(new Region[0]);
    }

    /** The diagonal through row 0 at column first, stepping step columns a row. */
    private static Region line(int first, int step) {
        List<Position> cells = new ArrayList<>();
        for (int r = 0; r < 9; r++) cells.add(new Position(r, first + step * r));
        return new Region(cells);
    }

    private static Region window(int top, int left) {
        List<Position> cells = new ArrayList<>();
        for (int k = 0; k < 9; k++) cells.add(new Position(top + k / 3, left + k % 3));
        return new Region(cells);
    }
}
