/*
 * Checks local notifications end to end: ScheduleNotification sets an RTC_WAKEUP alarm, its intent
 * delivered to NotificationPublisher posts the notification, and tapping that notification brings
 * back the game, which records that it came from a notification. The helpers schedule and publish
 * mirror those two steps, and schedule also checks the trigger time against the shadow clock.
 * Clearing is checked with and without the Play services package installed.
 */
package bubbles.bounce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import bubbles.bounce.main.BubbleShooterOriginal;
import bubbles.bounce.outsource.notifications.NotificationPublisher;
import bubbles.bounce.outsource.notifications.Notifications;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

/** Job 11: local notifications. */
public class NotificationsTest extends AppTest {

    /** Schedules as the engine does and returns the alarm's intent, checking the alarm's time. */
    Intent schedule(int id, int days, int hours, int minutes, String text, String title, long delay) {
        // The clock is read before scheduling so the expected trigger time is this moment plus the
        // delay built from days, hours and minutes.
        long now = ShadowSystem.currentTimeMillis();
        Notifications.ScheduleNotification(id, days, hours, minutes, text, title);
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The delay adds up the parts: 1 day, 2 hours and 30 minutes is 86,400,000 + 7,200,000 +
        // 1,800,000 = 95,400,000 ms.
        assertEquals(now + delay, alarm.getTriggerAtMs());
        // The alarm's PendingIntent holds the intent the publisher will receive.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** Delivers the alarm's intent and returns the posted notification. */
    Notification publish(Intent alarm, int id) {
        // The receiver is called directly instead of waiting for the alarm to fire.
        new NotificationPublisher().onReceive(app(), alarm);
        return nm().getNotification(id);
    }

    ShadowNotificationManager nm() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void scheduledNotificationIsPostedAndRelaunchesFromNotification() {
        start();
        Intent alarm = schedule(7, 1, 2, 30, "Your gift waits", "Welcome back", 95_400_000L);
        // Id 7 carries the welcome-back gift extra set to 1.
        assertEquals(1, alarm.getIntExtra(NotificationPublisher.WELCOME_BACK_GIFT, 0));

        Notification n = publish(alarm, 7);
        assertEquals(NotificationPublisher.CHANNEL_ID, n.getChannelId());
        assertEquals("Welcome back", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your gift waits", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // another notification posted later leaves this one's tap as it was
        publish(schedule(201, 0, 3, 0, "Come back", "Bubbles", 10_800_000L), 201);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(BubbleShooterOriginal.class.getName(), tap.getComponent().getClassName());

        controller.newIntent(tap); // the tap reaches the running (singleTask) game
        assertTrue(Notifications.getIfFromNotificationOnce());
        // The flag is read and cleared: the first call returns true, the second false.
        assertFalse("only once", Notifications.getIfFromNotificationOnce());
        assertEquals(1, Notifications.getIsFromWelcomeBackNotification());

        // other ids on the same day keep alarms of their own
        Notifications.ScheduleNotification(401, 20, 1, 0, "a", "A");
        Notifications.ScheduleNotification(402, 20, 9, 0, "b", "B");
        assertEquals(2, shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    /** Empty texts fall back to the app name and notification_msg; only id 7 carries a gift. */
    @Test
    public void emptyTextsUseDefaultsAndOtherIdsHaveNoGift() {
        start();
        // Empty text and title; one minute is 60,000 ms.
        Intent alarm = schedule(3, 0, 0, 1, "", "", 60_000L);
        Notification n = publish(alarm, 3);
        assertEquals(app().getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app().getString(R.string.notification_msg), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        controller.newIntent(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(Notifications.getIfFromNotificationOnce());
        // Id 3 is not the gift id, so the welcome-back value is 0 although the tap still counts as
        // coming from a notification.
        assertEquals(0, Notifications.getIsFromWelcomeBackNotification());
    }

    /** Clearing cancels the type's id block (or all) only when Play services are installed. */
    @Test
    public void clearNeedsPlayServices() {
        start();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        // Seven notifications, ids 299 through 305.
        for (int id = 299; id <= 305; id++) manager.notify(id, n);

        Notifications.ClearNotifications(3, 5);
        Notifications.ClearAllNotifications();
        // Without the Play services package, neither clear call removes anything.
        assertEquals(7, nm().size());

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(gms);
        Notifications.ClearNotifications(3, 5);
        // With Play services, ClearNotifications(3, 5) removes ids 300 to 304 here, leaving only
        // 299 and 305.
        assertEquals(2, nm().size());
        assertNotNull(nm().getNotification(299));
        assertNotNull(nm().getNotification(305));
        Notifications.ClearAllNotifications();
        assertEquals(0, nm().size());
    }
}
