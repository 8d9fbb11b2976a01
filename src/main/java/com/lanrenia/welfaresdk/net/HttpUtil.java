/*
 * Sends SDK API requests as JSON POST bodies and turns the replies into typed callbacks. The other
 * doPost overloads funnel into the JSONObject variant. That variant wraps the parameters with
 * client environment data from getAesData, runs HttpRequestor.doPost inside a ThreadTool task, and
 * in compare parses the reply with Gson, using ResponseDataParser for the requested type. Request
 * exceptions are rewritten by getErrorResponse into reply-shaped JSON, so they travel the same
 * parse path as server answers. loadImg follows the same ThreadTool pattern to fetch a Bitmap.
 */
package com.lanrenia.welfaresdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.lanrenia.minigame.data.bean.ApkAttribution;
import com.lanrenia.minigame.utils.AppUtil;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.data.BaseData;
import com.lanrenia.welfaresdk.data.bean.BaseSuccessBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.net.cps.ResponseDataParser;
import com.lanrenia.welfaresdk.net.thread.ThreadTool;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.DeviceUtil;
import com.lanrenia.welfaresdk.utils.Logger;
import com.lanrenia.welfaresdk.utils.Util;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil<P> {

    public static final String ERR_IDENTIFY = "err->";
    private static final String TAG = "HTTPLOG";

    /**
     * Result callback. parseCode is either a local code set in this class (-1 bad parameters, -2
     * result off the main thread, -3 empty reply) or the one BaseData derives from the server
     * reply.
     */
    public interface HttpCall<T> {
        void onError(int parseCode, String msg);

        void onSuccess(int parseCode, T t);
    }

    /**
     * Returns a reply in the server's shape, status plus msg, so a failed request is parsed like
     * any answer. A null msg, as from an exception without a message, makes Android's JSONObject
     * drop the key, and ResponseDataParser then reads msg as an empty string.
     */
    private String getErrorResponse(int parseCode, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", parseCode);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
            String message = "设置错误返回数据失败：" + e.getMessage();
            Logger.e(TAG, message);
            return "{\"status\":0,\"code\":0,\"msg\":\"" + message + "\"";
        }
        return jsonObject.toString();
    }


    /**
     * Sends the request through HttpRequestor.doPost with the body from getAesData. needParam is not
     * read here.
     */
    public void doPost(boolean needParam, String url, final JSONObject parameter, final HttpCall call, final Type type) {

        // run does the blocking POST and compare receives its result together with an isMainThread
        // flag; all callbacks for this request fire from compare.
        new ThreadTool<String>().dispose(new ThreadTool.RxRunnable<String>() {
            @Override
            public String run() {
                String postResponse;
                try {
                    HttpRequestor httpRequestor = new HttpRequestor();
                    postResponse = httpRequestor.doPost(url, getAesData(parameter));
                } catch (Exception e) {

                    Logger.e(TAG, "<- " + url + "\ne: " + e.getMessage());
                    // Exceptions are not sent to onError directly: they become a status-0 JSON
                    // reply that compare parses like a server answer, so the outcome follows
                    // BaseData.isSuccess for status 0.
                    return getErrorResponse(0, e.getMessage());
                }
                return postResponse;
            }

            @Override
            public void compare(String apiResult, boolean isMainThread) {
                if (isMainThread) {
                    // An empty or null body cannot be parsed, so it is reported as -3 before Gson
                    // runs.
                    if (TextUtils.isEmpty(apiResult)) {
                        call.onError(-3, "请求出错");
                        return;
                    }

                    // The parser is registered for exactly the requested type, so fromJson on that
                    // type goes through ResponseDataParser.deserialize; type is expected to be
                    // BaseData or a parameterization of it, since the result is held as BaseData.
                    BaseData baseData = new GsonBuilder().registerTypeAdapter(type, new ResponseDataParser()).create().fromJson(apiResult, type);
                    if (baseData.isSuccess()) {
                        // Success payloads that are a BaseSuccessBean get the top-level msg copied
                        // in, so callers see the server message alongside the data.
                        if (baseData.getData() != null && baseData.getData() instanceof BaseSuccessBean) {
                            ((BaseSuccessBean) baseData.getData()).setMsg(baseData.getMsg());
                        }
                        call.onSuccess(baseData.getParseCode(), baseData.getData());
                    } else {
                        call.onError(baseData.getParseCode(), baseData.getMsg());
                    }
                } else {
                    // Results delivered off the main thread are discarded and reported as -2.
                    call.onError(-2, "请求出错");
                }
            }
        });
    }

    /**
     * Copies the map into a JSONObject entry by entry. A null map is passed on as a null
     * JSONObject, which getAesData sends as "{}".
     */
    public void doPost(boolean needParam, String url, HashMap<String, Object> hashMap, HttpCall call, Type type) {
        if (hashMap == null) {
            doPost(needParam, url, (JSONObject) null, call, type);
        } else {
            JSONObject jsonObject = new JSONObject();

            try {
                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }

                doPost(needParam, url, jsonObject, call, type);

            } catch (JSONException e) {
                e.printStackTrace();
                if (call != null) {
                    // put throws JSONException for values it rejects, such as non-finite doubles.
                    // In that case no request is sent and the caller gets -1, unless call is null.
                    call.onError(-1, "参数错误");
                }
            }
        }
    }

    public void doPost(String url, HashMap<String, Object> hashMap, HttpCall call, Type type) {
        doPost(false, url, hashMap, call, type);
    }

    /**
     * Sends a request with no API parameters and needParam false.
     */
    public void doPost(String url, HttpCall call, Type type) {
        doPost(false, url, (JSONObject) null, call, type);
    }

    /**
     * 组装请求参数与客户端环境信息
     *
     * @param apiParams 接口参数
     * @return 请求体 JSON 字符串
     */
    private String getAesData(JSONObject apiParams) {
        JSONObject jsonObject = new JSONObject();
        JSONObject client_env = new JSONObject();


        Context context = CacheHelper.getHelper().getApplicationContext();
        String appId = SDKConfig.getInternal().appId;
        // One timestamp in seconds is used both in client_env and in the signed map, so sign
        // matches the ts the server receives. Reading the clock twice could split the two values
        // across a second boundary.
        String ts = String.valueOf(System.currentTimeMillis() / 1000L);
        String did = DeviceUtil.getAndroidUniqueID(context);
        try {
            client_env.put("gid", appId);
            client_env.put("ts", ts);
            client_env.put("os", "android");
            client_env.put("device_id_uuid", did);

            Map<String, Object> apiParam = new HashMap<>();
            apiParam.put("gid", appId);
            apiParam.put("os", "android");
            apiParam.put("ts", ts);
            apiParam.put("device_id_uuid", did);
            // Only gid, os, ts and device_id_uuid are signed, with the app key stored in SPUtil;
            // the other client_env fields are not part of sign.
            client_env.put("sign", Util.getSign(apiParam, SPUtil.get(com.lanrenia.minigame.Constants.MNG_APPKEY)));
            ApkAttribution apk = CacheHelper.getInstance().getApkAttribution();
            // Attribution fields are sent only when attribution data is cached; otherwise those
            // keys are absent.
            if (apk != null) {
                client_env.put("adjust_channel", apk.getNetwork());
                client_env.put("tracker_name", apk.getTrackerName());
                client_env.put("campaign", apk.getCampaign());
                client_env.put("adgroup", apk.getAdgroup());
                client_env.put("adid", apk.getAdid());
            }

            // Android's JSONObject removes a key whose value is null, so identifiers that come
            // back null are left out rather than sent as null.
            client_env.put("mac", DeviceUtil.getMacAddress(context));
            client_env.put("imei", DeviceUtil.getMachineImei1(context));
            client_env.put("imei1", DeviceUtil.getMachineImei2(context));
            client_env.put("os_version", Build.VERSION.RELEASE);
            client_env.put("game_version", AppUtil.getVersionName(context));
            client_env.put("oaid", SPUtil.get("SM_OAID"));
            client_env.put("model", Build.MODEL);
            client_env.put("resolution", CacheHelper.getHelper().getResolution());
            client_env.put("version", "1.1.1");
            client_env.put("version_code", 220217);
            client_env.put("channel", ChannelUtil.getChannel(context));
            client_env.put("token", SPUtil.get("TOKEN"));
            client_env.put("gaid", DeviceUtil.getGaid());
            client_env.put("android_id", DeviceUtil.getAndroidId(context));
            client_env.put("network", Util.getNetworkTypeNoProvider(context));
            client_env.put("operator", CacheHelper.getHelper().getOperatorName());
            client_env.put("sub_tag", CacheHelper.getHelper().getSubTag());
            client_env.put("cp_identify", SPUtil.get("cp_identify"));
            String openid = SPUtil.get("openid");
            // A stored openid wins; when it is empty, the value from ModuleUtil.getUMid is sent
            // instead.
            openid = TextUtils.isEmpty(openid) ? ModuleUtil.getUMid(CacheHelper.getInstance().getApplicationContext()) : openid;
            client_env.put("openid", openid);

            // Without parameters, api_params is the string "{}" rather than a nested object; with
            // parameters, the JSONObject is nested as is.
            jsonObject.put("api_params", apiParams == null ? "{}" : apiParams);
            jsonObject.put("client_env", client_env);
        } catch (JSONException e) {
            // A failed put is only logged and the body is still returned with whatever was added
            // before the failure. For example, if the failure happens inside client_env, the body
            // is sent without client_env.
            Logger.e(e.getMessage());
        }

        return jsonObject.toString();
    }

    /**
     * Fetches an image with HttpRequestor.getImageBitmap in a ThreadTool task. Without a callback
     * there is nowhere to report, so it only logs; an empty url fails with -1 before any thread
     * work starts.
     */
    public void loadImg(final String url, final HttpCall<Bitmap> call) {
        if (call == null) {
            Logger.e("loadImg: 不能获取加载结果");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            call.onError(-1, "url为空");
            return;
        }

        new ThreadTool<Bitmap>().dispose(new ThreadTool.RxRunnable<Bitmap>() {
            @Override
            public Bitmap run() {
                HttpRequestor httpRequestor = new HttpRequestor();
                return httpRequestor.getImageBitmap(url);
            }

            @Override
            public void compare(Bitmap result, boolean isMainThread) {
                // After the task starts, loadImg reports only code 1 on the main thread and code 0
                // otherwise.
                if (isMainThread) {
                    call.onSuccess(1, result);
                    Logger.i(TAG, url + "--> Image Loader Success");
                } else {
                    call.onError(0, "获取Bitmap出错");
                    Logger.e(TAG, url + " --> Image Loader Error");
                }
            }
        });
    }
}
