/*
 * Single callback that delivers the Google advertising id once it has been read.
 */
package com.lanrenia.minigame.api.callback;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdid);
}
