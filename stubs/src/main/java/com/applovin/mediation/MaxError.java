// Stand-in for the AppLovin MAX error type (the project builds its own anonymous ones).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    String getAdLoadFailureInfo();

    MaxAdWaterfallInfo getWaterfall();
}
