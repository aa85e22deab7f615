/*
 * Stand-in for the ad service (not rebuilt here): no ad is ever shown, every ad closes at once,
 * and a reward is granted only after a test's own call to setRewardGranted(true).
 */
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;

public class BFYAdMethod {
    private static boolean initAd;
    private static boolean rewardGranted;

    public static void setRewardGranted(boolean granted) {
        rewardGranted = granted;
    }

    public static void setOAID(String oaid) {
    }

    public static void setIsRequestAndroidId(boolean request) {
    }

    public static void initAd(Context context, String appName, boolean isDebug, String adJson, boolean isInit) {
        initAd = true;
    }

    public static boolean isNotInitAd() {
        return !initAd;
    }

    public static boolean isTTInit() {
        return initAd;
    }

    public static void showSplashAd(Activity activity, ViewGroup container, boolean tenseCity, FullScreenVideoAdCallback callback) {
        close(callback, false);
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
        close(callback, false);
    }

    public static void showRewardVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
        close(callback, rewardGranted);
    }

    private static void close(FullScreenVideoAdCallback callback, boolean reward) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reward) callback.onRewardSuccessShow();
            callback.OnClose();
        });
    }

    public static void onDestroy() {
    }
}
