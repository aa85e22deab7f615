/*
 * Builds the app's two kinds of dialog without showing them: a WaitDialog with a message, and a
 * confirm dialog whose OK button runs the given listener.
 */
package com.raldator.livevoicechange.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {
    public static WaitDialog getWaitDialog(Activity activity, String message) {
        return new WaitDialog(activity, message);
    }

    public static Dialog getConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener onOkClick) {
        // The cancel button has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("确定", onOkClick)
                .setNegativeButton("取消", null)
                .create();
    }
}
