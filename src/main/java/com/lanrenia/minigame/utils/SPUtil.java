package com.lanrenia.minigame.utils;

/**
 * The same String store as net.SPUtil: one preferences file, named by mPrefsName and shared with
 * the welfare SDK's SPUtil.
 */
public class SPUtil extends com.lanrenia.minigame.net.SPUtil {
}
