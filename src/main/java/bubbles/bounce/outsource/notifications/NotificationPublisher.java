/*
 * Turns an alarm broadcast into a posted notification. onReceive makes sure the notification
 * channel exists on API 26 and later, then reads the title and message from the intent extras,
 * falling back to string resources. It builds a notification that uses the launcher drawable as
 * its icon and attaches a tap intent that opens BubbleShooterOriginal with a fromNotification flag
 * and a gift-day count. The notification is posted under the id carried in the extras, and nothing
 * is posted if the launcher drawable cannot be resolved. The extra keys are public so
 * Notifications.ScheduleNotification can fill the same keys when it schedules the alarm.
 */
package bubbles.bounce.outsource.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import bubbles.bounce.R;
import bubbles.bounce.main.BubbleShooterOriginal;

import com.nortarix.monetization.Logger;

import java.util.Locale;

public class NotificationPublisher extends BroadcastReceiver {

	/**
	 * Extra key for the gift-day count, and the same key is forwarded on the tap intent.
	 * Notifications.ScheduleNotification sets it only for notification id 7, and
	 * Notifications.InitNotificationData reads it back at launch.
	 */
	public static final String WELCOME_BACK_GIFT = "welcomeBackGift";
	/**
	 * Extra keys shared with Notifications.getNotificationReceiverIntent, which writes them into
	 * the broadcast intent that this receiver reads.
	 */
	public static String NOTIFICATION_ID = "notification-id";
	public static String NOTIFICATION_MSG = "notification-msg";
	public static String NOTIFICATION_TITLE = "notification-title";
	/**
	 * One channel id serves both channel creation and the builder, so every notification from this
	 * receiver lands in that single channel.
	 */
	public static final String CHANNEL_ID = "channel_id";

