/*
 * Fans analytics events out to every subscribed observer. Callers register observers through
 * subscribeAnalysis and remove them through unsubscribeAnalysis. Each lifecycle, account, payment
 * or role callback is then forwarded unchanged, with the same arguments, to each observer in the
 * list. The list is the only state, and it has no locking, so subscription changes and dispatch
 * are expected to happen on one thread.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AnalysisSubject implements IAnalysisSubject {

    /**
     * Observers are kept in subscription order, and every dispatch loop walks the list front to
     * back, so the first observer added hears each event first. A runtime exception thrown by one
     * observer ends the loop, so the observers after it miss that event.
     */
    private final List<IBaseAnalysisObserver> list = new ArrayList<>();

    @Override
    public void subscribeAnalysis(IBaseAnalysisObserver observer) {
        // A null observer is logged and dropped, never stored, so the dispatch loops below need no
        // null check on their elements.
        if (observer == null) {
            Logger.d("分析观察者不能为空");
        } else if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    @Override
    public void unsubscribeAnalysis(IBaseAnalysisObserver observer) {
        // Removes only the first equal entry; removing an observer that was never added, or null,
        // leaves the list unchanged.
        list.remove(observer);
    }

    @Override
    public void onApplicationCreate(Application application, AppInitParams appInitParams) {
        // Observers must not subscribe or unsubscribe from inside a callback: the for-each
        // iterator over the ArrayList would throw ConcurrentModificationException on its next
        // step.
        for (IBaseAnalysisObserver observer : list) {
            observer.onApplicationCreate(application, appInitParams);
        }
    }

    @Override
    public void onLauncherCreate(Context context) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onLauncherCreate(context);
        }
    }

    @Override
    public void onCreate(Context context) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onCreate(context);
        }
    }

    @Override
    public void onResume(Context context) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onResume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onPause(context);
        }
    }

    @Override
    public void onFragmentResume(Context context, String name) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onFragmentResume(context, name);
        }
    }

    @Override
    public void onFragmentPause(Context context, String name) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onFragmentPause(context, name);
        }
    }

    @Override
    public void onDestroy(Context context) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onDestroy(context);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAccountLogin(Context context, String accountId, String accountName) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onAccountLogin(context, accountId, accountName);
        }
    }

    @Override
    public void onLoginByPhone(Context context, String accountId, String phone) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onLoginByPhone(context, accountId, phone);
        }
    }

    @Override
    public void onRegister(Context context, String accountId, String accountName) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onRegister(context, accountId, accountName);
        }
    }

    @Override
    public void onPaymentSuccess(Context context, String accountId, String orderId, OrderInfo orderInfo,
                                 GameRoleInfo gameRoleInfo, boolean isFirstPay) {
        // isFirstPay and both bean arguments are passed through as received; this class neither
        // computes nor checks them.
        for (IBaseAnalysisObserver observer : list) {
            observer.onPaymentSuccess(context, accountId, orderId, orderInfo, gameRoleInfo, isFirstPay);
        }
    }

    @Override
    public void onPlayerInfoChange(Context context, String accountId, String roleId, String roleName,
                                   String gameKey, String channelName, int vipLevel, String serverName,
                                   GameRoleInfo gameRoleInfo) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onPlayerInfoChange(context, accountId, roleId, roleName, gameKey, channelName,
                    vipLevel, serverName, gameRoleInfo);
        }
    }

    /**
     * Unlike most events here, logout carries no Context, so observers get only the account id and
     * name.
     */
    @Override
    public void onLogout(String accountId, String accountName) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onLogout(accountId, accountName);
        }
    }

    @Override
    public void onExitApp(Context context, String accountId, String accountName) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onExitApp(context, accountId, accountName);
        }
    }
}
