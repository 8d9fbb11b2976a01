/*
 * Provides one process-wide entry point that passes lifecycle events, permission results, ad show
 * and click reports, log reports, event dots, and ad show, preload and load-state requests to a
 * single SMCSJSDK kept in the sdk field. Callers reach it through getInstance, which builds the
 * instance and its sdk together before publishing them. None of the methods keep state or check
 * arguments. Beyond forwarding, this class only adds debug logging in the three ad-report methods,
 * turns an Activity into its application context for one logDot overload, and supplies a null
 * callback or an empty string where shorter overloads leave them out.
 */
package com.lanrenia.minigame.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lanrenia.minigame.AdImpl;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.SMCSJSDK;
import com.lanrenia.minigame.impl.CommonImpl;
import com.lanrenia.minigame.impl.LifecycleInterface;
import com.lanrenia.minigame.module.ad.AdLoadState;

public class SMGameAPI extends AdImpl implements LifecycleInterface, CommonImpl {
    private static final String TAG = "SMGameAPI";
    private static volatile SMGameAPI INSTANCE;
    /**
     * The delegate behind every method. It is assigned once inside getInstance and never
     * reassigned in this class, so each call reaches the same SMCSJSDK.
     */
    private SMCSJSDK sdk;

    /**
     * Lazily creates the shared instance with double-checked locking on the class. INSTANCE is
     * volatile and set only once sdk is in place, so the check outside the lock is valid.
     */
    public static SMGameAPI getInstance() {
        if (INSTANCE == null) {
            synchronized (SMGameAPI.class) {
                if (INSTANCE == null) {
                    SMGameAPI api = new SMGameAPI();
                    api.sdk = new SMCSJSDK();
                    INSTANCE = api;
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化。
     *
     * @param application this is app Application Object
     * @param params      初始化参数
     */
    @Override
    public void onApplicationCreate(Application application, InitParams params) {
        sdk.onApplicationCreate(application, params);
    }

    /**
     * Each activity hook hands the Context straight to the sdk with no checks, so the sdk receives
     * exactly what the host passes, including null.
     */
    @Override
    public void onActivityCreate(Context activity) {
        sdk.onActivityCreate(activity);
    }

    @Override
    public void onActivityResume(Context activity) {
        sdk.onActivityResume(activity);
    }

    @Override
    public void onActivityPause(Context activity) {
        sdk.onActivityPause(activity);
    }

    @Override
    public void onActivityStop(Context activity) {
        sdk.onActivityStop(activity);
    }

    @Override
    public void onActivityDestroy(Context activity) {
        sdk.onActivityDestroy(activity);
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    /**
     * @param context      this is a Activity Object.
     * @param adPosition   广告类型。推荐使用{@link AdCallback}
     * @param extendedData 广告信息
     */
    @Override
    public void adShow(Context context, String adPosition, String extendedData) {
        // Logs the call at debug level before forwarding. extendedData appears under the label
        // adInfo in the message, and the Context is printed through its toString.
        Log.d(TAG, "adShow() called with: context = [" + context + "], adPosition = [" + adPosition + "], adInfo = [" + extendedData + "]");
        sdk.adShow(context, adPosition, extendedData);
    }

    /**
     * @param context      this is a Activity Object.
     * @param adPosition   广告类型。推荐使用{@link AdCallback}
     * @param extendedData 广告信息
     */
    @Override
    public void adClick(Context context, String adPosition, String extendedData) {
        Log.d(TAG, "adClick() called with: context = [" + context + "], adPosition = [" + adPosition + "], adInfo = [" + extendedData + "]");
        sdk.adClick(context, adPosition, extendedData);
    }

    @Override
    public void adClickSuccess(Context context, String adPosition, String extendedData) {
        Log.d(TAG, "adClickSuccess() called with: context = [" + context + "], adPosition = [" + adPosition + "], adInfo = [" + extendedData + "]");
        sdk.adClickSuccess(context, adPosition, extendedData);
    }

    /**
     * 注册一个点击回调。
     *
     * @param view 被监听点击事件的View
     */
    @Override
    public void setSimulateClick(View view) {
        // Only passes the view to the sdk; no listener is attached in this class.
        sdk.setSimulateClick(view);
    }

    /**
     * The four log-report methods forward all arguments unchanged. The info and warn forms carry
     * an extra string, and the debug and error forms carry a Throwable.
     */
    @Override
    public void logReportInfo(Activity activity, String tag, String channel, String message, String extra) {
        sdk.logReportInfo(activity, tag, channel, message, extra);
    }

    @Override
    public void logReportDebug(Activity activity, String tag, String channel, String message, Throwable throwable) {
        sdk.logReportDebug(activity, tag, channel, message, throwable);
    }

    @Override
    public void logReportWarn(Activity activity, String tag, String channel, String message, String extra) {
        sdk.logReportWarn(activity, tag, channel, message, extra);
    }

    @Override
    public void logReportError(Activity activity, String tag, String channel, String message, Throwable throwable) {
        sdk.logReportError(activity, tag, channel, message, throwable);
    }

    @Override
    public void logDot(Activity activity, String eventName, String adType, String subTag) {
        // Replaces the Activity with its application context and routes to the public Context
        // overload below, so on this path the sdk receives only the application context. A null
        // activity throws here before anything reaches the sdk.
        logDot(activity.getApplicationContext(), eventName, adType, subTag);
    }

    public void logDot(Context context, String eventName, String adType, String subTag) {
        sdk.logDot(context, eventName, adType, subTag);
    }

    @Override
    public void logDot(Activity activity, String eventName, String subTag) {
        // Unlike the four-argument Activity form, this overload passes the Activity itself to the
        // sdk.
        sdk.logDot(activity, eventName, subTag);
    }

    /**
     * Supplies an empty string as the second argument of the sdk's two-argument logDot, so the
     * caller only names the event.
     */
    public void logDot(String eventName) {
        sdk.logDot(eventName, "");
    }

    public void logDot(Context context, String eventName, String valueKey, String value, String extraKey, String extra) {
        sdk.logDot(context, eventName, valueKey, value, extraKey, extra);
    }

    /**
     * The show methods pass params and callback through as given; no defaulting for null params or
     * callbacks happens in this class.
     */
    @Override
    public void showBanner(Activity context, CommonAdParams params, AdCallback callback) {
        sdk.showBanner(context, params, callback);
    }

    @Override
    public void showInterstitialAd(Activity context, CommonAdParams params, AdCallback callback) {
        sdk.showInterstitialAd(context, params, callback);
    }

    @Override
    public void showRewardedAd(Activity context, CommonAdParams params, AdCallback callback) {
        sdk.showRewardedAd(context, params, callback);
    }

    @Override
    public void showFullScreenVideoAd(Activity context, CommonAdParams params, AdCallback callback) {
        sdk.showFullScreenVideoAd(context, params, callback);
    }

    @Override
    public void showInformationFlowAd(Activity context, CommonAdParams params, AdCallback callback) {
        sdk.showInformationFlowAd(context, params, callback);
    }

    @Override
    public void showSplashAd(Activity context, CommonAdParams params, AdCallback callback) {
        sdk.showSplashAd(context, params, callback);
    }

    /**
     * Preload overloads without a callback call the sdk's own no-callback method. The
     * information-flow and splash overloads below instead pass null to their callback forms.
     */
    @Override
    public void preloadBannerAd(Activity context) {
        sdk.preloadBannerAd(context);
    }

    public void preloadBannerAd(Activity context, AdCallback callback) {
        sdk.preloadBannerAd(context, callback);
    }

    @Override
    public void preloadInterstitialAd(Activity context) {
        sdk.preloadInterstitialAd(context);
    }

    public void preloadInterstitialAd(Activity context, AdCallback callback) {
        sdk.preloadInterstitialAd(context, callback);
    }

    @Override
    public void preloadFullScreenVideoAd(Activity context) {
        sdk.preloadFullScreenVideoAd(context);
    }

    public void preloadFullScreenVideoAd(Activity context, AdCallback callback) {
        // The callback form forwards to the sdk's preloadInterstitialVideoAd, a differently named
        // method from the one the no-callback overload above uses.
        sdk.preloadInterstitialVideoAd(context, callback);
    }

    @Override
    public void preloadRewardedAd(Activity context, CommonAdParams params) {
        sdk.preloadRewardedAd(context, params);
    }

    @Override
    public void preloadRewardedAd(Activity context, CommonAdParams params, AdCallback callback) {
        sdk.preloadRewardedAd(context, params, callback);
    }

    @Override
    public void preloadInformationFlowAd(Activity context) {
        // Delegates with a null callback to the overload below, so both entry points share one
        // path to the sdk.
        preloadInformationFlowAd(context, null);
    }

    @Override
    public void preloadInformationFlowAd(Activity context, AdCallback callback) {
        sdk.preloadInformationFlowAd(context, callback);
    }

    public void preloadSplashAd(Activity context, CommonAdParams params) {
        // Not marked @Override. It supplies a null callback and reuses the three-argument
        // overload.
        preloadSplashAd(context, params, null);
    }

    @Override
    public void preloadSplashAd(Activity context, CommonAdParams params, AdCallback callback) {
        sdk.preloadSplashAd(context, params, callback);
    }

    @Override
    public AdLoadState getAdLoadState(String adType) {
        // Returns the sdk's state object for the type as is; how an unrecognised adType is handled
        // is left to the sdk.
        return sdk.getAdLoadState(adType);
    }
}
