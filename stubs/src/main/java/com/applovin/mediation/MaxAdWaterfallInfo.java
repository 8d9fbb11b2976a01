// Stand-in for the AppLovin MAX waterfall info type (only named by the project).
package com.applovin.mediation;

public interface MaxAdWaterfallInfo {
}
