// Stand-in for com.google.ads.consent.ConsentInformation (Google consent library): keeps the
// consent status the app sets in the app's preferences. There is no consent server here, so an
// update request fails and the user's location stays unknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context);
        }
        return instance;
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putInt("consent_status", status.ordinal()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.values()[preferences.getInt("consent_status", ConsentStatus.UNKNOWN.ordinal())];
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onFailedToUpdateConsentInfo("No consent server is reachable."));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
