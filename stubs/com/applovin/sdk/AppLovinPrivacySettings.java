// Stand-in for com.applovin.sdk.AppLovinPrivacySettings (AppLovin MAX): keeps the privacy choices
// the app sets.
package com.applovin.sdk;

import android.content.Context;

/**
 * Ignores the context; unlike AppLovin's class, offers no getters to read these choices back.
 */
public class AppLovinPrivacySettings {
    private static boolean ageRestrictedUser;
    private static boolean doNotSell;
    private static boolean hasUserConsent;

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
        ageRestrictedUser = value;
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }

    public static void setHasUserConsent(boolean value, Context context) {
        hasUserConsent = value;
    }
}
