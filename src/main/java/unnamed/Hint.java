package unnamed;

/**
 * A value that logic places in a cell: the cell and the 0-based value.
 */
public final class Hint {
    public final Position cell;
    public final int value;

    public Hint(Position cell, int value) {
        this.cell = cell;
        this.value = value;
    }
}
