/*
 * Acts as the single public entry point of the mini-game layer: a lazily built singleton that a
 * host app drives through application setup, ad module setup, activity lifecycle calls, ad preload
 * and show requests, role and account data, and payment calls. initApplication must run first, in
 * the main process. It merges the asset JSON config into the caller's InitParams and caches the
 * result, saves ids to shared preferences, and registers optional modules, found by reflection, as
 * observers of YXManager or YXSubject. Later calls mostly forward: ads go to AdDispatcher (splash
 * ads to YXSubject), lifecycle events go to MiniGameSDK, YXSDK, YXSubject and YXManager, and
 * payment and goods calls go to YXSDK. The params and application fields stay null until
 * initApplication passes its checks, and initAdModule, createRole and onCreate skip the work that
 * needs them while they are null.
 */
package com.lanrenia.minigame.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.callback.AdModuleLoadListener;
import com.lanrenia.minigame.api.callback.AdModuleLoadState;
import com.lanrenia.minigame.api.callback.HttpRespondListener;
import com.lanrenia.minigame.api.callback.PaidGoodsCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.CommonAppInitParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.api.params.SMGParams;
import com.lanrenia.minigame.common.YXManager;
import com.lanrenia.minigame.common.YXSubject;
import com.lanrenia.minigame.constant.Constants;
import com.lanrenia.minigame.helper.CacheHelper;
import com.lanrenia.minigame.impl.MiniGameSDK;
import com.lanrenia.minigame.module.ad.AdDispatcher;
import com.lanrenia.minigame.module.ad.AdLoadState;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyListener;
import com.lanrenia.minigame.module.huawei.HuaweiLoadedFixed;
import com.lanrenia.minigame.net.SPUtil;
import com.lanrenia.minigame.oaid.AndroidOAIDAPI;
import com.lanrenia.minigame.utils.AppUtil;
import com.lanrenia.minigame.utils.AssetsUtil;
import com.lanrenia.minigame.utils.ChannelUtil;
import com.lanrenia.minigame.utils.LogUtils;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.minigame.utils.reflect.MethodUtils;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.api.listener.InitNotifier;
import com.lanrenia.welfaresdk.api.listener.LoginNotifier;
import com.lanrenia.welfaresdk.api.listener.PayNotifier;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.widget.ui.LogView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 小游戏sdk api 类
 */
public class MiniGameAPI {
    public static final String TAG = "MiniGameSDK";
    /**
     * volatile, so a thread that sees a non-null INSTANCE in the unlocked first check of
     * getInstance also sees the fields assigned before it was published.
     */
    private volatile static MiniGameAPI INSTANCE = null;
    private MiniGameSDK miniGameSDK;
    private SMGameAPI smGameAPI;
    /**
     * The caller's own InitParams object, stored only after initApplication passes its checks.
     * saveAdConfig fills it in place, so every later reader sees the values merged with the asset
     * config.
     */
    private InitParams params;
    /**
     * Set together with params. initAdModule refuses to run while it is null.
     */
    private Application application = null;
    /**
     * Listener passed to the last accepted initAdModule call and exposed through
     * getAdModuleLoadListener. A rejected call does not replace it.
     */
    private AdModuleLoadListener adModuleLoadListener = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MiniGameAPI() {
    }

