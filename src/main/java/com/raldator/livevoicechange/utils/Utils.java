package com.raldator.livevoicechange.utils;

import android.app.Activity;
import android.content.Intent;

public class Utils {
    /** Opens the system share chooser with the clip's address. */
    public static void share(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
