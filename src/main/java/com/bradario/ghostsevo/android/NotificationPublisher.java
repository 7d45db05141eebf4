/*
 * Schedules and posts two kinds of local notifications, a daily reminder and one tied to the
 * shop's TRACTOR item, through AlarmManager alarms that deliver broadcasts back to this receiver.
 * createAllNotifications arms both alarms. When an alarm fires, onReceive picks the localized
 * text, re-arms the same alarm for the next period, and then posts a notification that opens
 * AndroidLauncher. Each request code is also used as the notification id, which lets
 * cancelAllNotifications clear both the pending alarms and any shown notifications.
 * createNotificationChannel must run before posting on API 26+, because the builder uses the
 * "catevo" channel.
 */
package com.bradario.ghostsevo.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.systems.ShopSystem;

/**
 * Receives notifications (PendingIntent) from the Alarm Manager, and
 * posts a notification to the Android notification manager.
 */
public class NotificationPublisher extends BroadcastReceiver {

    // Intent extra key and request codes, one per notification type
    private static final String EXTRA_TYPE = "NOTIFICATION_TYPE";

    /**
     * Each code serves as both the PendingIntent request code and the notification id for its
     * type, which keeps the two alarms distinct.
     */
    private static final int DAILY_CODE = 100;
    private static final int TRAKTOR_CODE = 101;

    // Notification types
    public enum NotificationType {
        DAILY,
        TRAKTOR
    }

