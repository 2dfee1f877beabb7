// Stand-in for the Google Analytics tracker (Tracker): records its id and switches.
package com.google.android.gms.analytics;

public final class Tracker {
    private final String trackingId;
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    /** Exception reporting on or off. */
    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    /** Advertising id collection on or off. */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /** Automatic activity tracking on or off. */
    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public boolean isExceptionReportingEnabled() {
        return exceptionReporting;
    }

    public boolean isAdvertisingIdCollectionEnabled() {
        return advertisingIdCollection;
    }

    public boolean isAutoActivityTrackingEnabled() {
        return autoActivityTracking;
    }
}
