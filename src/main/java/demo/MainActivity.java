/*
 * Runs a game engine plugin in a full-screen Activity and sends the game's ad requests to
 * MiniGameAPI. onCreate registers the SDK notifiers and shows the splash. A login success then
 * calls initEngine, which builds the plugin, sets the game layout and preloads banner,
 * interstitial and rewarded ads. Calls from game script arrive in the static onCallFromJavascript,
 * which picks ad display, vibration or event logging by action name. The static mAdCallback
 * reports results back to script through ConchJNI.RunJS and reloads ads once they close. Counters
 * and timestamps on the single instance limit how often interstitials show and trigger milestone
 * logging.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.hxit.island.simulate.R;
import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.welfaresdk.api.SDKException;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.LoginResult;
import com.lanrenia.welfaresdk.api.listener.InitNotifier;
import com.lanrenia.welfaresdk.api.listener.LoginNotifier;
import com.lanrenia.welfaresdk.utils.DialogUtils;
import com.lanrenia.welfaresdk.utils.Util;

import java.util.Date;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;
import eldetia.game.Market.GameEngine;
import eldetia.game.browser.ConchJNI;
import eldetia.game.config.config;

/**
 * Hosts the EldeTia game view and the MiniGameAPI ads. The engine is built only after a login
 * success. Static entry points reach this instance through mActivity, so they must not run before
 * onCreate has set it.
 */
public class MainActivity extends Activity {
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * The static mAdCallback reads this as well, and its handlers use it with no null check.
     */
    private static MainActivity mActivity = null;
    public static SplashDialog mSplashDialog = null;
    public static Vibrator vibrator = null;
    private SharedPreferences sp;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    private FrameLayout gameContainer;//游戏内容
    private FrameLayout flBannerContainer;//广告-banner

