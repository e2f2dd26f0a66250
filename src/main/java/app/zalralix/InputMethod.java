package app.zalralix;

import ne.AutomaticStrategy;
import ne.Board;
import ne.CellThenValuesStrategy;
import ne.HintStrategy;
import ne.ValuesThenCellStrategy;

/** SolverStrategy enumerates the intelligence of the various hint engines.*/
public enum SolverStrategy {
  /**
   * Each constant must implement createStrategy, and every call builds a new strategy for the
   * board given.
   */
  CELL_THEN_VALUES {
    @Override
    public HintStrategy createStrategy(Board board) {
      return new CellThenValuesStrategy(board);
    }
  },
  VALUES_THEN_CELL {
    @Override
    public HintStrategy createStrategy(Board board) {
      return new ValuesThenCellStrategy(board);
    }
  },
  AUTOMATIC {
    @Override
    public HintStrategy createStrategy(Board board) {
      return new AutomaticStrategy(board);
    }
  };

  public abstract HintStrategy createStrategy(Board board);
}
