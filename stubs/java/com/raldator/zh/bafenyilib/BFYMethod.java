/*
 * Stand-in for the maker's SDK entry points (its servers cannot be had here). Ads are on and the
 * app is not in review, so the VIP gate stays in force.
 */
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;

public class BFYMethod {
    public static final String USER_AGREEMENT_URL = "https://www.example.com/user_agreement.html";
    public static final String PRIVACY_URL = "https://www.example.com/privacy.html";
    private static boolean phoneState;

    public static boolean isShowAdState() {
        return true;
    }

    public static boolean isReviewState() {
        return false;
    }

    /** The parameters are this config's own, so they are ready at once. */
    public static void getParams(BFYMethodListener.GetParamsCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(true));
    }

    /** Answers as a domestic user with no cached id. */
    public static void getTenseCity(String appId, String agentKey, String channel, BFYMethodListener.ITenseCityCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BFYConfig.setTenseCity(false);
            callback.onShowResult(false, false, "CN", "");
        });
    }

    public static void setPhoneState(boolean state) {
        phoneState = state;
    }

    /** Usage reporting has no server here. */
    public static void report(Activity activity, String extra) {
    }

    /** The versions of the maker's SDK and ad library among the given dependency lines. */
    public static String getRelyVersion(String[] relyVersion) {
        StringBuilder sb = new StringBuilder();
        for (String line : relyVersion) {
            if (line.contains("Android_Raldator")) {
                String coordinate = line.substring(line.indexOf('\'') + 1, line.lastIndexOf('\''));
                if (sb.length() > 0) sb.append('_');
                sb.append(coordinate.substring(coordinate.lastIndexOf(':') + 1));
            }
        }
        return sb.toString();
    }

    public static void getUpdateType(boolean isAuto, boolean showToast, BFYMethodListener.GetUpdateTypeCallback callback) {
        boolean newer = Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode());
        callback.onResult(newer ? Enum.ShowUpdateType.ShowUpdateTypeUpdate : Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    /** Opens the app's store page, where the newer build would be. */
    public static void updateApk(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void openUrl(Activity activity, Enum.UrlType type) {
        String url = type == Enum.UrlType.UrlTypePrivacy ? PRIVACY_URL : USER_AGREEMENT_URL;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
