// Stand-in for Google Analytics: trackers log their hits; nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private final Context mContext;
    private final Logger mLogger = new Logger();

    private GoogleAnalytics(Context context) {
        mContext = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context.getApplicationContext());
    }

    public Logger getLogger() {
        return mLogger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** A tracker configured by an XML resource is named after that resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker(mContext.getResources().getResourceEntryName(configResId));
    }
}
