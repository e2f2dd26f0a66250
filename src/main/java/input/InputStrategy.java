package ne;

import unnamed.Position;

/** An input method: what a tap on a cell and a tap on a keypad value do on the board. */
public interface HintStrategy {
    void onCellTapped(Position cell);

    void onValueTapped(int value);
}
