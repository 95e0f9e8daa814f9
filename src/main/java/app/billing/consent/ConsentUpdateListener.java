/*
 * Decides the ad mode once the consent status is refreshed. A nonzero status immediately applies
 * non-personalized or personalized ads on the host activity. Ordinal 0 opens a consent form when
 * the location check reports EEA or unknown, and otherwise defaults to personalized ads. The form
 * is built here with ConsentFormCallback, which shows it once loaded and applies the user's choice
 * when it closes. A failed update applies nothing.
 */
package app.billing.consent;

import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.pelvalix.mirroring.tvcast.videos.miracast.Main_CastfacebookLive_tv_screenmirror;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final Main_CastfacebookLive_tv_screenmirror activity;

    public ConsentUpdateListener(Main_CastfacebookLive_tv_screenmirror mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // Ordinal 1 maps to non-personalized ads and ordinal 2 to personalized ads. Any other
        // nonzero ordinal returns without applying a mode.
        int ordinal = consentStatus.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                Log.d(this.activity.logTag, "Showing Non-Personalized ads");
                Main_CastfacebookLive_tv_screenmirror.applyNonPersonalizedAds(this.activity);
                return;
            } else if (ordinal == 2) {
                Log.d(this.activity.logTag, "Showing Personalized ads");
                Main_CastfacebookLive_tv_screenmirror.applyPersonalizedAds(this.activity);
                return;
            } else {
                return;
            }
        }
        Log.d(this.activity.logTag, "Requesting Consent");
        if (ConsentInformation.getInstance(this.activity.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
            Main_CastfacebookLive_tv_screenmirror mainActivity = this.activity;
            Objects.requireNonNull(mainActivity);
            URL url;
            try {
                url = new URL("https://privacy-policy.example/home");
            } catch (MalformedURLException e) {
                e.printStackTrace();
                url = null;
            }
            // A malformed policy URL reaches the builder as null. The form must be assigned to
            // mainActivity.consentForm before load(), because
            // ConsentFormCallback.onConsentFormLoaded shows whatever that field holds.
            mainActivity.consentForm = new ConsentForm.Builder(mainActivity, url)
                    .withListener(new ConsentFormCallback(mainActivity))
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();
            mainActivity.consentForm.load();
            return;
        }
        Main_CastfacebookLive_tv_screenmirror.applyPersonalizedAds(this.activity);
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
    }
}
