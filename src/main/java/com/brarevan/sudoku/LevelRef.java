package com.brarevan.sudoku;

/**
 * Image resource paired with its display label, set only through the package-private constructor.
 */
public class LevelRef {

    private int imageRes;
    private String label;

    LevelRef(int imageRes, String label){
        this.imageRes = imageRes;
        this.label = label;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getLabel() {
        return label;
    }
}
