// Stand-in for the AppLovin SDK's resource class com.applovin.sdk.R: its ad container id is the
// app's merged id of the same name.
package com.applovin.sdk;

public final class R {
    public static final class id {
        public static final int ad_view_container = com.pelvalix.mirroring.tvcast.R.id.ad_view_container;
    }
}
