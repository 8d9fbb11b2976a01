/*
 * Collects the Google advertising ID and an attribution JSON string, and pushes both into the
 * minigame and welfare SDKs by reflection. The values come either from SharedPreferences in
 * setContext or later through the ApkAttributionListener callbacks. The parsed attribution's
 * campaign becomes the channel: it is saved under Constants.MNG_CHANNL and passed to each
 * ChannelUtil.setAdjustChannel, while the ad ID is written into each DeviceUtil's static deviceId
 * field. Registered ApkAttributionDataListeners receive both strings once the ad ID has arrived,
 * and again on every later callback or registration.
 */
package com.lanrenia.minigame.module;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.lanrenia.minigame.Constants;
import com.lanrenia.minigame.api.callback.ApkAttributionListener;
import com.lanrenia.minigame.data.bean.ApkAttribution;
import com.lanrenia.minigame.helper.CacheHelper;
import com.lanrenia.minigame.utils.SPUtil;
import com.lanrenia.minigame.utils.reflect.FieldUtils;
import com.lanrenia.minigame.utils.reflect.MethodUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApkAttributionDecoration implements ApkAttributionListener {
    private static final String TAG = "MiniGameSDK";
    private Context context;
    //用来保存监听的结果的
    private final List<ApkAttributionDataListener> listener = new CopyOnWriteArrayList<>();
    /**
     * Becomes true either in setDeviceId when a non-empty ID was cached, or in onGoogleAdIdRead
     * even for a null ID; once true it is never reset, so every later checkAndReturnData call
     * notifies.
     */
    private boolean isGoogleAdIdReturn = false;
    private boolean isAttributionReturn = false;
    private ApkAttribution apkAttribution;
    private String googleAdId = "";
    private String attribution = "";

    /**
     * The channel is restored before the device ID. Nothing here calls checkAndReturnData, so
     * listeners registered before this call hear nothing until the next callback or setListener.
     */
    public void setContext(Context context) {
        this.context = context;
        //获取归因数据，googleID，缓存起来
        attribution = SPUtil.get(context, "apk_attribution", "");
        googleAdId = SPUtil.get(context, "google_ad_id", "");

        setChannel();
        setDeviceId();
    }

    private void setDeviceId() {
        if (!TextUtils.isEmpty(googleAdId)) {
            isGoogleAdIdReturn = true;
            try {
                saveDeviceId();
            } catch (Exception e) {

            }
        }
    }

    private void setChannel() {
        if (!TextUtils.isEmpty(attribution)) {
            isAttributionReturn = true;
            try {
                // Malformed JSON throws out of Gson into the empty catch below, so saveChannel is
                // skipped and apkAttribution keeps whatever it held before.
                apkAttribution = GsonUtils.fromJson(attribution, ApkAttribution.class);
                saveChannel();
            } catch (Exception e) {

            }
        }
    }

    private void saveChannel() {
        if (apkAttribution != null) {
            //这个是minigame的
            SPUtil.save(CacheHelper.getInstance().getApplicationContext(), Constants.MNG_CHANNL, apkAttribution.getCampaign());

            try {
                // The welfare class is looked up after the minigame call, so an app without the
                // welfare module still sets the minigame channel.
                Class channelUtilMiniGame = Class.forName("com.lanrenia.minigame.utils.ChannelUtil");
                //miniGame
                MethodUtils.invokeStaticMethod(channelUtilMiniGame, "setAdjustChannel", CacheHelper.getInstance().getApplicationContext(), apkAttribution.getCampaign());
                Class channelUtilWelfare = Class.forName("com.lanrenia.welfaresdk.utils.ChannelUtil");
                //welfaresdk
                MethodUtils.invokeStaticMethod(channelUtilWelfare, "setAdjustChannel", CacheHelper.getInstance().getApplicationContext(), apkAttribution.getCampaign());
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGoogleAdIdRead(String deviceId) {
        // The flag is raised even when deviceId is null, so listeners get "" rather than waiting
        // forever for an ID.
        isGoogleAdIdReturn = true;
        googleAdId = deviceId == null ? "" : deviceId;
        saveDeviceId();
        checkAndReturnData();
    }

    private void saveDeviceId() {
        try {
            Class<?> deviceUtilsMiniGame = Class.forName("com.lanrenia.minigame.utils.DeviceUtil");
            FieldUtils.writeStaticField(deviceUtilsMiniGame, "deviceId", googleAdId);

            // Shares one try with the minigame lookup, so if the minigame DeviceUtil class is
            // missing, the welfare field is not written either.
            Class<?> deviceUtilsWelfare = Class.forName("com.lanrenia.welfaresdk.utils.DeviceUtil");
            FieldUtils.writeStaticField(deviceUtilsWelfare, "deviceId", googleAdId);

        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttributionChanged(String jsonStr) {
        isAttributionReturn = true;
        attribution = jsonStr == null ? "" : jsonStr;

        // A null or empty jsonStr is stored as "", which setChannel ignores, so the earlier parsed
        // attribution and saved channel stay in place.
        setChannel();

        checkAndReturnData();
    }

    //用来试试比较数据的，检查各个数据是否返回的，有一次null，都要等待
    private synchronized void checkAndReturnData() {
        if (isAllDataReturn()) {
            if (listener.size() > 0) {
                for (ApkAttributionDataListener l : listener) {
                    l.onDataResponse(googleAdId, attribution);
                }
            }
        }
    }

    //数据在返回数之后，加到集合中，直接回调数据
    public void setListener(ApkAttributionDataListener listener) {
        // Null and duplicate listeners are not added, but the check below still notifies every
        // registered listener, so adding a second listener re-delivers the data to the first one
        // too.
        if (null != listener) {
            if (!this.listener.contains(listener)) {
                this.listener.add(listener);
            }
        }
        checkAndReturnData();
    }

    /**
     * Shares the monitor with checkAndReturnData, so a removal waits for any notification round in
     * progress to finish instead of cutting into it.
     */
    public synchronized void removeListener(ApkAttributionDataListener listener) {
        if (listener == null) {
            return;
        }
        this.listener.remove(listener);
    }

    private boolean isAllDataReturn() {
        //当前只考虑google广告id，归因的已经是历史数据了，可以不考虑
        return isGoogleAdIdReturn;
    }

    public interface ApkAttributionDataListener {
        void onDataResponse(String googleAdId, String attribution);
    }
}
