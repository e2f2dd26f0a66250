package input;

import unnamed.Position;

/** Cell first: a tapped cell is selected, and a tapped value goes into the selected cell. */
public class CellThenValuesStrategy implements InputStrategy {
    protected final Board board;

    public CellThenValuesStrategy(Board board) {
        this.board = board;
    }

    @Override
    public void onCellTapped(Position cell) {
        board.setSelectedCell(cell);
    }

    @Override
    public void onValueTapped(int value) {
        Position cell = board.getSelectedCell();
        if (cell != null) {
            board.enterValue(cell, value);
        }
    }
}