	/**
	 * On API 26 and later a notification posted to an unregistered channel is not shown, so this
	 * must run before notify. The existence check means an existing channel is left as it is
	 * rather than recreated.
	 */
	private static void createNotificationChannelIfNeeded(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			Logger.logmsg("Notifications", String.format(Locale.getDefault(),"Android api level is %d or higher creating notification channel", Build.VERSION_CODES.O));

			NotificationManager notificationManager = context.getApplicationContext().getSystemService(
					NotificationManager.class);

			if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
				Logger.logmsg("Notifications", "Notification channel is null trying to create");

				String name = context.getString(R.string.channel_name);
				String description = context.getString(R.string.channel_description);
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
			
				NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
				mChannel.setDescription(description);
				notificationManager.createNotificationChannel(mChannel);
				// Reads the channel back from the manager after creation, so the log reflects what
				// the system actually registered.
				Logger.logmsg("Notifications", String.format(Locale.getDefault(),"Notification channel created successfuly with name=%s, description=%s, channel id=%s", notificationManager.getNotificationChannel(CHANNEL_ID).getName(), notificationManager.getNotificationChannel(CHANNEL_ID).getDescription(), CHANNEL_ID));
			}
			else {
				Logger.logmsg("Notifications", "Notification channel already exists ");
			}
		} else {
			Logger.logmsg("Notifications", String.format(Locale.getDefault(),"Scheduling stage - Android api level is below %d, not creating notification channel", Build.VERSION_CODES.O));
		}
	}

	/**
	 * Returns -1 when the intent is null or has no id extra. onReceive uses this value both as the
	 * PendingIntent request code and as the notification id.
	 */
	private int getIdFromIntent(Intent intent) {
		int id = -1;
		if (intent != null) {
			id = intent.getIntExtra(NOTIFICATION_ID, -1);
			Logger.logmsg("Notifications", "Notification id from intent is " + id);
		}

		return id;
	}

	/**
	 * A missing or empty message falls back to the notification_msg resource. Null comes back only
	 * for a null intent, and onReceive has already returned in that case.
	 */
	private String getMessageFromIntent(Context context, Intent intent) {
		if (intent != null) {
			String msg = intent.getStringExtra(NOTIFICATION_MSG);
			if (TextUtils.isEmpty(msg)) {
				Logger.logmsg("Notifications", "Notification msg from intent is null..switching to default title");
				msg = context.getString(R.string.notification_msg);
			} else {
				Logger.logmsg("Notifications", "Notification msg from intent is " + msg);
			}
			return msg;
		}

		return null;
	}

	/**
	 * Returns null when the launcher drawable cannot be found, and onReceive then drops the
	 * notification. The large icon is the bitmap of the same drawable that serves as the small
	 * icon.
	 */
	private static NotificationCompat.Builder getNotificationCompatBuilder(String title, String message, Context context) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText((CharSequence) message);

		// Looks the resource up by name, and getIdentifier returns 0 when no drawable of that name
		// exists.
		int resourceID = context.getResources().getIdentifier("ic_launcher", "drawable",
				context.getPackageName());

		if (resourceID == 0) {
			return null;
		}

		Drawable icon = context.getResources().getDrawable(resourceID);
		if (icon == null) {
			return null;
		}
		notificationBuilder.setLargeIcon(((BitmapDrawable) icon).getBitmap());
		notificationBuilder.setSmallIcon(resourceID);
		// Auto-cancel removes the notification from the shade once the user taps it.
		notificationBuilder.setAutoCancel(true);
		return notificationBuilder;
	}

	/**
	 * The result mirrors a launcher intent, with ACTION_MAIN and the LAUNCHER category. NEW_TASK
	 * is needed because the activity is started from outside any activity.
	 */
	private static Intent getResultActivityIntent(Context context, Intent intent) {
		int welcomeBackGift = getWelcomeBackGiftDays(intent);
		Logger.logmsg("welcome back gift", "isFrom get result activity days from notif: " +welcomeBackGift);
		Intent resultIntent = new Intent(context, BubbleShooterOriginal.class);
		// Notifications.InitNotificationData reads these two extras from the intent that started
		// the activity.
		resultIntent.putExtra("fromNotification", true);
		resultIntent.putExtra(WELCOME_BACK_GIFT, welcomeBackGift);
		resultIntent.setAction(Intent.ACTION_MAIN);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return resultIntent;
	}

	/**
	 * Same fallback as for the message, but a missing or empty title becomes the app name.
	 */
	private String getTitleFromIntent(Context context, Intent intent) {
		if (intent != null) {
			String title = intent.getStringExtra(NOTIFICATION_TITLE);
			if (TextUtils.isEmpty(title)) {
				Logger.logmsg("Notifications", "Notification title from intent is null..switching to default title");
				title = context.getString(R.string.app_name);
			} else {
				Logger.logmsg("Notifications", "Notification title from intent is " + title);
			}
			return title;
		}
		return null;
	}

	/**
	 * Defaults to 0 when the key is absent, so notifications other than the gift one carry 0 days.
	 */
	private static int getWelcomeBackGiftDays(Intent intent) {
		int days = intent.getExtras().getInt(WELCOME_BACK_GIFT, 0);
		Logger.logmsg("welcome back gift", "isFrom notification publisher days number is: " + days);
		return days;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logmsg("Notifications", "Broadcast received");

		int id;
		// The application context is used from here on, so nothing keeps the receiver's
		// short-lived context.
		Context applicationContext = context.getApplicationContext();
		if (intent == null) {
			Logger.logmsg("Notifications", "context ot intent are null....ABORTING notification");
			return;
		}

		// Creating the channel first guarantees it exists before the notification is built and
		// posted.
		createNotificationChannelIfNeeded(applicationContext);
		
		String title = getTitleFromIntent(applicationContext, intent);
		String msg = getMessageFromIntent(applicationContext, intent);
		
		NotificationCompat.Builder notificationBuilder = getNotificationCompatBuilder(title, msg, applicationContext);

		// A null builder means the icon lookup failed, so the broadcast ends without posting
		// anything.
		if (notificationBuilder == null) {
			return;
		}

		Intent resultIntent = getResultActivityIntent(applicationContext, intent);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(applicationContext);

		// Adds the back stack
		stackBuilder.addNextIntentWithParentStack(resultIntent);

		// The request code is the id, so each notification's tap carries its own extras.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(applicationContext, getIdFromIntent(intent), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(resultPendingIntent);

		// The builder already holds the content intent at this point, so the built notification
		// opens the game when tapped.
		Notification notification = notificationBuilder.build();

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(applicationContext);
		
		// This is the same id used as the request code. Posting again with an id that is already
		// showing replaces that notification; for example, two alarms with id 7 leave one
		// notification.
		id = getIdFromIntent(intent);

		notificationManager.notify(id, notification);
	}
}