    /**
     * On API 33+ this asks the user for POST_NOTIFICATIONS; context must be an Activity, or the
     * cast throws ClassCastException. The value 1000 is the request code passed back to the
     * activity's permission callback.
     */
    public static void requestNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                    (Activity) context,
                    new String[]{
                            Manifest.permission.POST_NOTIFICATIONS
                    },
                    1000
            );
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationType type = (NotificationType) intent.getSerializableExtra(EXTRA_TYPE);
        // A broadcast without the type extra does nothing and schedules nothing.
        if (type == null) return;

        String notificationText;
        switch (type) {
            case DAILY:
                notificationText = Localizaton.get("NOTIFICATION_EVERYDAY_MESSAGE");
                // Rescheduling happens before the permission check, so the daily chain keeps
                // running even while notifications cannot be shown.
                scheduleDailyNotification(context);
                break;
            case TRAKTOR:
                notificationText = Localizaton.get("NOTIFICATION_TRACTOR_MESSAGE");
                scheduleTraktorNotification(context);
                break;
            default:
                return; // Unknown type
        }

        // Check for POST_NOTIFICATIONS permission on API 33+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.w("NotificationsTAG", "POST_NOTIFICATIONS permission not granted, skipping notification");
            return;
        }

        // Build and show notification
        Intent launchIntent = new Intent(context, AndroidLauncher.class);
        // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TASK makes a
        // tap open a fresh launcher task.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Use appropriate flags for PendingIntent based on API level
        PendingIntent pendingIntent = getPendingIntent(context, launchIntent, type == NotificationType.DAILY ? DAILY_CODE : TRAKTOR_CODE);

        // This channel id must match the one created in createNotificationChannel, or the
        // notification is not shown on API 26+.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "catevo")
                .setContentTitle(Localizaton.get("APP_NAME"))
                .setContentText(notificationText)
                .setSmallIcon(com.bradario.ghostsevo.R.drawable.ic_launcher)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        // Using the request code as the id means a new notification of the same type replaces the
        // previous one, and cancelNotification can remove it.
        int id = type == NotificationType.DAILY ? DAILY_CODE : TRAKTOR_CODE;
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelFactory.create(
                    "catevo",
                    "catevo channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription("catevo notification channel");
            // VISIBILITY_PRIVATE hides the message text on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Arms a one-shot RTC_WAKEUP alarm delayMillis from now that broadcasts type back to
     * onReceive. On API 31+ it returns early unless SCHEDULE_EXACT_ALARM is granted.
     */
    private static void scheduleNotification(Context context, long delayMillis, int requestCode, NotificationType type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.SCHEDULE_EXACT_ALARM) != PackageManager.PERMISSION_GRANTED) {
            Log.w("NotificationsTAG", "Exact alarm permission not granted. Notification not scheduled.");
            return;
        }

        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra(EXTRA_TYPE, type);
        PendingIntent pendingIntent = getPendingIntent(context, intent, requestCode);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // A PendingIntent with the same request code and intent matches the earlier alarm, so
            // at most one alarm per type is pending.
            alarmManager.cancel(pendingIntent); // Cancel previous alarm

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + delayMillis,
                            pendingIntent
                    );
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Without the exact-alarm capability, the inexact set lets the system shift
                    // the firing time.
                    alarmManager.set(
                            AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + delayMillis,
                            pendingIntent
                    );
                } else {
                    // Before API 31, setExact needs no special permission.
                    alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + delayMillis,
                            pendingIntent
                    );
                }
            } catch (SecurityException e) {
                // If the permission is revoked between the check and the call, control lands here
                // and the alarm is not set.
                Log.e("NotificationsTAG", "Cannot schedule exact alarm: permission denied", e);
            }
        }
    }

    private static void scheduleDailyNotification(Context context) {
        long interval = 24L * 60 * 60 * 1000; // 1 day in ms
        // Alarms fire only once; the daily repeat comes from onReceive calling this method again.
        scheduleNotification(context, interval, DAILY_CODE, NotificationType.DAILY);
    }

    private static void scheduleTraktorNotification(Context context) {
        // With the tractor off, no alarm is armed, and any earlier tractor alarm is left as it is.
        if (!ShopSystem.getIns().isOn(ShopSystem.TRACTOR)) return;

        float hours = ShopSystem.getIns().getCurValue(ShopSystem.TRACTOR);
        // getCurValue is treated as hours: 2.5 gives 2.5 × 3,600,000 = 9,000,000 ms. The cast
        // drops fractions of a millisecond.
        long delayMillis = (long) (hours * 60 * 60 * 1000);
        scheduleNotification(context, delayMillis, TRAKTOR_CODE, NotificationType.TRAKTOR);
    }

    private static PendingIntent getPendingIntent(Context context, Intent intent, int requestCode) {
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // API 31+ requires an explicit mutability flag; FLAG_UPDATE_CURRENT replaces the
            // extras of a matching PendingIntent with this intent's extras.
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Intents aimed at this receiver become broadcasts
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(NotificationPublisher.class.getName())) {
            // Scheduling and cancelling both reach this branch with the same request code, so
            // their PendingIntents match.
            return PendingIntent.getBroadcast(context, requestCode, intent, flags);
        } else {
            // For other intents like AndroidLauncher
            return PendingIntent.getActivity(context, requestCode, intent, flags);
        }
    }

    /**
     * Arms both alarms from scratch; each call replaces any pending alarm of the same type.
     */
    public static void createAllNotifications(Context context) {
        scheduleDailyNotification(context);
        scheduleTraktorNotification(context);
    }

    /**
     * Clears both types by request code, removing pending alarms and any shown notifications.
     */
    public static void cancelAllNotifications(Context context) {
        cancelNotification(context, DAILY_CODE);
        cancelNotification(context, TRAKTOR_CODE);
    }

    /**
     * Extras are ignored when PendingIntents are matched, so an intent without the type extra
     * still finds the scheduled alarm.
     */
    private static void cancelNotification(Context context, int requestCode) {
        // Use same intent as for scheduling to correctly identify the PendingIntent
        Intent intent = new Intent(context, NotificationPublisher.class);
        PendingIntent pendingIntent = getPendingIntent(context, intent, requestCode);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        // Cancelling the PendingIntent itself means a later scheduling call creates a fresh one
        // instead of reusing it.
        pendingIntent.cancel();
        // Also cancel any displayed notification
        NotificationManagerCompat.from(context).cancel(requestCode); // Assumes requestCode is also the notification ID used when posting
        Log.d("NotificationsTAG", "Cancelled notification code " + requestCode);
    }
}
