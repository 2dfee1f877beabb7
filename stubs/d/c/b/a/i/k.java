// Stand-in for the Google Play services task (called here as k): a finished task whose
// listeners are posted to the main looper, also when they are added after completion.
package d.c.b.a.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class k<T> {
    private final T result;
    private final Exception exception;

    private k(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A task that succeeded with the given result. */
    public static <T> k<T> completed(T result) {
        return new k<>(result, null);
    }

    /** A task that failed with the given exception. */
    public static <T> k<T> failed(Exception exception) {
        return new k<>(null, exception);
    }

    /** Whether the task succeeded. */
    public boolean e() {
        return exception == null;
    }

    /** Adds a complete listener. */
    public k<T> a(final e_2<T> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    /** Adds a complete listener scoped to an activity (the activity may be null). */
    public k<T> a(Activity activity, e_2<T> listener) {
        return a(listener);
    }

    /** Adds a success listener. */
    public k<T> a(final g_2<? super T> listener) {
        if (exception == null) post(() -> listener.onSuccess(result));
        return this;
    }

    /** Adds a failure listener. */
    public k<T> a(final f_2 listener) {
        if (exception != null) post(() -> listener.onFailure(exception));
        return this;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
