/*
 * Checks what the app stores when it starts and the behaviour of the help, privacy-policy and
 * settings screens. The first test reads preferences and the app's own Application class, which
 * Robolectric has already created. The help test reaches into SoundPlayer's private static fields
 * by reflection, so it can mark the button sound as loaded and then see it played.
 * clickRowWithText finds a settings row by its visible title and clicks the clickable ancestor of
 * that title.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.zalralix.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void appStartStoresDefaultsAndPicksATheme() {
        // Application here is this package's own class, since android.app.Application is not
        // imported, and the cast gives access to its analytics and tracker.
        Application app = (Application) RuntimeEnvironment.getApplication();
        // The fallback is false, so true can only come from the app writing the value during
        // start.
        assertTrue(prefs().getBoolean("fullscreen_mode", false));
        // The fallback "" is not in the list, so the check passes only if the app stored one of
        // the three themes.
        assertTrue(Arrays.asList("CLASSIC", "WHITE", "SYSTEM").contains(prefs().getString("color_theme", "")));
        assertTrue(prefs().contains("enable_sound"));
        assertEquals("VALUES_THEN_CELL", prefs().getString("input_method", ""));
        assertTrue(app.getAnalytics().userProperties.containsKey("DefaultTheme1"));
        assertEquals(R.xml.app_tracker, app.getTracker(Application.TrackerType.APP_TRACKER).configResId);
    }

    @Test
    public void helpShowsThePageAndBackPlaysTheButtonSound() throws Exception {
        AppDriver driver = AppDriver.start("HelpActivity");
        assertTrue(driver.screenText().contains("How to play"));
        // Both fields are static, so get(null) reads them without an instance.
        Field field = SoundPlayer.class.getDeclaredField("pool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(null);
        Field ids = SoundPlayer.class.getDeclaredField("soundIds");
        ids.setAccessible(true);
        // The loop polls for up to 2 s (200 × 10 ms) until slot 4 of soundIds is no longer 0.
        for (int i = 0; i < 200 && ((int[]) ids.get(null))[4] == 0; i++) {
            Thread.sleep(10); // the sounds load on a background thread
        }
        // This marks the button sound resource as loaded in the shadow pool, so a later play of it
        // is recorded.
        shadowOf(pool).notifyResourceLoaded(R.raw.sound_button, true);
        driver.click("backButton");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_button));
        // A null current screen means the back button finished the activity.
        assertNull(driver.current());
    }

    @Test
    public void privacyPolicyShowsThePageAndBackCloses() throws Exception {
        AppDriver driver = AppDriver.start("Privacy_policy");
        assertTrue(driver.screenText().contains("Privacy policy"));
        // click returns the driver, so the closing check can be chained.
        assertNull(driver.click("backButton").current());
    }

    @Test
    public void settingsStoreAChangedValueWhereTheAppReadsIt() throws Exception {
        AppDriver driver = AppDriver.start("SettingsActivity");
        String text = driver.screenText();
        assertTrue(text.contains("Sound") && text.contains("Colour theme") && text.contains("Input method"));
        assertTrue(prefs().getBoolean("enable_sound", false));
        // The row title is found through the decor view because preference rows are built at run
        // time.
        clickRowWithText(driver.current().getWindow().getDecorView(), "Sound");
        // Settling lets the click and the preference write that follows it finish before the value
        // is read.
        driver.settle();
        assertFalse(prefs().getBoolean("enable_sound", true));
    }

    private static boolean clickRowWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            // A preference title is usually not clickable itself, so the loop climbs to the first
            // clickable ancestor, which is the row.
            while (!row.isClickable()) {
                row = (View) row.getParent();
            }
            return row.performClick();
        }
        // The search is depth-first and stops at the first match, so only one row is ever clicked.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRowWithText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
