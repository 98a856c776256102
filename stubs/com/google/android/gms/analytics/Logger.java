// Stand-in for Google Analytics' logger settings.
package com.google.android.gms.analytics;

public class Logger {
    private int mLogLevel;

    public void setLogLevel(int level) {
        mLogLevel = level;
    }
}
