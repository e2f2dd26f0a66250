package input;

import unnamed.Position;

/**
 * Value first: a tapped value is chosen (tapped again, it is no longer), and each tapped cell is
 * selected and gets the chosen value.
 */
public class ValuesThenCellStrategy extends CellThenValuesStrategy {
    public ValuesThenCellStrategy(Board board) {
        super(board);
    }

    @Override
    public void onCellTapped(Position cell) {
        super.onCellTapped(cell);
        if (board.getSelectedValue() >= 0) {
            board.enterValue(cell, board.getSelectedValue());
        }
    }

    @Override
    public void onValueTapped(int value) {
        board.setSelectedValue(board.getSelectedValue() == value ? -1 : value);
    }
}
