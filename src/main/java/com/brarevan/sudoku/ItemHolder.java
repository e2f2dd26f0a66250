package com.brarevan.sudoku;

/**
 * Holds one ColorScheme for SudokuUtils to apply. The field stays reassignable after construction.
 */
class ItemHolder {
    ItemHolder(ColorScheme item) {
        this.item = item;
    }
    ColorScheme item;
}