    /**
     * The SDK and SMGameAPI fields are filled inside the lock, before the instance is published.
     */
    public static MiniGameAPI getInstance() {
        // The unlocked first check avoids taking the class lock on every call once the instance
        // exists. The second check inside the lock stops two racing threads from both building
        // one.
        if (INSTANCE == null) {
            synchronized (MiniGameAPI.class) {
                if (INSTANCE == null) {
                    MiniGameAPI api = new MiniGameAPI();
                    api.miniGameSDK = new MiniGameSDK();
                    api.smGameAPI = SMGameAPI.getInstance();
                    INSTANCE = api;
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Setup entry point for the Application. It returns without touching any state if either
     * argument is null, or if the current process name is missing or differs from the package
     * name, so secondary processes of the app do no setup.
     */
    public void initApplication(Application application, InitParams params) {
        LogView.insertContent("initApplication() called with: application = [" + application + "], params = [" + params + "]");
        if (params == null || application == null) {
            Log.e(TAG, "Application 或 InitParams 不能为空！");
            return;
        }
        String mainPackName = AppUtil.getProcessName(application);
        if (mainPackName == null) {
            Log.e(TAG, "主线程不能为空！");
            return;
        }
        // For example, a process named "com.app:push" under package "com.app" fails this
        // comparison and stops here.
        if (!mainPackName.equals(application.getPackageName())) {
            Log.e(TAG, "请在主进程进行初始化！");
            return;
        }

        // Both fields are assigned before initProject because initChannel and the private
        // initApplication read this.params rather than the argument.
        this.params = params;
        this.application = application;
        // Once this context is set, setOpenId and createRole can write to preferences. Before
        // that, they drop their values.
        CacheHelper.getInstance().setApplicationContext(application.getApplicationContext());
        initProject(application, params);


        // Runs after initProject, so SMGameAPI and MiniGameSDK receive the InitParams already
        // merged with the asset config.
        smGameAPI.onApplicationCreate(application, params);
        miniGameSDK.initApplication(application, params);
        // Observers are registered here, before YXManager.onApplicationCreate is called below.
        addTasks();

        YXManager.getInstance().onApplicationCreate(application, params);
        YXSDK.getInstance().initApplication(application);
    }


    /**
     * Starts loading the ad module. It needs initApplication to have completed in this process.
     * The load is accepted only when the current state is neither SUCCESS nor LOADING, so a load
     * that failed or never started can be retried.
     */
    public void initAdModule(AdModuleLoadListener adModuleLoadListener) {
        LogView.insertContent("initAdModule() called with: adModuleLoadListener = [" + adModuleLoadListener + "]");
        if (params == null || application == null) {
            Log.e(TAG, "Application 或 InitParams 不能为空！必须先初始化sdk。请使用：MiniGameAPI.getInstance().initApplication()初始化");
            return;
        }
        String mainPackName = AppUtil.getProcessName(application);
        if (mainPackName == null) {
            Log.e(TAG, "主线程不能为空！");
            return;
        }
        if (!mainPackName.equals(application.getPackageName())) {
            Log.e(TAG, "请在主进程进行初始化！");
            return;
        }
        //已经初始化成功或正在初始化时，不再重复初始化
        if (miniGameSDK.getAdModuleLoadState() == AdModuleLoadState.SUCCESS || miniGameSDK.getAdModuleLoadState() == AdModuleLoadState.LOADING) {
            Log.e(TAG, "不要重复初始化广告组件！");
            return;
        }
        // The listener is stored and the state moved to LOADING before the request starts. A
        // second call made while the request is running is then rejected by the check above.
        this.adModuleLoadListener = adModuleLoadListener;
        adModuleLoading();
        getAdParams(application);
    }

    public AdModuleLoadListener getAdModuleLoadListener() {
        return adModuleLoadListener;
    }

    /**
     * The state is owned by MiniGameSDK. This class keeps no copy.
     */
    public AdModuleLoadState getAdModuleLoadState() {
        return miniGameSDK.getAdModuleLoadState();
    }

    private void adLoadSuccess() {
        miniGameSDK.adLoadSuccess();
    }

    /**
     * Sets LOADING inside MiniGameSDK, which is the state getAdModuleLoadState reads.
     */
    private void adModuleLoading() {
        miniGameSDK.adModuleLoading();
    }


    private void adLoadFailure(String msg) {
        miniGameSDK.adLoadFailure(msg);

    }

    /**
     * The YiDunApp and HuaweiLoadedFixed observers are added first. After them, at most one
     * attribution module is added.
     */
    private void addTasks() {
        addYiDun();
        fixHuawei();
        //添加统计代码
        if (ModuleUtil.isSupportAdjust()) {
            addAdjust();
        } else if (ModuleUtil.isSupportTenjin()) {
            addTenjin();
        }
    }

    /**
     * The class is looked up by name, so its module can be left out of the build. If the class or
     * its static getInstance is missing, or the call throws, the exception is swallowed and
     * nothing is registered. The result goes to YXManager.
     */
    private void addAdjust() {
        try {
            Class<?> clazz = Class.forName("com.lanrenia.minigame.channel.adjust.AdjustApi");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);
            YXManager.getInstance().registerObserver(obj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * Same reflective lookup as addAdjust, for the Tenjin module. It registers with YXManager and
     * is silently skipped when the module is absent.
     */
    private void addTenjin() {
        try {
            Class<?> clazz = Class.forName("com.lanrenia.minigame.channel.tenjin.TenjinApi");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);
            YXManager.getInstance().registerObserver(obj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    //添加适配不同的广告代码
    private void addAdTask(InitParams params) {
        // cpsAdType is set by saveAdConfig from toponAppKey. Matching ignores case, so "MAX" and
        // "max" both pick addMax, while "unknown" or any other value registers nothing.
        String cpsAdType = params.cpsAdType;
        if (cpsAdType.equalsIgnoreCase("topon")) {
            addToponAd();
        } else if (cpsAdType.equalsIgnoreCase("msdk")) {
            addMsdkAd();
        } else if (cpsAdType.equalsIgnoreCase("fn")) {
            addFNAd();
        } else if (cpsAdType.equalsIgnoreCase("admob")) {
            addAdmobAd();
        } else if (cpsAdType.equalsIgnoreCase("max")) {
            addMax();
        }
    }

    /**
     * Same pattern as the other modules, but it invokes getInstance through
     * MethodUtils.invokeStaticMethod instead of getDeclaredMethod. The result goes to YXManager.
     */
    private void addUMeng() {
        try {
            Class<?> clazz = Class.forName("com.lanrenia.minigame.channel.youmeng.UMengApi");
            Object obj = MethodUtils.invokeStaticMethod(clazz, "getInstance");
            YXManager.getInstance().registerObserver(obj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * 修复华为加载问题
     */
    private void fixHuawei() {
        // HuaweiLoadedFixed is referenced directly rather than by name, so it is registered on
        // every successful initApplication.
        YXManager.getInstance().registerObserver(HuaweiLoadedFixed.getInstance());
    }

    /**
     * Ad channel objects register with YXSubject, which also receives splash ad calls, while the
     * other modules go to YXManager. A missing class is skipped silently.
     */
    private void addToponAd() {
        try {
            Class<?> clazz = Class.forName("com.lanrenia.minigame.channel.ToponAdApi");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(obj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    private void addFNAd() {
        try {
            Class<?> clazz = Class.forName("com.lanrenia.minigame.channel.funeng.FNAdApi");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(obj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    private void addAdmobAd() {
        try {
            Class<?> clazz = Class.forName("com.lanrenia.minigame.channel.googleadmob.AdMobAdApi");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(obj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    private void addMax() {
        try {
            Class<?> clazz = Class.forName("com.lanrenia.minigame.channel.applovinmax.MaxAdApi");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(obj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * Same reflective lookup. The YiDunApp instance is registered with YXManager when the class
     * exists.
     */
    private void addYiDun() {
        try {
            Class<?> clazz = Class.forName("com.lanrenia.minigame.yidun.YiDunApp");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);
            YXManager.getInstance().registerObserver(obj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * 设置OpenId
     *
     * @param openId 账号登录信息
     */
    public void setOpenId(String openId) {
        LogView.insertContent("setOpenId() called with: openId = [" + openId + "]");
        Log.d(TAG, "setOpenId() called with: openId = [" + openId + "]");
        // Writes under the key "openid" only after initApplication has set the application
        // context. Earlier calls are logged and dropped.
        if (CacheHelper.getInstance().getApplicationContext() != null)
            SPUtil.save(CacheHelper.getInstance().getApplicationContext(), "openid", openId);
    }

    /**
     * 创建游戏角色信息
     *
     * @param roleId 角色的ID
     */
    public void createRole(String roleId) {
        LogView.insertContent("createRole() called with: openId = [" + roleId + "]");
        Log.d(TAG, "createRole() called with: openId = [" + roleId + "]");

        // The role id is saved under "cp_identify", again only once a context exists.
        if (CacheHelper.getInstance().getApplicationContext() != null) {
            SPUtil.save(CacheHelper.getInstance().getApplicationContext(), "cp_identify", roleId);
        }

        // params is non-null only after initApplication passed its checks, so YXSDK is told about
        // the role only after setup.
        if (params != null)
            YXSDK.getInstance().createRole();
    }


    private void addMsdkAd() {
        try {
            Class<?> clazz = Class.forName("com.lanrenia.minigame.channel.MsdkAdApi");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(obj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * Runs inside initApplication, after the fields are set. It runs before SMGameAPI and
     * MiniGameSDK receive the params.
     */
    private void initProject(Application application, InitParams initParams) {
        // All three SPUtil classes get the preferences name "minigame" before any save in the
        // steps below runs.
        SPUtil.mPrefsName = "minigame";
        com.lanrenia.minigame.utils.SPUtil.mPrefsName = "minigame";
        com.lanrenia.welfaresdk.SPUtil.mPrefsName = "minigame";
        // Must come first: initChannel reads cpsDefaultChannel and the private initApplication
        // saves gid and cpsKey, all of which are filled here.
        saveAdConfig(application, initParams);
        initChannel(application);
        initApplication(application);
    }


    /**
     * Reads sdkinit.json and ad.json from assets, overlays their non-empty values onto the
     * caller's InitParams, derives cpsAdType, and caches both the params and the sdkinit config in
     * memory.
     */
    private void saveAdConfig(Context context, InitParams initParams) {
        String json = AssetsUtil.getAssetsJson("sdkinit.json", context);
        SMGParams smgParams = GsonUtils.fromJson(json, SMGParams.class);
        //ad data
        String adJson = AssetsUtil.getAssetsJson("ad.json", context);
        CommonAdParams adParams = GsonUtils.fromJson(adJson, CommonAdParams.class);

        // Every field merged below comes from sdkinit.json except the splash ad id, which comes
        // from ad.json.
        CommonAppInitParams configParams = smgParams.getCommonAppInitParams();
        smgParams.getCommonActivityInitParams();
        try {
            // An asset value replaces the caller's value whenever it is non-empty. For example,
            // cps_gid "1001" in the asset overrides a gid of "5" set in code, while an empty
            // cps_gid keeps "5".
            initParams.gid = getConfig(configParams.cps_gid, initParams.gid);
            initParams.cpsKey = getConfig(configParams.cps_tg_key, initParams.cpsKey);
            initParams.cpsDefaultChannel = getConfig(configParams.cps_default_channel, initParams.cpsDefaultChannel);
            initParams.cpsSubTag = getConfig(configParams.cps_sub_tag, initParams.cpsSubTag);
            initParams.toponAppId = getConfig(configParams.toponAppId, initParams.toponAppId);
            initParams.toponAppKey = getConfig(configParams.toponAppKey, initParams.toponAppKey);

            initParams.toponFlowPlacementId = getConfig(configParams.toponFlowPlacementId, initParams.toponFlowPlacementId);
            initParams.toponRewardPlacementId = getConfig(configParams.toponRewardPlacementId, initParams.toponRewardPlacementId);
            initParams.toponBannerPlacementId = getConfig(configParams.toponBannerPlacementId, initParams.toponBannerPlacementId);
            initParams.toponInterstitialPlacementId = getConfig(configParams.toponInterstitialPlacementId, initParams.toponInterstitialPlacementId);
            initParams.toponInterstitialVideoAdCodeId = getConfig(configParams.topon_interstitialVideoAdCodeId, initParams.toponInterstitialVideoAdCodeId);
            //微信
            initParams.weChatAppId = getConfig(configParams.wechatAppId, initParams.weChatAppId);
            //启动页广告
            initParams.toponSplashAdCodeId = getConfig(adParams.toponSplashAdCodeId, initParams.toponSplashAdCodeId);
            initParams.ttAppId = getConfig(configParams.TTAppId, initParams.ttAppId);

            // Overwritten from the module debug flag whatever the caller set.
            initParams.isShowSMLog = ModuleUtil.isDebug();

            //umeng
            initParams.umengAppKey = getConfig(configParams.umengAppKey, initParams.umengAppKey);

            // The ad network type is derived from toponAppKey rather than a field of its own. An
            // empty key gives "unknown", and "msdk", "fn", "admob" or "max" in any case give that
            // name. Any other key, for example "a1b2c3", is treated as a real key and gives
            // "topon".
            String toponAppKey = initParams.toponAppKey;
            if (TextUtils.isEmpty(initParams.toponAppKey)) {
                initParams.cpsAdType = "unknown";
            } else if (toponAppKey.equalsIgnoreCase("msdk")) {
                initParams.cpsAdType = "msdk";
            } else if (toponAppKey.equalsIgnoreCase("fn")) {
                initParams.cpsAdType = "fn";
            } else if (toponAppKey.equalsIgnoreCase("admob")) {
                //google
                initParams.cpsAdType = "admob";
            } else if (toponAppKey.equalsIgnoreCase("max")) {
                //max
                initParams.cpsAdType = "max";
            } else {
                //默认是topon
                initParams.cpsAdType = "topon";
            }
        } catch (Exception e) {
            // An exception here stops the remaining merges. Fields merged before it keep their
            // asset values, the rest keep the caller's values, and the params are still cached
            // below.
            Log.e(TAG, "参数配置异常：" + e.getMessage());
        }
        // Stored under "SMG_PARAMS" and "CACHE_CONFIG" in the in-memory cache. The same InitParams
        // object is stored, so later changes to it are visible through the cache.
        CacheMemoryUtils.getInstance().put("SMG_PARAMS", initParams);
        CacheMemoryUtils.getInstance().put("CACHE_CONFIG", configParams);

    }

    /**
     * Returns inner unless it is null or empty, in which case it returns out. getConfig("", "x")
     * gives "x" and getConfig("y", "x") gives "y".
     */
    private String getConfig(String inner, String out) {
        if (TextUtils.isEmpty(inner)) {
            return out;
        } else {
            return inner;
        }
    }

    /**
     * Sets the default channel twice: through the welfaresdk ChannelUtil, reached by reflection,
     * and through this package's ChannelUtil. A failure of the reflective call is logged and does
     * not stop the second one.
     */
    private void initChannel(Application app) {
        try {
            //设置默认渠道
            MethodUtils.invokeStaticMethod(Class.forName("com.lanrenia.welfaresdk.utils.ChannelUtil")
                    , "setDefaultChannel", app.getApplicationContext(), params.cpsDefaultChannel);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
            Log.d(TAG, "initChannel: e :" + e.getMessage());
        }
        //通过我自己的渠道
        ChannelUtil.setDefaultChannel(app, params.cpsDefaultChannel);
        ChannelUtil.getChannel(app);
    }

    /**
     * Turns on logging according to the debug flag, starts OAID setup, and saves the game id and
     * app key under the MNG keys.
     */
    private void initApplication(Application application) {
        LogUtils.initLog(ModuleUtil.isDebug());
        AndroidOAIDAPI.getInstance().initApplication(application);
        // Both values are the merged ones, because saveAdConfig ran earlier in initProject.
        SPUtil.save(application, Constants.MNG_GID, params.gid);
        SPUtil.save(application, Constants.MNG_APPKEY, params.cpsKey);
    }


    /**
     * 需要在Activity onCreate周期中调用。
     *
     * @param activity 当前的activity
     */
    public void onCreate(Activity activity) {

        LogView.insertContent("onCreate() called with: activity = [" + activity + "]");
        // MiniGameSDK is told first, whether or not setup completed.
        miniGameSDK.onCreate(activity);

        if (params != null) {
            // YXSDK is set up only after a completed initApplication, using the merged gid, cpsKey
            // and weChatAppId and the fixed value "leisure_game". The calls run in order: init,
            // then onCreate, then initPublishDialog.
            YXSDK.getInstance().init(activity, new com.lanrenia.welfaresdk.api.bean.InitParams(params.gid, "leisure_game", params.cpsKey, params.weChatAppId));
            YXSDK.getInstance().onCreate(activity, null);
            YXSDK.getInstance().initPublishDialog(activity);
        }
        // YXSubject and YXManager are told last, also regardless of setup state.
        YXSubject.getInstance().onActivityCreate(activity);
        YXManager.getInstance().onActivityCreate(activity);
    }

    public void onResume(Activity activity) {
        LogView.insertContent("onResume() called with: activity = [" + activity + "]");
        // Forwards in the same order as onCreate: MiniGameSDK, YXSDK, YXSubject, YXManager.
        miniGameSDK.onResume(activity);
        YXSDK.getInstance().onResume(activity);
        YXSubject.getInstance().onActivityResume(activity);
        YXManager.getInstance().onActivityResume(activity);
    }

    public void onPause(Activity activity) {
        LogView.insertContent("onPause() called with: activity = [" + activity + "]");
        // Same four receivers and order as onResume.
        miniGameSDK.onPause(activity);
        YXSDK.getInstance().onPause(activity);
        YXSubject.getInstance().onActivityPause(activity);
        YXManager.getInstance().onActivityPause(activity);
    }

    public void onStop(Activity activity) {
        LogView.insertContent("onStop() called with: activity = [" + activity + "]");
        // Only YXSubject and YXManager receive stop. MiniGameSDK and YXSDK are not called.
        YXSubject.getInstance().onActivityStop(activity);
        YXManager.getInstance().onActivityStop(activity);
    }

    public void onStart(Activity activity) {
        LogView.insertContent("onStart() called with: activity = [" + activity + "]");
        // Start reaches YXManager only.
        YXManager.getInstance().onActivityStart(activity);
    }

    public void onRestart(Activity activity) {
        LogView.insertContent("onRestart() called with: activity = [" + activity + "]");
        // Restart reaches YXManager only.
        YXManager.getInstance().onActivityRestart(activity);
    }


    public void onDestroy(Activity activity) {
        LogView.insertContent("onDestroy() called with: activity = [" + activity + "]");
        // YXSDK, YXSubject and YXManager are called. MiniGameSDK gets no destroy call from here.
        YXSDK.getInstance().onDestroy(activity);
        YXSubject.getInstance().onActivityDestroy(activity);
        YXManager.getInstance().onActivityDestroy(activity);
    }


    /**
     * 创建游戏中的角色
     *
     * @param roleName
     */
    public void createGameRole(Context context, String roleName) {
        // Unlike createRole, this saves nothing to preferences and does not call YXSDK. It only
        // forwards to MiniGameSDK.
        miniGameSDK.createGameRole(context, roleName);
    }

    /**
     * 展示/加载(提前预加载过) Banner广告
     *
     * @param activity
     * @param adParams
     * @param adListener
     */
    public void showBanner(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        // Banner, rewarded, full-screen video, information flow and interstitial shows all go to
        // AdDispatcher. Splash is the exception.
        AdDispatcher.getInstance().showBannerAd(activity, adParams, adListener);
    }

    /**
     * 展示/加载(提前预加载过) 激励视频广告
     *
     * @param activity
     * @param adParams
     * @param adListener
     */
    public void showRewardedAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        AdDispatcher.getInstance().showRewardedAd(activity, adParams, adListener);
    }

    /***
     * 展示/加载(提前预加载过) 全屏视频广告。
     *
     * @param activity
     * @param adParams
     * @param adListener
     */
    public void showFullScreenVideoAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        AdDispatcher.getInstance().showFullScreenVideoAd(activity, adParams, adListener);
    }

    /**
     * 展示/加载(提前预加载过) 信息流广告
     *
     * @param activity
     * @param adParams
     * @param adListener
     */
    public void showInformationFlowAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        AdDispatcher.getInstance().showInformationFlowAd(activity, adParams, adListener);
    }

    /**
     * 展示/加载 启动页(开屏)广告
     *
     * @param activity
     * @param adParams
     * @param adListener
     */
    public void showSplashAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        // Splash ads bypass AdDispatcher and go straight to YXSubject, where the ad channel
        // observers are registered.
        YXSubject.getInstance().showSplashAd(activity, adParams, adListener);
    }

    /**
     * 预加载 Banner广告
     *
     * @param activity
     */
    public void preloadBannerAd(Activity activity) {
        // The short overloads fill missing arguments with null and end in the three-argument form.
        preloadBannerAd(activity, null);
    }

    public void preloadBannerAd(Activity activity, AdCallback adListener) {
        preloadBannerAd(activity, null, adListener);
    }

    /**
     * 预加载 Banner广告
     *
     * @param activity
     * @param adParams
     * @param listener
     */

    public void preloadBannerAd(Activity activity, CommonAdParams adParams, AdCallback listener) {
        AdDispatcher.getInstance().preloadBannerAd(activity, adParams, listener);
    }

    /**
     * 预加载 插屏广告
     *
     * @param activity
     */
    public void preloadInterstitialAd(Activity activity) {
        preloadInterstitialAd(activity, null);
    }

    public void preloadInterstitialAd(Activity activity, AdCallback adListener) {
        preloadInterstitialAd(activity, null, adListener);
    }

    /**
     * 预加载 插屏广告
     *
     * @param activity
     * @param adParams
     * @param listener
     */
    public void preloadInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback listener) {
        AdDispatcher.getInstance().preloadInterstitialAd(activity, adParams, listener);
    }

    /**
     * 展示/加载(提前预加载过) 插屏广告
     *
     * @param activity
     * @param adParams
     * @param adListener
     */
    public void showInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        AdDispatcher.getInstance().showInterstitialAd(activity, adParams, adListener);
    }


    /**
     * 预加载 全屏加载广告
     *
     * @param activity
     */
    @Deprecated
    public void preloadInterstitialVideoAd(Activity activity) {
        // The deprecated interstitial video preloads route to the full-screen video preload with
        // null params.
        preloadFullScreenVideoAd(activity, null, null);
    }

    @Deprecated
    public void preloadInterstitialVideoAd(Activity activity, AdCallback adListener) {
        preloadFullScreenVideoAd(activity, null, adListener);
    }

    /**
     * 预加载 全屏加载广告
     *
     */
    public void preloadFullScreenVideoAd(Activity activity) {
        preloadFullScreenVideoAd(activity, null, null);
    }

    public void preloadFullScreenVideoAd(Activity activity, AdCallback adListener) {
        preloadFullScreenVideoAd(activity, null, adListener);
    }

    /**
     * 预加载 全屏加载广告
     *
     * @param activity
     * @param adParams
     * @param listener
     */
    public void preloadFullScreenVideoAd(Activity activity, CommonAdParams adParams, AdCallback listener) {
        AdDispatcher.getInstance().preloadFullScreenVideoAd(activity, adParams, listener);
    }


    /**
     * 预加载 激励视频广告
     *
     * @param activity
     * @param adParams
     * @param listener
     */
    public void preloadRewardedAd(Activity activity, CommonAdParams adParams, AdCallback listener) {
        AdDispatcher.getInstance().preloadRewardedAd(activity, adParams, listener);
    }

    public void preloadRewardedAd(Activity activity, CommonAdParams adParams) {
        preloadRewardedAd(activity, adParams, null);
    }

    public void preloadRewardedAd(Activity activity) {
        // Unlike the other short overloads, this passes a new empty CommonAdParams instead of
        // null.
        preloadRewardedAd(activity, new CommonAdParams());
    }

    /**
     * 预加载 信息流广告
     *
     * @param activity
     */
    public void preloadInformationFlowAd(Activity activity) {
        preloadInformationFlowAd(activity, null);
    }

    public void preloadInformationFlowAd(Activity activity, AdCallback adListener) {
        preloadInformationFlowAd(activity, null, adListener);
    }


    /**
     * 预加载 信息流广告
     *
     * @param activity
     * @param adParams
     * @param listener
     */
    public void preloadInformationFlowAd(Activity activity, CommonAdParams adParams, AdCallback listener) {
        AdDispatcher.getInstance().preloadInformationFlowAd(activity, adParams, listener);
    }

    /**
     * 预加载启动页广告
     *
     * @param activity
     */
    public void preloadSplashAd(Activity activity, CommonAdParams adParams) {
        preloadSplashAd(activity, adParams, null);
    }

    public void preloadSplashAd(Activity activity, CommonAdParams adParams, AdCallback listener) {
        // Splash preload also goes to YXSubject rather than AdDispatcher.
        YXSubject.getInstance().preloadSplashAd(activity, adParams, listener);
    }

    /**
     * 监听登录回调
     *
     * @param loginNotifier 注册监听
     */
    public void setLoginNotifier(LoginNotifier loginNotifier) {
        // Both notifiers are held by the SDK7477Notifier singleton, not by this class.
        SDK7477Notifier.getInstance().setLoginNotifier(loginNotifier);
    }

    /**
     * 监听初始化回调
     *
     * @param initNotifier 注册监听
     */
    public void setInitNotifier(InitNotifier initNotifier) {
        SDK7477Notifier.getInstance().setInitNotifier(initNotifier);
    }

    public void onEvent(String eventId) {
        // Forwards the event id to ModuleUtil.onThirdPartEvent.
        ModuleUtil.onThirdPartEvent(eventId);
    }

    public void logDot(Context context, String pageId, String action, String actionId) {
        // Both logDot overloads forward to SMGameAPI. The longer one adds a plugin id and name.
        smGameAPI.logDot(context, pageId, action, actionId);
    }

    public void logDot(Context context, String pageId, String action, String actionId, String pluginId, String pluginName) {
        smGameAPI.logDot(context, pageId, action, actionId, pluginId, pluginName);
    }

    /**
     * 开始计时上传
     *
     * @param context
     */
    public void startTimeUpload(Context context) {
        // The timer lives in MiniGameSDK. stopTimeUpload acts on the same object.
        miniGameSDK.startTimeUpload(context);
    }

    /**
     * 停止计时上传
     */
    public void stopTimeUpload() {
        miniGameSDK.stopTimeUpload();
    }

    private void getAdParams(Application application) {
        // Called only from initAdModule, after the state has been set to LOADING.
        miniGameSDK.getAdParams(application);
    }


    public void purchase(Context context, String orderId, String sku, String productName,
                         Integer currencyAmount, String roleId, String serverId,
                         Boolean isReal,Integer times) {

    }

    /**
     * The adType string is passed to AdDispatcher unchanged.
     */
    public AdLoadState getAdLoadState(String adType) {
        return AdDispatcher.getInstance().getAdLoadState(adType);
    }

    public void setAntiAdditionVerifyListener(AntiAdditionVerifyListener antiAdditionVerifyListener) {
        // Goods, history, delivery, anti-addiction and payment calls all forward to the YXSDK
        // singleton without checks here.
        YXSDK.getInstance().setAntiAdditionVerifyListener(antiAdditionVerifyListener);
    }

    public void batchDelivery(Object object, HttpRespondListener listener){
        YXSDK.getInstance().batchDelivery(object, listener);
    }


    public void getHistoryList(PaidGoodsCallback paidGoodsCallback) {
        YXSDK.getInstance().getHistoryList(paidGoodsCallback);
    }

    /**
     * 获得商品列表
     *
     * @param httpCall
     */
    public void getGoodsList(HttpUtil.HttpCall<String> httpCall) {
        YXSDK.getInstance().getGoodsList(httpCall);
    }

    public void pay(Activity activity, GameRoleInfo gameRole, OrderInfo orderInfo, PayNotifier notifier) {
        YXSDK.getInstance().pay(activity, gameRole, orderInfo, notifier);
    }
}
