package com.lanrenia.minigame.helper;

import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.callback.AdInterceptor;
import com.lanrenia.minigame.common.AdFactory;
import com.lanrenia.minigame.common.AdLoader;

/**
 * Loaders report events through the static methods here, on the callback they were given. That
 * callback is the wrapper from getAdCallback, which stamps every event with the network name and
 * the loader's ad type before passing it to the caller. Every method accepts a null callback.
 */
public class AdCallbackHelper {

    /**
     * @param callback    the caller's callback, may be null
     * @param interceptor also hears onAdShow, may be null
     */
    public static AdCallback getAdCallback(AdFactory adFactory, AdLoader adLoader, AdCallback callback, AdInterceptor interceptor) {
        return new Wrapper(adFactory.getAdFactoryName(), adLoader.getAdType(), callback, interceptor);
    }

    public static void onAdLoadSuccess(AdCallback callback) {
        if (callback != null) callback.onAdLoadSuccess("", "");
    }

    public static void onAdShowFailed(AdCallback callback) {
        onAdShowFailed(callback, "", "");
    }

    public static void onAdShowFailed(AdCallback callback, String code, String msg) {
        if (callback != null) callback.onAdShowFailed("", "", code, msg);
    }

    public static void onError(AdCallback callback, String code, String msg) {
        if (callback != null) callback.onError("", "", code, msg);
    }

    public static void onAdShow(AdCallback callback) {
        if (callback != null) callback.onAdShow("", "", "");
    }

    public static void onAdCompleted(AdCallback callback) {
        if (callback != null) callback.onAdCompleted("", "", "");
    }

    public static void onAdClose(AdCallback callback) {
        if (callback != null) callback.onAdClose("", "", "");
    }

    public static void onAdClicked(AdCallback callback) {
        if (callback != null) callback.onAdClicked("", "", "");
    }

    /**
     * Replaces the direction and type of each event with its own source and type.
     */
    private static class Wrapper implements AdCallback {
        private final String source;
        private final String type;
        private final AdCallback callback;
        private final AdInterceptor interceptor;

        Wrapper(String source, String type, AdCallback callback, AdInterceptor interceptor) {
            this.source = source;
            this.type = type;
            this.callback = callback;
            this.interceptor = interceptor;
        }

        @Override
        public void onAdShow(String direction, String adType, String info) {
            if (interceptor != null) interceptor.onAdShow(source, type, info);
            if (callback != null) callback.onAdShow(source, type, info);
        }

        @Override
        public void onAdShowFailed(String direction, String adType, String info, String errorMsg) {
            if (callback != null) callback.onAdShowFailed(source, type, info, errorMsg);
        }

        @Override
        public void onAdLoadSuccess(String direction, String adType) {
            if (callback != null) callback.onAdLoadSuccess(source, type);
        }

        @Override
        public void onAdCompleted(String direction, String adType, String info) {
            if (callback != null) callback.onAdCompleted(source, type, info);
        }

        @Override
        public void onAdClose(String direction, String adType, String info) {
            if (callback != null) callback.onAdClose(source, type, info);
        }

        @Override
        public void onAdClicked(String direction, String adType, String info) {
            if (callback != null) callback.onAdClicked(source, type, info);
        }

        @Override
        public void onAdSkippedVideo(String direction, String adType) {
            if (callback != null) callback.onAdSkippedVideo(source, type);
        }

        @Override
        public void onError(String direction, String adType, String info, String errorMsg) {
            if (callback != null) callback.onError(source, type, info, errorMsg);
        }
    }
}
