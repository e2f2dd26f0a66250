package com.brarevan.sudoku;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.ads.RequestConfiguration;
import base.BaseApplication;
import settings.AppSettings;
import app.zalralix.SoundPlayer;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Main Application class.
 */

public class Application extends BaseApplication {

    /** log tag */
    private static final String LOG_TAG = Application.class.getName();
    
    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    public static boolean initialized = false;
    
    public static AppSettings appSettings;
    
    /*
     * Trackers
     */
    
    HashMap<TrackerType, Tracker> trackers = new HashMap<>();
    private Tracker appTracker; // The App tracker
    private Tracker globalTracker; // The Global tracker

    /**
     * Default value for the fullscreen mode preference.
     */
    private boolean isFullscreenDefault() {
        return true;
    }
    
    /**
     * Stores the default fullscreen mode unless a value has already been set.
     */
    private void initFullscreenMode() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Checking contains() keeps a value the user already chose from being reset on each
        // launch.
        if (preferences.contains("fullscreen_mode")) {
            Log.d(LOG_TAG, "Fullscreen mode has already been set");
        } else {
            Log.d(LOG_TAG, "Fullscreen mode undecided");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("fullscreen_mode", isFullscreenDefault());
            editor.apply();
        }
    }

    /**
     * Gets the tracker for the trackerType passed in, creating it once per application instance.
     *
     * @param trackerType The name of tracker to return.
     * @return The tracker for this trackerType.
     */
    synchronized Tracker getTracker(TrackerType trackerType) {
        // Check if this particular tracker exists for this app instance
        if (!trackers.containsKey(trackerType)) {
            // If not, then create it.
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;

            // Any type other than APP_TRACKER and GLOBAL_TRACKER gets the ecommerce tracker.
            if (trackerType == TrackerType.APP_TRACKER) {
                tracker = analytics.newTracker(R.xml.app_tracker);
            } else if (trackerType == TrackerType.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            trackers.put(trackerType, tracker);
        }
        return trackers.get(trackerType);
    }

    private FirebaseAnalytics analytics;

    /**
     * Gets the FirebaseAnalytics object to log events.
     *
     * @return The cached FirebaseAnalytics instance.
     */
    public FirebaseAnalytics getAnalytics() {
        // Null until onCreate has run.
        return analytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Init FullscreenMode to DEFAULT setting if not already initied by user change.
        initFullscreenMode();

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        // Register the test device id
        RequestConfiguration.Builder configuration = new RequestConfiguration.Builder();
        configuration.setTestDeviceIds(Collections.singletonList("6BF38CDC66CA4E6EFDAF29E51DB2E7DA"));
        configuration.build();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();

         //Randomly set new user default theme.
        Random random = new Random();
        int defaultTheme;
        defaultTheme = random.nextInt(100);
        FirebaseAnalytics analytics = this.getAnalytics();
 
        // A missing "latestversion" reads as 0, which is treated here as a first run.
        int latestVer = preferences.getInt("latestversion", 0);
        // For the first time set New user default theme.
        // For users use JAPAN as region, we will set default theme to SYSTEM.
        if (SudokuUtils.isJapanLocale() && latestVer == 0) {
            editor.putString("color_theme", "SYSTEM");
            editor.apply();
            analytics.setUserProperty("DefaultTheme1", "SYSTEMNEW");
            Log.v(LOG_TAG, "from Japan new user");
        } else if (preferences.getString("color_theme", "unknown").equals("unknown")){
            // nextInt(100) yields 0 to 99, so 66 to 99 (34 values) pick WHITE, 0 to 32 (33 values)
            // pick SYSTEM and 33 to 65 (33 values) pick CLASSIC, roughly a third each.
            if (defaultTheme >= 66) {
                editor.putString("color_theme", "WHITE");
                Log.v("robin", "defaultTheme1WHITE");
                // The user property is only set on a first run; later runs still get a theme but
                // report nothing.
                if (latestVer == 0) {
                    analytics.setUserProperty("DefaultTheme1", "WHITENEW");
                }
            } else if (defaultTheme < 33) {
                editor.putString("color_theme","SYSTEM");
                Log.v("robin", "defaultTheme1system");
                if (latestVer == 0) {
                    analytics.setUserProperty("DefaultTheme1", "SYSTEMNEW");
                }
            } else {
                editor.putString("color_theme","CLASSIC");
                Log.v("robin", "defaultTheme1Classic");
                if (latestVer == 0) {
                    analytics.setUserProperty("DefaultTheme1", "CLASSICNEW");
                }
            }
            editor.apply();
        }
        SudokuUtils.logThemeUsage(this);

        // Init sound manager
        SoundPlayer.init(this.getApplicationContext());

        // Setup SharedPreferences
        PreferenceManager.setDefaultValues(this, R.xml.settings, true);
        appSettings = new AppSettings(this);
        
        // Setup Trackers
        appTracker = getTracker(TrackerType.APP_TRACKER);
        globalTracker = getTracker(TrackerType.GLOBAL_TRACKER);
    }
}
