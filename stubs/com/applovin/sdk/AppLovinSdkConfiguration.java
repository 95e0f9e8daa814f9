// Stand-in for com.applovin.sdk.AppLovinSdkConfiguration (AppLovin MAX): the configuration handed
// to the init callback.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
