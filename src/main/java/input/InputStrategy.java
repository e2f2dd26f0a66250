package input;

import unnamed.Position;

/** An input method: what a tap on a cell and a tap on a keypad value do on the board. */
public interface InputStrategy {
    void onCellTapped(Position cell);

    void onValueTapped(int value);
}
