// Stand-in for the Facebook SDK app invite dialog (AppInviteDialog): showing records the content.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

public final class AppInviteDialog {
    private static AppInviteContent lastShown;

    private AppInviteDialog() {
    }

    /** Whether the dialog can be shown. */
    public static boolean canShow() {
        return true;
    }

    /** Shows the invite (records it; nothing is drawn). */
    public static void show(Activity activity, AppInviteContent content) {
        lastShown = content;
    }

    /** The last invite content shown, or null. */
    public static AppInviteContent lastShown() {
        return lastShown;
    }
}
