/*
 * Gives the rest of the app a process-wide handle on the Application. The constructor stores the
 * instance and onCreate stores the application context, so getInstance and getAppContext return
 * null until the framework has built this object and run onCreate. getTracker creates one
 * analytics Tracker per TrackerName the first time it is asked for, caches it in mTrackers, and
 * hands the same object back on later calls.
 */
package jp.soldalia.autoscrl;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class ApplicationController extends Application {
    public static int GENERAL_TRACKER = 0;
    private static Context context;
    private static ApplicationController instance;
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    public ApplicationController() {
        instance = this;
    }

    public static ApplicationController getInstance() {
        return instance;
    }

    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Synchronized so two threads asking for the same missing tracker cannot both create one.
     * APP_TRACKER is built from the property ID string; GLOBAL_TRACKER and every other name are
     * built from an XML resource.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!this.mTrackers.containsKey(trackerId)) {
            Tracker t;
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // The logger level is set again on each cache miss, before the new tracker is made.
            analytics.getLogger().setLogLevel(0);
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            t.enableAdvertisingIdCollection(true);
            this.mTrackers.put(trackerId, t);
        }
        return this.mTrackers.get(trackerId);
    }
}
