/*
 * Builds signed device reports for install, login and three ad events, sends them asynchronously
 * with GET through AsyncHttpHelper, and keeps failed ones for a later retry. Each report method
 * fills a map with device and channel fields, signs it with the cpsKey from InitParams, adds
 * unsigned extras and hands the map to sendRequest. On transport failure sendRequest stores the
 * encoded query in SPUtil under the endpoint URL, and remedyData, run after each install report,
 * resends those entries and deletes one only after a well-formed reply. The adShow(String)
 * overload passes JSON to HttpController instead.
 */
package com.lanrenia.minigame.cps;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.constant.RemoteApis;
import com.lanrenia.minigame.net.AsyncHttpHelper;
import com.lanrenia.minigame.net.Callback;
import com.lanrenia.minigame.net.SPUtil;
import com.lanrenia.minigame.net.URLUtil;
import com.lanrenia.minigame.oaid.AndroidOAIDAPI;
import com.lanrenia.minigame.utils.ChannelUtil;
import com.lanrenia.minigame.utils.DeviceUtil;
import com.lanrenia.minigame.utils.NetUtils;
import com.lanrenia.minigame.utils.Util;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CpsHelper {

    private static final String TAG = "MiniGameSDK";

    /**
     * Private so that instances come only from getInstance.
     */
    private CpsHelper(){

    }

    /**
     * volatile so that a thread seeing it non-null in getInstance's unlocked check also sees a
     * fully constructed object.
     */
    private static volatile CpsHelper singleton;

    /**
     * Double-checked locking: the unlocked check skips the lock after the first call, and the
     * second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static CpsHelper getInstance() {
        if (singleton == null) {
            synchronized (CpsHelper.class) {
                if (singleton == null) {
                    singleton = new CpsHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * Current time in milliseconds as a decimal string; it goes into the map before signing, so
     * each report's signature differs.
     */
    private String getTs() {
        return System.currentTimeMillis() + "";
    }


    /**
     * Fire-and-forget GET; callers get no result back.
     */
    private void sendRequest(final Context context, final String url, final Map<String, Object> parms) {
        AsyncHttpHelper.get(url, parms, new Callback() {
            @Override
            public void onResponse(String url, Object obj) {
                try {
                    // Parsed only to check that the reply is JSON; the object is discarded, and a
                    // non-JSON reply is just logged, not stored for retry.
                    new JSONObject(obj.toString());
                    LogUtils.i("请求地址-->" + url + "\n返回结果-->" + obj.toString());
                } catch (JSONException e) {
                    LogUtils.e("正常上报失败", url, e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
                LogUtils.e("正常上报失败", url, throwable);
                // Saves the query under the endpoint URL itself, so a second failure on the same
                // endpoint overwrites the first and only the latest failed report per endpoint is
                // kept; remedyData later appends this string straight to the URL.
                SPUtil.save(context, url, URLUtil.map2get(parms));
            }
        });
    }


    /**
     * 安装上报
     */
    public void device(Context context, InitParams params) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("gid", params.gid);
        paramMap.put("device", DeviceUtil.get7477SmallGameDeciceId(context));
        paramMap.put("channel", ChannelUtil.getChannel(context));
        paramMap.put("os", DeviceUtil.getAndroidOSVersion());
        paramMap.put("ts", getTs());
        paramMap.put("network_state", NetUtils.getNetworkState(context));
        paramMap.put("device_ua", DeviceUtil.getBuildModel());
        paramMap.put("imei", DeviceUtil.getMachineImei(context));
        paramMap.put("device_uuid", DeviceUtil.getUUID(context));
        paramMap.put("mac", DeviceUtil.getMacAddress(context));
        paramMap.put("androiduniqueid", DeviceUtil.getAndroidUniqueID(context));
        // The signature covers only the keys put so far; oaid, sub_tag and sign itself go in
        // afterwards, so they are outside it, and moving a put across this line changes what the
        // server must verify.
        String sign = Util.getSign(paramMap, params.cpsKey);
        paramMap.put("sign", sign);
        paramMap.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        paramMap.put("sub_tag", params.cpsSubTag);
        sendRequest(context, RemoteApis.CPS_INSTALL, paramMap);
        // 补救之前上报失败的数据
        remedyData(context);

    }

    /**
     * 游戏登录上报
     */
    public void login(Context context, InitParams params) {
        // Same fields and signing order as device; failures are stored under the login URL.
        Map<String, Object> data = new HashMap<>();
        data.put("device", DeviceUtil.get7477SmallGameDeciceId(context));
        data.put("gid", params.gid);
        data.put("channel", ChannelUtil.getChannel(context));
        data.put("ts", getTs());
        data.put("os", DeviceUtil.getAndroidOSVersion());
        data.put("device_uuid", DeviceUtil.getUUID(context));
        data.put("network_state", NetUtils.getNetworkState(context));
        data.put("device_ua", DeviceUtil.getBuildModel());
        data.put("imei", DeviceUtil.getMachineImei(context));
        data.put("mac", DeviceUtil.getMacAddress(context));
        data.put("androiduniqueid", DeviceUtil.getAndroidUniqueID(context));
        String sign = Util.getSign(data, params.cpsKey);
        data.put("sign", sign);
        data.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        data.put("sub_tag", params.cpsSubTag);
        sendRequest(context, RemoteApis.CPS_LOGIN, data);
    }


    /**
     * Reports raw JSON through HttpController rather than sendRequest, so a failure here is only
     * logged and never saved for remedyData.
     */
    public void adShow(String json) {
        HttpController.getInstance(). adReport(json, new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
            }

            @Override
            public void onSuccess(int code, PublicBean data) {
                Log.d(TAG, "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
            }
        });
    }


    /**
     * 导量上报(广告点击)
     */
    public void adShow(Context context, InitParams params, String adposition, String toponJson) {
        // Signs the same fields as login plus adposition and adtype; topon_json is added after
        // signing, so the ad payload is not covered by sign.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("gid", params.gid);
        paramMap.put("device", DeviceUtil.get7477SmallGameDeciceId(context));
        paramMap.put("adposition", adposition);
        paramMap.put("channel", ChannelUtil.getChannel(context));
        paramMap.put("os", DeviceUtil.getAndroidOSVersion());
        paramMap.put("ts", getTs());
        paramMap.put("adtype", params.cpsAdType);
        paramMap.put("device_uuid", DeviceUtil.getUUID(context));
        paramMap.put("network_state", NetUtils.getNetworkState(context));
        paramMap.put("device_ua", DeviceUtil.getBuildModel());
        paramMap.put("imei", DeviceUtil.getMachineImei(context));
        paramMap.put("mac", DeviceUtil.getMacAddress(context));
        paramMap.put("androiduniqueid", DeviceUtil.getAndroidUniqueID(context));
        String sign = Util.getSign(paramMap, params.cpsKey);
        paramMap.put("sign", sign);
        paramMap.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        paramMap.put("sub_tag", params.cpsSubTag);
        paramMap.put("topon_json", toponJson);
        sendRequest(context, RemoteApis.CPS_ADSHOW, paramMap);
    }

    /**
     * 导量上报(下载点击)
     */
    public void adClick(Context context, InitParams params, String adposition, String toponJson){
        // Identical to adShow(Context, ...) apart from the endpoint, so both must change together
        // if the field set changes.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("gid", params.gid);
        paramMap.put("device", DeviceUtil.get7477SmallGameDeciceId(context));
        paramMap.put("adposition", adposition);
        paramMap.put("channel", ChannelUtil.getChannel(context));
        paramMap.put("os", DeviceUtil.getAndroidOSVersion());
        paramMap.put("ts", getTs());
        paramMap.put("adtype", params.cpsAdType);
        paramMap.put("device_uuid", DeviceUtil.getUUID(context));
        paramMap.put("network_state", NetUtils.getNetworkState(context));
        paramMap.put("device_ua", DeviceUtil.getBuildModel());
        paramMap.put("imei", DeviceUtil.getMachineImei(context));
        paramMap.put("mac", DeviceUtil.getMacAddress(context));
        paramMap.put("androiduniqueid", DeviceUtil.getAndroidUniqueID(context));
        String sign = Util.getSign(paramMap, params.cpsKey);
        paramMap.put("sign", sign);
        paramMap.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        paramMap.put("sub_tag", params.cpsSubTag);
        paramMap.put("topon_json", toponJson);
        sendRequest(context, RemoteApis.CPS_ADCLICK, paramMap);
    }

    /**
     * 导量上报(下载成功)
     */
    public void adClickSuccess(Context context, InitParams params, String adposition, String toponJson){
        // Same fields again, sent to the click-success endpoint; its failures are stored under
        // that URL and picked up by remedyData.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("gid", params.gid);
        paramMap.put("device", DeviceUtil.get7477SmallGameDeciceId(context));
        paramMap.put("adposition", adposition);
        paramMap.put("channel", ChannelUtil.getChannel(context));
        paramMap.put("os", DeviceUtil.getAndroidOSVersion());
        paramMap.put("ts", getTs());
        paramMap.put("adtype", params.cpsAdType);
        paramMap.put("device_uuid", DeviceUtil.getUUID(context));
        paramMap.put("network_state", NetUtils.getNetworkState(context));
        paramMap.put("device_ua", DeviceUtil.getBuildModel());
        paramMap.put("imei", DeviceUtil.getMachineImei(context));
        paramMap.put("mac", DeviceUtil.getMacAddress(context));
        paramMap.put("androiduniqueid", DeviceUtil.getAndroidUniqueID(context));
        String sign = Util.getSign(paramMap, params.cpsKey);
        paramMap.put("sign", sign);
        paramMap.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        paramMap.put("sub_tag", params.cpsSubTag);
        paramMap.put("topon_json", toponJson);
        sendRequest(context, RemoteApis.CPS_ADCLICKSUCCESS, paramMap);
    }

    /**
     * 游戏数据补救
     */
    public void remedyData(final Context context) {
        // Every endpoint that sendRequest stores under is read back; an empty string means nothing is stored.
        Map<String, String> urlMap = new HashMap<>();
        urlMap.put(RemoteApis.CPS_INSTALL, SPUtil.get(context, RemoteApis.CPS_INSTALL, ""));
        urlMap.put(RemoteApis.CPS_LOGIN, SPUtil.get(context, RemoteApis.CPS_LOGIN, ""));
        urlMap.put(RemoteApis.CPS_ADSHOW, SPUtil.get(context, RemoteApis.CPS_ADSHOW, ""));
        urlMap.put(RemoteApis.CPS_ADCLICK, SPUtil.get(context, RemoteApis.CPS_ADCLICK, ""));
        urlMap.put(RemoteApis.CPS_ADCLICKSUCCESS, SPUtil.get(context, RemoteApis.CPS_ADCLICKSUCCESS, ""));
        // HashMap iteration order is unspecified, so the retries go out in no fixed order; each
        // one is independent of the others.
        for (Map.Entry<String, String> entry : urlMap.entrySet()) {
            // Captured as final so that the callback removes the entry for its own endpoint.
            final String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // Endpoint plus stored query, e.g. CPS_LOGIN followed by what map2get returned for the
            // failed login map; the stored ts and sign are resent unchanged.
            String url = key + value;
            AsyncHttpHelper.get(url, new Callback() {
                @Override
                public void onResponse(String url, Object obj) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        // 响应须包含这些字段才视为补救成功
                        jsonObject.getInt("code");
                        jsonObject.getString("msg");
                        jsonObject.getString("data");
                        // Reached only if code, msg and data all parse; any missing or mistyped
                        // field throws JSONException, the entry stays, and it is retried on the
                        // next call.
                        SPUtil.remove(context, key);
                        LogUtils.i("(数据补救)请求地址-->" + url + "\n返回结果-->" + obj.toString());
                    } catch (JSONException e) {
                        LogUtils.e("(数据补救失败)", url, e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String url, Throwable throwable) {
                    // A network failure leaves the stored entry in place for a later call.
                    LogUtils.e("(数据补救失败)", url, throwable);
                }
            });
        }
    }


}
