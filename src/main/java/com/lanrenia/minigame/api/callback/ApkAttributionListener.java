/*
 * Callbacks for a changed attribution channel and a read Google advertising id.
 */
package com.lanrenia.minigame.api.callback;

public interface ApkAttributionListener {
    void onAttributionChanged(String apmChannel);

    void onGoogleAdIdRead(String googleAdid);
}
