/*
 * Hosts one preference fragment that builds its screen from R.xml.settings, themed like the other
 * screens: the base style is set before super.onCreate, and the colours are applied again at each
 * resume.
 */
package com.brarevan.sudoku;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Shows the settings of R.xml.settings; each value is stored in the default shared preferences,
 * where the app reads it.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SudokuUtils.applyDefaultTheme(this, new ItemHolder(ColorScheme.CLASSIC));
        SudokuUtils.applyFullscreen(this);
        super.onCreate(savedInstanceState);
        // The fragment is added only on a first start; after a recreation the fragment manager
        // restores it, and adding it again would stack a second copy. commitNow runs the
        // transaction at once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commitNow();
        }
        SudokuUtils.applyStatusBarPadding(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scheme is read from preferences again here, so coming back to this screen shows the
        // scheme now stored.
        SudokuUtils.applyTheme(this, new ItemHolder(SudokuUtils.getColorTheme(this)));
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings, rootKey);
        }
    }
}
