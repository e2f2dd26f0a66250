/*
 * Shows the privacy policy from a bundled HTML asset in a WebView, with a back button that only
 * finishes the activity.
 */
package com.brarevan.sudoku;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class Privacy_policy extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SudokuUtils.applyDefaultTheme(this, new ItemHolder(ColorScheme.CLASSIC));

        SudokuUtils.applyFullscreen(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.privacy_policy);
        SudokuUtils.applyStatusBarPadding(this);

        View back_button = findViewById(R.id.backButton);
        back_button.setSoundEffectsEnabled(false);
        back_button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.aboutWebView);
        // The asset file name comes from a string resource, so each resource configuration can
        // name its own page under the assets folder; the transparent background lets the layout
        // show through.
        webView.loadUrl("file:///android_asset/" + getResources().getString(R.string.privacy_policy_page));
        webView.setBackgroundColor(Color.TRANSPARENT);
    }
}
