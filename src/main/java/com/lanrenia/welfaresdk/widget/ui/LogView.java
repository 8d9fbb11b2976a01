package com.lanrenia.welfaresdk.widget.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's debug log: insertContent keeps lines in memory from any thread (before any context
 * exists too); the dialog shows them, opened by the debug float ball.
 */
public class LogView extends Dialog {
    private static final List<String> LINES = new ArrayList<>();

    public static void insertContent(String content) {
        synchronized (LINES) {
            LINES.add(content);
        }
    }

    public static String getContent() {
        synchronized (LINES) {
            return TextUtils.join("\n", LINES);
        }
    }

    public LogView(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText(getContent());
        text.setTextSize(12);
        text.setPadding(20, 20, 20, 20);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(text);
        setContentView(scroll);
    }
}
