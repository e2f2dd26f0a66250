/*
 * Posts a notification each time the alarm broadcast arrives, choosing its text from preferences
 * and chance. onReceive reads and clears the "notification_in_game" flag. It then picks either the
 * continue-playing reminder or one of six stock messages, and passes title, text and a
 * MainActivity launch intent to showNotification. showNotification registers the channel where the
 * platform needs one, builds the notification and posts it under a fixed ID.
 */
package com.brarevan.sudoku;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import java.util.Random;

public class SudokuAlarmReceiver extends BroadcastReceiver {

    public void showNotification(Context context, String title, String message, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the ID is fixed at 1, each new notification replaces the one still shown instead
        // of stacking beside it.
        int NOTIFICATION_ID = 1;
        String CHANNEL_ID = "channel-01";
        String CHANNEL_NAME = "Channel Name";

        // Channels exist only from API 26 on; creating a channel that already exists with the same
        // ID and values does nothing, so doing it on every alarm is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationManager.createNotificationChannel(channel);
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setLargeIcon(largeIcon)
                .setColor(ContextCompat.getColor(context, R.color.green))
                .setContentTitle(title)
                .setAutoCancel(true)  // clears itself after clicked
                .setContentText(message);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // extras each time; newer platform versions require an explicit mutability flag, which
        // FLAG_IMMUTABLE supplies.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(resultPendingIntent);

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("SUDOKU", "alarm receivedd-----");

        // tapping the notification opens the home screen
        Intent notificationIntent = new Intent(context, MainActivity.class);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Defaults to false, so a device that never stored the flag gets a random message.
        boolean ingame = sharedPrefs.getBoolean("notification_in_game", false);
        String notification = "";

        Log.v("Desmond", "testid ingame" + ingame);

        int max_random = 6;
        // get a random whole number from [0,max_random)
        int random = new Random().nextInt(max_random);

        // The flag is reset after one reminder, so the next alarm falls back to a random message
        // unless the flag is set again.
        if (ingame) {
            // player is in the game - give them a reminder
            notification = context.getString(R.string.continue_to_play);
            // clear out the flag
            editor.putBoolean("notification_in_game", false);
            // write to disk
            editor.apply();
        } else {
            // player is not in a game, pick a random message

            if (random == 1) {
                notification = context.getResources().getString(R.string.notification_text1);
            } else if (random == 2) {
                notification = context.getResources().getString(R.string.notification_text2);
            } else if (random == 3) {
                notification = context.getResources().getString(R.string.notification_text3);
            } else if (random == 4) {
                notification = context.getResources().getString(R.string.notification_text4);
            } else if (random == 5) {
                notification = context.getResources().getString(R.string.notification_text5);
            } else {
                // Catches 0, the only value in [0,6) without its own branch; for example random =
                // 0 shows notification_text, while random = 4 shows notification_text4.
                notification = context.getResources().getString(R.string.notification_text);
            }
        }
        showNotification(context,
                context.getResources().getString(R.string.app_name),
                notification,
                notificationIntent);
    }
}
