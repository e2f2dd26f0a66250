package com.brarevan.sudoku;

/**
 * Pairs one ColorScheme with a holder. The field stays reassignable after construction.
 */
class ItemHolder {
    ItemHolder(ColorScheme item) {
        this.item = item;
    }
    ColorScheme item;
}
