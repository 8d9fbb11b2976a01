// Stand-in for the AppLovin MAX SDK configuration handed to onSdkInitialized.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{stand-in}";
    }
}
