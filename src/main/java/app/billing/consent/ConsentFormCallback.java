/*
 * Handles the consent form's lifecycle for the host activity. When the form finishes loading it is
 * shown, and when the user closes it the returned status selects personalized or non-personalized
 * ads. It relies on ConsentUpdateListener having stored the form in activity.consentForm before
 * calling load(), since onConsentFormLoaded reads that field. Open and error events are only
 * logged.
 */
package app.billing.consent;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.pelvalix.mirroring.tvcast.videos.miracast.Main_CastfacebookLive_tv_screenmirror;

public class ConsentFormCallback extends ConsentFormListener {
    public final Main_CastfacebookLive_tv_screenmirror activity;

    public ConsentFormCallback(Main_CastfacebookLive_tv_screenmirror mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConsentFormLoaded() {
        Log.d(this.activity.logTag, "Requesting Consent: onConsentFormLoaded");
        if (this.activity.consentForm == null) {
            Log.d(this.activity.logTag, "Consent form is null");
        }
        if (this.activity.consentForm != null) {
            Log.d(this.activity.logTag, "Showing consent form");
            this.activity.consentForm.show();
            return;
        }
        Log.d(this.activity.logTag, "Not Showing consent form");
    }

    @Override
    public void onConsentFormOpened() {
        Log.d(this.activity.logTag, "Requesting Consent: onConsentFormOpened");
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        Log.d(this.activity.logTag, "Requesting Consent: onConsentFormClosed");
        // When the user prefers the ad-free option, the method returns here without applying any
        // ad mode.
        if (userPrefersAdFree.booleanValue()) {
            Log.d(this.activity.logTag, "Requesting Consent: User prefers AdFree");
            return;
        }
        Log.d(this.activity.logTag, "Requesting Consent: Requesting consent again");
        // Ordinals 0 and 1 both lead to non-personalized ads and ordinal 2 to personalized ads.
        // Any other ordinal applies nothing.
        int ordinal = consentStatus.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                Main_CastfacebookLive_tv_screenmirror.applyNonPersonalizedAds(this.activity);
            } else if (ordinal == 2) {
                Main_CastfacebookLive_tv_screenmirror.applyPersonalizedAds(this.activity);
            }
        } else {
            Main_CastfacebookLive_tv_screenmirror.applyNonPersonalizedAds(this.activity);
        }
    }

    @Override
    public void onConsentFormError(String reason) {
        Log.d(this.activity.logTag, "Requesting Consent: onConsentFormError. Error - " + reason);
    }
}
