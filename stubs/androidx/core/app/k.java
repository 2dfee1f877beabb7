// Stand-in for the minified androidx NotificationManagerCompat (called here as k): hands on to it.
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public final class k {
    private final NotificationManagerCompat manager;

    private k(NotificationManagerCompat manager) {
        this.manager = manager;
    }

    public static k a(Context context) {
        return new k(NotificationManagerCompat.from(context));
    }

    /** Cancels all notifications. */
    public void a() {
        manager.cancelAll();
    }

    /** Cancels one notification. */
    public void a(int id) {
        manager.cancel(id);
    }

    /** Posts a notification. */
    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
