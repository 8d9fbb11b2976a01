/*
 * Runs in-app purchases through the Google Play Billing library from one shared instance.
 * initApplication builds the BillingClient and connects. getGoodsList, pay, onCreate and
 * handlePurchaseList each build a WorkFlow whose TASK_INIT node completes at once when connected,
 * or after startConnection succeeds. getGoodsList fills the shared SKU list that pay later
 * searches by product id to set the price and launch the billing flow. Purchase results reach
 * purchasesUpdatedListener, which consumes each PURCHASED item, reports it through the PayNotifier
 * given to pay, and then reports the order state to the server.
 */
package com.lanrenia.welfaresdk.pay.googlepay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lanrenia.minigame.api.callback.HttpRespondListener;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.data.bean.PaidGoodsBean;
import com.lanrenia.minigame.module.workflow.Node;
import com.lanrenia.minigame.module.workflow.WorkFlow;
import com.lanrenia.minigame.module.workflow.WorkNode;
import com.lanrenia.minigame.module.workflow.Worker;
import com.lanrenia.minigame.utils.AppUtil;
import com.lanrenia.minigame.utils.UnityGameUtil;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.api.listener.PayNotifier;
import com.lanrenia.welfaresdk.data.bean.PayBean;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.pay.googlepay.data.GoodsDetail;
import com.lanrenia.welfaresdk.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class GooglePayHelper {
    private static final String TAG = "GooglePayHelper";
    private volatile static GooglePayHelper instance;
    /**
     * Set only by the connection callbacks, and read by every TASK_INIT node to decide whether it
     * can complete at once or must reconnect first.
     */
    private boolean isConnection = false;
    /**
     * Counts failed connection attempts across all callers, and is reset to 0 only when it passes
     * MAX_RETRY_TIME.
     */
    private int retryTime = 0;
    private Dialog loadingDialog;
    // Default notifier only logs until pay() supplies one
    private PayNotifier payNotifier = new PayNotifier() {
        @Override
        public void onSuccess(String cpOrderID, String extrasParams, String spOrderID) {
            Log.d(TAG, "onSuccess() called with: cpOrderID = [" + cpOrderID + "], extrasParams = [" + extrasParams + "], spOrderID = [" + spOrderID + "]");
        }

        @Override
        public void onCancel(String cpOrderID) {
            Log.d(TAG, "onCancel() called with: cpOrderID = [" + cpOrderID + "]");
        }

        @Override
        public void onFailed(String cpOrderID, String message, String trace) {
            Log.d(TAG, "onFailed() called with: cpOrderID = [" + cpOrderID + "], message = [" + message + "], trace = [" + trace + "]");
        }
    };
    /**
     * activity, orderInfo and gameRoleInfo hold the values from the latest pay call. Consume and
     * update callbacks read these fields rather than captured copies, so a newer pay call changes
     * what an earlier purchase reports.
     */
    private Activity activity;
    private OrderInfo orderInfo;
    private GameRoleInfo gameRoleInfo;
    private final int MAX_RETRY_TIME = 3;
    private final int TASK_INIT = 1;
    private final int TASK_GET_DETAIL = 2;
    private final int TASK_CREATE_ORDER = 3;
    private final int TASK_GET_PAY_DIALOG = 4;
    private final int TASK_HANDLE_PAY = 5;
    /**
     * Bound to the looper of the thread that first calls getInstance. Both the one-second
     * reconnect delay and the launch of the billing flow run on it.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    private GooglePayHelper() {
    }

    public static GooglePayHelper getInstance() {
        if (instance == null) {
            synchronized (GooglePayHelper.class) {
                if (instance == null) {
                    instance = new GooglePayHelper();
                }
            }
        }
        return instance;
    }

    public void initApplication(Application application) {
        initGooglePay(application);
    }

    private void initGooglePay(Application application) {
        Log.d(TAG, "initGooglePay() called with: application = [" + application + "]");
        // The library requires enablePendingPurchases before build. Purchases in PENDING state are
        // later skipped by handlePurchase.
        billingClient = BillingClient.newBuilder(application).setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // No node is passed here, so nothing waits on this first connection, and remindRetry shows
        // no dialog if it keeps failing.
        startConnection(null);
    }

    /**
     * 如果没连接，就重新连接
     */
    private void startConnection(Node current) {
        // When billingClient is still null, because initApplication has not run, nothing happens
        // and the waiting node never completes.
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Log.d(TAG, "onBillingSetupFinished() called with: billingResult = [" + billingResult.toString() + "]");
                    // Only OK counts as connected. Every other response code goes through the same
                    // retry path as a disconnect.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        isConnection = true;
                        Log.d(TAG, "onBillingSetupFinished: ");
                        if (current != null) {
                            current.onCompleted();
                        }
                    } else {
                        isConnection = false;
                        retryConnection(current);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.d(TAG, "onBillingServiceDisconnected() called");
                    isConnection = false;
                    retryConnection(current);
                }
            });
        }
    }

    private void retryConnection(Node current) {
        // Pre-increment with MAX_RETRY_TIME 3: failures one to three each schedule another
        // startConnection after 1000 ms. The fourth failure makes retryTime 4, which is greater
        // than 3, so it resets the count to 0, sends the disconnect event, offers the dialog,
        // hides the loading dialog and stops retrying.
        if (++retryTime > MAX_RETRY_TIME) {
            retryTime = 0;
            UnityGameUtil.unityEvent(UnityGameUtil.EVENT_PURCHASE_ENV_DISCONNECT);
            remindRetry(current);
            dismissLoadingDialog();
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startConnection(current);
            }
        }, 1000);
    }

    /**
     * The dialog appears only when a workflow node is waiting, and it is shown on SDKConfig's
     * activity rather than the activity passed to pay.
     */
    private void remindRetry(Node current) {
        if (current == null) {
            return;
        }
        DialogUtils.showDialog(SDKConfig.getInternal().mActivity, "Google Play连接失败", "请重新连接Google Play", "取消", "重连",
                new DialogUtils.DialogButtonClickListener() {
                    @Override
                    public void cancelButtonClick() {
                        retryConnection(current);
                    }

                    @Override
                    public void sureButtonClick() {

                    }
                });
    }

    private BillingClient billingClient = null;
    /**
     * Cache of SKU details from the last getGoodsList response. It is cleared and refilled on each
     * response, and searched by getSkuDetail during pay and consume.
     */
    private final ArrayList<SkuDetails> list = new ArrayList<>();

    /**
     * After the connection step, asks the library for INAPP purchases the user already owns. On an
     * OK result it passes them to handlePurchaseList, which consumes every one in PURCHASED state.
     */
    public void onCreate() {
        //进行重连操作
        WorkFlow.Builder builder = new WorkFlow.Builder();
        builder.withNode(new WorkNode(TASK_INIT, new Worker() {
            @Override
            public void doWork(Node current) {
                if (isConnection) {
                    current.onCompleted();
                } else {
                    startConnection(current);
                }
            }
        }));
        builder.withNode(new WorkNode(TASK_HANDLE_PAY, new Worker() {
            @Override
            public void doWork(Node current) {
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            handlePurchaseList(list);
                        } else {
                            billingResult.getResponseCode();
                        }
                    }
                });
            }
        }));
        builder.create().start();
    }

    public void getGoodsList(HttpUtil.HttpCall<String> call) {
        // Expects InitParams to be already cached under "SMG_PARAMS". A null or empty goods list
        // just produces an empty SKU query.
        InitParams initParams = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        final List<String> skuList = new ArrayList<>();
        if (initParams.goods != null && !initParams.goods.isEmpty()) {
            skuList.addAll(initParams.goods);
        }
        WorkFlow.Builder builder = new WorkFlow.Builder();
        builder.withNode(new WorkNode(TASK_INIT, new Worker() {
            @Override
            public void doWork(Node current) {
                if (isConnection) {
                    current.onCompleted();
                } else {
                    startConnection(current);
                }
            }
        }));
        builder.withNode(new WorkNode(TASK_GET_DETAIL, new Worker() {
            @Override
            public void doWork(Node current) {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                Log.d(TAG, "onSkuDetailsResponse() called with: billingResult = [" + billingResult.getDebugMessage() + "], skuDetailsList = [" + skuDetailsList + "]");
                                // The cache is cleared before the result is checked, so an error
                                // or empty response leaves it empty. The caller still gets
                                // onSuccess with "[]".
                                list.clear();
                                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                    list.addAll(skuDetailsList);
                                }
                                if (call != null) {
                                    try {
                                        List<GoodsDetail> items = new ArrayList<>();
                                        for (SkuDetails detail : list) {
                                            // Each SKU's original JSON is mapped straight into
                                            // GoodsDetail. For two SKUs, the caller receives a
                                            // JSON array of two objects and code 1.
                                            GoodsDetail goodsDetail = GsonUtils.fromJson(detail.getOriginalJson(), GoodsDetail.class);
                                            items.add(goodsDetail);
                                        }
                                        call.onSuccess(1, GsonUtils.toJson(items));
                                    } catch (Exception e) {
                                        // Any exception while mapping yields onError with code 0
                                        // and no items, even though the SKU cache itself has
                                        // already been filled.
                                        call.onError(0, e.getMessage());
                                    }
                                }
                            }
                        });
            }
        }));
        builder.create().start();
    }

    /**
     * Stores the caller's notifier and order context, replaces the loading dialog, then runs
     * connect, create-order and launch-billing nodes in turn.
     */
    public void pay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, PayNotifier listener) {
        this.payNotifier = listener;
        this.gameRoleInfo = gameRoleInfo;
        this.orderInfo = orderInfo;
        this.activity = activity;
        createDialog();
        WorkFlow.Builder builder = new WorkFlow.Builder();
        builder.withNode(new WorkNode(TASK_INIT, new Worker() {
            @Override
            public void doWork(Node current) {
                if (isConnection) {
                    current.onCompleted();
                } else {
                    startConnection(current);
                }
            }
        }));
        builder.withNode(new WorkNode(TASK_CREATE_ORDER, new Worker() {
            @Override
            public void doWork(Node current) {
                showLoadingDialog();
                // The amount becomes the localized price string from the cached SKU. If
                // getGoodsList has not cached this product, the amount is left as given and the
                // billing step later launches nothing.
                SkuDetails skuDetails = getSkuDetail(GooglePayHelper.this.orderInfo.getProductId());
                if (skuDetails != null) {
                    GooglePayHelper.this.orderInfo.setAmount(skuDetails.getPrice());
                }
                HttpController.getInstance().pay(GooglePayHelper.this.orderInfo, gameRoleInfo, new HttpUtil.HttpCall<PayBean>() {
                    @Override
                    public void onSuccess(int code, PayBean data) {
                        Log.d(TAG, "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
                        // Only a non-empty server order_id lets the flow continue. Otherwise, and
                        // in onError, the node is not completed, so only a toast is shown and the
                        // notifier hears nothing.
                        if (data != null && !TextUtils.isEmpty(data.order_id)) {
                            GooglePayHelper.this.orderInfo.setsPOrderID(data.order_id);
                            current.onCompleted();
                        } else {
                            ToastHelper.show("订单创建失败");
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        Log.d(TAG, "onError() called with: code = [" + errorCode + "], msg = [" + errorInfo + "]");
                        ToastHelper.show(errorInfo);
                        dismissLoadingDialog();
                    }
                });
            }
        }));
        builder.withNode(new WorkNode(TASK_GET_PAY_DIALOG, new Worker() {
            @Override
            public void doWork(Node current) {
                current.onCompleted();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SkuDetails skuDetails = getSkuDetail(GooglePayHelper.this.orderInfo.getProductId());
                        if (skuDetails != null) {
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .setObfuscatedAccountId(GooglePayHelper.this.orderInfo.getsPOrderID())
                                    .build();
                            billingClient.launchBillingFlow(activity, billingFlowParams)
                                    .getResponseCode();
                        }
                    }
                });
            }
        }));
        builder.create().start();
    }

    /**
     * Exact match on the SKU id. Returns null when the cache is empty or holds no such product.
     */
    private SkuDetails getSkuDetail(String productId) {
        if (goodsListIsEmpty()) {
            return null;
        }
        for (SkuDetails detail : list) {
            if (detail.getSku().equals(productId)) {
                return detail;
            }
        }
        return null;
    }

    private boolean goodsListIsEmpty() {
        // The null check never fires because list is final and initialized. Emptiness is what
        // matters.
        return list == null || list.isEmpty();
    }


    /**
     * Purchases that are null, PENDING or unspecified are ignored. Consuming a PURCHASED one lets
     * the same in-app product be bought again.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Log.d(TAG, "handlePurchase() skipped purchase that is not in PURCHASED state: [" + purchase + "]");
            return;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                dismissLoadingDialog();
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "onConsumeResponse() called with: billingResult = [" + billingResult + "], purchaseToken = [" + purchaseToken + "]");
                    // On a successful consume, the notifier is told first using the current
                    // orderInfo. The server update follows only when the product's SKU details are
                    // cached, and its result is ignored.
                    SkuDetails skuDetails = getSkuDetail(orderInfo.getProductId());
                    paySuccess(orderInfo.getcPOrderID(), orderInfo.getExtrasParams(), orderInfo.getsPOrderID());
                    if (skuDetails != null) {
                        HttpController.getInstance().updateGoogleOrderState(orderInfo, gameRoleInfo, skuDetails, purchase, new HttpRespondListener<List<PaidGoodsBean>>() {
                            @Override
                            public void onSuccess(List<PaidGoodsBean> data) {
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }
                        });
                    }
                } else {
                    // A failed consume reports the library's debug message as the failure message.
                    payFailed(orderInfo.getcPOrderID(), billingResult.getDebugMessage());
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }


    /**
     * Consumption is asynchronous, so the dismiss after the loop runs before the consume
     * callbacks. Each of those callbacks dismisses the dialog again when it arrives.
     */
    private void handlePurchaseList(List<Purchase> purchases) {
        showLoadingDialog();
        Log.d(TAG, "handlePurchaseList() called with: purchaseList = [" + purchases + "]");
        WorkFlow.Builder builder = new WorkFlow.Builder();
        builder.withNode(new WorkNode(TASK_INIT, new Worker() {
            @Override
            public void doWork(Node current) {
                if (isConnection) {
                    current.onCompleted();
                } else {
                    startConnection(current);
                }
            }
        }));
        builder.withNode(new WorkNode(TASK_HANDLE_PAY, new Worker() {
            @Override
            public void doWork(Node current) {
                current.onCompleted();
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
                dismissLoadingDialog();
            }
        }));
        builder.create().start();
    }

    /**
     * Does nothing until pay has created a dialog, or once the stored activity is no longer
     * active. The show is posted to the UI thread because billing and HTTP callbacks may arrive on
     * other threads.
     */
    public void showLoadingDialog() {

        if (loadingDialog != null && AppUtil.isActive(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                }
            });
        }

    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && AppUtil.isActive(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        }

    }

    /**
     * Dismisses and drops any dialog from an earlier pay call before creating one for the new
     * activity, so only one loading dialog is tracked.
     */
    private void createDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = DialogUtils.createLoadingDialog(activity);
    }

    private void paySuccess(String cPOrderID, String extrasParams, String sPOrderID) {
        if (payNotifier != null) {
            payNotifier.onSuccess(cPOrderID, extrasParams, sPOrderID);
        }
    }

    private void payFailed(String cPOrderID, String errorInfo) {
        if (payNotifier != null) {
            // Failures carry an empty trace string.
            payNotifier.onFailed(cPOrderID, errorInfo, "");
        }
    }

    /**
     * Every response code other than OK, including a user cancelling the billing screen, is
     * reported through onFailed with the library's debug message. onCancel is never called.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Log.d(TAG, "onPurchasesUpdated() called with: billingResult = [" + billingResult.getResponseCode() + "], purchases = [" + billingResult.getDebugMessage() + "]");
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                handlePurchaseList(purchases);
            } else {
                payFailed(orderInfo.getcPOrderID(), billingResult.getDebugMessage());
            }
        }
    };
}
