package app.zalralix;

import input.AutomaticStrategy;
import input.Board;
import input.CellThenValuesStrategy;
import input.InputStrategy;
import input.ValuesThenCellStrategy;

/** InputMethod enumerates the ways a tap on a cell and a tap on a keypad value enter a value.*/
public enum InputMethod {
  /**
   * Each constant must implement createStrategy, and every call builds a new strategy for the
   * board given.
   */
  CELL_THEN_VALUES {
    @Override
    public InputStrategy createStrategy(Board board) {
      return new CellThenValuesStrategy(board);
    }
  },
  VALUES_THEN_CELL {
    @Override
    public InputStrategy createStrategy(Board board) {
      return new ValuesThenCellStrategy(board);
    }
  },
  AUTOMATIC {
    @Override
    public InputStrategy createStrategy(Board board) {
      return new AutomaticStrategy(board);
    }
  };

  public abstract InputStrategy createStrategy(Board board);
}
