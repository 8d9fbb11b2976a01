/*
 * Shows a screen whose onCreate only sets its content view. The layout id is looked up by the name
 * "sdk7477_activity_web" through RHelper rather than through a generated R constant. The other
 * fields keep their initial values because onCreate assigns none of them.
 */
package com.lanrenia.welfaresdk.widget.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.helper.RHelper;

public class WebActivity extends Activity {
    public static final String WEB_TAG = "WEB_TAG";
    public static final String WEB_URL = "WEB_URL";
    public static final String PAY_H5_TYPE = "PAY_H5_TYPE";
    private WebView mWebView;
    private FrameLayout mContainer;
    private String payUrl;
    protected Bundle mWebViewState;
    ImageView title_back;//返回
    View back_ly;
    private final String mHomeUrl = "";
    private String mCurrentUrl;
    private final String payTag = "";
    private final String payReferer = "";
    private LinearLayout dialogLayout;
    private TextView mCancel, mConfirm;
    private GameRoleInfo mGameRoleInfo;
    private OrderInfo mOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by its string name, so a renamed or missing layout shows up only at
        // run time, when this screen opens, and not at compile time.
        setContentView(RHelper.layout("sdk7477_activity_web"));
    }
}
