package unnamed;

import android.content.SharedPreferences;

import com.brarevan.sudoku.AndokuActivity;

/**
 * The listener of the input-method switch: the game screen to save and reload and the
 * preferences that the input method is written to.
 */
public class ActivityCallback implements CheckedChangeListener {
    public final AndokuActivity activity;
    public final SharedPreferences preferences;

    public ActivityCallback(AndokuActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }
}
