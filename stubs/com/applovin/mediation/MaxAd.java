// Stand-in for com.applovin.mediation.MaxAd (AppLovin MAX): a loaded ad.
package com.applovin.mediation;

public interface MaxAd {
}
