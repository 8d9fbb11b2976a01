package com.lanrenia.welfaresdk.modules.account.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.data.bean.LoginResultBean;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.impl.SDK;
import com.lanrenia.welfaresdk.net.HttpUtil;

/**
 * Base of the login boards: a titled vertical panel with a close button. A login it sends ends as
 * guest login does (SDK.loginSuccess) and closes the board; a failure is toasted and the board
 * stays. Closing it by the user (close button, back) tells the game the login was cancelled.
 */
abstract class LoginBoard extends Dialog {
    protected final Activity activity;
    protected final LinearLayout layout;

    LoginBoard(Activity activity, String title) {
        super(activity);
        this.activity = activity;
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 30, 40, 30);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        layout.addView(titleView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SDK7477Notifier.getInstance().getLoginNotifier().onCancel();
            }
        });
    }

    /** Adds the close button; call it after the board's own views so it comes last. */
    protected void addCloseButton() {
        addButton("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    protected void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    protected HttpUtil.HttpCall<LoginResultBean> loginCall() {
        return new HttpUtil.HttpCall<LoginResultBean>() {
            @Override
            public void onSuccess(int code, LoginResultBean data) {
                dismiss();
                SDK.loginSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.show(msg);
            }
        };
    }
}
