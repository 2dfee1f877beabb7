// Stand-in for the Google Play services task (Task): a finished task whose
// listeners are posted to the main looper, also when they are added after completion.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A task that succeeded with the given result. */
    public static <T> Task<T> completed(T result) {
        return new Task<>(result, null);
    }

    /** A task that failed with the given exception. */
    public static <T> Task<T> failed(Exception exception) {
        return new Task<>(null, exception);
    }

    /** Whether the task succeeded. */
    public boolean isSuccessful() {
        return exception == null;
    }

    /** Adds a complete listener. */
    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    /** Adds a complete listener scoped to an activity (the activity may be null). */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // The activity is ignored here; the SDK drops the listener when that activity stops.
        return addOnCompleteListener(listener);
    }

    /** Adds a success listener. */
    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        if (exception == null) post(() -> listener.onSuccess(result));
        return this;
    }

    /** Adds a failure listener. */
    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        if (exception != null) post(() -> listener.onFailure(exception));
        return this;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
