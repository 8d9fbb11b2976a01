package com.lanrenia.minigame.yidun;

/**
 * Receives the YiDun check token.
 */
public interface YiDunUserToken {
    void onResult(String token);
}
