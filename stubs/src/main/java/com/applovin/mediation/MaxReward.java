// Stand-in for the AppLovin MAX reward passed to onUserRewarded (the project only prints it).
package com.applovin.mediation;

public class MaxReward {
    @Override
    public String toString() {
        return "MaxReward{amount=1}";
    }
}
