// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics): keeps the screen name
// that hits would carry.
package com.google.android.gms.analytics;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
