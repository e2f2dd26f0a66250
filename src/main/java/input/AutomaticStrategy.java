package input;

/**
 * Both: with a cell selected, a tapped value goes into it (cell first) and the cell is released;
 * with none, the value is chosen and goes into the cells tapped next (value first).
 */
public class AutomaticStrategy extends ValuesThenCellStrategy {
    public AutomaticStrategy(Board board) {
        super(board);
    }

    @Override
    public void onValueTapped(int value) {
        if (board.getSelectedCell() != null && board.getSelectedValue() < 0) {
            board.enterValue(board.getSelectedCell(), value);
            board.setSelectedCell(null);
        } else {
            super.onValueTapped(value);
        }
    }
}
