/*
 * Builds two dialogs in code, with no layout resources: a modal confirm dialog that reports the
 * pressed button to a DialogButtonClickListener, and a spinner-and-text loading dialog returned
 * unshown. Neither can be cancelled with the back key, so the confirm dialog closes through a
 * button and the loading dialog only through the caller's dismiss.
 */
package com.lanrenia.welfaresdk.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The SDK's plain dialogs, built in code.
 */
public class DialogUtils {

    /**
     * Receives the outcome of showDialog: the method for the button pressed runs, and the dialog
     * closes with it.
     */
    public interface DialogButtonClickListener {
        void sureButtonClick();

        void cancelButtonClick();
    }

    /**
     * A modal two-button dialog: the sureText button calls sureButtonClick, the cancelText button
     * cancelButtonClick. Only the buttons close it.
     */
    public static void showDialog(Context context, String title, String message, String sureText,
                                  String cancelText, final DialogButtonClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.sureButtonClick();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancelButtonClick();
                    }
                })
                .show();
    }

    /**
     * A non-cancellable loading dialog (spinner and text); the caller shows and dismisses it.
     */
    public static Dialog createLoadingDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Padding values are pixels, not dp, so the spacing shrinks visually on dense screens.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setPadding(30, 0, 0, 0);
        layout.addView(text);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // The back key and taps outside leave it open, so a caller that shows it must also dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
