/*
 * Receives the ad SDK's initialization callback registered in App.onCreate; the constructor
 * ignores its argument and the callback does nothing.
 */
package com.pelvalix.mirroring.tvcast.videos;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class SdkInitListener implements AppLovinSdk.SdkInitializationListener {


    public SdkInitListener(App app) {

    }


    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {


    }
}
