package com.brarevan.sudoku;

/**
 * Level index paired with its display label, set only through the package-private constructor.
 */
public class LevelRef {

    private int index;
    private String label;

    LevelRef(int index, String label){
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }
}
