package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The app's default preferences, the file that the settings screen writes. */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getDefaultPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
