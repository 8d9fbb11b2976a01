/*
 * Holds one shared payment entry point, built lazily by getInstance with double-checked locking,
 * whose working path is the H5 flow. That flow checks for one installed package, then reads a pay
 * URL and referer from the server's create_result JSON. It opens WebActivity with those values
 * plus the order and role objects, then closes the SDK's display boards. A broadcast receiver held
 * in a field is unregistered in onDestroy and then cleared, so a repeated onDestroy does nothing.
 */
package com.lanrenia.welfaresdk.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.PayBean;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.widget.ui.WebActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWrapper {
    public static boolean DEBUG = false;
    public static final String TAG = "PayWrapper";
    private ResultCallback mResultListener;
    private WapPayBroadcastReceiver mWapPayBroadcastReceiver;

    /**
     * Volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could see a non-null reference before the constructor's writes are visible.
     */
    private volatile static PayWrapper mInstance;

    private PayWrapper() {
    }

    public static PayWrapper getInstance() {
        if (mInstance == null) {
            synchronized (PayWrapper.class) {
                if (mInstance == null) {
                    mInstance = new PayWrapper();
                }
            }
        }
        return mInstance;
    }


    /**
     * Walks the whole installed-package list and compares each name exactly against one fixed
     * package id. Returns true on the first match, and false when the list is null or nothing
     * matches.
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm"))
                    return true;
            }
        }
        return false;
    }

    public void onApplicationCreate(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    /**
     * Only acts when a receiver is held. Clearing the field after unregistering keeps a second
     * onDestroy from unregistering the same receiver again, which the platform rejects with an
     * exception.
     */
    public void onDestroy(Activity activity) {
        if (mWapPayBroadcastReceiver != null) {
            activity.getApplicationContext().unregisterReceiver(mWapPayBroadcastReceiver);
            mWapPayBroadcastReceiver = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    public void ipayNow(Context context, String transId, ResultCallback listener){
        mResultListener =  listener;

    }

    /**
     * create_result must be a JSON object with both "pay_referer" and "pay_url" keys. If either is
     * missing, or the text is not JSON, getString or the constructor throws JSONException. In that
     * case only the order-error toast appears: no activity starts and the boards stay open.
     */
    public void wechatH5(Activity activity, PayBean payBean, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        if (isWeixinAvilible(activity)) {
            Intent intent = new Intent(activity, WebActivity.class);
            Bundle bundle = new Bundle();
            String payUrl = payBean.create_result;
            try {
                JSONObject jsonObject = new JSONObject(payUrl);
                bundle.putString("PAY_REFERER", jsonObject.getString("pay_referer"));
                bundle.putString("WEB_TAG", "PAY_H5_TYPE");
                bundle.putString("PAY_URL", jsonObject.getString("pay_url"));
                bundle.putSerializable("ORDERINFO", orderInfo);
                bundle.putSerializable("GAMEROLEINFO", gameRoleInfo);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Boards are closed only after startActivity has been called, so a parse failure
                // above leaves the current UI in place.
                DisplayBoardManager.getInstance().closeAllDisplayBoard();
            } catch (JSONException e) {
                ToastHelper.show("订单信息错误");
            }

        } else {
            ToastHelper.show("用户未安装微信");
        }
    }

    public void alipay(Activity activity, String transId, ResultCallback listener){
        mResultListener =  listener;
    }

    /**
     * Results are keyed by order id only, one method per outcome.
     */
    public interface ResultCallback {
        void onSuccess(String orderId);

        void onFailed(String orderId);

        void onCancel(String orderId);
    }
}
