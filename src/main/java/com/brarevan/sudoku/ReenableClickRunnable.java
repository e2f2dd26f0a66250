/*
 * Posted 1200 ms after a play tap, it clears the activity's clickPending flag and re-enables the
 * tapped button.
 */
package com.brarevan.sudoku;

class ReenableClickRunnable implements Runnable {
    final ButtonClickListener listener;

    ReenableClickRunnable(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Re-enable click events
        listener.activity.clickPending = false;
        // Re-enable button click events
        listener.button.setEnabled(true);
    }
}
