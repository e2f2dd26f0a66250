package generator;

/**
 * How the clues of a generated 9x9 puzzle mirror each other: a clue and its partner are kept or
 * removed together.
 */
public enum Symmetry {
    /** Turned half round the centre. */
    Rotational180,
    /** Mirrored left to right. */
    Orthogonal,
    /** Mirrored on the main diagonal. */
    Diagonal;

    /** The partner of the cell (row, col), as row * 9 + col; the cell itself on the axis. */
    public int partner(int row, int col) {
        switch (this) {
            case Rotational180: return (8 - row) * 9 + 8 - col;
            case Orthogonal: return row * 9 + 8 - col;
            default: return col * 9 + row;
        }
    }
}
