package com.lanrenia.minigame.common;

/**
 * Makes the AdLoader of one ad network for each ad type.
 */
public abstract class AdFactory {
    /**
     * @param adType one of the AdCallback type names
     * @return the loader for that type, never null
     */
    public abstract AdLoader createAdLoader(String adType);

    /**
     * The network name reported as the source of every ad callback, e.g. "max".
     */
    public abstract String getAdFactoryName();
}
