package unnamed;

/**
 * A square grid of size 4, 6, 9 or 16: the area (box or squiggly region) of each cell, the extra
 * regions, and a value per cell, 0-based, with -1 for an empty cell.
 */
public class PuzzleGrid {
    public final int size;
    /** The number of cells that hold a value. */
    public int filledCount;

    private final int[][] areas;
    private final Region[] extraRegions;
    private final int[][] values;

    /**
     * An empty grid.
     *
     * @param areas        the area index (0 to size-1) of each cell, size rows of size
     * @param extraRegions the extra regions, none for a plain sudoku
     * @param copyAreas    true to keep a copy of the areas, false to keep the given array
     */
    public PuzzleGrid(int[][] areas, Region[] extraRegions, boolean copyAreas) {
        this.size = areas.length;
        this.areas = copyAreas ? copy(areas) : areas;
        this.extraRegions = extraRegions.clone();
        this.values = new int[size][size];
        for (int[] row : values) java.util.Arrays.fill(row, -1);
    }

    /** A copy with the same areas, extra regions and values. */
    public PuzzleGrid(PuzzleGrid other) {
        this.size = other.size;
        this.areas = other.areas;
        this.extraRegions = other.extraRegions;
        this.values = copy(other.values);
        this.filledCount = other.filledCount;
    }

    /** The areas of a plain sudoku: boxes 2x2 (4), 3 wide by 2 high (6), 3x3 (9), 4x4 (16). */
    public static int[][] boxAreas(int size) {
        int height = (int) Math.sqrt(size);
        while (size % height != 0) height--;
        int width = size / height;
        int[][] areas = new int[size][size];
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) areas[r][c] = (r / height) * height + c / width;
        }
        return areas;
    }

    /** The value at (row, col), or -1 when the cell is empty. */
    public int getValue(int row, int col) {
        return values[row][col];
    }

    /** Sets a 0-based value; a negative value empties the cell. */
    public void setValue(int row, int col, int value) {
        if (value < 0) {
            clearValue(row, col);
            return;
        }
        if (values[row][col] < 0) filledCount++;
        values[row][col] = value;
    }

    public void clearValue(int row, int col) {
        if (values[row][col] >= 0) filledCount--;
        values[row][col] = -1;
    }

    /** The area index of a cell. */
    public int getArea(int row, int col) {
        return areas[row][col];
    }

    public Region[] getExtraRegions() {
        return extraRegions.clone();
    }

    private static int[][] copy(int[][] a) {
        int[][] b = new int[a.length][];
        for (int i = 0; i < a.length; i++) b[i] = a[i].clone();
        return b;
    }
}