    /**
     * This becomes true only once initEngine has attached the plugin view. Until then mPlugin is
     * null, so the lifecycle methods skip every plugin call while this is false.
     */
    boolean isLoad = false;
    boolean isExit = false;
    /**
     * When a login failure arrives while the Activity is paused, this flag makes the retry dialog
     * wait until onResume.
     */
    private boolean isOnResume = false;
    private boolean isLoginFail = false;
    /**
     * This is true only for the first launch, because onCreate clears the stored flag right away.
     * For that whole session every interstitial must wait 100 s after loginTime.
     */
    private boolean isNewUser = false;
    /**
     * This holds the time in ms of the last "event" action with code 1001. While it is still 0,
     * now minus 0 far exceeds 100000, so a new user's check passes before any 1001 event.
     */
    private long loginTime = 0;
    /**
     * This is stamped when an interstitial closes. Its start value of 0 lets the first
     * interstitial pass the 60 s gap check.
     */
    private long showInsertTime = 0;
    private int showRewardNum = 0;
    private int showInsertNum = 0;
    /**
     * Once onAdShow has counted one banner, this stays above 0. Further "banner" and "bigbanner"
     * requests, and auto-show on load success, then stop.
     */
    private int showBannerNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("spUtils", MODE_PRIVATE);
        // The default of true applies only when the key is absent, which means the first launch on
        // this install.
        isNewUser = sp.getBoolean("isNewUser", true);
        if (isNewUser) {
            // The flag is written at once, so even a first session that closes early stops later
            // launches from counting as new.
            sp.edit().putBoolean("isNewUser", false).apply();
        }
        // requestFeature must run before any content view is set. Here that happens later, in
        // initEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);//震动控制
        // mActivity is set before initSDK so that notifier callbacks such as the init-failure
        // Toast and remindRetry find it already assigned.
        mActivity = this;
        AppUtil.fixStartBug(this);
        // The notifiers are registered before MiniGameAPI.onCreate, so they are in place for any
        // result it reports.
        initSDK();
        MiniGameAPI.getInstance().onCreate(this);
    }

    /**
     * The login success callback calls this method. The runtime proxy and options must be set
     * before game_plugin_init, and the view is fetched only after init. flBannerContainer must be
     * found before the preloads because preloadBannerAd passes it as the banner container.
     */
    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);//初始化Plugin对象
        mPlugin.game_plugin_set_runtime_proxy(mProxy);//设置代理对象，为了接受Native库的回调
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        View v = mPlugin.game_plugin_get_view();
        setContentView(R.layout.game_content);//全部内容
        gameContainer = findViewById(R.id.game_container);//游戏
        gameContainer.addView(v);
        flBannerContainer = findViewById(R.id.banner_container);//广告-banner
        // isLoad is set before the preloads, so from here on onPause, onResume and onDestroy
        // forward to the plugin.
        isLoad = true;
        //预加载广告
        preloadBannerAd();
        preloadInterstitialAd();
        preloadRewardAd();
    }

    public boolean isOpenNetwork(Context context) {
        // When the config turns network checks off, the method returns true without asking the
        // system.
        if (!config.GetInstance().m_bCheckNetwork)
            return true;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // It needs an active network that is both available and connected. A null active network
        // gives false.
        if ((connectivityManager.getActiveNetworkInfo() != null)
                && (connectivityManager.getActiveNetworkInfo().isAvailable())
                && (connectivityManager.getActiveNetworkInfo().isConnected())) {
            return true;
        }
        return false;
    }

    public void settingNetwork(final Context context, final int requestCode) {
        // context must be an Activity, since both buttons cast it. requestCode is passed on when the
        // settings screen is started.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,
                                        int which) {
                        try {
                            // Build.VERSION.SDK is a string, so it is parsed here. A value above
                            // 10 opens the wireless settings action, for example "23". A value
                            // like "10" starts the settings component directly. A parse failure
                            // lands in the catch below and is only logged.
                            String sdkVersion = Build.VERSION.SDK;
                            Intent intent;
                            if (Integer.valueOf(sdkVersion).intValue() > 10) {
                                intent = new Intent(
                                        Settings.ACTION_WIRELESS_SETTINGS);
                            } else {
                                intent = new Intent();
                                ComponentName comp = new ComponentName(
                                        "com.android.settings",
                                        "com.android.settings.WirelessSettings");
                                intent.setComponent(comp);
                                intent.setAction("android.intent.action.VIEW");
                            }
                            ((Activity) context).startActivityForResult(intent,
                                    requestCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,
                                        int which) {
                        // Choosing "否" both closes the dialog and finishes the given Activity.
                        dialogInterface.cancel();
                        ((Activity) context).finish();
                    }
                });
        AlertDialog alertDialog = builder.create();
        // A touch outside the dialog cannot dismiss it, so the user has to answer through a
        // button.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void checkApkUpdate(Context context) {
    }

    public void checkApkUpdate(Context context, ValueCallback<Integer> valueCallback) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MiniGameAPI.getInstance().onPause(this);
        // Clearing this flag makes a login failure that arrives during the pause wait for the
        // retry dialog until the next onResume.
        isOnResume = false;
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MiniGameAPI.getInstance().onResume(this);
        isOnResume = true;
        // isLoginFail is cleared only by a later login success, so the retry dialog returns on
        // every resume until a login succeeds.
        if (isCanShowRetry()) {
            remindRetry();
        }
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MiniGameAPI.getInstance().onDestroy(this);
        if (isLoad) {
            //加载游戏也需销毁
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    protected void onStart() {
        MiniGameAPI.getInstance().onStart(this);
        super.onStart();
    }

    @Override
    protected void onRestart() {
        MiniGameAPI.getInstance().onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onStop() {
        MiniGameAPI.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //js调用Java回调
    public static void onCallFromJavascript(String action, String value) {
        // Ad actions are posted to the UI thread through runOnUiThread. Vibration and event
        // logging run on the calling thread. Actions that are not listed, and the listed empty
        // branches, do nothing. Each branch uses mActivity, so a call made before onCreate throws.
        Log.i("MiniGameSDK", "==============从javascript调2用：" + action + "___" + value);
        if ("interst".equals(action)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示插屏广告
                    if (mActivity.isNewUser) {
                        // For example, with loginTime at 1,000,000 ms, a call at 1,050,000 gives
                        // 50,000, which is below 100000, so it is only logged. A call at 1,100,000
                        // goes on to showInterstitialAd, which still applies its own 60 s gap.
                        if (new Date().getTime() - mActivity.loginTime >= 100000) {
                            mActivity.showInterstitialAd();
                        } else {
                            Log.i("MiniGameSDK", "==============显示新用户第一次插屏时间不足100s：" + (new Date().getTime() - mActivity.loginTime));
                        }
                    } else {
                        mActivity.showInterstitialAd();
                    }
                }
            });
        } else if ("reward".equals(action)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示激励视频广告
                    mActivity.showRewardAd();
                }
            });
        } else if ("banner".equals(action)) {
            //显示banner广告
            if (mActivity.showBannerNum == 0) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.showBannerAd();
                    }
                });
            }
        } else if ("hidebanner".equals(action)) {
            //隐藏banner广告：不处理
        } else if ("showSkinAds".equals(action)) {
            //左右两边边栏：不处理
        } else if ("bigbanner".equals(action)) {
            //显示大banner
            if (mActivity.showBannerNum == 0) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.showBannerAd();
                    }
                });
            }
        } else if ("short".equals(action)) {
            //震动
            vibrator.vibrate(30);
        } else if ("shakelong".equals(action)) {
            //震动
            vibrator.vibrate(60);
        } else if ("oppomore".equals(action)) {
        } else if ("event".equals(action)) {

            // value holds a code, then an optional detail, split on a pipe, which String.split
            // needs escaped as a regex. A null value throws. For "1001|abc", loginTime is recorded
            // and "abc" is logged as the detail. For plain "1001", the detail is empty. Any other
            // code drops its detail.
            String[] params = value.split("\\|");
            if (params[0].equals("1001")) {
                mActivity.loginTime = new Date().getTime();//记录登录时间
                if (params.length > 1) {
                    MiniGameAPI.getInstance().logDot(mActivity, params[0], params[1], "1.1.1", Constants.logId, Constants.logKey);
                } else {
                    MiniGameAPI.getInstance().logDot(mActivity, params[0], "", "1.1.1", Constants.logId, Constants.logKey);
                }
            } else {
                MiniGameAPI.getInstance().logDot(mActivity, params[0], "", "1.1.1", Constants.logId, Constants.logKey);
            }
        } else if ("initmiads".equals(action)) {
        } else if ("milogin".equals(action)) {
        }
    }

    /**
     * The banner is sized to the full screen width in pixels with a fixed height of 100 px, and it
     * is placed into flBannerContainer. Called before initEngine, the container would be null.
     */
    private void preloadBannerAd() {
        CommonAdParams params = new CommonAdParams();
        params.bannerWidthPx = getResources().getDisplayMetrics().widthPixels;
        params.bannerHeightPx = 100;
        params.bannerContainer = flBannerContainer;
        MiniGameAPI.getInstance().preloadBannerAd(mActivity, params, mAdCallback);
    }

    private void preloadRewardAd() {
        CommonAdParams params = new CommonAdParams();
        MiniGameAPI.getInstance().preloadRewardedAd(mActivity, params, mAdCallback);
    }

    private void preloadInterstitialAd() {
        MiniGameAPI.getInstance().preloadInterstitialAd(mActivity, mAdCallback);
    }

    /**
     * 展示插屏广告
     */
    public void showInterstitialAd() {
        // This enforces at least 60 s since the last interstitial closed. For example, a close at
        // 200,000 ms and a request at 230,000 gives 30,000, so the request is only logged. The
        // load state is compared as text with "READY".
        if (new Date().getTime() - showInsertTime >= 60000) {
            if (MiniGameAPI.getInstance().getAdLoadState("Interstitial").toString().equals("READY")) {
                CommonAdParams params = new CommonAdParams();
                MiniGameAPI.getInstance().showInterstitialAd(mActivity, params, mAdCallback);
            } else {
                Log.i(Constants.TAG, "showInterstitialAd state " + MiniGameAPI.getInstance().getAdLoadState("Interstitial").toString() + " showInsertTime " + showInsertTime);
            }
        } else {
            Log.i(Constants.TAG, "showRewardAd showInsertTime " + (new Date().getTime() - showInsertTime));
        }
    }

    /**
     * 展示激励视频广告
     */
    public void showRewardAd() {
        Log.i(Constants.TAG, "getAdLoadState " + MiniGameAPI.getInstance().getAdLoadState("rewardAd").toString());
        // The key "rewardAd" matches the adType string that mAdCallback checks for rewarded ads.
        if (MiniGameAPI.getInstance().getAdLoadState("rewardAd").toString().equals("READY")) {
            CommonAdParams params = new CommonAdParams();
            MiniGameAPI.getInstance().showRewardedAd(mActivity, params, mAdCallback);
        } else {
            Log.i(Constants.TAG, "showRewardAd state " + MiniGameAPI.getInstance().getAdLoadState("rewardAd").toString());
            //通知游戏无视频可播
            ConchJNI.RunJS("window.noVideoCallBack()");
        }
    }

    /**
     * 显示底部广告
     */
    public void showBannerAd() {
        // Old views are cleared before the new banner is shown into the now visible container, so
        // a banner never stacks on an earlier one.
        if (MiniGameAPI.getInstance().getAdLoadState("banner").toString().equals("READY")) {
            flBannerContainer.setVisibility(View.VISIBLE);
            flBannerContainer.removeAllViews();
            CommonAdParams params = new CommonAdParams();
            params.bannerWidthPx = getResources().getDisplayMetrics().widthPixels;
            params.bannerHeightPx = 100;
            params.bannerContainer = flBannerContainer;
            MiniGameAPI.getInstance().showBanner(mActivity, params, mAdCallback);
        } else {
            // Only the "NONE" state starts a preload, whose success calls showBannerAd again
            // through onAdLoadSuccess. Any other non-ready state just logs and waits for its load
            // to finish.
            if (MiniGameAPI.getInstance().getAdLoadState("banner").toString().equals("NONE")) {
                mActivity.preloadBannerAd();
            }
            Log.i(Constants.TAG, "showBannerAd state " + MiniGameAPI.getInstance().getAdLoadState("banner").toString());
        }
    }

    /**
     * 隐藏底部广告
     */
    public void hideBanner() {
        // This empties and collapses the container. showBannerAd makes it visible again before it
        // shows another banner.
        flBannerContainer.removeAllViews();
        flBannerContainer.setVisibility(View.GONE);
    }

    /**
     * Every preload and show call in this class shares this one static callback. Its handlers
     * reach the Activity only through mActivity. The adType strings "rewardAd", "Interstitial" and
     * "banner" must match the keys given to getAdLoadState.
     */
    public static AdCallback mAdCallback = new AdCallback() {

        @Override
        public void onAdShowFailed(String adSource, String adType, String adId, String extra) {
            Log.i(Constants.TAG, "onAdShowFailed() called with: adSource = [" + adSource + "], adType = [" + adType + "], adId = [" + adId + "], extra = [" + extra + "]");
            // A rewarded ad that fails to show reports noVideoCallBack, the same as when none was
            // ready. The reward signal comes only from onAdCompleted.
            if (adType.equals("rewardAd")) {
                //通知游戏无视频可播
                ConchJNI.RunJS("window.noVideoCallBack()");
            }
        }

        @Override
        public void onAdCompleted(String adSource, String adType, String adId) {
            // Only a completed rewarded ad sends videoCallBack to the game. Completions of other
            // types are ignored.
            if (adType.equals("rewardAd")) {
                ConchJNI.RunJS("window.videoCallBack()");
            }
        }

        @Override
        public void onAdClicked(String adSource, String adType, String adId) {

        }

        @Override
        public void onAdLoadSuccess(String adSource, String adType) {
            // This shows the banner preloaded by initEngine without any request from script, but
            // only while no banner has been counted yet.
            if (adType.equals("banner")) {
                if (mActivity.showBannerNum == 0) {
                    mActivity.showBannerAd();
                }
            }
        }

        @Override
        public void onError(String adSource, String adType, String adId, String extra) {
            Log.i(Constants.TAG, "onError() called with: adSource = [" + adSource + "], adType = [" + adType + "], adId = [" + adId + "], extra = [" + extra + "]");
        }


        @Override
        public void onAdSkippedVideo(String adSource, String adType) {

        }

        @Override
        public void onAdShow(String adSource, String adType, String adId) {
            if (adType.equals("rewardAd")) {
                //展示激励
                mActivity.showRewardNum += 1;
                if (mActivity.showRewardNum == 1) {
                    MiniGameAPI.getInstance().logDot(mActivity, "v001", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showRewardNum == 5) {
                    MiniGameAPI.getInstance().logDot(mActivity, "v005", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showRewardNum == 10) {
                    MiniGameAPI.getInstance().logDot(mActivity, "v010", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showRewardNum == 15) {
                    MiniGameAPI.getInstance().logDot(mActivity, "v015", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showRewardNum == 20) {
                    MiniGameAPI.getInstance().logDot(mActivity, "v020", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showRewardNum == 30) {
                    MiniGameAPI.getInstance().logDot(mActivity, "v030", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showRewardNum == 50) {
                    MiniGameAPI.getInstance().logDot(mActivity, "v050", "", "1.1.1", Constants.logId, Constants.logKey);
                }
            } else if (adType.equals("Interstitial")) {
                //展示插页
                mActivity.showInsertNum += 1;
                if (mActivity.showInsertNum == 1) {
                    MiniGameAPI.getInstance().logDot(mActivity, "i001", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showInsertNum == 5) {
                    MiniGameAPI.getInstance().logDot(mActivity, "i005", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showInsertNum == 10) {
                    MiniGameAPI.getInstance().logDot(mActivity, "i010", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showInsertNum == 20) {
                    MiniGameAPI.getInstance().logDot(mActivity, "i020", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showInsertNum == 30) {
                    MiniGameAPI.getInstance().logDot(mActivity, "i030", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showInsertNum == 40) {
                    MiniGameAPI.getInstance().logDot(mActivity, "i040", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showInsertNum == 50) {
                    MiniGameAPI.getInstance().logDot(mActivity, "i050", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showInsertNum == 80) {
                    MiniGameAPI.getInstance().logDot(mActivity, "i080", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showInsertNum == 100) {
                    MiniGameAPI.getInstance().logDot(mActivity, "i100", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showInsertNum == 150) {
                    MiniGameAPI.getInstance().logDot(mActivity, "i150", "", "1.1.1", Constants.logId, Constants.logKey);
                } else if (mActivity.showInsertNum == 200) {
                    MiniGameAPI.getInstance().logDot(mActivity, "i200", "", "1.1.1", Constants.logId, Constants.logKey);
                }
            } else if (adType.equals("banner")) {
                //展示Banner
                mActivity.showBannerNum += 1;
                mActivity.preloadBannerAd();
            }
        }

        @Override
        public void onAdClose(String adSource, String adType, String adId) {
            if (adType.equals("rewardAd")) {
                mActivity.preloadRewardAd();
            }
            if (adType.equals("Interstitial")) {
                // Stamping the close time here starts the 60 s gap that showInterstitialAd checks.
                mActivity.showInsertTime = new Date().getTime();
                mActivity.preloadInterstitialAd();
            }
            if (adType.equals("banner")) {
                mActivity.preloadBannerAd();
            }
        }
    };

    /**
     * 初始化
     */
    private void initSDK() {
        //初始化
        MiniGameAPI.getInstance().setInitNotifier(new InitNotifier() {
            // Init results only log or show a Toast, and neither one starts the engine. The login
            // success below is the only path into initEngine.
            @Override
            public void onSuccess() {
                Log.i(Constants.TAG, "初始化成功");
            }

            @Override
            public void onFailed(SDKException e) {
                Toast.makeText(mActivity, e.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });
        //登录
        MiniGameAPI.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(LoginResult result) {
                Log.i(Constants.TAG, "登录成功");
                // Clearing the failure flag stops onResume from offering the retry dialog again.
                isLoginFail = false;
                initEngine();//初始化Plugin对象
            }

            @Override
            public void onCancel() {
                Log.i(Constants.TAG, "onCancel: ");
                // A cancel counts as a failed login. The retry dialog opens now if the Activity is
                // in the foreground, or else on the next onResume.
                isLoginFail = true;
                if (isCanShowRetry()) {
                    remindRetry();
                }
            }

            @Override
            public void onFailed(SDKException e) {
                Log.i(Constants.TAG, "onFailed: " + e.getErrorMsg());
                isLoginFail = true;
                if (isCanShowRetry()) {
                    remindRetry();
                }
            }
        });
    }

    /**
     * 是否可显示弹窗提示重试
     */
    private boolean isCanShowRetry() {
        // The dialog needs a failed login and a foreground Activity at the same time, so it never
        // opens over a paused screen.
        return isLoginFail && isOnResume;
    }

    /**
     * Dialog提示弹窗重试
     */
    private void remindRetry() {
        // From the handler names, the sure callback exits the app and the cancel callback retries
        // through YXSDK visitorLogin. The dialog itself offers no way to continue without logging
        // in.
        DialogUtils.showDialog(mActivity, "登录失败", "退出游戏", "退出游戏", "重试",
                new DialogUtils.DialogButtonClickListener() {
                    @Override
                    public void sureButtonClick() {
                        Util.exitApp(mActivity);
                    }

                    @Override
                    public void cancelButtonClick() {
                        YXSDK.getInstance().visitorLogin();
                    }
                });
    }
}
