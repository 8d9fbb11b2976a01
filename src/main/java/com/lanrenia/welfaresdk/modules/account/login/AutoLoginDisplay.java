package com.lanrenia.welfaresdk.modules.account.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.net.HttpController;

/**
 * The auto-login board: shows the stored account and logs in with the stored token
 * (HttpController.autoLogin sends it as auth), or switches to the login board.
 */
public class AutoLoginDisplay extends LoginBoard {

    public AutoLoginDisplay(final Activity activity) {
        super(activity, "自动登录");
        final String userName = SPUtil.get("USER_NAME");
        TextView account = new TextView(activity);
        account.setText("账号：" + userName);
        layout.addView(account);

        addButton("进入游戏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpController.getInstance().autoLogin(userName, "", loginCall());
            }
        });
        addButton("切换账号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DisplayBoardManager.getInstance().openDisplayBoard(activity, LoginDisplay.class);
            }
        });
        addCloseButton();
    }
}
