/*
 * Builds the account login board on LoginBoard: account and password fields, a login button that
 * sends both to HttpController.accountLogin, a guest button that calls trailLogin, and finally the
 * close button. Both requests use loginCall, so success dismisses the board and failure toasts the
 * message and keeps it open.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.lanrenia.welfaresdk.net.HttpController;

/**
 * The login board: account and password login, or guest login.
 */
public class LoginDisplay extends LoginBoard {

    public LoginDisplay(Activity activity) {
        super(activity, "账号登录");
        final EditText account = new EditText(activity);
        account.setHint("账号");
        account.setSingleLine();
        layout.addView(account);
        final EditText password = new EditText(activity);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(password);

        addButton("登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at tap time and sent with no check here, so an empty field
                // goes out as an empty string.
                HttpController.getInstance().accountLogin(account.getText().toString(),
                        password.getText().toString(), loginCall());
            }
        });
        addButton("游客登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpController.getInstance().trailLogin(loginCall());
            }
        });
        // Added last, after both action buttons, as addCloseButton requires.
        addCloseButton();
    }
}
