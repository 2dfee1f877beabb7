// Stand-in for the minified androidx TaskStackBuilder (called here as n): hands on to it.
package androidx.core.app;

import android.content.Context;
import android.content.Intent;

public final class n {
    private final TaskStackBuilder builder;

    private n(TaskStackBuilder builder) {
        this.builder = builder;
    }

    public static n a(Context context) {
        return new n(TaskStackBuilder.create(context));
    }

    /** Adds the intent with its parent activity stack. */
    public n a(Intent intent) {
        builder.addNextIntentWithParentStack(intent);
        return this;
    }
}
