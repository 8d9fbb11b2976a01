/*
 * Read-only holder of install attribution: nothing in the class sets its fields, so they are
 * filled reflectively from the stored JSON, and each getter returns null for an absent key.
 */
package com.lanrenia.minigame.data.bean;

/**
 * Install attribution, stored as JSON under "apk_attribution".
 */
public class ApkAttribution {
    private String network;
    private String trackerName;
    private String campaign;
    private String adgroup;
    private String adid;

    public String getNetwork() {
        return network;
    }

    public String getTrackerName() {
        return trackerName;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getAdgroup() {
        return adgroup;
    }

    public String getAdid() {
        return adid;
    }
}
