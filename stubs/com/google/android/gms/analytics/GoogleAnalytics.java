// Stand-in for Google Analytics (GoogleAnalytics): hands out trackers for a property id,
// given directly or read from a tracker xml resource's <string name="ga_trackingId">.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** The instance for this application. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new GoogleAnalytics(app);
        return instance;
    }

    /** A tracker configured by an xml resource; its id is null when the xml has no ga_trackingId. */
    public Tracker newTracker(int xmlResId) {
        String trackingId = null;
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText().trim();
                    break;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Unreadable tracker xml " + xmlResId, e);
        } finally {
            parser.close();
        }
        return new Tracker(trackingId);
    }

    /** A tracker for the given property id. */
    public Tracker newTracker(String propertyId) {
        return new Tracker(propertyId);
    }
}
