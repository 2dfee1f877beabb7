/*
 * Static helpers that schedule, clear and track game notifications. ScheduleNotification sets a
 * one-shot alarm that delivers a broadcast to NotificationPublisher, which posts the notification.
 * A tap on it launches BubbleShooterOriginal with extras, and InitNotificationData copies those
 * extras into static fields that the game later reads through the getters.
 * getIfFromNotificationOnce consumes the flag it reads. Every method that reaches the system goes
 * through the static BubbleShooterOriginal._activity, which must be set beforehand.
 */
package bubbles.bounce.outsource.notifications;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import bubbles.bounce.main.BubbleShooterOriginal;

import com.nortarix.monetization.Logger;

import java.util.Locale;

@SuppressLint("NewApi")
public class Notifications {

    /**
     * One minute in milliseconds, 60,000. It is a long, so the delay arithmetic below is done in
     * long.
     */
    private static final long INTERVAL_MINUTE = 1000 * 60;

    private static boolean isFromNotification;
    private static int isFromWelcomeBackNotification;


    public static void AskPermission() {

    }



    /**
     * Runs only when isGooglePlayServicesAvailable returns true; otherwise nothing is cancelled.
     */
    public static void ClearAllNotifications() {
        if (BubbleShooterOriginal._activity.isGooglePlayServicesAvailable()) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(BubbleShooterOriginal._activity.getApplicationContext());
            notificationManager.cancelAll();
        }
    }

    /**
     * Notification ids are grouped in blocks of 100 per type. This cancels ids from 100 *
     * notificationType up to, but not including, that value plus notificationID. For example, type
     * 2 with id 5 cancels ids 200 to 204, and an id of 0 or less cancels nothing.
     */
    public static void ClearNotifications(int notificationType, int notificationID)
    {
        Log.i("Joni", "start ClearNotifications");
        Log.i("Joni", "NotificationType" + notificationType);

        if (BubbleShooterOriginal._activity.isGooglePlayServicesAvailable()) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(BubbleShooterOriginal._activity.getApplicationContext());
            int firstNotification = 100 * notificationType;
            int lastNotificationID = firstNotification + notificationID;

            Log.i("Joni", "firstNotification" + firstNotification);
            Log.i("Joni", "lastNotificationID" + lastNotificationID);
            for (int i = firstNotification; i < lastNotificationID; i++) {
                notificationManager.cancel(i);
            }

        }

        Log.i("Joni", "end ClearNotifications");
    }

    /**
     * Called with the launch intent. A missing flag reads as false and missing gift days read as
     * 0, but with no extras at all the previous static values are kept.
     */
    public static void InitNotificationData(Intent intent) {
        if (intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            isFromNotification = extras.getBoolean("fromNotification");
            Logger.logmsg("welcome back gift", isFromNotification?"isFrom is true": "isFrom is false");
            isFromWelcomeBackNotification = extras.getInt(NotificationPublisher.WELCOME_BACK_GIFT, 0);
            Logger.logmsg("welcome back gift", "isFrom welcome gift days number is: " + isFromWelcomeBackNotification);

        } else {
            Logger.logmsg("welcome back gift", "isFrom no extras");
        }

    }

    public static void ScheduleNotification(int notificationID, int delayDays, int delayHours, int delayMinutes, String notificationText, String notificationTitle) {
        Context applicationContext = BubbleShooterOriginal._activity.getApplicationContext();
        if (applicationContext == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // For example, 1 day, 2 hours and 30 minutes gives 86,400,000 + 7,200,000 + 1,800,000 =
        // 95,400,000 ms, which the log reports as 26 hours.
        long notificationDelay = (delayDays * INTERVAL_MINUTE * 60 * 24) + (delayHours * INTERVAL_MINUTE * 60) + (delayMinutes * INTERVAL_MINUTE);

        now += notificationDelay;
        Logger.logmsg("Notifications", String.format(Locale.getDefault(), "Scheduling broadcast notification with id %d to %d hours from now", notificationID, millisToHours(notificationDelay)));

        AlarmManager alarmManager = (AlarmManager) applicationContext.getSystemService( Context.ALARM_SERVICE );

        Intent intent = getNotificationReceiverIntent(notificationID, applicationContext, notificationText, notificationTitle);
        // Only id 7 carries the day delay as the gift-day count, which later travels through
        // NotificationPublisher to the tap intent.
        if (notificationID == 7){
            intent.putExtra(NotificationPublisher.WELCOME_BACK_GIFT, delayDays);
        }

        // The request code is the id, so scheduling the same id again replaces its alarm and extras.
        PendingIntent alarmIntent = PendingIntent
                .getBroadcast(applicationContext, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // RTC_WAKEUP fires at a wall-clock time and wakes the device. set is inexact on API 19 and
        // later, so delivery may come later than requested.
        alarmManager.set(AlarmManager.RTC_WAKEUP, now,  alarmIntent);
    }


    /**
     * Returns true at most once for each launch from a notification, because it clears the flag as
     * it reads it.
     */
    public static boolean getIfFromNotificationOnce() {
        if (isFromNotification) {
            isFromNotification = false;
            return true;
        }

        return false;
    }

    public static int getIsFromWelcomeBackNotification() {
        return isFromWelcomeBackNotification;
    }



    /**
     * The explicit class means the broadcast goes to NotificationPublisher. The extras carry the
     * id, text and title that its onReceive reads.
     */
    private static Intent getNotificationReceiverIntent(int notificationID, Context applicationContext, String notificationText, String notificationTitle) {
        Intent intent = new Intent();
        intent.setClass(applicationContext, NotificationPublisher.class);
        intent.setAction("com.example.helloandroid.alarms");
        intent.putExtra(NotificationPublisher.NOTIFICATION_ID, notificationID);
        intent.putExtra(NotificationPublisher.NOTIFICATION_MSG, notificationText);
        intent.putExtra(NotificationPublisher.NOTIFICATION_TITLE, notificationTitle);
        return intent;
    }

    /**
     * Integer division truncates, so 90 minutes reports as 1 hour.
     */
    private static int millisToHours(long millis) {
        return (int) (millis / 1000L / 60L / 60L);
    }
}
