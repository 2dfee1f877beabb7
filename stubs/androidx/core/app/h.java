// Stand-in for the minified androidx NotificationCompat (called here as h) and its builder c_2,
// which hands on to NotificationCompat.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public final class h {
    private h() {
    }

    public static class c_2 {
        private final NotificationCompat.Builder builder;

        public c_2(Context context, String channelId) {
            builder = new NotificationCompat.Builder(context, channelId);
        }

        /** Title. */
        public c_2 b(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public c_2 a(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Large icon. */
        public c_2 a(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** Small icon. */
        public c_2 b(int iconResId) {
            builder.setSmallIcon(iconResId);
            return this;
        }

        /** Auto cancel. */
        public c_2 a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Content intent. */
        public c_2 a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }
}
