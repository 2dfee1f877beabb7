// Stand-in for Firebase Analytics: records the events logged and the user properties set.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<Event> events = new ArrayList<>();
    private static final Map<String, String> userProperties = new HashMap<>();

    /** One logged event: its name and a copy of its parameters (null when none were given). */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private FirebaseAnalytics() {
    }

    /** The instance; the context may be null. */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** Logs an event. */
    public void logEvent(String name, Bundle params) {
        synchronized (FirebaseAnalytics.class) {
            // Kept only in memory for the test controls below, where Firebase would upload the
            // logged events.
            events.add(new Event(name, params == null ? null : new Bundle(params)));
        }
    }

    /** Sets a user property. */
    public void setUserProperty(String name, String value) {
        synchronized (FirebaseAnalytics.class) {
            userProperties.put(name, value);
        }
    }

    /** Test control: the events logged so far, oldest first. */
    public static synchronized List<Event> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    /** Test control: the user properties set so far. */
    public static synchronized Map<String, String> getUserProperties() {
        return new HashMap<>(userProperties);
    }

    /** Test control: forgets all events and user properties. */
    public static synchronized void reset() {
        events.clear();
        userProperties.clear();
    }
}
