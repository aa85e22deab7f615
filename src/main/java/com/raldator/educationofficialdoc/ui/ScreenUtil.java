package com.raldator.educationofficialdoc.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the status-bar spacer of a full-screen page to the status bar's height.
 */
public class ScreenUtil {
    public static void adaptScreenView(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }
}
