/*
 * Callback called with a selected number as an int.
 */
package app.zalralix;

public interface NumberSelectedListener {
    void onNumberSelected(int selectedNumber);
}
