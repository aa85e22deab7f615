/*
 * Wraps the ad SDK's splash and rewarded-video calls and turns its FullScreenVideoAdCallback into
 * the app's own callbacks. For the splash, both a close and an error move on to the next page. For
 * the rewarded video, a flag that is set when the SDK reports the reward shown decides what the
 * close reports.
 */
package com.raldator.livevoicechange.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.raldator.zh.bafenyilib.config.BFYConfig;

/**
 * Shows the splash and rewarded ads through the ad SDK.
 */
public class AdUtil {

    public static void showSplashAd(Activity activity, FrameLayout container, boolean tenseCity, AdConfig.SplashCallBack callBack) {
        BFYAdMethod.showSplashAd(activity, container, tenseCity, new FullScreenVideoAdCallback() {
            @Override
            public void OnClose() {
                callBack.skipNextPager();
            }

            @Override
            public void onRewardSuccessShow() {
            }

            @Override
            public void error(boolean jilixiazai, String slotid, int errorCode) {
                // A failed splash still calls skipNextPager, so the launch goes on without the ad.
                callBack.skipNextPager();
            }
        });
    }

    /**
     * The reward counts only when the SDK reports a complete view before the ad closes.
     */
    public static void showRewardVideoAd(Activity activity, String slotId, boolean isFullScreen, AdConfig.RewardVideoCallBack callBack) {
        // The flag is a one-element array so the anonymous callback can change it; a plain local
        // variable would have to stay effectively final.
        final boolean[] rewarded = {false};
        BFYAdMethod.showRewardVideoAd(activity, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
            @Override
            public void OnClose() {
                callBack.onSuccessGetReward(rewarded[0]);
            }

            @Override
            public void onRewardSuccessShow() {
                rewarded[0] = true;
                callBack.adShow();
            }

            @Override
            public void error(boolean jilixiazai, String slotid, int errorCode) {
                // On an error the caller hears there is no reward, through the same method a close
                // uses.
                callBack.onSuccessGetReward(false);
            }
        });
    }
}
