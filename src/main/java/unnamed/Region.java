package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An extra region of a grid, beside its rows, columns and areas: its cells must all hold
 * different values (a diagonal, a hyper window, a colour group).
 */
public final class Region {
    private final List<Position> cells;

    public Region(List<Position> cells) {
        this.cells = Collections.unmodifiableList(new ArrayList<>(cells));
    }

    public List<Position> getCells() {
        return cells;
    }

    public boolean contains(int row, int col) {
        return cells.contains(new Position(row, col));
    }
}
