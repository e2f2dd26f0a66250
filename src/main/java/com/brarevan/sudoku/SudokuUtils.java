package com.brarevan.sudoku;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.Random;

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
            float fraction = i / (float) (n + 1);
            colors[i] = Color.argb(Color.alpha(baseColor),
                    Math.round(Color.red(baseColor) + (255 - Color.red(baseColor)) * fraction),
                    Math.round(Color.green(baseColor) + (255 - Color.green(baseColor)) * fraction),
                    Math.round(Color.blue(baseColor) + (255 - Color.blue(baseColor)) * fraction));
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

    // ---- Statistics and journeys: TimedItem, JourneyLevel, longLevels, the
    // journey clock, random picks and the prize dialog ----

    /** A count over a span of time, such as the levels solved in one journey. */
    public static class TimedItem {
        private final int count;

        public TimedItem(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * A journey: a run of levels to solve within a number of days. Its name is the entry typeId
     * of the array journey_names; the title is the name stored with a finished journey.
     */
    public static class JourneyLevel {
        private final int days;
        private final int typeId;
        private final int thumbnailRes;
        private final int imageRes;
        private final int count;
        private final String title;

        public JourneyLevel(int days, int typeId, int thumbnailRes, int imageRes, int count, String title) {
            this.days = days;
            this.typeId = typeId;
            this.thumbnailRes = thumbnailRes;
            this.imageRes = imageRes;
            this.count = count;
            this.title = title;
        }

        /** The days the journey lasts. */
        public int getDays() {
            return days;
        }

        public String getJourneyName(Context context, int typeId) {
            return context.getResources().getStringArray(R.array.journey_names)[typeId];
        }

        public int getTypeId() {
            return typeId;
        }

        public int getThumbnailRes() {
            return thumbnailRes;
        }

        public int getImageRes() {
            return imageRes;
        }

        /** The number of levels. */
        public int getCount() {
            return count;
        }

        public String getTitle() {
            return title;
        }
    }

    /** The journeys by index, each of 10 levels over 7 days. */
    public static final JourneyLevel[] longLevels = {
            new JourneyLevel(7, 0, R.drawable.journey_thumb_0, R.drawable.journey_bg_0, 10, "Meadow"),
            new JourneyLevel(7, 1, R.drawable.journey_thumb_1, R.drawable.journey_bg_1, 10, "Desert"),
            new JourneyLevel(7, 2, R.drawable.journey_thumb_2, R.drawable.journey_bg_2, 10, "Ocean"),
            new JourneyLevel(7, 3, R.drawable.journey_thumb_3, R.drawable.journey_bg_3, 10, "Mountain"),
    };

    private static final Random RANDOM = new Random();
    private static Dialog prizeDialog;

    public static long getHourMillis() {
        return 60 * 60 * 1000L;
    }

    public static long getDayMillis() {
        return 24 * getHourMillis();
    }

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * Shows the end of a journey: its picture (grey unless won), the title, the message and the
     * prize line if there is one. One shows at a time; dismissDialog closes it.
     */
    public static void showPrizeDialog(Activity activity, String title, String message, String prize, int imageRes,
                                       boolean cancelable, boolean won) {
        dismissDialog();
        Drawable image = ContextCompat.getDrawable(activity, imageRes).mutate();
        if (!won) {
            ColorMatrix grey = new ColorMatrix();
            grey.setSaturation(0);
            image.setColorFilter(new ColorMatrixColorFilter(grey));
        }
        prizeDialog = new AlertDialog.Builder(activity).setIcon(image).setTitle(title)
                .setMessage(prize.isEmpty() ? message : message + "\n" + prize).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void dismissDialog() {
        if (prizeDialog != null) {
            prizeDialog.dismiss();
            prizeDialog = null;
        }
    }
}
