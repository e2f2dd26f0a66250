/*
 * Shows a help page from the app's assets in a transparent WebView, using the app's theme and
 * fullscreen mode, with a back button that plays a sound and closes the screen.
 */
package com.brarevan.sudoku;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.zalralix.SoundPlayer;

// Activity for Help screen

public class HelpActivity extends Activity {

    // theme settings
    private ColorScheme theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and fullscreen mode are applied before super.onCreate, so the window is
        // created with them. The stored colour theme is read here and applied again in onResume.
        SudokuUtils.applyDefaultTheme(this, new ItemHolder(ColorScheme.CLASSIC));
        SudokuUtils.applyFullscreen(this);

        theme = SudokuUtils.getColorTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        SudokuUtils.applyStatusBarPadding(this);

        // While this screen is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // button to close help screen
        final View backButton = findViewById(R.id.backButton);
        // The default click sound is turned off because the listener plays its own sound through
        // SoundPlayer before finishing.
        backButton.setSoundEffectsEnabled(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SoundPlayer.play(2, getApplicationContext());
                finish();
            }
        });

        // get help web view and set up content
        WebView helpWebView = findViewById(R.id.helpWebView);
        // The page name comes from a string resource, so each localised resource can point to its
        // own HTML file.
        helpWebView.loadUrl("file:///android_asset/"
                + getResources().getString(R.string.html_page_help));
        helpWebView.setBackgroundColor(Color.TRANSPARENT); // transparent background
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applies the theme read in onCreate again each time the screen returns to the foreground.
        SudokuUtils.applyTheme(this, new ItemHolder(theme));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
