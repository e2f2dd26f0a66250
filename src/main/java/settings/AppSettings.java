package settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.brarevan.sudoku.Application;

/**
 * Type of {@code Application.appSettings}; the settings themselves are the default shared
 * preferences.
 */
public class AppSettings {
    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The settings that the application set up when it started. */
    public static AppSettings getInstance() {
        return Application.appSettings;
    }

    /** The stored check-box setting; false when it is not stored. */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
