package com.raldator.livevoicechange.utils;

/**
 * Callbacks of the ads shown through AdUtil.
 */
public class AdConfig {
    public interface SplashCallBack {
        void skipNextPager();
    }

    public interface RewardVideoCallBack {
        void adShow();

        void onSuccessGetReward(boolean isReward);
    }
}
