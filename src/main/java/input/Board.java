package input;

import unnamed.Position;

/**
 * The board that an input strategy works on: the selected cell, the value chosen on the keypad
 * and the entry of a value into a cell. Values are 0-based.
 */
public interface Board {
    /** The selected cell, or null. */
    Position getSelectedCell();

    void setSelectedCell(Position cell);

    /** The value chosen on the keypad, or -1 when none is. */
    int getSelectedValue();

    /** Chooses a value on the keypad; -1 chooses none. */
    void setSelectedValue(int value);

    /** Enters a value into a cell: the cell's value, or a note while notes are on. */
    void enterValue(Position cell, int value);
}
