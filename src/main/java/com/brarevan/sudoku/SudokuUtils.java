package com.brarevan.sudoku;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * Static helpers shared by the screens: theme, fullscreen and status bar handling.
 */
public final class SudokuUtils {

    private SudokuUtils() {
    }

    /** Applies fullscreen window flags when the "fullscreen_mode" preference is on. */
    public static void applyFullscreen(Activity activity) {
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("fullscreen_mode", false)) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Pads the content so that it stays below the status bar. */
    public static void applyStatusBarPadding(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
    }

    /** Sets the base (AppCompat) style of the scheme held; called before setContentView. */
    public static void applyDefaultTheme(Activity activity, ItemHolder holder) {
        activity.setTheme(styleOf(holder.item, activity));
    }

    /** Recolours the screen in the scheme held; called when the screen comes to the front. */
    public static void applyTheme(Activity activity, ItemHolder holder) {
        boolean dark = isDark(holder.item, activity);
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (holder.item == ColorScheme.CLASSIC) {
            content.setBackgroundResource(R.drawable.bg);
        } else {
            content.setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
        }
        if (dark) {
            tintTexts(content, Color.WHITE);
        }
    }

    /** Applies the stored scheme; called after setTheme and before setContentView. */
    public static void applyTheme(Activity activity) {
        activity.getWindow().setBackgroundDrawableResource(
                isDark(getColorTheme(activity), activity) ? android.R.color.black : R.drawable.bg);
    }

    /** The scheme stored in the "color_theme" preference, CLASSIC when none is stored. */
    public static ColorScheme getColorTheme(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return ColorScheme.valueOf(prefs.getString("color_theme", ColorScheme.CLASSIC.name()));
    }

    public static boolean isJapanLocale() {
        return "JP".equals(Locale.getDefault().getCountry());
    }

    /** Reports the scheme in use to analytics. */
    public static void logThemeUsage(Context context) {
        FirebaseAnalytics.getInstance(context).setUserProperty("color_theme",
                PreferenceManager.getDefaultSharedPreferences(context).getString("color_theme", "unknown"));
    }

    /** Returns n colours that step from baseColor towards white. */
    public static int[] generateColors(int baseColor, int n) {
        int[] colors = new int[n];
        for (int i = 0; i < n; i++) {
            float f = i / (float) (n + 1);
            colors[i] = Color.argb(Color.alpha(baseColor),
                    Math.round(Color.red(baseColor) + (255 - Color.red(baseColor)) * f),
                    Math.round(Color.green(baseColor) + (255 - Color.green(baseColor)) * f),
                    Math.round(Color.blue(baseColor) + (255 - Color.blue(baseColor)) * f));
        }
        return colors;
    }

    private static int styleOf(ColorScheme scheme, Context context) {
        if (scheme == ColorScheme.WHITE) {
            return R.style.ThemeWhite;
        }
        if (scheme == ColorScheme.DARK || (scheme == ColorScheme.SYSTEM && isDark(scheme, context))) {
            return R.style.ThemeBlack;
        }
        return scheme == ColorScheme.SYSTEM ? R.style.ThemeWhite : R.style.ThemeClassic;
    }

    private static boolean isDark(ColorScheme scheme, Context context) {
        return scheme == ColorScheme.DARK || (scheme == ColorScheme.SYSTEM
                && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES);
    }

    private static void tintTexts(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tintTexts(group.getChildAt(i), color);
            }
        }
    }
}
