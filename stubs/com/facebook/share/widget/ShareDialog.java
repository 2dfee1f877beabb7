// Stand-in for the Facebook SDK share dialog (ShareDialog): showing records the content.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.ShareContent;

public class ShareDialog extends FacebookDialogBase<ShareContent, com.facebook.share.Sharer.Result> {
    private static ShareContent lastShown;

    public ShareDialog(Activity activity) {
    }

    /** Whether content of that type can be shown. */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    /** The content any share dialog last showed, or null. */
    public static ShareContent lastShown() {
        return lastShown;
    }

    @Override
    protected void showImpl(ShareContent content) {
        lastShown = content;
    }
}
