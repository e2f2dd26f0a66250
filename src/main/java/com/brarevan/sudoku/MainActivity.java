/*
 * Main menu screen: before inflating its layout it picks a style from the stored color scheme,
 * then opens the game database, makes sure a folder for imported puzzles exists, and wires five
 * buttons that each play a sound and start another screen with a scene transition. It also
 * migrates a few stored preferences by comparing against the version code recorded on the previous
 * launch. Each time it resumes, it asks the database whether that folder holds puzzles and whether
 * a saved game exists, shows or hides the folders and resume buttons to match, and clears the
 * in-progress flag. The database opened in onCreate is closed in onDestroy.
 */
package com.brarevan.sudoku;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.zalralix.IntentExtras;
import app.zalralix.SoundPlayer;
import storage.GameDatabase;

public class MainActivity extends Activity {
    /**
     * Id returned by getOrCreateFolder in onCreate. It is passed to the folder list screen and
     * checked in onResume to decide whether the folders button is shown.
     */
    private long folderId;
    private Button resumeGameButton;
    private Button foldersButton;
    /**
     * Opened in onCreate and kept for the activity's lifetime so onResume can query it. It is
     * closed in onDestroy.
     */
    private GameDatabase puzzleStore;

    void openHelp() {
        SoundPlayer.play(2, getApplicationContext());
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    void openResumeGame() {
        SoundPlayer.play(2, getApplicationContext());
        Intent intent = new Intent(this, ResumeGameActivity.class);
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    void openFolders() {
        SoundPlayer.play(2, getApplicationContext());
        Intent intent = new Intent(this, FolderListActivity.class);
        // Of the open methods, only this one adds an extra: the imported-puzzles folder id under
        // IntentExtras.folderIdKey.
        intent.putExtra(IntentExtras.folderIdKey, folderId);
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    void openNewGame() {
        SoundPlayer.play(2, getApplicationContext());
        Intent intent = new Intent(this, NewGameActivity.class);
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    void openSettings() {
        SoundPlayer.play(2, getApplicationContext());
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SudokuUtils.applyFullscreen(this);
        super.onCreate(savedInstanceState);
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences myprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = myprefs.edit();
        new BoardTheme.ThemeBuilder(getResources());

        // load theme from preferences
        ColorScheme colorScheme = ColorScheme.CLASSIC;
        // If the key is absent, the CLASSIC name is used as the default. valueOf throws
        // IllegalArgumentException if the stored string is not the name of a ColorScheme constant.
        colorScheme = ColorScheme.valueOf(myprefs.getString("color_theme", colorScheme.name()));

        // set the style matching the chosen color scheme
        if (colorScheme.equals(ColorScheme.CLASSIC)) {
            Log.v("Splash", "classic");
            setTheme(R.style.Theme_AppCompat_Light);
            setTheme(R.style.ThemeClassic);
        }
        if (colorScheme.equals(ColorScheme.WHITE)) {
            Log.v("Splash", "white");
            setTheme(R.style.Theme_AppCompat_Light);
            setTheme(R.style.ThemeWhite);
        }
        if (colorScheme.equals(ColorScheme.DARK)) {
            Log.v("Splash", "dark");
            setTheme(R.style.ThemeOverlay_AppCompat_Dark);
            setTheme(R.style.ThemeBlack);
        }

        // apply the theme
        SudokuUtils.applyTheme(this);

        setContentView(R.layout.main);
        SudokuUtils.applyStatusBarPadding(this);
        GameDatabase gdb = new GameDatabase(this);
        puzzleStore = gdb;
        // The id kept here is reused by openFolders and onResume.
        folderId = gdb.getOrCreateFolder("Imported Puzzles");
        resumeGameButton = findViewById(R.id.resumeGameButton);
        // Platform click sounds are turned off on every button because each open method plays its
        // own sound through SoundPlayer.
        resumeGameButton.setSoundEffectsEnabled(false);
        resumeGameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openResumeGame();
            }
        });
        Button newGameButton = findViewById(R.id.selectNewGameButton);
        newGameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { openNewGame(); }
        });
        newGameButton.setSoundEffectsEnabled(false);
        foldersButton = findViewById(R.id.selectFoldersButton);
        foldersButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { openFolders(); }
        });
        foldersButton.setSoundEffectsEnabled(false);
        Button settingsButton = findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { openSettings(); }
        });
        settingsButton.setSoundEffectsEnabled(false);
        Button helpButton = findViewById(R.id.helpButton);
        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { openHelp(); }
        });
        helpButton.setSoundEffectsEnabled(false);

        // Preference migration keyed on the version code stored under "latestversion" on the
        // previous launch. A value of 0 means none has ever been stored.
        try {
            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            int appVersionCode = pinfo.versionCode;
            int latestVersion = prefs.getInt("latestversion", 0);
            if (latestVersion == 0) {
                //we don't have a stored version code at all yet -- this must be a fresh install
                editor.putInt("user_selected_difficuty_level", 0);
                editor.putBoolean("auto_remove_notes", true);
                editor.apply();
            } else {
                // Upgrades from a stored version below 78 get auto_remove_notes set to false. For
                // example, a stored 77 sets it to false, while a stored 78 or later leaves it
                // untouched.
                if (latestVersion < 78) {
                    editor.putBoolean("auto_remove_notes", false);
                    editor.apply();
                }
            }
            // newkeypad is decided only once, while it is still 0. A previous version of exactly
            // 45 gives 1; anything else, including a fresh install (0), gives 2. After that, the
            // nonzero value skips this branch.
            if (prefs.getInt("newkeypad", 0) == 0) {
                if (latestVersion == 45) {
                    editor.putInt("newkeypad", 1);
                } else {
                    editor.putInt("newkeypad", 2);
                }
                editor.apply();
            }
            // Runs after the checks above, so they compare against the previous launch's value.
            // The next launch will then compare against the current code.
            if (latestVersion != appVersionCode) {
                editor.putInt("latestversion", appVersionCode);
                editor.apply();
            }
        } catch (PackageManager.NameNotFoundException nex) { nex.printStackTrace(); }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a run where onCreate never assigned the database.
        if (puzzleStore != null) {
            puzzleStore.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume so the buttons reflect games saved or puzzles imported in the
        // screens launched from here.
        boolean hasPuzzles = puzzleStore.hasPuzzlesIn(folderId);
        foldersButton.setVisibility(hasPuzzles ? View.VISIBLE : View.GONE);
        boolean hasSavedGame = puzzleStore.hasSavedGame();
        resumeGameButton.setEnabled(hasSavedGame);

        // Reset the in-progress flag
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        // Clears the in-progress flag each time the menu comes back into view.
        editor.putBoolean("has_puzzle_in_progress", false);
        editor.apply();

        // newgamedb is written only while it is unset. It becomes 2 if a saved game exists at that
        // moment and 1 otherwise, and it is not changed on later resumes.
        if (prefs.getInt("newgamedb", 0) == 0) {
            editor.putInt("newgamedb", hasSavedGame ? 2 : 1);
            editor.apply();
        }
        // Without a saved game, the resume button is removed from the layout (GONE), not just
        // greyed out.
        if (!hasSavedGame) {
            resumeGameButton.setTextColor(getResources().getColor(R.color.disabled2));
            resumeGameButton.setVisibility(View.GONE);
        } else {
            resumeGameButton.setTextColor(Color.WHITE);
            resumeGameButton.setVisibility(View.VISIBLE);
        }
    }
}
