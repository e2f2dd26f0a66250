/*
 * Checks, under Robolectric, the reminder notification that the alarm receiver posts and the
 * new-features dialog's checkboxes. alarm() broadcasts to the receiver, runs the main looper and
 * returns the notification posted under id 1, and text() reads its body. With the in-game flag
 * set, the reminder must show the continue text, clear the flag, and open MainActivity when
 * tapped. Without the flag, repeated alarms must between them show all six texts. The dialog must
 * mirror the stored booleans, and its OK button must write the toggled values back and remove the
 * fragment.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NoticeAndDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the default preferences the app itself reads, so writing here sets up the state
     * the receiver and the dialog see.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private Notification alarm() {
        app.sendBroadcast(new Intent(app, SudokuAlarmReceiver.class));
        // Broadcast delivery waits on the main looper, and idling it runs the receiver before the
        // notification is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The platform replaces a notification posted again under the same id, so after repeated
        // alarms this returns the latest one.
        return shadowOf(manager).getNotification(1);
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void alarmRemindsOfTheGameOnceAndTapOpensHome() throws Exception {
        // commit writes before it returns, so the flag is stored before the receiver runs.
        prefs.edit().putBoolean("notification_in_game", true).commit();
        Notification notification = alarm();
        assertEquals("channel-01", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.continue_to_play), text(notification));
        // The read defaults to true, so false proves the receiver wrote false and the key was not
        // simply missing.
        assertFalse(prefs.getBoolean("notification_in_game", true));

        // Firing the PendingIntent only records the start under Robolectric, so the started intent
        // can be inspected instead of a real launch.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brarevan.sudoku.MainActivity", opened.getComponent().getClassName());
    }

    @Test
    public void alarmWithoutGamePicksEachOfTheSixTexts() {
        Set<String> seen = new HashSet<>();
        // The in-game flag is unset here, so every alarm takes the no-game path, and 120 alarms
        // give each of the six texts many chances to appear.
        for (int i = 0; i < 120; i++) {
            seen.add(text(alarm()));
        }
        Set<String> all = new HashSet<>();
        for (int id : new int[] {R.string.notification_text, R.string.notification_text1, R.string.notification_text2,
                R.string.notification_text3, R.string.notification_text4, R.string.notification_text5}) {
            all.add(app.getString(id));
        }
        // Set equality needs every one of the six texts to appear and no other text to appear.
        assertEquals(all, seen);
    }

    @Test
    public void dialogShowsStoredBoxesAndOkStoresChanges() {
        // The boxes should mirror these two values, and the WHITE theme is what the later
        // rounded_corners background check relies on.
        prefs.edit().putBoolean("show_score_default", true).putBoolean("mistake_limit_default", false)
                .putString("color_theme", "WHITE").commit();
        // setup() takes the activity through create, start and resume, so a dialog fragment can be
        // shown on it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewFeaturesDialogFragment dialog = new NewFeaturesDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "new_features");
        // show() commits the transaction asynchronously, and idling runs it so that getDialog() is
        // built before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox score = dialog.getDialog().findViewById(R.id.checkbox_scoring);
        CheckBox limit = dialog.getDialog().findViewById(R.id.checkbox_mistake_limit);
        assertTrue(score.isChecked());
        assertFalse(limit.isChecked());
        // The background belongs to the checkbox's grandparent, and getCreatedFromResId reports
        // which drawable resource it was loaded from.
        assertEquals(R.drawable.rounded_corners,
                shadowOf(((android.view.View) score.getParent().getParent()).getBackground()).getCreatedFromResId());

        // Each click flips its box: score goes from true to false and limit goes from false to
        // true.
        score.performClick();
        limit.performClick();
        dialog.getDialog().findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("show_score_default", true));
        assertTrue(prefs.getBoolean("mistake_limit_default", false));
        // A null lookup by the tag used in show() means OK dismissed the dialog.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("new_features") == null);
    }
}
