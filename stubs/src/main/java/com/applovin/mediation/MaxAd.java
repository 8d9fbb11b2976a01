// Stand-in for the AppLovin MAX ad description passed to listeners (the project only prints it).
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final String format;

    public MaxAd(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public String toString() {
        return "MaxAd{format=" + format + ", adUnitId=" + adUnitId + "}";
    }
}
